/*
 * Drops the current row from SignListFragment2 when its broadcast arrives, using the search
 * results when the shared search text is non-empty and the plain item list otherwise. Each branch
 * removes the row at the adapter's position, lowers the matching count without going below zero,
 * reports that count to the pager and finally redraws the list.
 */
package com.pelrito.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RemoveItemReceiver extends BroadcastReceiver {
    final SignListFragment2 fragment;

    RemoveItemReceiver(SignListFragment2 f) {
        this.fragment = f;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (ElectronicSignFragment.searchText != null && ElectronicSignFragment.searchText.length() > 0) {
            int position = fragment.adapter.getPosition();
            // A position past the end leaves the list alone, yet the count below still drops.
            if (fragment.searchResults.size() > position) {
                fragment.searchResults.remove(position);
            }
            if (fragment.searchOffset >= 1) {
                fragment.searchOffset = fragment.searchOffset - 1;
            }
            fragment.pager.onIndexSwapped(fragment.searchOffset, 10);
        } else {
            int position = fragment.adapter.getPosition();
            if (fragment.items.size() > position) {
                fragment.items.remove(position);
            }
            if (fragment.totalCount >= 1) {
                fragment.totalCount = fragment.totalCount - 1;
            }
            fragment.pager.onIndexSwapped(fragment.totalCount, 10);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
