/*
 * List adapter for groups a document can be sent to; each group is a DocumentInfo whose fields
 * carry the group data. It keeps the shown list, which is the same list passed to the base
 * adapter, and a full copy made at construction, and filter rebuilds the shown list from that
 * copy. getView binds each row through a GroupViewHolder and builds a status line from the item's
 * createdDate and groupType codes. Check and row listeners are attached only to groups that have
 * signers.
 */
package com.jalrolix.voffice.document.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.core.listener.CellRenderer;
import com.prilaria.list.DocumentInfo;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GroupUserAdapter extends ArrayAdapter<DocumentInfo> {

    /**
     * The list the adapter shows; filter clears and refills it in place, so it must be mutable.
     */
    List<DocumentInfo> items = null;

    /**
     * Snapshot of the items taken at construction; later changes made to items elsewhere do not
     * reach it.
     */
    ArrayList<DocumentInfo> allItems = null;

    Context context;

    CellRenderer selectionListener;

    public GroupUserAdapter(Context context, int textViewResourceId,
                            List<DocumentInfo> items,
                            CellRenderer selectionListener) {
        super(context, textViewResourceId, items);
        this.context = context;
        this.items = items;
        this.selectionListener = selectionListener;
        allItems = new ArrayList<DocumentInfo>();
        allItems.addAll(items);
    }

    public void filter(String text) {
        // Matching is a case-insensitive substring test on normalized text: the item text is
        // normalized and then lowercased, while the query is lowercased and then normalized. An
        // empty query restores every item.
        text = text.toLowerCase(Locale.getDefault());
        items.clear();
        if (text.length() == 0) {
            items.addAll(allItems);
        } else {
            for (DocumentInfo item : allItems) {
                if (Constants.normalize(item.getContent())
                        .toLowerCase(Locale.getDefault())
                        .contains(Constants.normalize(text))) {
                    items.add(item);
                }
            }
        }
        // Notifies the view so it redraws the refilled list.
        notifyDataSetChanged();
    }

    public ArrayList<DocumentInfo> getAllItems() {
        return allItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given. A recycled view reuses the holder
        // stored in its tag, so every field set below must be set again on each bind.
        GroupViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.layout_item_group_user_send_to_cc, parent, false);
            holder = new GroupViewHolder(this);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_name_GroupUserSend);
            holder.sentText = (TextView) convertView
                    .findViewById(R.id.tv_sended_group);
            holder.statusText = (TextView) convertView
                    .findViewById(R.id.tv_status_group);
            holder.numberText = (TextView) convertView
                    .findViewById(R.id.tv_number_persion);
            holder.toCheckBox = (CheckBox) convertView
                    .findViewById(R.id.cb_GroupUserSend_to);
            holder.ccCheckBox = (CheckBox) convertView
                    .findViewById(R.id.cb_GroupUserSend_cc);
            holder.groupLayout = (LinearLayout) convertView
                    .findViewById(R.id.layout_group);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        DocumentInfo item = items.get(position);
        if (item != null) {
            // Rows are numbered from 1, so position 0 shows "1. " followed by the content.
            final int number = position + 1;

            holder.nameText.setText(number + ". " + item.getContent());

            if (item.isExpanded()) {
                holder.sentText.setVisibility(View.VISIBLE);
            } else {
                holder.sentText.setVisibility(View.GONE);
            }

            int visibility;
            // A createdDate of "1" or "2" picks isPublic1 or isPublic2, and anything else picks
            // isPublic0. That text is then wrapped by grouptype1 when groupType is "1", and by
            // grouptype2 otherwise.
            String type = this.context.getResources().getString(R.string.isPublic0);
            if (item.getCreatedDate().equals("1")) {
                type = this.context.getResources().getString(R.string.isPublic1);
            } else if (item.getCreatedDate().equals("2")) {
                type = this.context.getResources().getString(R.string.isPublic2);
            }
            if (item.getGroupType().equals("1")) {
                type = this.context.getResources().getString(
                        R.string.grouptype1, type);
            } else {
                type = this.context.getResources().getString(
                        R.string.grouptype2, type);
            }
            holder.statusText.setText(type);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.numberText.setVisibility(View.VISIBLE);
            // The member count shown is the size of the item's signer list.
            holder.numberText.setText(this.context.getResources().getString(
                    R.string.numberPerforminGroup,
                    item.getSigners().size()));

            // tick xanh
            holder.toCheckBox.setChecked(item.getEmergency());
            // The to box reflects getEmergency and the cc box reflects getFinished; both are set
            // on every bind because views are recycled.
            holder.ccCheckBox.setChecked(item.getFinished());

            // Groups with no signers get no row listeners and are greyed out.
            if (item.getSigners().size() > 0) {
                // tick xanh nho ben canh nut
                holder.toCheckBox.setOnClickListener(new GroupCheckClickListener(this, item, holder));
                holder.ccCheckBox.setOnClickListener(new PersonCheckClickListener(this, item, holder));

                holder.groupLayout.setOnClickListener(new CheckToggleListener2(this, item, holder));
                holder.groupLayout.setOnLongClickListener(new ItemLongClickListener(this, item, holder));

                holder.toCheckBox.setVisibility(View.VISIBLE);
                holder.ccCheckBox.setVisibility(View.VISIBLE);
                visibility = R.color.BLACK_COLOR;
            } else {
                // Listeners are cleared here because a recycled row may still hold the ones set
                // for a group with signers.
                holder.groupLayout.setOnClickListener(null);
                holder.groupLayout.setOnLongClickListener(null);
                holder.toCheckBox.setVisibility(View.GONE);
                holder.ccCheckBox.setVisibility(View.GONE);
                visibility = R.color.GRAY_COLOR;
            }
            // The color resource chosen above, black or gray, is applied to the name, status and
            // count text.
            holder.nameText.setTextColor(this.context.getResources().getColor(
                    visibility));
            holder.statusText.setTextColor(this.context.getResources().getColor(
                    visibility));
            holder.numberText.setTextColor(this.context.getResources().getColor(
                    visibility));
        }
        return convertView;
    }

}
