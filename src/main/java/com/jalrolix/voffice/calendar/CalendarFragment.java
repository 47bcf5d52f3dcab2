/*
 * Top-level calendar screen. It inflates a layout that holds a ViewPager of calendar pages, fed by
 * CalendarPagerAdapter through the child fragment manager, with a PagerSlidingTabStrip as its tab
 * bar and a guide overlay on top that stays until the user skips it. The Activity captured in
 * onAttach is used by the later setup steps and by the listeners that receive this fragment as
 * their owner. Several public static fields carry mode and page state across instances. The tab
 * strip is also kept in a static so that ConfigChangeRunnable can refresh it 300 ms after a
 * configuration change.
 */
package com.jalrolix.voffice.calendar;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.lib.common.PagerSlidingTabStrip;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

public class CalendarFragment extends Fragment {
    /**
     * Set in onAttach, which runs before onCreateView, so setupGuide and the guide listeners can
     * use it for preferences and resources.
     */
    Activity activity;

    private CalendarPagerAdapter pagerAdapter;

    private RelativeLayout topBar;
    private ImageView backButton;
    FrameLayout container;
    /**
     * Static flags shared by all instances; newInstance writes hideTopBar before the fragment exists.
     */
    public static boolean hideTopBar = false;
    ViewPager viewPager;

    /**
     * These are public statics, so each holds one value for the whole process rather than one per
     * fragment.
     */
    public static int pageIndex = 0;
    public static int listMode = 0;
    public static int detailMode = 0;
    public static int weekMode = 0;
    public static boolean reserved = false;
    public static boolean reserved2 = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(activity);
        // The Handler binds to the calling thread's looper, which is the main thread for this
        // callback, so the tab strip refresh runs there 300 ms later.
        Handler h = new Handler();
        h.postDelayed(new ConfigChangeRunnable(this), 300);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        VofficeUtils.setAppLocale(activity);
        View v = inflater.inflate(
                R.layout.tab_electronic_calendar_layout, container,
                false);
        setupViews(v);
        setupGuide(v);
        return v;
    }

    @Override
    public void onDestroy() {
        // Only these three statics are reset; weekMode, reserved, reserved2 and hideTopBar keep their
        // values into the next instance.
        pageIndex = 0;
        listMode = 0;
        detailMode = 0;
        super.onDestroy();
    }

    private void setupGuide(View v) {
        RelativeLayout rl_pdf_guide = (RelativeLayout) v.findViewById(R.id.rl_pdf_guilde);
        ImageView img_guide = (ImageView) v.findViewById(R.id.img_guide);
        TextView tv_skip = (TextView) v.findViewById(R.id.tv_skip);
        // The guide picture follows a boolean preference keyed by the english_text string: true
        // selects calendar_guide_en, and false or unset selects the other drawable.
        img_guide.setImageResource(
                VofficeUtils.getBooleanPref(
                        activity,activity.getResources().getString( R.string.english_text),false)?
                        R.drawable.calendar_guide_en : R.drawable.calendar_guide_vn);
        // The guide is shown once per user key
        if (GlobalInfo.userId == null || GlobalInfo.userId.length() <= 0) {
            // Key suffix is vof2UserId when userId is null or empty, otherwise userId;
            // GuideCloseListener uses the same rule.
            if (!VofficeUtils.getBooleanPref(activity, "showedGuideCalendar" + GlobalInfo.vof2UserId, false)) {
                rl_pdf_guide.setVisibility(View.VISIBLE);
                // Tapping skip hides the overlay and saves the shown flag. The touch listener
                // consumes every touch on the overlay, so the calendar beneath can't be used until
                // then.
                tv_skip.setOnClickListener(new GuideCloseListener(this, rl_pdf_guide));
                rl_pdf_guide.setOnTouchListener(new GuideTouchListener(this));
            } else {
                rl_pdf_guide.setVisibility(View.GONE);
            }
        } else {
            if (!VofficeUtils.getBooleanPref(activity, "showedGuideCalendar" + GlobalInfo.userId, false)) {
                rl_pdf_guide.setVisibility(View.VISIBLE);
                tv_skip.setOnClickListener(new GuideCloseListener(this, rl_pdf_guide));
                rl_pdf_guide.setOnTouchListener(new GuideTouchListener(this));
            } else {
                rl_pdf_guide.setVisibility(View.GONE);
            }
        }
    }

    private void setupViews(View v) {

        topBar = (RelativeLayout) v
                .findViewById(R.id.documentdetail_rl_topbar);

        // The top bar is hidden when hideTopBar is set; it is never shown again here when false.
        if (hideTopBar) {
            topBar.setVisibility(View.GONE);
        }

        backButton = (ImageView) v
                .findViewById(R.id.imv_back);
        backButton.setOnClickListener(new BackPressClickListener(this));

        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        pagerAdapter = new CalendarPagerAdapter(getChildFragmentManager(), activity);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive; the adapter rebuilds farther pages
        // when they are reached.
        viewPager.setOffscreenPageLimit(1);

        // Because the field is static, each new view overwrites it, and it points at the strip of
        // the most recently created view.
        tabStrip = (PagerSlidingTabStrip) v.findViewById(R.id.indicatorCalendar);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new PageChangeListener(this));

    }

    /**
     * The flag is not stored in fragment arguments, so a fragment rebuilt by the system sees
     * whatever the static holds at that time.
     */
    public static CalendarFragment newInstance(boolean hide) {
        hideTopBar = hide;
        CalendarFragment calendarFragment = new CalendarFragment();
        return calendarFragment;
    }

    static PagerSlidingTabStrip tabStrip;
}
