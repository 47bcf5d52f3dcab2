/*
 * Binds each FillterDocItem to a row showing its name, a circle in the color held by its pages
 * value, and a check icon. The items list is the activity's users list, and every row action edits
 * it in place and then calls notifyDataSetChanged. The circle opens a color picker, the delete
 * icon opens a confirm popup, and the row or its icon toggles selection, each through a small
 * listener holding this adapter and the row position. setSelectHidden hides the check icons while
 * select-all is on.
 */
package com.jalrolix.voffice.doc.fillter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.cydanix.picker.LogoutPopup;

import it.gmariotti.android.example.colorpicker.calendarstock.ColorPickerDialog;

import java.util.List;

public class FillterUserAdapter extends ArrayAdapter<FillterDocItem> {
    private LayoutInflater inflater;
    /**
     * This is the same list object the activity passes in, and the row listeners read and change
     * it directly.
     */
    List<FillterDocItem> items;
    private Context context;
    private int itemLayoutRes;
    private boolean selectHidden;
    /**
     * Kept so ConfirmDeleteListener can dismiss the popup; it is replaced on every confirmDelete
     * call.
     */
    LogoutPopup confirmDialog;

    public FillterUserAdapter(Context context, int resource,
                              List<FillterDocItem> items) {
        super(context, resource, items);
        this.items = items;
        this.context = context;
        this.itemLayoutRes = resource;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // display color picker dialog
    final void showItemColorPicker(int currentColor, int position) {
        // calls color picker dialog with predefined color choose values
        ColorPickerDialog cpd = ColorPickerDialog
                .e(R.string.color_picker_default_title, // dialog title
                        new int[]{Color.parseColor("#ff724c"),
                                Color.parseColor("#2196f3"), Color.parseColor("#8dc63f"),
                                Color.parseColor("#f82a2b"), Color.parseColor("#b39ddb"),
                                Color.parseColor("#ffb400"), Color.parseColor("#ba8d60"),
                                Color.parseColor("#ff70a0")}, // predefined choices
                        currentColor, // current chosen color
                        4, // number of columns of predefined colors
                        VofficeUtils.isTablet(context) ? 1
                                : 2); // dialog size
        cpd.j(new ItemColorListener(this, position)); // color picked callback
        cpd.show(((Activity) context).getFragmentManager(), "cal"); // show dialog
    }

    @Override
    public FillterDocItem getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Redraws every row so all check icons hide or show together.
     */
    public void setSelectHidden(boolean isHidden) {
        this.selectHidden = isHidden;
        notifyDataSetChanged();
    }

    /**
     * Each call creates a new popup; the item is removed only when its confirm button runs
     * ConfirmDeleteListener.
     */
    void confirmDelete(int position) {
        confirmDialog = new LogoutPopup();
        confirmDialog.show(context,
                new ConfirmDeleteListener(this, position),
                context.getResources().getString(R.string.confirm_delete_fillter));
    }

    /**
     * Counts the shared items list directly, so the row count follows users after
     * notifyDataSetChanged.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // reuse views
        FillterItemHolder holder;
        // Only new rows are inflated and get their child views cached; recycled rows reuse the
        // holder stored in their tag.
        if (rowView == null) {
            rowView = inflater.inflate(itemLayoutRes, parent, false);
            // configure view holder
            holder = new FillterItemHolder(this);
            holder.deleteButton = (ImageView) rowView
                    .findViewById(R.id.imgDeleteFillter);
            holder.userName = (TextView) rowView
                    .findViewById(R.id.tvUserFillter);
            holder.selectIcon = (ImageView) rowView
                    .findViewById(R.id.imgItemSelect);
            holder.colorView = (TextView) rowView
                    .findViewById(R.id.tvColorFillter);
            rowView.setTag(holder);
        } else {
            holder = (FillterItemHolder) rowView.getTag();
        }
        holder.userName.setText(items.get(position).getName());
        GradientDrawable gd = new GradientDrawable();
        gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gd.setShape(GradientDrawable.OVAL);
        // Three identical stops give a solid circle in the item's color, which is read from its
        // pages value.
        gd.setColors(new int[]{items.get(position).getPages(),
                items.get(position).getPages(), items.get(position).getPages()});
        gd.setSize(VofficeUtils.dpToPx(48, context), VofficeUtils.dpToPx(48, context));
        holder.colorView.setBackground(gd);
        if (items.get(position).isSelected()) {
            holder.selectIcon.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
        } else {
            holder.selectIcon.setImageResource(R.drawable.ic_uncheck);
        }
        // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
        // select-all is on.
        if (selectHidden) {//select hidden already (select all is true)
            holder.selectIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.VISIBLE);
        }
        // Listeners are rebuilt on every bind because a recycled row may now show a different
        // position.
        holder.colorView.setOnClickListener(new ColorClickListener(this,
                position));
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this,
                position));
        holder.selectIcon.setOnClickListener(new SelectClickListener(this,
                position));
        rowView.setOnClickListener(new RowClickListener(this, position));
        return rowView;
    }

}
