/*
 * Backs a list of staff records, building each row's ContactItemView once and reusing it through a
 * holder stored in the view's tag. Every getView rebinds the row with the current selectionMode,
 * so setSelectionMode refreshes all rows through notifyDataSetChanged. The adapter itself is the
 * selection and check listener given to each row, and it passes those events on to the outer
 * listeners when they are set.
 */
package com.jalrolix.voffice.contact;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends BaseAdapter implements SelectionListener, ActionModeListener {

	Activity activity;

	LayoutInflater inflater;

	SelectionListener modeListener;

	ActionModeListener checkedListener;

	/**
	 * Both constructors replace this with the caller's list, so changes to that list show up on
	 * the next notifyDataSetChanged.
	 */
	List<com.weltania.model.StaffInfo> contacts = new ArrayList<com.weltania.model.StaffInfo>();

	boolean selectionMode = false;

	public ContactListAdapter(Activity act, List<com.weltania.model.StaffInfo> contacts, SelectionListener modeListener, ActionModeListener checkedListener) {
		this.activity = act;
		this.modeListener = modeListener;
		this.checkedListener = checkedListener;
		this.contacts = contacts;
		this.inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * This constructor sets no listeners, so selection and check callbacks notify no outer
	 * listener; mode sets the initial selection mode.
	 */
	public ContactListAdapter(Activity act, List<com.weltania.model.StaffInfo> contacts, Boolean mode) {
		this.activity = act;
		this.contacts = contacts;
		this.selectionMode = Boolean.TRUE.equals(mode);
		this.inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public void onSelectionStarted() {
		// Only the first call made outside selection mode switches the mode and notifies
		// modeListener; later calls do nothing until the mode is turned off.
		if (!selectionMode) {
			setSelectionMode(true);
			if (modeListener != null) {
				modeListener.onSelectionStarted();
			}
		}
	}

	public boolean isSelectionMode() {
		return selectionMode;
	}

	public void setSelectionMode(boolean selectionMode) {
		this.selectionMode = selectionMode;
		notifyDataSetChanged();// update views
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ContactItemViewHolder viewholder;
		ContactItemView row;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contact_item, null);

			viewholder = new ContactItemViewHolder(this);
			viewholder.row = new ContactItemView(activity, convertView, selectionMode, this, this);

			convertView.setTag(viewholder);
		} else {
			viewholder = (ContactItemViewHolder) convertView.getTag();
		}
		row = viewholder.row;

		row.bindContact((com.weltania.model.StaffInfo) getItem(position), position, selectionMode);

		return convertView;
	}

	@Override
	public void onItemChecked(boolean state) {
		// The rows are redrawn before the outer listener hears of the change.
		notifyDataSetChanged();
		if (checkedListener != null) {
			checkedListener.onItemChecked(state);
		}
	}
}
