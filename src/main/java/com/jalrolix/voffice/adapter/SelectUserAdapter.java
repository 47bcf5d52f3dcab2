/*
 * Binds StaffRecord entries into picker rows with a To box, a Cc box, and text for name, position,
 * mobile and group. A record's hidden flag is its To choice and its checked flag is its Cc choice.
 * getView shows these flags, and the row listeners change them and then call updateToCheckState or
 * updateCcCheckState so the two select-all boxes stay in step. Each bind attaches fresh listeners
 * that carry the row's position, so recycled views act on the record now shown.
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

import com.app.core.listener.RequestCodes;
import com.weltania.model.StaffRecord;
import com.cydanix.picker.StaffPickerDialog2;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;
import java.util.List;

public class SelectUserAdapter extends BaseAdapter {
    Context context;
    /**
     * The empty list is replaced by the caller's list in both constructors, which keep that list
     * itself rather than a copy.
     */
    List<StaffRecord> items = new ArrayList<>();
    LayoutInflater inflater;
    RequestCodes callback;
    StaffPickerDialog2 controller;
    boolean isMultiSelect = false;
    private StaffRecord selectedPerson;

    private boolean filterMode;

    /**
     * These are the select-all boxes for the To and Cc columns. They are owned by the caller and
     * only their checked state is changed here.
     */
    CheckBox checkAllTo, checkAllCc;

    public SelectUserAdapter(Context context, List<StaffRecord> staffs, RequestCodes callback,
                             StaffPickerDialog2 controller, CheckBox checkAllTo, CheckBox checkAllCc) {
        this.context = context;
        this.callback = callback;
        this.items = staffs;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.controller = controller;
        this.checkAllTo = checkAllTo;
        this.checkAllCc = checkAllCc;
    }

    /**
     * Same as the first constructor, but it also sets isMultiSelect.
     */
    public SelectUserAdapter(Context context, List<StaffRecord> staffs, RequestCodes callback,
                             StaffPickerDialog2 controller, CheckBox checkAllTo, CheckBox checkAllCc, boolean isMultiSelect) {
        this.context = context;
        this.callback = callback;
        this.items = staffs;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.controller = controller;
        this.isMultiSelect = isMultiSelect;
        this.checkAllTo = checkAllTo;
        this.checkAllCc = checkAllCc;
    }

    /**
     * Checks the Cc select-all box only when every record is Cc-checked, and always unchecks the
     * To select-all box. An empty list leaves isCheckAll true, so the Cc box becomes checked.
     */
    final void updateCcCheckState() {
        boolean isCheckAll = true;
        for (int i = 0; i < items.size(); ++i) {
            if (!items.get(i).isChecked()) {
                isCheckAll = false;
                break;
            }
        }
        checkAllTo.setChecked(false);
        checkAllCc.setChecked(isCheckAll);

    }

    /**
     * Checks the To select-all box only when every record is hidden (chosen for To), and always
     * unchecks the Cc select-all box. An empty list also leaves this box checked.
     */
    final void updateToCheckState() {
        boolean isCheckAll = true;
        for (int i = 0; i < items.size(); ++i) {
            if (!items.get(i).isHidden()) {
                isCheckAll = false;
                break;
            }
        }
        checkAllTo.setChecked(isCheckAll);
        checkAllCc.setChecked(false);
    }

    public StaffRecord getSelectedPerson() {
        return selectedPerson;
    }

    /**
     * Read only in getView, so a change shows on rows bound after it is set.
     */
    public void setFilterMode(boolean filter) {
        filterMode = filter;
    }

    /**
     * Only stored here for callers to read back through getSelectedPerson.
     */
    public void setSelectedPerson(StaffRecord person) {
        selectedPerson = person;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        SelectUserViewHolder holder = null;
        View viewObj = null;
        if (convertView == null) {
            viewObj = inflater.inflate(R.layout.select_user_without_cc, parent, false);
            holder = new SelectUserViewHolder(this);
            holder.fullNameView = (TextView) viewObj.findViewById(R.id.tvFullName);
            holder.departmentView = (TextView) viewObj.findViewById(R.id.tvDepartment);
            holder.emailView = (TextView) viewObj.findViewById(R.id.tvEmail);
            holder.phoneView = (TextView) viewObj.findViewById(R.id.tvPhoneNumber);

            holder.toLayout = (LinearLayout) viewObj.findViewById(R.id.ll_select_to);
            holder.ccLayout = (LinearLayout) viewObj.findViewById(R.id.ll_select_cc);

            holder.contactLayout = (LinearLayout) viewObj.findViewById(R.id.contact_linerlayout);

            holder.toCheckBox = (CheckBox) viewObj.findViewById(R.id.ck_select_to);
            holder.ccCheckBox = (CheckBox) viewObj.findViewById(R.id.ck_select_cc);

            viewObj.setTag(holder);

        } else {
            viewObj = convertView;
            holder = (SelectUserViewHolder) convertView.getTag();
        }

        // Both boxes are set on every bind so a recycled row never keeps another record's ticks.
        if (items.get(position).isHidden()) {
            holder.toCheckBox.setChecked(true);
        } else {
            holder.toCheckBox.setChecked(false);
        }
        if (items.get(position).isChecked()) {
            holder.ccCheckBox.setChecked(true);
        } else {
            holder.ccCheckBox.setChecked(false);
        }

        // A name that is the literal text "null" is shown as an empty string.
        if (items.get(position).getFullName().equals("null")) {
            holder.fullNameView.setText("");
        } else {
            // Only one label style is used, in this order: pinned, then marked, then active, then
            // selected. For example, a record that is both pinned and active gets the isMainSign
            // style. All of these wrap "n. name" through an HTML string resource.
            if (items.get(position).isPinned()) {
                holder.fullNameView.setText(Html.fromHtml(context.getString(R.string.isMainSign, (position + 1) + ". " + items.get(position).getFullName())));
            } else if (items.get(position).isMarked()) {
                holder.fullNameView.setText(Html.fromHtml(context.getString(R.string.isReviewSign, (position + 1) + ". " + items.get(position).getFullName())));
            } else if (items.get(position).isActive()) {
                holder.fullNameView.setText(Html.fromHtml(context.getString(R.string.isFlashSign, (position + 1) + ". " + items.get(position).getFullName())));
            } else {
                // A selected record gets the nam_trong_danh_sach_loc style only while filter mode
                // is on. Without filter mode it shows the bare name with no number.
                if (items.get(position).isSelected()) {
                    if (filterMode) {
                        holder.fullNameView.setText(Html.fromHtml(context.getString(R.string.nam_trong_danh_sach_loc, (position + 1) + ". " + items.get(position).getFullName())));
                    } else {
                        holder.fullNameView.setText(items.get(position).getFullName());
                    }
                } else {
                    holder.fullNameView.setText((position + 1) + ". " + items.get(position).getFullName());
                }
            }
        }


        // The position value is written into the view held as emailView. Here too, the literal
        // text "null" shows as empty.
        if (items.get(position).getPosition().equals("null")) {
            holder.emailView.setText("");
        } else {
            holder.emailView.setText(items.get(position).getPosition());
        }
        if (items.get(position).getMobile().equals("null")) {
            holder.phoneView.setText("");
        } else {
            holder.phoneView.setText(items.get(position).getMobile());
        }

        if (items.get(position).getGroupName().equals("null")) {
            holder.departmentView.setText("");
        } else {
            holder.departmentView.setText(items.get(position).getGroupName());
        }

        // New listeners are made on every bind so each carries this row's current position and
        // holder. The CheckBoxClickListener goes on the To box and the ToggleClickListener goes on
        // the Cc box.
        CheckBoxClickListener cClick = new CheckBoxClickListener(this, position, holder);
        holder.toCheckBox.setOnClickListener(cClick);
        ToggleClickListener toggleClickListener = new ToggleClickListener(this, position, holder);
        holder.ccCheckBox.setOnClickListener(toggleClickListener);

        // Tapping the contact area toggles the To choice through SelectUserRowClickListener.
        holder.contactLayout.setOnClickListener(new SelectUserRowClickListener(this, position, holder));


        return viewObj;
    }

}
