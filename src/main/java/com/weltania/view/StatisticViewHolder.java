/*
 * Binds one statistics row in one of two layouts. A document row shows a title, department, count
 * and chart button. A rejection row shows a title, department, date and a reason that may be
 * shortened. bind sets every visibility for the chosen mode, so a recycled row can move between
 * modes. Clicks go to the RequestCodes callback with a code that depends on the tapped view and
 * the bound mode, together with the bound item. A tag and a parent holder can be stored and read
 * back by the list's owner.
 */
package com.weltania.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.weltania.model.TextItem;
import com.weltania.model.StaffInfo2;
import com.app.core.listener.RequestCodes;

public class StatisticViewHolder extends LinearLayout implements View.OnClickListener {

    TextView titleText;
    TextView dateText;
    LinearLayout itemLayout;
    TextView departNameText;
    TextView countText;
    TextView reasonText;
    public ImageButton chartButton;
    TextView showMoreText;
    Activity activity;

    TextItem rejectItem;
    StaffInfo2 documentItem;
    RequestCodes callback;
    int screenWidth;
    boolean isDocumentMode;
    String tag = "";
    StatisticViewHolder parent;
    Context context;

    public String getItemTag() {
        return tag;
    }

    public StatisticViewHolder getParentHolder() {
        return parent;
    }

    public StatisticViewHolder(Context context, Activity activity, View view, RequestCodes callback) {
        super(context);
        bindViews(view);
        this.callback = callback;
        this.context = context;
        this.activity = activity;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Binds no views. clearTexts tolerates this through its null check, but bind and onClick need
     * the four-argument constructor.
     */
    public StatisticViewHolder(Context context, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
    }

    void bindViews(View view) {
        itemLayout = (LinearLayout) view
                .findViewById(R.id.ll_statistic_item);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        dateText = (TextView) view.findViewById(R.id.tv_date);
        departNameText = (TextView) view.findViewById(R.id.tv_departname);
        countText = (TextView) view.findViewById(R.id.tv_count);
        reasonText = (TextView) view.findViewById(R.id.tv_reson);
        showMoreText = (TextView) view.findViewById(R.id.tv_showmore);
        chartButton = (ImageButton) view.findViewById(R.id.imv_item_chart);

        chartButton.setOnClickListener(this);
        itemLayout.setOnClickListener(this);
        showMoreText.setOnClickListener(this);
        // Show more starts hidden, and only bind reveals it, for a long rejection reason.
        showMoreText.setVisibility(GONE);
    }

    public void clearTexts() {
        // Only titleText is checked, on the basis that bindViews sets all the text views together.
        if (titleText != null) {
            titleText.setText("");
            dateText.setText("");
            departNameText.setText("");
            countText.setText("");
            reasonText.setText("");
        }
    }

    public void setItemTag(String tag) {
        this.tag = tag;
    }

    /**
     * isDocumentMode picks the item that is read. Document mode reads only documentItem, and the
     * other mode reads only rejectItem.
     */
    public void bind(TextItem rejectItem, StaffInfo2 documentItem, int position, boolean isDocumentMode) {
        clearTexts();
        this.rejectItem = rejectItem;
        this.documentItem = documentItem;
        this.isDocumentMode = isDocumentMode;
        if (isDocumentMode) {
            showMoreText.setVisibility(GONE);
            chartButton.setVisibility(VISIBLE);
            titleText.setVisibility(VISIBLE);
            departNameText.setVisibility(VISIBLE);
            countText.setVisibility(VISIBLE);
            dateText.setVisibility(GONE);
            reasonText.setVisibility(GONE);
            // The zero-based position is written back into the item, while the title shows it
            // one-based. For example, position 0 gives 1. followed by the phone.
            documentItem.setSortOrder(position);
            titleText.setText((position + 1) + ". " + this.documentItem.getPhone());
            departNameText.setText(this.documentItem.getDepartmentName());
            countText.setText(this.documentItem.getPosition() + " " + context.getString(R.string.statistic_document));
        } else {
            chartButton.setVisibility(GONE);
            titleText.setVisibility(VISIBLE);
            departNameText.setVisibility(VISIBLE);
            countText.setVisibility(GONE);
            dateText.setVisibility(VISIBLE);
            reasonText.setVisibility(VISIBLE);
            // The rejection item stores the position through setCount, and its title reads, for
            // example, 3. plus the title when position is 2.
            rejectItem.setCount(position);
            titleText.setText((position + 1) + ". " + rejectItem.getTitle());
            // The labels come from string resources, and the item's type and id are appended with
            // no separator.
            departNameText.setText(context.getString(R.string.documetSign_itemdetail_titledetail_departregister) + rejectItem.getType());
            dateText.setText(context.getString(R.string.statistic_daterefuse) + rejectItem.getId());
            // Long reasons are shortened and the full text is reachable through "show more"
            if (rejectItem.getAuthor().length() > 15) {
                // A reason longer than 15 characters is cut to its first 7 plus three dots, so a
                // 20-character reason shows 10 characters. The label also switches to the
                // statistic variant.
                String reason = rejectItem.getAuthor().substring(0, 7) + "...";
                reasonText.setText(context.getString(R.string.statistic_commentreject_statistic) + reason);
                showMoreText.setVisibility(VISIBLE);
            } else {
                // A reason of 15 characters or fewer is shown in full, so show more stays hidden.
                reasonText.setText(context.getString(R.string.statistic_commentreject) + rejectItem.getAuthor());
                showMoreText.setVisibility(GONE);
            }
        }
    }

    public void setParentHolder(StatisticViewHolder parent) {
        this.parent = parent;
    }


    @Override
    public void onClick(View v) {
        // In document mode a row click sends 18995811 with documentItem, and otherwise 18995812
        // with rejectItem. The chart button always sends documentItem and show more always sends
        // rejectItem, and each of those is visible only in its own mode.
        switch (v.getId()) {
            case R.id.ll_statistic_item:
                if (isDocumentMode)
                    callback.dispatchResult(18995811, documentItem);
                else
                    callback.dispatchResult(18995812, rejectItem);
                break;
            case R.id.imv_item_chart:
                callback.dispatchResult(18995813, documentItem);
                break;
            case R.id.tv_showmore:
                callback.dispatchResult(18995814, rejectItem);
                break;
            default:
                break;
        }
    }
}
