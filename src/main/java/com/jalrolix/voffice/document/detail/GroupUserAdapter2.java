/*
 * ArrayAdapter that lists Employee entries as numbered rows: the top line shows "n. displayName"
 * and the line below shows the position title through str_chuc_danh, or the email through str_mail
 * when the position text is empty.
 */
package com.jalrolix.voffice.document.detail;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prilaria.list.Employee;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;
import java.util.List;

public class GroupUserAdapter2 extends ArrayAdapter<Employee> {
    List<Employee> items;
    ArrayList<Employee> allItems;
    Context context;

    public GroupUserAdapter2(Context context, int textViewResourceId, List<Employee> items) {
        super(context, textViewResourceId, items);
        this.items = null;
        this.allItems = null;
        this.context = context;
        this.items = items;
        // allItems is a separate list filled with the same Employee references at construction;
        // later adds or removals on items do not reach it.
        this.allItems = new ArrayList<>();
        this.allItems.addAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Same as Context.LAYOUT_INFLATER_SERVICE. Rows are reused, but their views are looked
            // up again on every call.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            convertView = inflater.inflate(R.layout.layout_item_user_send_in_group, parent, false);
        }

        Employee log = items.get(position);
        // A null entry leaves a recycled row showing the previous row's text; getPosition must be
        // non-null.
        if (log != null) {
            TextView nameView = (TextView) convertView.findViewById(R.id.tv_name_userSend);
            TextView groupView = (TextView) convertView.findViewById(R.id.tv_group_userSend);
            Spanned appliedDate;
            if (log.getPosition().length() > 0) {
                appliedDate = Html.fromHtml(context.getResources().getString(R.string.str_chuc_danh, log.getPosition()));
            } else {
                appliedDate = Html.fromHtml(context.getResources().getString(R.string.str_mail, log.getEmail()));
            }

            groupView.setText(appliedDate);
            nameView.setText(String.valueOf(position + 1) + ". " + log.getDisplayName());
        }

        return convertView;
    }
}
