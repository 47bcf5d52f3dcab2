/*
 * Fills one contact row from a StaffInfo: a numbered name, email, mobile and group name, where any
 * field holding the text null is shown empty. The name format comes from a string resource chosen
 * by the first matching flag, in the order marked, pinned, hidden, then not active. An active
 * contact with none of the first three flags uses doc_send, or the filter format when
 * setMultiSelect has set filtered. The checkbox shows only for contacts with none of marked,
 * hidden, pinned or active set.
 */
package com.weltania.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.weltania.model.StaffInfo;
import com.app.core.listener.RequestCodes;

public class UserViewHolder extends LinearLayout {

    public LinearLayout rowView;
    TextView fullNameText;
    TextView emailText;
    StaffInfo contact;
    RequestCodes callback;
    TextView departmentText;
    /**
     * filtered starts false and changes only through setMultiSelect, taking effect on the next
     * bind.
     */
    private boolean filtered = false;
    TextView phoneText;
    public CheckBox checkBox;
    public LinearLayout selectLayout;
    Context context;

    public UserViewHolder(Context context, View view, RequestCodes callback) {
        super(context);
        this.callback = callback;
        this.context = context;
        bindViews(view);
    }

    void bindViews(View view) {
        rowView = (LinearLayout) view
                .findViewById(R.id.contact_linerlayout);
        fullNameText = (TextView) view.findViewById(R.id.tvFullName);
        emailText = (TextView) view.findViewById(R.id.tvEmail);
        departmentText = (TextView) view.findViewById(R.id.tvDepartment);
        phoneText = (TextView) view.findViewById(R.id.tvPhoneNumber);
        checkBox = (CheckBox) view.findViewById(R.id.ck_select);
        selectLayout = (LinearLayout) view.findViewById(R.id.ll_select);
    }

    public void bind(StaffInfo contact, int position) {

        this.contact = contact;
        // A null contact changes nothing, so the row keeps the texts from its previous bind.
        if (this.contact != null) {
            // The zero-based position is stored as a string, for example 4 for the fifth row,
            // while the name shows 5. in front.
            this.contact.setPath(String.valueOf(position));

            // equals is called on each getter's result, so these fields must be non-null, and the
            // literal text null stands for a missing value.
            if (this.contact.getFullName().equals("null")) {
                this.fullNameText.setText("");
            } else {
                if (this.contact.isMarked()) {
                    // The numbered name is the format argument, and the result is parsed as HTML,
                    // so markup in the resource styles the name.
                    String sign = context.getString(R.string.isMainSign, (position + 1) +
                            ". " + this.contact.getFullName());
                    this.fullNameText.setText(Html.fromHtml(sign));
                } else if (this.contact.isPinned()) {
                    String sign = context.getString(R.string.isReviewSign, (position + 1) +
                            ". " + this.contact.getFullName());
                    this.fullNameText.setText(Html.fromHtml(sign));
                } else if (this.contact.isHidden()) {
                    String sign = context.getString(R.string.isFlashSign, (position + 1) +
                            ". " + this.contact.getFullName());
                    this.fullNameText.setText(Html.fromHtml(sign));
                } else if (!this.contact.isActive()) {
                    // An inactive contact with no other flag gets the plain number and name, with
                    // no HTML.
                    this.fullNameText.setText((position + 1) +
                            ". " + this.contact.getFullName());
                } else {
                    if (!filtered) {
                        String sign = context.getString(R.string.doc_send, (position + 1) +
                                ". " + this.contact.getFullName());
                        this.fullNameText.setText(Html.fromHtml(sign));
                    } else {
                        String sign = context.getString(R.string.nam_trong_danh_sach_loc,
                                (position + 1) + ". " + this.contact.getFullName());
                        this.fullNameText.setText(Html.fromHtml(sign));
                    }
                }

            }
            if (this.contact.getEmail().equals("null")) {
                this.emailText.setText("");
            } else {
                this.emailText.setText(this.contact.getEmail());
            }

            if (this.contact.getMobile().equals("null")) {
                this.phoneText.setText("");
            } else {
                this.phoneText.setText(this.contact.getMobile());
            }
            if (this.contact.getGroupName().equals("null")) {
                this.departmentText.setText("");
            } else {
                this.departmentText.setText(this.contact.getGroupName());
            }

            if (this.contact.isMarked() || this.contact.isHidden() ||
                    this.contact.isPinned() || this.contact.isActive()) {
                this.checkBox.setVisibility(View.GONE);
            } else {
                this.checkBox.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Sets filtered, which chooses the filter name format for active contacts on later bind calls.
     */
    public void setMultiSelect(boolean filtered) {
        this.filtered = filtered;
    }
}
