/*
 * Shows rating sections, each a UserSelectionModel holding WorkItemData rows, as collapsible
 * blocks. getView builds a header with the keyword and item count, a toggle arrow and a check-all
 * icon, then inflates one child view per work item into the section's item layout. A section
 * counts as locked, which hides its check icons, when VofficeUtils reports a sign file for
 * ratingData's code or when any of its items is locked. Clicks go to listener classes that receive
 * this adapter plus the section, holder or item. animateToggle flips a section's hasMore flag,
 * which getView reads for the arrow and the layout height.
 */
package com.jalrolix.voffice.workpersonal;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.List;

public class RatingAdapter
        extends BaseAdapter {

    Activity activity;
    private List<UserSelectionModel> items;
    private LayoutInflater inflater;
    private int position;
    /**
     * Only its code is read here, to ask VofficeUtils whether a sign file exists.
     */
    private WorkRatingInfo ratingData;


    public RatingAdapter(Activity activity, List<UserSelectionModel> list, PullToRefreshListView pulltorefreshlistview, WorkRatingInfo ratingData) {
        items = list;
        this.activity = activity;
        this.ratingData = ratingData;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Expands a collapsed section from 0 to its measured height, or collapses an expanded one from
     * its current height to 0. hasMore is flipped right after the animator starts, so a getView
     * call during the animation already sees the new state. new Handler() needs a Looper on the
     * calling thread; the ParentLayoutRequestRunnable is posted 300 ms later.
     */
    final void animateToggle(LinearLayout linearlayout, final UserSelectionModel section) {
        if (!section.hasMore()) {
            // Unspecified measure specs give the full height the list needs.
            linearlayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            android.animation.ValueAnimator valueanimator = ValueAnimator.ofInt(new int[]{
                    0, linearlayout.getMeasuredHeight()
            });
            valueanimator.addUpdateListener(new LayoutHeightListener(this, linearlayout));
            valueanimator.start();
            section.setHasMore(true);
        } else {
            android.animation.ValueAnimator valueanimator = ValueAnimator.ofInt(new int[]{
                    linearlayout.getHeight(), 0
            });
            valueanimator.addUpdateListener(new LayoutHeightListenerTwo(this, linearlayout));
            valueanimator.start();
            section.setHasMore(false);
        }
        (new Handler()).postDelayed(new ParentLayoutRequestRunnable(this, linearlayout), 300L);
    }

    public List<UserSelectionModel> getItems() {
        return items;
    }

    public int getPosition() {
        return position;
    }

    public void setItems(List<UserSelectionModel> list) {
        items = list;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * items must be non-null, because getCount and getItem read it directly. setItems swaps the
     * list without notifying, so notifyDataSetChanged has to follow it.
     */
    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        int j = 0;
        View rowView;
        RatingViewHolder ratingviewholder;
        // A new row gets its child views looked up once and stored in a holder tag; a recycled row
        // reuses that holder.
        if (view == null) {
            rowView = inflater.inflate(R.layout.layout_item_rating, viewgroup, false);
            ratingviewholder = new RatingViewHolder(this);
            ratingviewholder.commanderText = (TextView) rowView.findViewById(R.id.tv_show_comander);
            ratingviewholder.titleLayout = (RelativeLayout) rowView.findViewById(R.id.layout_title_item_calendar_bgd);
            ratingviewholder.titleText = (TextView) rowView.findViewById(R.id.title_item_calendar_bgd);
            ratingviewholder.toggleIcon = (ImageView) rowView.findViewById(R.id.img_show_hide_item);
            ratingviewholder.itemsLayout = (LinearLayout) rowView.findViewById(R.id.layout_add_item_calendar_bgd);
            ratingviewholder.checkIcon = (ImageView) rowView.findViewById(R.id.img_check_all);
            rowView.setTag(ratingviewholder);
        } else {
            ratingviewholder = (RatingViewHolder) view.getTag();
            rowView = view;
        }
        UserSelectionModel section = (UserSelectionModel) items.get(i);
        boolean issignfile = VofficeUtils.isSignFile(activity, ratingData.getCode());
        // Without a sign file, the section is still locked if any item is. For items [unlocked,
        // locked], the loop sets flag at index 1 and stops.
        if (!issignfile) {
            boolean flag = false;
            for (int l = 0; l < section.getItems().size(); l++) {

                boolean locked = ((WorkItemData) section.getItems().get(l)).isLocked();
                if (locked) {
                    flag = true;
                    break;
                }

            }

            issignfile = flag;
        }
        int k;
        // The title shows the keyword and then the count; a keyword Plan with 3 items shows Plan
        // (3).
        ratingviewholder.titleText.setText((new StringBuilder()).append(section.getKeyword()).append(" (").append(section.getItems().size()).append(")").toString());
        // A recycled row still holds the previous section's item views, which would pile up
        // without this clear.
        ratingviewholder.itemsLayout.removeAllViews();
        if (section.hasMore())
            ratingviewholder.toggleIcon.setImageResource(R.drawable.ic_tru_black);
        else
            ratingviewholder.toggleIcon.setImageResource(R.drawable.ic_cong_black);
        // INVISIBLE rather than GONE keeps the icon's space, so headers line up whether or not
        // check-all is offered.
        if (section.getItems().size() > 0 && !issignfile) {
            ratingviewholder.checkIcon.setVisibility(View.VISIBLE);
            ratingviewholder.checkIcon.setOnClickListener(new SelectAllClickListener(this, section, ratingviewholder));
        } else {
            ratingviewholder.checkIcon.setVisibility(View.INVISIBLE);
        }
        // The image follows isFinished and is set even while the icon is invisible.
        if (!section.isFinished())
            ratingviewholder.checkIcon.setImageResource(R.drawable.ic_uncheck);
        else
            ratingviewholder.checkIcon.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
        if (((UserSelectionModel) items.get(i)).getItems().size() > 0)
            ratingviewholder.titleLayout.setOnClickListener(new ToggleCheckClickListener(this, ratingviewholder, section));
        k = 0;
        while (k < section.getItems().size()) {
            final WorkItemData data = (WorkItemData) section.getItems().get(k);
            final boolean signFlag = issignfile;
            // Each item view is inflated anew on every getView call with a null parent, so the
            // root layout attributes in the item layout file are not applied.
            View itemView = inflater.inflate(R.layout.layout_item_rating_work, null);
            TextView textview = (TextView) itemView.findViewById(R.id.tv_item_work1);
            // Items are numbered from 1, so the first row shows 1 with its reason.
            textview.setText(activity.getResources().getString(R.string.recipient_name, new Object[]{
                    Integer.valueOf(k + 1), data.getReason()
            }));
            ((TextView) itemView.findViewById(R.id.tv_item_work2)).setText(Html.fromHtml(activity.getResources().getString(R.string.rating_point, new Object[]{
                    data.getRatingLevel()
            })));
            ((TextView) itemView.findViewById(R.id.tv_item_work3)).setText(Html.fromHtml(activity.getResources().getString(R.string.rating_percent, new Object[]{
                    data.getRating()
            })));
            final ImageView itemCheck = (ImageView) itemView.findViewById(R.id.img_check_item_rating);
            // An item's check icon is offered only when neither the item nor its section is
            // locked. Its image still follows isSelected either way.
            if (!data.isLocked() && !signFlag) {
                itemCheck.setVisibility(View.VISIBLE);
                itemCheck.setOnClickListener(new ItemCheckClickListener(this, data, itemCheck, section));
            } else {
                itemCheck.setVisibility(View.INVISIBLE);
            }
            if (!data.isSelected())
                itemCheck.setImageResource(R.drawable.ic_uncheck);
            else
                itemCheck.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
            // A tap anywhere on an item opens its detail, whether or not it is locked.
            itemView.setOnClickListener(new OpenTaskDetailListener(this, data));
            ratingviewholder.itemsLayout.addView(itemView);
            k++;
        }
        // Collapsed sections get height 0 and expanded ones WRAP_CONTENT, matching the end
        // state of animateToggle.
        ViewGroup.LayoutParams layoutparams = ratingviewholder.itemsLayout.getLayoutParams();
        // j is 0 here, so a collapsed section gets height 0.
        if (!section.hasMore())
            k = j;
        else
            k = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutparams.height = k;
        ratingviewholder.itemsLayout.setLayoutParams(layoutparams);
        return rowView;
    }
}
