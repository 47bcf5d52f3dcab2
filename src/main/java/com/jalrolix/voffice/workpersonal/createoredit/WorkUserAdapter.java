/*
 * Backs a list of UserItem rows in one of two layouts chosen by type. Type 1 shows a check image
 * with CheckItemClickListener. Any other type shows a role label with ItemSelectClickListener and
 * a delete image with DeleteClickListener. The listeners get this adapter and the row position.
 * setSelectedItems and clearSelection change the selected flags without notifyDataSetChanged, so
 * callers must refresh the list themselves.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * User rows. Type 1 picks users (a check mark per row, one row only when showCheck is set); type 2
 * lists a task's processers, each with its role ("1" lead, "2" supporting) and a delete button.
 */
public class WorkUserAdapter extends BaseAdapter {
    /**
     * Rows shown, held by reference; may be null, which getCount treats as empty, but getView,
     * setSelectedItems and clearSelection expect a non-null list.
     */
    List<UserItem> files;
    /**
     * Starts as the adapter's own empty list but is replaced by the caller's list in
     * setSelectedItems.
     */
    List<UserItem> selectedList = new ArrayList<>();
    /**
     * Stored for the click listeners; getView does not read it.
     */
    boolean showCheck;
    /**
     * Starts true; like showCheck it is stored for the listeners and not read by getView.
     */
    boolean enabled = true;
    /**
     * When set, type-2 rows hide the role label.
     */
    private boolean hidePosition;
    /**
     * Callback kept for the listeners; never called here.
     */
    LayoutListener listener;
    private final Context context;
    /**
     * Fixed at construction; 1 selects the check layout, any other value the role-and-delete
     * layout.
     */
    private final int type;

    public WorkUserAdapter(List<UserItem> files, Context context, int type) {
        this.files = files;
        this.context = context;
        this.type = type;
    }

    public List<UserItem> getItems() {
        return files;
    }

    public void setItems(List<UserItem> items) {
        files = items;
        notifyDataSetChanged();
    }

    public List<UserItem> getSelectedItems() {
        return selectedList;
    }

    /**
     * Takes the given users as the selection and checks the rows holding them (same code).
     */
    public void setSelectedItems(List<UserItem> items) {
        // Keeps the caller's list itself, not a copy, so a later clearSelection empties that list
        // too.
        selectedList = items;
        // Every row is compared with every given user, so the cost is rows times users. Rows whose
        // code matches nothing, or is null, are unchecked.
        for (UserItem file : files) {
            boolean found = false;
            for (UserItem item : items) {
                if (item.getCode() != null && item.getCode().equals(file.getCode())) {
                    found = true;
                }
            }
            file.setSelected(found);
        }
    }

    public void clearSelection() {
        // Clears whatever list setSelectedItems last stored, then unchecks every row.
        selectedList.clear();
        for (UserItem file : files) {
            file.setSelected(false);
        }
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHidePosition(boolean hidePosition) {
        this.hidePosition = hidePosition;
    }

    public void setListener(LayoutListener listener) {
        this.listener = listener;
    }

    /**
     * The role menu of one processer row; the chosen role is applied by OptionSelectListener.
     */
    void showProcessPicker(int current, AdapterViewHolder holder, int position) {
        // Ids 1 and 2 line up with processPosition values "1" and "2" that getView reads.
        ActionSheetDialog dialog = new ActionSheetDialog(context, ActionSheetDialog.ORIENTATION_VERTICAL);
        dialog.addItem(new ActionSheetItem(1, context.getString(R.string.lable_chu_tri), null));
        dialog.addItem(new ActionSheetItem(2, context.getString(R.string.lable_combina), null));
        // The listener is told the row position so the choice lands on that row.
        dialog.setListener(new OptionSelectListener(this, position));
        // Anchored to the role label of the tapped row.
        dialog.showAt(holder.roleText, false);
    }

    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterViewHolder holder;
        // Views are looked up only when a row is inflated; recycled rows take them from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_choose_personal, parent, false);
            holder = new AdapterViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.title_item_choose);
            holder.positionText = (TextView) convertView.findViewById(R.id.tv_email);
            holder.roleText = (TextView) convertView.findViewById(R.id.tv_sdt);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.img_item_choose);
            holder.deleteImage = (ImageView) convertView.findViewById(R.id.icon_delete);
            convertView.setTag(holder);
        } else {
            holder = (AdapterViewHolder) convertView.getTag();
        }
        UserItem item = files.get(position);
        holder.nameText.setText(item.getName());
        holder.positionText.setText(item.getPosition());
        // Each branch sets every view's visibility, because a recycled row may come from either
        // layout of the same view type.
        if (type == 1) {
            holder.roleText.setVisibility(View.GONE);
            holder.deleteImage.setVisibility(View.GONE);
            holder.checkImage.setVisibility(View.VISIBLE);
            holder.checkImage.setImageResource(item.isChecked() ? com.artifex.mupdfdemo.R.drawable.ic_check : R.drawable.ic_uncheck);
            // A new listener is made on each bind, so a recycled view acts on its current
            // position.
            holder.checkImage.setOnClickListener(new CheckItemClickListener(this, position, holder));
        } else {
            holder.checkImage.setVisibility(View.GONE);
            holder.deleteImage.setVisibility(View.VISIBLE);
            holder.deleteImage.setOnClickListener(new DeleteClickListener(this, position));
            holder.roleText.setVisibility(hidePosition ? View.GONE : View.VISIBLE);
            // Only "1" shows the lead label; null or any other value shows the supporting one.
            holder.roleText.setText(context.getString("1".equals(item.getProcessPosition()) ? R.string.lable_chu_tri : R.string.lable_combina));
            holder.roleText.setOnClickListener(new ItemSelectClickListener(this, position, holder));
        }
        return convertView;
    }
}
