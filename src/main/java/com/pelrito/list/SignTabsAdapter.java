/*
 * Backs a tabbed pager of document lists. Titles come from a string array resource, and each of
 * positions 0 to 4 maps to one fragment that is created on first request, cached in a field, and
 * given this adapter as its listener. setTabCounts takes a map of counts, makes sure all five
 * fragments exist, then rewrites each title with a " (n)" suffix through the tab strip, so
 * setTabStrip must come first. Later count changes arrive through onIndexSwapped, and refreshTab
 * and refreshTabs forward reload requests to the matching fragment.
 */
package com.pelrito.list;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.app.core.listener.IndexedActionListener;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.lib.common.PagerSlidingTabStrip;
import com.jalrolix.voffice.utils.RequestKeys;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.HashMap;

public class SignTabsAdapter
extends FragmentStatePagerAdapter
implements IconPagerAdapter, IndexedActionListener {
	
	private Context context;
	int tabIndex = 0;
	private String[] tabTitles;
	/**
	 * Keyed by RequestKeys count names and replaced as a whole by setTabCounts.
	 */
	private HashMap<String, Integer> tabCounts;
	private PagerSlidingTabStrip tabStrip;
	private SignListFragment firstFragment;
	private SellaDorListFragment2 secondFragment;
	private DocSignListFragment thirdFragment;
	private SellaDorListFragment fifthFragment;
	private SignListFragment2 fourthFragment;
	
	public SignTabsAdapter(FragmentManager manager, Context context) {
		super(manager);
		this.context = context;
		this.tabTitles = context.getResources().getStringArray(R.array.tab_electronic_sign_review);
		this.tabCounts = new HashMap();
	}
	
	/**
	 * Repeated calls return the cached instance and set its listener again; a position outside 0
	 * to 4 returns null.
	 */
	private Fragment createFragment(int position) {
		switch (position) {
			case 0:
			{
				if (this.firstFragment == null) {
					this.firstFragment = SignListFragment.newInstance();
				}
				this.firstFragment.setCountListener(this);
				return this.firstFragment;
			} case 1:
			{
				if (this.secondFragment == null) {
					this.secondFragment = SellaDorListFragment2.newInstance();
				}
				this.secondFragment.setListener(this);
				return this.secondFragment;
			} case 2:
			{
				if (this.thirdFragment == null) {
					this.thirdFragment = DocSignListFragment.newInstance();
				}
				this.thirdFragment.setPagingListener(this);
				return this.thirdFragment;
			} case 3:
			{
				if (this.fourthFragment == null) {
					this.fourthFragment = SignListFragment2.newInstance();
				}
				this.fourthFragment.setPager(this);
				return this.fourthFragment;
			} case 4:
			{
				if (this.fifthFragment == null) {
					this.fifthFragment = SellaDorListFragment.newInstance();
				}
				this.fifthFragment.setCountListener(this);
				return this.fifthFragment;
			}
		}
		return null;
	}
	
	/**
	 * The tab count follows the title array, not the five positions createFragment handles.
	 */
	public int getCount() {
		return this.tabTitles.length;
	}
	
	public Fragment getItem(int position) {
		return createFragment(position);
	}
	
	/**
	 * -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged makes the pager recreate every
	 * page, which getItem serves from the cached fragments.
	 */
	public int getItemPosition(Object object) {
		return -2;
	}
	
	public int getIconResId(int index) {
		return 0;
	}
	
	public void onNamedAction(int index, String name) {
	}
	
	/**
	 * Only tab 0 acts here: action -1 refreshes the third fragment's list and 1 reloads the
	 * second's; other tabs and actions are ignored.
	 */
	public void onIndexMoved(int tab, int action) {
		switch (tab) {
			case 0:
			{
				if ((action == -1) && (this.thirdFragment != null)) {
					this.thirdFragment.refreshList();
				} else if ((action == 1) && (this.secondFragment != null)) {
					this.secondFragment.reloadList();
				}
			
			}
			
		}
	}
	
	public CharSequence getPageTitle(int position) {
		return this.tabTitles[position];
	}
	
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
	
	/**
	 * Each branch calls its fragment directly, so that tab's fragment must already exist through
	 * getItem.
	 */
	public void refreshTab(int tab) {
		switch (tab) {
			case 0:
			{
				this.firstFragment.loadMoreDocuments();
				
				break;
			} case 1:
			{
				this.secondFragment.loadMoreList();
				
				break;
			} case 2:
			{
				this.thirdFragment.refreshAroundItem();
				
				break;
			} case 3:
			{
				this.fourthFragment.startPullRefresh();
				
				break;
			} case 4:
			{
				this.fifthFragment.refreshFromAnchor();
				
				break;
			}
		}
	}
	
	/**
	 * type picks the tab whose title gets count, as mapped in updateTabBadge.
	 */
	public void onIndexSwapped(int count, int type) {
		updateTabBadge(count, type);
	}
	
	public void refreshFourthTab() {
		if (this.fourthFragment != null) {
			this.fourthFragment.refreshList();
		}
	}
	
	/**
	 * Only tab 0 checks that its fragment exists; the other tabs require theirs. For any tab other
	 * than 3, the fourth fragment's search text is synced afterward, so that fragment must exist
	 * too.
	 */
	public void refreshTabs(int tab) {
		switch (tab) {
			case 0:
			{
				if (this.firstFragment == null) {
					return;
				}
				this.firstFragment.refresh();
				
				break;
			} case 1:
			{
				this.secondFragment.refreshSearch();
				
				break;
			} case 2:
			{
				this.thirdFragment.refreshSearch();
				
				break;
			} case 3:
			{
				this.fourthFragment.restartLoad();
				
				break;
			} case 4:
			{
				this.fifthFragment.reloadOnResume();
			}
		}
		if (tab != 3) {
			this.fourthFragment.syncSearchText();
		}
	}
	
	/**
	 * Only tab 0 acts: the document at index is removed from the first fragment when that fragment
	 * exists.
	 */
	public void applyFilter(int tab, int index) {
		if (tab == 0) {
			if (this.firstFragment != null) {
				this.firstFragment.removeDocument(index);
			}
		}
	}
	
	public void setTabCounts(HashMap<String, Integer> tabCounts) {
		this.tabCounts = tabCounts;
		
		// getItem runs for all five positions so each fragment exists before updateTabTitle passes
		// a count into it.
		for (int i = 0; i < 5; i++) {
			getItem(i);
			updateTabTitle(i);
		}
	}
	
	public void setTabStrip(PagerSlidingTabStrip tabStrip) {
		this.tabStrip = tabStrip;
	}
	
	/**
	 * Each tab reads its own key: 0 uses WAIT_SIGN, 1 SIGNED, 2 REJECT and 4 ALL. The value goes
	 * to that tab's fragment before the title is rewritten, so the map {WAIT_SIGN: 6} turns tab 0
	 * into "Title (6)".
	 */
	public void updateTabTitle(int tab) {
		String countText = "";
		switch (tab) {
			case 0:
			{
				countText = countText + String.valueOf(this.tabCounts.get(RequestKeys.COUNT_TEXT_SECRETARY_WAIT_SIGN));
				if (countText.length() <= 0) {
					break;
				}
				this.firstFragment.setCount(((Integer) this.tabCounts.get(RequestKeys.COUNT_TEXT_SECRETARY_WAIT_SIGN)).intValue());
				
				break;
			} case 1:
			{
				countText = countText + String.valueOf(this.tabCounts.get(RequestKeys.COUNT_TEXT_SECRETARY_SIGNED));
				if (countText.length() <= 0) {
					break;
				}
				this.secondFragment.setSearchPosition(((Integer) this.tabCounts.get(RequestKeys.COUNT_TEXT_SECRETARY_SIGNED)).intValue());
				
				break;
			} case 2:
			{
				countText = countText + String.valueOf(this.tabCounts.get(RequestKeys.COUNT_TEXT_SECRETARY_REJECT));
				if (countText.length() <= 0) {
					break;
				}
				this.thirdFragment.setCount(((Integer) this.tabCounts.get(RequestKeys.COUNT_TEXT_SECRETARY_REJECT)).intValue());
				
				break;
			} case 3:
			{
				// Tab 3 has no count key. countText stays empty, so the method returns below and leaves
				// the title unchanged.
				break;
			} case 4:
			{
				countText = countText + String.valueOf(this.tabCounts.get(RequestKeys.COUNT_TEXT_SECRETARY_ALL));
				if (countText.length() <= 0) {
					break;
				}
				this.fifthFragment.setOffset(((Integer) this.tabCounts.get(RequestKeys.COUNT_TEXT_SECRETARY_ALL)).intValue());
			}
		}
		if (countText.length() == 0) {
			return;
		}
		// An existing suffix is replaced, so "Title (3)" with countText "5" becomes "Title (5)".
		// Everything from the first "(" onward is dropped.
		if (this.tabTitles[tab].contains("(")) {
			this.tabTitles[tab] = (this.tabTitles[tab].split("\\(")[0].trim() + " (" + countText + ")");
		} else {
			this.tabTitles[tab] = (this.tabTitles[tab] + " (" + countText + ")");
		}
		// The strip shows the new title only through this call; updating tabTitles alone would not
		// change the visible tab.
		this.tabStrip.setTabTitle(tab, this.tabTitles[tab]);
	}
	
	/**
	 * Maps a type code to a tab: 0 to tab 0, 1 to tab 2, 3 to tab 1, 10 to tab 3 and -1 to tab 4;
	 * any other type changes nothing. With count 4 and type 1, tab 2's "Title (9)" becomes "Title
	 * (4)".
	 */
	void updateTabBadge(int count, int type) {
		switch (type) {
			case 0:
			{
				if (this.tabTitles[0].contains("(")) {
					this.tabTitles[0] = (this.tabTitles[0].split("\\(")[0].trim() + " (" + count + ")");
				} else {
					this.tabTitles[0] = (this.tabTitles[0] + " (" + count + ")");
				}
				this.tabStrip.setTabTitle(0, this.tabTitles[0]);
				
				break;
			} case 1:
			{
				if (this.tabTitles[2].contains("(")) {
					this.tabTitles[2] = (this.tabTitles[2].split("\\(")[0].trim() + " (" + count + ")");
				} else {
					this.tabTitles[2] = (this.tabTitles[2] + " (" + count + ")");
				}
				this.tabStrip.setTabTitle(2, this.tabTitles[2]);
				
				break;
			} case 3:
			{
				if (this.tabTitles[1].contains("(")) {
					this.tabTitles[1] = (this.tabTitles[1].split("\\(")[0].trim() + " (" + count + ")");
				} else {
					this.tabTitles[1] = (this.tabTitles[1] + " (" + count + ")");
				}
				this.tabStrip.setTabTitle(1, this.tabTitles[1]);
				
				break;
			} case 10:
			{
				if (this.tabTitles[3].contains("(")) {
					this.tabTitles[3] = (this.tabTitles[3].split("\\(")[0].trim() + " (" + count + ")");
				} else {
					this.tabTitles[3] = (this.tabTitles[3] + " (" + count + ")");
				}
				this.tabStrip.setTabTitle(3, this.tabTitles[3]);
				
				break;
			} case -1:
			{
				if (this.tabTitles[4].contains("(")) {
					this.tabTitles[4] = (this.tabTitles[4].split("\\(")[0].trim() + " (" + count + ")");
				} else {
					this.tabTitles[4] = (this.tabTitles[4] + " (" + count + ")");
				}
				this.tabStrip.setTabTitle(4, this.tabTitles[4]);
			}
		}
	}
}
