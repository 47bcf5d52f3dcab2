/*
 * Array adapter that shows group entries as numbered rows with a checkbox. items is the shown list
 * and the same object the superclass holds, while filteredItems is a copy of the starting list
 * that filter rebuilds items from. Long names can be shortened at a word boundary inside the
 * public_group string.
 */
package com.jalrolix.voffice.document.detail;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.core.listener.ItemRenderer;
import com.prilaria.list.SignerInfo;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GroupUserSendAdapter extends ArrayAdapter<SignerInfo> {

	List<SignerInfo> items = null;

	Context context;

	ArrayList<SignerInfo> filteredItems = null;

	ItemRenderer callback;


	public GroupUserSendAdapter(Context context, int resource,
								List<SignerInfo> objects, ItemRenderer callback) {
		super(context, resource, objects);
		this.context = context;
		this.items = objects;
		this.callback = callback;
		filteredItems = new ArrayList<>();
		filteredItems.addAll(objects);
	}

	/**
	 * textSearch must not be null. Each call starts from the full copy, so an earlier filter never
	 * narrows a later one, and an empty search restores every entry; otherwise an entry stays when
	 * its normalized, lowercased position contains the lowercased, normalized search text.
	 */
	public void filter(String textSearch) {
		textSearch = textSearch.toLowerCase(Locale.getDefault());
		items.clear();
		if (textSearch.length() == 0) {
			items.addAll(filteredItems);
		} else {
			for (SignerInfo item : filteredItems) {
				if (Constants.normalize(item.getPosition()).toLowerCase(Locale.getDefault())
						.contains(Constants.normalize(textSearch))) {
					items.add(item);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Text within length is used whole; longer text is cut to length characters and its last word
	 * dropped, e.g. length 5 turns "ab cd ef" into "ab cd" and keeps only "ab" before "...". A cut
	 * piece with no space keeps all of it plus "...".
	 */
	public void setTruncatedText(String str, int length,
								 TextView textView) {
		String resultString = "";
		if (str.length() <= length)
			resultString = context.getResources().getString(
					R.string.public_group, str);
		else {
			str = str.substring(0, length);
			String[] strwords = str.split(" ");
			if (strwords.length <= 1)
				resultString = context.getResources().getString(
						R.string.public_group, strwords[0] + "...");
			else {
				StringBuffer st = new StringBuffer();
				for (int i = 0; i < strwords.length - 1; i++) {
					if (VofficeUtils.equalsIgnoreCase(st.toString(), " ")) {
						st.append(strwords[i]);
					} else {
						st.append(' ').append(strwords[i]);
					}

				}
				resultString = context.getResources().getString(
						R.string.public_group, (st + "..."));

			}
		}
		textView.setText(Html.fromHtml(resultString));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.layout_item_group_user_send, parent,
					false);
		}

		SignerInfo item = items.get(position);
		if (item != null) {
			TextView tvName = (TextView) row.findViewById(R.id.tv_name_GroupUserSend);
			String name = (position + 1) + ". " + item.getPosition();
			final String strId = item.getOrgName();
			// Only rows whose org name trims to "1" are shortened, and the 60-character limit
			// counts the number prefix too.
			if (strId.trim().equals("1")) {
				setTruncatedText(name, 60, tvName);
			} else {
				tvName.setText(name);
			}

			final CheckBox cbSelect = (CheckBox) row.findViewById(R.id.cb_GroupUserSend);
			// Checkbox, row click and row long press each get a new listener on every bind, built
			// from this adapter and the row's item.
			cbSelect.setChecked(item.getActive());
			cbSelect.setOnClickListener(new CheckToggleListener(this, item, cbSelect));
			LinearLayout layout = (LinearLayout) row.findViewById(R.id.layout_group);
			layout.setOnClickListener(new CheckboxToggleListener(this, item, cbSelect));

			layout.setOnLongClickListener(new LongClickListener(this, item, layout));
		}

		return row;
	}

}
