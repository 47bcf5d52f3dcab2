/*
 * Binds a settings row backed by a DocumentAttachment to views found in an existing layout: an
 * icon, a title and a slide switch. For unread items the switch is hidden. For read items the
 * switch is shown, set from the shared flag, and given a SettingSwitchListener that forwards
 * toggles to the listener passed in. Row clicks go to the hosting Context, which must implement
 * RequestCodes, as request code 406 with the bound item.
 */
package com.weltania.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.ChangeSwitchButtonListener;
import com.leaking.slideswitch.SlideSwitch;
import com.jalrolix.voffice.flc.R;
import com.weltania.model.DocumentAttachment;
import com.app.core.listener.RequestCodes;

public class SettingItemView extends LinearLayout implements View.OnClickListener {

    LinearLayout itemLayout;
    ImageView iconView;
    TextView textView;
    DocumentAttachment item;
    RequestCodes callback;
    SlideSwitch switchView;
    ChangeSwitchButtonListener switchListener;

    /**
     * The context is cast to RequestCodes, so a host that does not implement it throws
     * ClassCastException here. l receives the switch toggles.
     */
    public SettingItemView(Context context, View view, ChangeSwitchButtonListener l) {
        super(context);
        bindViews(view);
        this.callback = (RequestCodes) context;
        this.switchListener = l;
    }

    /**
     * Binds no views and no callback, so reset, bind and onClick need the three-argument
     * constructor.
     */
    public SettingItemView(Context context) {
        super(context);
    }

    void bindViews(View view) {
        itemLayout = (LinearLayout) view.findViewById(R.id.ll_setting_item);
        itemLayout.setOnClickListener(this);
        iconView = (ImageView) view.findViewById(R.id.setting_icon);
        textView = (TextView) view.findViewById(R.id.setting_text);
        switchView = (SlideSwitch)view.findViewById(R.id.sb_touch_id);
    }

    /**
     * Restores the default icon and clears the title so a recycled row does not keep the previous
     * item's look.
     */
    public void reset() {
        iconView.setBackgroundResource(R.drawable.icon_emai_noread);
        textView.setText("");
    }

    public void bind(DocumentAttachment item) {
        reset();
        this.item = item;
        if (item.isRead()) {
            this.switchView.setVisibility(VISIBLE);
            this.switchView.r(this.item.isShared());
            this.switchView.p(new SettingSwitchListener(this));
            if (this.item.isStarred()) {
                this.itemLayout.setOnClickListener(this);
            }
        } else {
            this.switchView.setVisibility(GONE);
            this.itemLayout.setOnClickListener(this);
        }
        // The value from getFileSize is passed as a drawable resource id for the icon.
        iconView.setBackgroundResource(item.getFileSize());
        textView.setText(item.getTitle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_setting_item:
                callback.dispatchResult(406, item);
                break;
            default:
                break;
        }
    }
}
