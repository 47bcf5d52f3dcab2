/*
 * Filters contacts for ContactAdapter: performFiltering builds matches from the adapter's full
 * copy and drops ones already picked in the send activity, then publishResults rewrites the
 * displayed list and filteredItems from that result.
 */
package com.jalrolix.voffice.lib.common;

import android.widget.Filter;

import com.jalrolix.voffice.utils.Constants;
import com.app.core.model.UserProfile;

import java.util.ArrayList;
import java.util.Locale;

class ContactFilter extends Filter {
	final ContactAdapter adapter;

	ContactFilter(ContactAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public String convertResultToString(Object resultValue) {
		return ((UserProfile) resultValue).getFullName();
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		String filterString = constraint.toString().toLowerCase(Locale.getDefault());

		ArrayList<UserProfile> filtered = new ArrayList<>();

		// An empty query keeps the full list; otherwise a profile matches when its normalized,
		// lower-cased full name contains the normalized query, and the phone is tested only when
		// the name misses, so a profile is added at most once.
		if (filterString.length() == 0) {
			filtered.addAll(adapter.allItems);

		} else {
			for (UserProfile item : adapter.allItems) {
				String itemString = Constants
						.normalize(item.getFullName())
						.toLowerCase(Locale.getDefault());

				if (itemString.contains(Constants.normalize(filterString))) {
					filtered.add(item);
				} else {
					itemString = Constants
							.normalize(item.getPhone())
							.toLowerCase(Locale.getDefault());
					if (itemString.contains(Constants.normalize(filterString)))
						filtered.add(item);
				}
			}
		}

		// remove duplicated items
		ArrayList<Long> items = adapter.activity.selectedUserIds;
		// Selected ids are compared as text with each profile's subtitle, so id 42 removes a
		// profile whose subtitle is "42".
		for (int index = 0; index < items.size(); index++) {
			for (int j = 0; j < filtered.size(); j++) {
				if (filtered.get(j).getSubtitle().equals(items.get(index).toString()))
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
		// The adapter is cleared before the result count is checked, so zero matches leaves an
		// empty list.
		adapter.clear();
		ArrayList<UserProfile> filteredList = (ArrayList<UserProfile>) results.values;

		if (results != null && results.count > 0) {
			for (UserProfile ci : filteredList) {
				adapter.add(ci);
			}

			adapter.notifyDataSetChanged();
		}
		adapter.filteredItems.clear();
		adapter.filteredItems.addAll(filteredList);
	}
}
