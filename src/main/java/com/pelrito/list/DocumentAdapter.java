/*
 * Supplies the document rows for a list view. A new row view is inflated with a SignItemView kept
 * in an ItemHolder tag, and every call rebinds that view to the item at its position. A tap is
 * handled by DocumentItemClickListener, which writes the tapped position and the item's sender id
 * back into this adapter's position and keyword fields before it opens the detail screen. setItems
 * and refreshItems both swap the list and notify the view.
 */
package com.pelrito.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weltania.model.DocumentItem;
import com.app.core.listener.ChoiceListener;
import com.sellador.ui.SignItemView;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;
import java.util.List;

public class DocumentAdapter extends BaseAdapter {
	
	VOfficeActivity activity;
	LayoutInflater inflater;
	/**
	 * Holds the caller's list itself, as assigned in the constructor, so ItemRemovedReceiver can
	 * remove entries through getItems.
	 */
	List<DocumentItem> items = new ArrayList();
	String keyword = "";
	int position;
	ChoiceListener callback;
	boolean selectMode;
	boolean showDetails = false;
	boolean readOnly = false;
	
	public DocumentAdapter(VOfficeActivity activity, List<DocumentItem> items, ChoiceListener callback, boolean showDetails, boolean readOnly) { this.activity = activity;
		this.items = items;
		this.inflater = ((LayoutInflater) activity.getSystemService("layout_inflater"));
		this.callback = callback;
		this.showDetails = showDetails;
		this.readOnly = readOnly;
	}
	
	public int getCount() {
		// A null list and an empty list both give 0 rows.
		if ((this.items != null) && (this.items.size() > 0)) {
			return this.items.size();
		}
		return 0;
	}
	
	public int getPosition() {
		return this.position;
	}
	
	public List<DocumentItem> getItems() {
		return this.items;
	}
	
	public String getKeyword() {
		return this.keyword;
	}
	
	public Object getItem(int position) {
		if (this.items.get(position) != null) {
			return this.items.get(position);
		}
		return null;
	}
	
	public long getItemId(int position) {
		int id = 0;
		// The sender id is trimmed and parsed as the row id: " 42 " gives 42, while an empty id,
		// or one like "A7" that fails to parse, gives 0.
		if ((this.items.get(position) != null) && (((DocumentItem) this.items.get(position)).getSenderId().trim().length() > 0)) {
			try {
				id = Integer.parseInt(((DocumentItem) this.items.get(position)).getSenderId().trim());
			} catch (Exception exception) {
				exception.printStackTrace();
				id = 0;
			}
		}
		return id;
	}
	
	public boolean getSelectMode() {
		return this.selectMode;
	}
	
	public boolean isReadOnly() {
		return this.readOnly;
	}
	
	public void refreshItems(List<DocumentItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		View view = convertView;
		
		// A recycled view already carries its holder as its tag, so inflation and SignItemView
		// creation happen only for new views.
		if (view == null) {
			view = this.inflater.inflate(R.layout.document_sign_item, null);
			holder = new ItemHolder(this);
			holder.row = new SignItemView(this.activity, view, this.showDetails);
			view.setTag(holder);
		} else {
			holder = (ItemHolder) view.getTag();
		}
		
		// The select image is hidden on each bind because a recycled row may still show it from
		// its previous item.
		holder.row.selectSignImage.setVisibility(View.INVISIBLE);
		if (!this.readOnly) {
			((DocumentItem) this.items.get(position)).setChanged(false);
		}
		holder.row.bindItem((DocumentItem) this.items.get(position), position);
		holder.row.setVisibility(View.VISIBLE);
		// A new listener is set on each bind, so a recycled row opens the item at its current
		// position.
		view.setOnClickListener(new DocumentItemClickListener(this, position));
		return view;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	
	public void setItems(List<DocumentItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}
}
