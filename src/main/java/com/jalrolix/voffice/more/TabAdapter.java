/*
 * ArrayAdapter that shows RowInfo items as icon-and-title rows from the given layout. The icon
 * resource comes from getSize and the title from getUrl. The adapter reads from its own reference
 * to the list passed in, the same list also handed to the superclass.
 */
package com.jalrolix.voffice.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltania.model.RowInfo;
import com.jalrolix.voffice.flc.R;

import java.util.List;

public class TabAdapter extends ArrayAdapter<RowInfo> {
  private List<RowInfo> items;

  private LayoutInflater inflater;

  private int layoutId;

  public TabAdapter(Context context, int layoutId, List<RowInfo> items) {
    super(context, layoutId, items);
    this.layoutId = layoutId;
    this.items = items;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public RowInfo getItem(int i) {
    // Reads the stored list directly, so changes made to that list are seen here without calling
    // the superclass.
    return items.get(i);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }


  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;
    // A recycled convertView is reused; inflation only happens when none is given. Inflating with
    // a null parent drops the layout's root layout params.
    if (v == null) {
      v = inflater.inflate(layoutId, null);
    }

    ImageView tabIcon = (ImageView) v.findViewById(R.id.imv_tab_photo);
    TextView tabName = (TextView) v.findViewById(R.id.tv_tab_title);

    RowInfo row = getItem(position);

    // getSize must hold a drawable resource id, since it is passed straight to setImageResource.
    tabIcon.setImageResource(row.getSize());

    tabName.setText(row.getUrl());

    return v;
  }
}
