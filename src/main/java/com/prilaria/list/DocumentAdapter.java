/*
 * Adapts a list of MessageDetail entries to list rows, inflating document_item rows and caching a
 * DocumentItemView holder in each row's tag. On every getView call it rereads the user's document
 * filters and a per-user preference. When the preference is on, a row whose extraInfo matches a
 * filter id shows a colored filter icon. Each row's content area gets a new DocumentClickListener
 * for its position, and that listener reads items, listener and context and writes
 * selectedPosition directly, so those fields stay package-visible.
 */
package com.prilaria.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.jalrolix.voffice.doc.fillter.FillterDocItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.app.core.listener.MenuListener;

import java.util.ArrayList;
import java.util.List;

public class DocumentAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list reference, so the adapter shares that
     * list rather than copying it; getCount treats a null list as empty.
     */
    List<MessageDetail> items       = new ArrayList<MessageDetail>();
    Context             context;
    MenuListener        listener;
    private List<FillterDocItem> fillterItems;
    private LayoutInflater       inflater;
    private int                  mode;
    /**
     * Stays -1 until a row is clicked or setSelectedPosition is called; DocumentClickListener sets
     * it to the clicked position.
     */
    int selectedPosition = -1;
    private boolean              compact;

    public DocumentAdapter(Activity activity, List<MessageDetail> items,
                           MenuListener listener, int mode, boolean compact) {
        super();

        this.compact = compact;
        this.context = activity;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.mode = mode;
    }

    /**
     * Compares the parsed ARGB int of each of eight fixed colors with the filter's stored color
     * and returns the matching icon drawable; any other color falls back to fillter_1.
     */
    int colorToIconRes(final int color) {
        if (color == Color.parseColor("#ff724c")) {
            return R.drawable.fillter_1;
        } else if (color == Color.parseColor("#2196f3")) {
            return R.drawable.fillter_2;
        } else if (color == Color.parseColor("#8dc63f")) {
            return R.drawable.fillter_3;
        } else if (color == Color.parseColor("#f82a2b")) {
            return R.drawable.fillter_4;
        } else if (color == Color.parseColor("#ff70a0")) {
            return R.drawable.fillter_5;
        } else if (color == Color.parseColor("#ba8d60")) {
            return R.drawable.fillter_7;
        } else if (color == Color.parseColor("#ffb400")) {
            return R.drawable.fillter_6;
        } else if (color == Color.parseColor("#b39ddb")) {
            return R.drawable.fillter_8;
        }
        return R.drawable.fillter_1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public List<MessageDetail> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        if (items != null)
            return items.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items.get(position) != null)
            return items.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the entry's message id, or 0 when the entry at that position is null.
        if (items.get(position) != null) {
            return items.get(position).getMessageId();
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DocumentItemView holder;
        View view = convertView;
        // A row is inflated only when no recycled view is offered; a recycled view already carries
        // its holder in the tag, so whatever the previous row set on it stays until overwritten
        // below.
        if (convertView == null) {
            view = inflater.inflate(R.layout.document_item, null);
            holder = new DocumentItemView(context, view, position);
            view.setTag(holder);
        } else holder = (DocumentItemView) convertView.getTag();

        holder.setItemSelected(compact);


        // The filters are reread on every call, so changes to them show on the next redraw without
        // calling refreshItems.
        fillterItems = VofficeUtils.getUserSendDocFilters((Activity) context);

        String user = "";
        // The preference key is prefixed with the userId field when set, otherwise with
        // vof2UserId, so each user has their own "fillterDoc" switch.
        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
            user = GlobalInfo.userId;
        } else {
            user = GlobalInfo.vof2UserId;
        }
        boolean isShow = VofficeUtils.getBooleanPref((Activity) context, user
                + "fillterDoc", false);

        if (isShow) {
            String extraInfo = items.get(position).getExtraInfo();
            if (fillterItems.size() > 0) {
                // Stops at the first filter whose id equals the trimmed extraInfo, and each miss
                // hides the icon. With filter ids 5 and 9 and extraInfo "9", the first pass hides
                // the icon and the second shows the icon for filter 9's color; with no match the
                // icon ends hidden.
                for (int i = 0; i < fillterItems.size(); i++) {
                    String id = Long.toString(fillterItems.get(i).getId());
                    if (extraInfo.trim().equals(id.trim())) {
                        int color = fillterItems.get(i).getPages();
                        int colorIcon = colorToIconRes(color);
                        holder.colorView.setImageResource(colorIcon);
                        holder.colorView.setVisibility(View.VISIBLE);
                        break;
                    }
                    holder.colorView.setVisibility(View.GONE);
                }
            } else {
                holder.colorView.setVisibility(View.GONE);
            }
        } else {
            holder.colorView.setVisibility(View.GONE);
        }

        RelativeLayout ll_itemcontendocument = (RelativeLayout) view
                .findViewById(R.id.ll_itemcontendocument);
        // A new listener is made on each bind with the current position, so a recycled row opens
        // the entry it now shows.
        ll_itemcontendocument.setOnClickListener(new DocumentClickListener(
                this, position));

        if (getItem(position) != null) {
            holder.bindItem((MessageDetail) getItem(position), position, mode);
        }
        return view;
    }

    /**
     * Updates the cached filter list, which getView reloads on each call anyway.
     */
    public void refreshItems() {
        fillterItems = VofficeUtils.getUserSendDocFilters((Activity) context);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
