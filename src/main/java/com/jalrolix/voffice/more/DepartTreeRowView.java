/*
 * Presents one ContactInfo row in the same pattern, reusing its fields for tree state. isVerified
 * drives the icon, website is parsed as a depth, role is compared with ROOT_LEVEL, address is the
 * label, and the synced flag sets the background. Clicks come from the status icon and the whole
 * row layout. On a root row, either click toggles verified and reports through the callback with
 * one code. A row click on a non-root row reports with another code. Only row-layout clicks go on
 * to refresh DepartMapDialog2's static selection and adapter.
 */
package com.jalrolix.voffice.more;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltania.model.ContactInfo;
import com.app.core.listener.RequestCodes;
import com.cydanix.picker.DepartMapDialog2;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.Constants;

public class DepartTreeRowView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    TextView spaceFirstText, nameText;
    LinearLayout treeDepartLayout, contentLayout;
    ImageView statusImage;
    CheckBox checkBox;
    Boolean checkedFlag = false;
    View rootView;
    Context context;
    ContactInfo item;
    RequestCodes callback;

    /**
     * Unlike DepartTreeItemView, the whole row layout is clickable, and the name and indent text
     * get no listener.
     */
    void bindViews(View view) {
        treeDepartLayout = (LinearLayout) view.findViewById(R.id.ll_treedepart);
        spaceFirstText = (TextView) view.findViewById(R.id.tv_SpaceFirst);
        statusImage = (ImageView) view.findViewById(R.id.img_status);
        statusImage.setOnClickListener(this);
        checkBox = (CheckBox) view.findViewById(R.id.btn_check);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        treeDepartLayout.setOnClickListener(this);

    }

    public DepartTreeRowView(Context context, View view, RequestCodes callback) {
        super(context);
        bindViews(view);
        this.context = context;
        this.callback = callback;
    }

    public DepartTreeRowView(Context context) {
        super(context);
    }

    public void clearViews() {
        if (spaceFirstText != null && nameText != null) {
            spaceFirstText.setText("");
            nameText.setText("");
            statusImage.setImageResource(R.drawable.ic_collapse_circle);
        }

    }

    /**
     * Needs the three-argument constructor, because context, callback and the child views are used
     * here and in onClick.
     */
    public void bindItem(ContactInfo item, int position) {

        clearViews();
        this.item = item;
        if (!this.item.isVerified()) {
            statusImage.setImageResource(R.drawable.ic_collapse_circle);
        } else {
            statusImage.setImageResource(R.drawable.ic_expand_circle);
        }
        statusImage.setVisibility(View.VISIBLE);

        checkBox.setVisibility(View.GONE);

        // Stores the list position on the item through setCount, so the receiver of the callback
        // can locate the row.
        this.item.setCount(position);

        int depth = 0;

        try {
            depth = Integer.parseInt(item.getWebsite());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String indent = "";
        // The loop starts at 1, so depth d gives d-1 indents. For example, website "3" gives two
        // copies of space_two, while 0, 1 or an unparsable value gives none.
        for (int i = 1; i < depth; i++) {
            indent += context.getString(R.string.space_two);
        }

        // This is the reverse of DepartTreeItemView: here non-root rows get ic_tru_03, and root
        // rows keep the verified-based icon.
        if (this.item.getRole().equals(Constants.ROOT_LEVEL)) {

        } else {
            statusImage.setImageResource(R.drawable.ic_tru_03);
        }

        spaceFirstText.setText(indent);
        nameText.setText(this.item.getAddress());

        //Kiem tra xem neu la sync thi bôi mau active
        if (this.item.isSynced()) {
            treeDepartLayout.setBackgroundResource(R.color.BG_SOLIEU);
        } else {
            treeDepartLayout.setBackgroundResource(R.color.WHITE_COLOR);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.btn_check:

                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_status:
                // Only a root row reacts to an icon tap. Both branches return, so an icon tap
                // never refreshes the dialog.
                if (item.getRole().equals(Constants.ROOT_LEVEL)) {
                    if (item.isVerified()) {
                        item.setVerified(false);
                        statusImage.setImageResource(R.drawable.ic_expand_circle);
                    } else {
                        item.setVerified(true);
                        statusImage.setImageResource(R.drawable.ic_collapse_circle);
                    }

                    callback.dispatchResult(18995807, item);
                } else {

                }
                return;

            case R.id.ll_treedepart:
                // A non-root row reports with 18995808. A root row toggles like an icon tap and
                // reports with 18995807. Both then break and reach the refresh below.
                if (!item.getRole().equals(Constants.ROOT_LEVEL)) {

                    callback.dispatchResult(18995808, item);
                } else {

                    if (item.isVerified()) {
                        item.setVerified(false);
                        statusImage.setImageResource(R.drawable.ic_expand_circle);
                    } else {
                        item.setVerified(true);
                        statusImage.setImageResource(R.drawable.ic_collapse_circle);
                    }

                    callback.dispatchResult(18995807, item);

                }
                break;

            default:
                return;
        }
        // Needs DepartMapDialog2's static adapter to be set before any row click.
        DepartMapDialog2.updateSelection();
        DepartMapDialog2.adapter.notifyDataSetChanged();

    }
}
