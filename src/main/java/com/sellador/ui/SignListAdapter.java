/*
 * List adapter that shows DocumentItem rows and tracks selection in two places: the highlighted
 * flag on each item and a separate selected list matched by sender id. Every notifyDataSetChanged
 * call first copies the selected list back onto the items, so a replaced or reloaded list keeps
 * its highlights. Rows are inflated once, wrapped in a SignItemView kept in an ItemHolder tag, and
 * rebound on reuse. Whether the sign icon shows comes from a static flag of SellaDorFragment or
 * SellaDorFragment3, chosen by signType, and clearSelection also resets that flag.
 */
package com.sellador.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.app.core.listener.ChoiceListener;
import com.weltania.model.DocumentItem;
import com.jalrolix.voffice.flc.R;

import java.util.List;

public class SignListAdapter extends BaseAdapter {
    Context context;
    List<DocumentItem> items;
    LayoutInflater inflater;
    ChoiceListener listener;
    boolean showBadge = false;
    boolean checkable = false;
    boolean flagged = false;
    int loadedCount;
    boolean longPressEnabled = false;
    int signType = 0; // 1 and 2 pick which fragment's static flag shows the sign icon
    private boolean hideCheckbox = false;
    private boolean extraEnabled = false;
    boolean readOnly = false;

    /**
     * Stored as passed, so additions and removals made by selectAll and removeSelected change the
     * caller's list. Only the first constructor sets it, and selectAll, isSelectedId and
     * removeSelected need it non-null.
     */
    List<DocumentItem> selected ;
    public SignListAdapter(Context context, List<DocumentItem> items, List<DocumentItem> selected, ChoiceListener listener, boolean showBadge, boolean longPressEnabled, int signType, boolean readonly) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.showBadge = showBadge;
        this.longPressEnabled = longPressEnabled;
        hideCheckbox = false;
        this.signType = signType;
        this.selected = selected;
        this.readOnly = readonly;
    }

    /**
     * Leaves listener and selected null and every flag at its default.
     */
    public SignListAdapter(Context context, List<DocumentItem> items) {
        this.context = context;
        hideCheckbox = false;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public SignListAdapter(Context context, List<DocumentItem> items, ChoiceListener listener, boolean showBadge, boolean readonly, boolean hideCheckBox) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.showBadge = showBadge;
        this.hideCheckbox = hideCheckBox;
        this.readOnly = readonly;
    }

    /**
     * This is the only constructor that sets extraEnabled, which makes getView build rows with the
     * five-argument SignItemView constructor.
     */
    public SignListAdapter(Context context, List<DocumentItem> items, ChoiceListener listener, boolean showBadge, boolean readonly, boolean hideCheckbox, boolean extra) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.showBadge = showBadge;
        this.hideCheckbox = hideCheckbox;
        this.extraEnabled = extra;
        this.readOnly = readonly;
    }

    public SignListAdapter(Context context, List<DocumentItem> items, ChoiceListener listener, boolean showBadge, boolean readonly) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.showBadge = showBadge;
        hideCheckbox = false;
        this.readOnly = readonly;
    }

    /**
     * Counts items whose highlighted flag is set and returns 0 for a null list.
     */
    final int countChecked() {
        int count = 0;
        if (items == null) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getHighlighted()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Highlights every item that shares a sender id with some entry of selected. It never clears a
     * flag, so highlights already on items stay even after their entry has left selected.
     */
    private void restoreSelection() {
        if (selected == null) return;
        for (int i = 0; i < selected.size(); i++) {
            DocumentItem doc1 = selected.get(i);
            for (int j = 0; j < items.size(); j++) {
                DocumentItem doc2 = items.get(j);
                if (doc1.getSenderId().equals(doc2.getSenderId())) {
                    items.get(j).setHighlighted(true);
                }
            }
        }
    }

    /**
     * Selection is capped at 50. Once 50 or more are already highlighted, selecting all changes
     * nothing and a toast is shown instead; deselecting still clears every item.
     */
    public void selectAll(boolean isSelectAll) {
        int counted = countChecked();
        if (counted < 50 || !isSelectAll) {
            // The target is at most 50 highlighted items. With 80 items and 10 already
            // highlighted, max is 50 and countmax is 40, so the first 40 unhighlighted items are
            // added for 50 in all. With 30 items and 5 highlighted, countmax is 25 and every item
            // ends up highlighted.
            int max = items.size() > 50 ? 50 : items.size();
            int countmax = isSelectAll ? max - counted : max;
            int count = 0;
            for (int i = 0; i < items.size(); i++) {
                String id = items.get(i).getSenderId();
                if (isSelectAll) {
                    if (count >= countmax) {
                        break;
                    }
                    // Already highlighted items are skipped and do not count toward countmax.
                    if (!items.get(i).getHighlighted()) {
                        count++;
                        items.get(i).setHighlighted(isSelectAll);
                        // The id check keeps selected free of duplicates for items already
                        // recorded there.
                        if (!isSelectedId(id)) {
                            selected.add(items.get(i));
                        }
                    }
                } else {
                    // Deselecting ignores the cap and clears every item, dropping each one from
                    // selected by sender id.
                    items.get(i).setHighlighted(isSelectAll);
                    removeSelected(id);
                }
            }
            notifyDataSetChanged();
        } else {
            Toast.makeText(context,
                    context.getResources().getString(
                            R.string.alert_select_50), Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * Linear scan by sender id. equals is called on the stored ids, so a null argument just
     * returns false.
     */
    public boolean isSelectedId(String id) {
        boolean isExist = false;
        for (int i = 0; i < selected.size(); i++) {
            String otherId = selected.get(i).getSenderId();
            if (otherId.equals(id)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Removes only the first entry whose sender id matches, so a duplicate entry would stay.
     */
    public void removeSelected(String id) {
        for (int i = 0; i < selected.size(); i++) {
            String otherId = selected.get(i).getSenderId();
            if (otherId.equals(id)) {
                selected.remove(i);
                break;
            }
        }
    }

    /**
     * The static flag for this signType is set to false, so getView hides the sign icon on every
     * row.
     */
    public void clearSelection() {
        if (signType == 1) {
            SellaDorFragment.isVisible = false;
        }
        else if (signType == 2) {
            SellaDorFragment3.isInited = false;
        }
        if (items != null)
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setHighlighted(false);
            }
        // selected must be emptied before notifyDataSetChanged, because that call runs
        // restoreSelection, which would otherwise highlight the items again.
        if (selected != null) selected.clear();
        notifyDataSetChanged();
    }

    public int getLoadedCount() {
        return this.loadedCount;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items.get(position) != null) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {

        // Parses the trimmed sender id as an int, so " 42 " gives 42. A blank id gives 0 without
        // parsing, and a non-numeric or out-of-int-range id is caught and also gives 0, so several
        // rows can share id 0.
        long id = 0;
        if (items.get(position) != null && items.get(position).getSenderId().trim().length() > 0) {
            try {
                id = Integer.parseInt(items.get(position).getSenderId().trim());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        // readOnly, hideCheckbox and extraEnabled are read only when a row is first inflated. A
        // recycled row keeps the SignItemView built then, so changing these values later affects
        // only newly inflated rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.document_sign_item, null);
            holder = new ItemHolder(this);
            holder.view = extraEnabled
                    ? new SignItemView(context, convertView, readOnly, hideCheckbox, extraEnabled)
                    : new SignItemView(context, convertView, readOnly, hideCheckbox);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.view.bindItem(items.get(position), position);
        // signType 0 leaves the sign icon hidden on every row.
        boolean isVisible = false;
        if (signType == 1)
            isVisible = SellaDorFragment.isVisible;
        else if (signType == 2)
            isVisible = SellaDorFragment3.isInited;

        if (isVisible) {
            holder.view.selectSignImage.setVisibility(View.VISIBLE);
        } else {
            holder.view.selectSignImage.setVisibility(View.GONE);
        }

        // The badge needs both the adapter's showBadge and the item's changed flag.
        if (showBadge && items.get(position).isChanged()) {
            holder.view.emergencyImage.setVisibility(View.VISIBLE);
        } else {
            holder.view.emergencyImage.setVisibility(View.GONE);
        }

        // A fresh listener is created on each bind so it carries the position now shown, not the
        // one the recycled view held before.
        convertView
                .setOnClickListener(new SignItemClickListener(this, position));

        if (SignTabFragment.typeFilter == 1 && longPressEnabled) {
            convertView
                    .setOnLongClickListener(new ItemLongClickListener(this));
        }

        return convertView;
    }

    public List<DocumentItem> getItems() {
        return items;
    }

    public boolean isCheckable() {
        return this.checkable;
    }

    public boolean isExtraEnabled() {
        return extraEnabled;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    /**
     * Has the same effect as replaceItems: it swaps the backing list by reference and refreshes,
     * which reapplies the selection.
     */
    public void setItems(List<DocumentItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Every refresh, including those from setItems, replaceItems, selectAll and clearSelection,
     * first reapplies selected to the items.
     */
    @Override
    public void notifyDataSetChanged() {
        restoreSelection();
        super.notifyDataSetChanged();
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setLoadedCount(int loadedCount) {
        this.loadedCount = loadedCount;
    }

    public void setExtraEnabled(boolean extraEnabled) {
        this.extraEnabled = extraEnabled;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void replaceItems(List<DocumentItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }


}
