/*
 * Filters UserAdapter entries by content and leaves out those whose code matches an entry in the
 * send activity's chosenGroupUsers; publishResults loads the result into both filteredItems and
 * the adapter's own list so they stay the same length.
 */
package com.jalrolix.voffice.lib.common;

import android.widget.Filter;

import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.document.detail.DocumentSendActivity;
import com.prilaria.list.DocumentInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class UserFilter extends Filter {
	final UserAdapter adapter;

	UserFilter(UserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public String convertResultToString(Object resultValue) {
		return ((DocumentInfo) resultValue).getContent();
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		// A null constraint yields results whose values are null, which publishResults ignores,
		// leaving the list unchanged.
		if (constraint != null) {
			String filterString = constraint.toString().toLowerCase(Locale.getDefault());

			ArrayList<DocumentInfo> filteredResult = new ArrayList<DocumentInfo>();

			if (filterString.length() == 0) {
				filteredResult.addAll(adapter.allItems);

			} else {
				for (DocumentInfo item : adapter.allItems) {
					String itemString = Constants
							.normalize(item.getContent())
							.toLowerCase(Locale.getDefault());

					if (itemString.contains(Constants.normalize(filterString)))
						filteredResult.add(item);
				}
			}

			// remove duplicated items

			List<DocumentInfo> items = adapter.activity instanceof DocumentSendActivity
					? ((DocumentSendActivity) adapter.activity).chosenGroupUsers : new ArrayList<DocumentInfo>();

			// Outside DocumentSendActivity the list to exclude is empty and nothing is removed;
			// otherwise entries are compared by code text.
			for (int index = 0; index < items.size(); index++) {
				for (int j = 0; j < filteredResult.size(); j++) {
					if (filteredResult.get(j).getCode()
							.equals(items.get(index).getCode().toString()))
						filteredResult.remove(j);
				}
			}

			FilterResults filterResults = new FilterResults();

			filterResults.values = filteredResult;
			filterResults.count = filteredResult.size();

			return filterResults;

		} else {
			return new FilterResults();
		}
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		ArrayList<DocumentInfo> filteredList = (ArrayList<DocumentInfo>) results.values;

		// Zero matches still clear both lists and notify, emptying the view.
		if (results != null && results.values != null) {

			adapter.filteredItems.clear();
			adapter.filteredItems.addAll(filteredList);

			adapter.clear();

			for (DocumentInfo ci : filteredList) {
				adapter.add(ci);
			}

			adapter.notifyDataSetChanged();
		}
	}
}
