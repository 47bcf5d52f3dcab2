/*
 * Adapter for a staff picker list in which each row's To checkbox mirrors the record's hidden flag
 * and its Cc checkbox mirrors the checked flag. getView copies those flags into the row checkboxes
 * and labels the name by role. Row listeners change the flags, refresh the two header checkboxes
 * passed in through the update methods, and report toggles to the StaffPickerDialog. The
 * StaffRecord objects in the list given to the constructor are modified directly.
 */
package com.jalrolix.voffice.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltania.model.StaffRecord;
import com.cydanix.picker.StaffPickerDialog;
import com.app.core.listener.RequestCodes;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;
import java.util.List;

public class SelectUserAdapter2 extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<StaffRecord> items = new ArrayList<>();
    RequestCodes listener;
    CheckBox ckTo;
    CheckBox ckCc;
    /**
     * When set, selected entries are labelled with nam_trong_danh_sach_loc instead of doc_send.
     */
    private boolean filterEnabled;
    StaffPickerDialog signConfig;
    private StaffRecord selected;

    public SelectUserAdapter2(Context context, List<StaffRecord> items, RequestCodes listener, StaffPickerDialog signConfig, CheckBox ckTo, CheckBox ckCc) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.signConfig = signConfig;
        this.ckTo = ckTo;
        this.ckCc = ckCc;
    }

    /**
     * The header Cc box is checked only if every record is checked, and the header To box is
     * cleared; an empty list counts as all checked.
     */
    final void updateCcCheckState() {
        boolean allChecked = true;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isChecked()) {
                allChecked = false;
                break;
            }
        }
        ckTo.setChecked(false);
        ckCc.setChecked(allChecked);
    }

    /**
     * Works like updateCcCheckState for the hidden flag: the header To box is checked only if
     * every record is hidden, the header Cc box is cleared, and an empty list gives checked.
     */
    final void updateToCheckState() {
        boolean allHidden = true;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isHidden()) {
                allHidden = false;
                break;
            }
        }
        ckTo.setChecked(allHidden);
        ckCc.setChecked(false);
    }

    /**
     * Holds a record chosen by callers; the adapter's own rendering does not read it.
     */
    public StaffRecord getSelected() {
        return selected;
    }

    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }

    public void setSelected(StaffRecord selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectUserViewHolder2 holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_user_to_cc_layout, parent, false);
            holder = new SelectUserViewHolder2(this);
            holder.tvFullName = (TextView) convertView.findViewById(R.id.tvFullName);
            holder.tvDepartment = (TextView) convertView.findViewById(R.id.tvDepartment);
            holder.tvEmail = (TextView) convertView.findViewById(R.id.tvEmail);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tvPhoneNumber);
            holder.llSelectTo = (LinearLayout) convertView.findViewById(R.id.ll_select_to);
            holder.llSelectCc = (LinearLayout) convertView.findViewById(R.id.ll_select_cc);
            holder.contactLayout = (LinearLayout) convertView.findViewById(R.id.contact_linerlayout);
            holder.ckSelectTo = (CheckBox) convertView.findViewById(R.id.ck_select_to);
            holder.ckSelectCc = (CheckBox) convertView.findViewById(R.id.ck_select_cc);
            convertView.setTag(holder);
        } else {
            holder = (SelectUserViewHolder2) convertView.getTag();
        }

        // Row checkboxes are set on every bind, not only on creation, so recycled rows never show
        // another record's state.
        if (items.get(position).isHidden()) {
            holder.ckSelectTo.setChecked(true);
        } else {
            holder.ckSelectTo.setChecked(false);
        }

        if (items.get(position).isChecked()) {
            holder.ckSelectCc.setChecked(true);
        } else {
            holder.ckSelectCc.setChecked(false);
        }

        // Text fields treat the literal string "null" as missing and show empty text; a Java null
        // from these getters would throw here.
        if (items.get(position).getFullName().equals("null")) {
            holder.tvFullName.setText("");
        } else {
            // Label precedence is pinned, then marked, then active, then selected, and only the
            // first match applies. Each wraps "N. name" in a resource format parsed as HTML; for
            // example, position 2 puts "3. " before the name.
            if (items.get(position).isPinned()) {
                holder.tvFullName.setText(Html.fromHtml(context.getString(R.string.isMainSign, (position + 1) + ". " + items.get(position).getFullName())));
            } else if (items.get(position).isMarked()) {
                holder.tvFullName.setText(Html.fromHtml(context.getString(R.string.isReviewSign, (position + 1) + ". " + items.get(position).getFullName())));
            } else if (items.get(position).isActive()) {
                holder.tvFullName.setText(Html.fromHtml(context.getString(R.string.isFlashSign, (position + 1) + ". " + items.get(position).getFullName())));
            } else if (items.get(position).isSelected()) {
                if (!filterEnabled)
                    holder.tvFullName.setText(Html.fromHtml(context.getString(R.string.doc_send, (position + 1) + ". " + items.get(position).getFullName())));
                else
                    holder.tvFullName.setText(Html.fromHtml(context.getString(R.string.nam_trong_danh_sach_loc, (position + 1) + ". " + items.get(position).getFullName())));
            } else {
                // Records with none of the four flags show plain text without HTML.
                holder.tvFullName.setText((position + 1) + ". " + items.get(position).getFullName());
            }
        }

        if (items.get(position).getPosition().equals("null")) {
            holder.tvEmail.setText("");
        } else {
            // The tvEmail view shows the record's position field.
            holder.tvEmail.setText(items.get(position).getPosition());
        }

        if (items.get(position).getMobile().equals("null")) {
            holder.tvPhone.setText("");
        } else {
            holder.tvPhone.setText(items.get(position).getMobile());
        }

        if (items.get(position).getGroupName().equals("null")) {
            holder.tvDepartment.setText("");
        } else {
            holder.tvDepartment.setText(items.get(position).getGroupName());
        }

        // Listeners are recreated on each bind with the current position, because a recycled row's
        // old listeners would point at the record it showed before.
        holder.ckSelectTo.setOnClickListener(new SignerRowClickListener(this, position, holder));
        holder.ckSelectCc.setOnClickListener(new CcRowClickListener(this, position, holder));
        holder.contactLayout.setOnClickListener(new SelectUserRowClickListener2(this, position, holder));

        return convertView;
    }
}
