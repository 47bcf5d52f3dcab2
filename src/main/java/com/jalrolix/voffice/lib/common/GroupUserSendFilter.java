/*
 * Narrows group entries by address for GroupUserSendAdapter and drops those whose email matches an
 * id in the send activity's selectedGroupIds; the adapter's filteredItems, which getView reads, is
 * refilled from each result.
 */
package com.jalrolix.voffice.lib.common;

import android.widget.Filter;

import com.jalrolix.voffice.utils.Constants;
import com.app.core.model.ContactInfo;

import java.util.ArrayList;
import java.util.Locale;

class GroupUserSendFilter extends Filter {
	final GroupUserSendAdapter adapter;

	GroupUserSendFilter(GroupUserSendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public String convertResultToString(Object resultValue) {
		return ((ContactInfo) resultValue).getAddress();
	}

	/**
	 * Builds a new list off the UI thread; adapter.filteredItems is refilled from it in
	 * publishResults.
	 */
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		String filterString = constraint.toString().toLowerCase(Locale.getDefault());

		ArrayList<ContactInfo> filtered = new ArrayList<>();

		// An empty query keeps everything; otherwise only the normalized lower-case address is
		// tested for the normalized query.
		if (filterString.length() == 0) {
			filtered.addAll(
					adapter.allItems);
		} else {
			for (ContactInfo item : adapter.allItems) {
				String itemString = Constants
						.normalize(item.getAddress())
						.toLowerCase(Locale.getDefault());

				if (itemString.contains(Constants.normalize(filterString))) {
					filtered.add(item);
				}
			}
		}

		// remove duplicated items

		ArrayList<Long> items = adapter.activity.selectedGroupIds;

		// Ids are compared as text with getEmail, so id 7 removes an entry whose email is "7".
		for (int index = 0; index < items.size(); index++) {
			for (int j = 0; j < filtered.size(); j++) {
				if (filtered.get(j).getEmail().equals(items.get(index).toString()))
					filtered.remove(j);
			}
		}

		FilterResults filterResults = new FilterResults();

		filterResults.values = filtered;
		filterResults.count = filtered.size();
		return filterResults;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		ArrayList<ContactInfo> filteredList = (ArrayList<ContactInfo>) results.values;
		adapter.filteredItems.clear();
		adapter.filteredItems.addAll(filteredList);

		// With zero matches filteredItems is emptied but the adapter's list is left as it was, so
		// getView's size check skips binding those rows.
		if (results != null && results.count > 0) {
			adapter.clear();
			for (ContactInfo ci : filteredList) {
				adapter.add(ci);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
