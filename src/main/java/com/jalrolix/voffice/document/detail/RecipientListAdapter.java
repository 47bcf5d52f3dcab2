/*
 * Binds each RecipientItem to a layout_item_user_recipient row, reusing rows through a
 * RecipientItemHolder stored as the view tag. The flags showProcessed, selectable, showRecovered,
 * showExtend and mode decide what a row shows. getView rebuilds the click listeners for the name,
 * mail, sms, call, select and extend views on every bind, using the row's current position.
 * Selection lives in two places: the selected flag on each item, which drives the check icon, and
 * the selected list returned by getSelected; selectAll updates both.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydanix.picker.LogoutPopup;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;
import java.util.List;

public class RecipientListAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Holds the last value passed to selectAll, which picks whether selectAll checks or clears
     * every item.
     */
    private boolean allSelected = false;
    private String filter = "";
    private LayoutInflater inflater;
    LogoutPopup actionHandler;
    String documentCode, documentId;
    ItemSelectionCallback moreListener;
    /**
     * Only the value 0 is tested, and it hides the comment line of every row.
     */
    private int mode;
    List<RecipientItem> recipients;
    private boolean selectable = false;
    /**
     * Filled by selectAll and returned by getSelected; the constructor starts it as an empty list.
     */
    List<RecipientItem> selected;
    OnSelectionChangedListener selectionListener;
    private boolean showRecovered = false;
    boolean showProcessed = false;
    boolean showExtend = false;

    /**
     * The inflater is built once here, and recipients is kept as passed, so later changes to that
     * list appear on the next refresh.
     */
    public RecipientListAdapter(List<RecipientItem> recipients, Activity activity, int mode, String documentCode, boolean showProcessed, boolean showExtend) {
        this.recipients = recipients;
        this.selected = new ArrayList();
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.mode = mode;
        this.documentCode = documentCode;
        this.showProcessed = showProcessed;
        this.showExtend = showExtend;
    }

    public List<RecipientItem> getSelected() {
        return this.selected;
    }

    /**
     * Replaces the backing list and redraws; the selected list keeps whatever it held before.
     */
    public void setRecipients(List<RecipientItem> recipients) {
        this.recipients = recipients;
        notifyDataSetChanged();
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public int getCount() {
        return this.recipients.size();
    }

    public Object getItem(int i) {
        return this.recipients.get(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        RecipientItemHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.layout_item_user_recipient, parent, false);
            holder = new RecipientItemHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_user_recipient1);
            holder.departmentView = (TextView) convertView.findViewById(R.id.tv_item_user_recipient2);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_user_recipient3);
            holder.mobileView = (TextView) convertView.findViewById(R.id.tv_item_user_recipient4);
            holder.commentView = (TextView) convertView.findViewById(R.id.tv_item_user_recipient5);
            holder.smsIcon = (ImageView) convertView.findViewById(R.id.icon_sms);
            holder.callIcon = (ImageView) convertView.findViewById(R.id.icon_call);
            holder.mailIcon = (ImageView) convertView.findViewById(R.id.img_mail);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.imgSelect);
            holder.recoverView = (TextView) convertView.findViewById(R.id.tvIsRecover);
            holder.extendIcon = (ImageView) convertView.findViewById(R.id.ivDocumentExtend);
            // Each icon stores the drawable it was inflated with as a tag under its own id. A row
            // that was greyed can then get the original image back when the view is recycled for a
            // row with data.
            holder.smsIcon.setTag(R.id.icon_sms, holder.smsIcon.getDrawable());
            holder.callIcon.setTag(R.id.icon_call, holder.callIcon.getDrawable());
            holder.mailIcon.setTag(R.id.img_mail, holder.mailIcon.getDrawable());
            convertView.setTag(holder);
        } else {
            holder = (RecipientItemHolder) convertView.getTag();
        }
        // With showProcessed the name becomes span-based text with a status suffix; otherwise it
        // is plain text with a name click listener.
        if (this.showProcessed) {
            // Status 0 picks title_isprocessed_0 and any other status picks title_isprocessed_1; a
            // recoverCode of "0" then replaces either with stt_has_recover.
            String textRecover = this.activity.getResources().getString(this.recipients.get(position).getStatus() == 0 ? R.string.title_isprocessed_0 : R.string.title_isprocessed_1);
            if (this.recipients.get(position).getRecoverCode().equals("0")) {
                textRecover = this.activity.getResources().getString(R.string.stt_has_recover);
            }
            SpannableStringBuilder nameLine = new SpannableStringBuilder(this.activity.getResources().getString(R.string.recipient_name, new Object[]{Integer.valueOf(position + 1), this.recipients.get(position).getFullName()}) + textRecover);
            LinkClickableSpan linkSpan = new LinkClickableSpan(this, position);
            RecipientStatusSpan statusSpan = new RecipientStatusSpan(this, position);
            // The link span runs from 0 to one past the formatted name, and the status span from
            // the name's end to the text's end, so both cover the first suffix character. For a
            // 12-character name and an 8-character suffix, the link covers 0–13 and the status
            // covers 12–20.
            nameLine.setSpan(linkSpan, 0, this.activity.getResources().getString(R.string.recipient_name, new Object[]{Integer.valueOf(position + 1), this.recipients.get(position).getFullName()}).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameLine.setSpan(statusSpan, this.activity.getResources().getString(R.string.recipient_name, new Object[]{Integer.valueOf(position + 1), this.recipients.get(position).getFullName()}).length(), nameLine.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod makes the TextView pass taps on its text to the spans it
            // contains.
            holder.nameView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.nameView.setHighlightColor(this.activity.getResources().getColor(R.color.BLUE_COLOR));
            holder.nameView.setText(nameLine);
        } else {
            holder.nameView.setText(this.activity.getResources().getString(R.string.recipient_name, new Object[]{Integer.valueOf(position + 1), this.recipients.get(position).getFullName()}));
            // Names of recipients with an email are drawn in COLOR_BUTTON, and all others in
            // black.
            holder.nameView.setTextColor(this.recipients.get(position).getEmail().length() > 0 ? this.activity.getResources().getColor(R.color.COLOR_BUTTON) : this.activity.getResources().getColor(R.color.black));
            holder.nameView.setOnClickListener(new RecipientNameClickListener(this, position));
            // A recipient with recoverCode "0" loses its select icon and gets the da_thu_hoi_style
            // text appended as HTML, but only when showRecovered or selectable is set.
            if (this.recipients.get(position).getRecoverCode().equals("0") && this.showRecovered || this.recipients.get(position).getRecoverCode().equals("0") && this.selectable) {
                holder.selectIcon.setVisibility(View.GONE);
                holder.nameView.setText(Html.fromHtml(this.activity.getResources().getString(R.string.recipient_name, new Object[]{Integer.valueOf(position + 1), this.recipients.get(position).getFullName()}) + this.activity.getResources().getString(R.string.da_thu_hoi_style)));
            }
        }
        holder.departmentView.setText(this.recipients.get(position).getDepartment());
        holder.titleView.setText(this.recipients.get(position).getTitle());
        // Null or empty comments show no_comment; newlines become <br> so that Html.fromHtml keeps
        // the line breaks.
        String commentVal = this.activity.getResources().getString(R.string.no_comment);
        if (!(this.recipients.get(position).getComment() == null || this.recipients.get(position).getComment().equals(""))) {
            commentVal = this.recipients.get(position).getComment().replace("\n", "<br>");
        }
        holder.commentView.setText(Html.fromHtml(this.activity.getResources().getString(R.string.document_comment, new Object[]{commentVal})));
        holder.mobileView.setText(this.recipients.get(position).getMobile());
        // An empty mobile greys the sms and call icons. A row that has a number gets the
        // layout's images back.
        if (this.recipients.get(position).getMobile().equalsIgnoreCase("")) {
            holder.smsIcon.setImageResource(R.drawable.ic_sms_gray);
            holder.callIcon.setImageResource(R.drawable.ic_mobile_gray);
        } else {
            holder.smsIcon.setImageDrawable((Drawable) holder.smsIcon.getTag(R.id.icon_sms));
            holder.callIcon.setImageDrawable((Drawable) holder.callIcon.getTag(R.id.icon_call));
        }
        // With an email, the mail icon is made visible and given its original drawable back;
        // without one, only its image is swapped to grey.
        if (this.recipients.get(position).getEmail().length() > 0) {
            holder.mailIcon.setVisibility(View.VISIBLE);
            holder.mailIcon.setImageDrawable((Drawable) holder.mailIcon.getTag(R.id.img_mail));
        } else {
            holder.mailIcon.setImageResource(R.drawable.ic_mail_gray);
        }
        // New listeners are created on each bind so that a recycled row acts on its current
        // position.
        holder.mailIcon.setOnClickListener(new ItemClickListener(this, position));
        holder.smsIcon.setOnClickListener(new ContentClickListener(this, position));
        if (this.mode == 0) {
            holder.commentView.setVisibility(View.GONE);
        }
        holder.callIcon.setOnClickListener(new AttachmentClickListener(this, position));
        holder.selectIcon.setOnClickListener(new SelectItemClickListener(this, position));
        // This visibility runs after the recovered check above, so recovered rows hidden there
        // stay hidden.
        if (this.selectable && !(!this.showProcessed && this.recipients.get(position).getRecoverCode().equals("0"))) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        // The check image follows the item's own selected flag, not the selected list.
        if (this.recipients.get(position).selected) {
            holder.selectIcon.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
        } else {
            holder.selectIcon.setImageResource(R.drawable.ic_uncheck);
        }
        // The extend icon appears only when showExtend is set and the item has at least one
        // attachment; getAttachments stays null until setAttachments has been called.
        if (!this.showExtend || this.recipients.get(position).getAttachments() == null || this.recipients.get(position).getAttachments().size() <= 0) {
            holder.extendIcon.setVisibility(View.GONE);
        } else {
            holder.extendIcon.setVisibility(View.VISIBLE);
            holder.extendIcon.setOnClickListener(new ItemCommentClickListener(this, position));
        }
        return convertView;
    }

    public void setMoreListener(ItemSelectionCallback moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * Sets every item's flag to isSelect, then either clears selected or appends all recipients to
     * it. The append does not look at entries already present, so two calls with true list each
     * recipient twice. selectionListener is not called here.
     */
    public void selectAll(boolean isSelect) {
        if (this.selected == null) {
            this.selected = new ArrayList();
        }
        this.allSelected = isSelect;
        for (int i = 0; i < this.recipients.size(); i++) {
            if (this.allSelected) {
                this.recipients.get(i).setSelected(true);
            } else {
                this.recipients.get(i).setSelected(false);
            }
        }
        if (!this.allSelected) {
            this.selected.clear();
        } else {
            this.selected.addAll(this.recipients);
        }
        notifyDataSetChanged();
    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * This flag and selectable are read only in getView, so callers must refresh the list before
     * rows reflect a change.
     */
    public void setShowRecovered(boolean showRecovered) {
        this.showRecovered = showRecovered;
    }

    public void setSelectable(boolean isSelectable) {
        this.selectable = isSelectable;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }
}
