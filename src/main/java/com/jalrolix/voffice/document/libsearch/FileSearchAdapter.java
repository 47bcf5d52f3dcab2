/*
 * Fills one row per AttachmentItem with a numbered file name, an icon picked from the file id,
 * optional content text and a size line. getView first refreshes the holder's keyword list from
 * the item's SearchMatches, then passes those keywords with the text to the trestle builders for
 * the title and the content. The keyword given to the constructor only affects the content: the
 * value "0" hides it on every row.
 */
package com.jalrolix.voffice.document.libsearch;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.etiennelawlor.trestle.library.a;
import com.etiennelawlor.trestle.library.b_2;
import com.etiennelawlor.trestle.library.d_2;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class FileSearchAdapter extends BaseAdapter {

	private ArrayList<AttachmentItem> items;
	
	private Activity activity;

	private LayoutInflater inflater;

	private String keyword;

	public FileSearchAdapter(ArrayList<AttachmentItem> items,
			Activity activity,String keyword) {

		this.items = items;
		this.activity = activity;

		/**
		 * Init Layout Inflater
		 */
		this.inflater = LayoutInflater.from(activity);
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FileHighlightHolder viewHolder;
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.layout_item_file_attack_search, parent, false);
			viewHolder = new FileHighlightHolder(this);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.tvDocumentExtend);
			viewHolder.sizeView = (TextView) convertView
					.findViewById(R.id.tvFileSize);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.ivDocumentExtend);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.tvContentFile);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FileHighlightHolder) convertView.getTag();
		}

		/************************************************* Show Source Name ***************************************/		
		if(items.get(position).getDocumentInfo()!=null)
			viewHolder.collectHighlights(items.get(position).getDocumentInfo());
		// The title text is the one-based row number plus the file id cut by truncateText at 45;
		// position 0 gives a "1. " prefix. The holder's keywords and the black and yellow colours
		// are passed to the builders.
		SpannableString hTitle = d_2
				.b(
						(position + 1) + ". ",
						new b_2(
								VofficeUtils.truncateText(
										items.get(position).getFileId(), 45))
								.y(
										new a(
												viewHolder.keywords,
												0))
								.t(Color.BLACK)
								.q(Color.YELLOW)
								.r());

		// Normal style is set on every bind, so a recycled row carries no other style into this
		// one.
		viewHolder.titleView.setTypeface(null, Typeface.NORMAL);
		viewHolder.iconView.setImageResource(VofficeUtils.getFileIconResource(items.get(position).getFileId()));
		viewHolder.titleView.setText(hTitle);

		// Content shows only when the item has SearchMatches with a non-null type match list.
		// Otherwise the view is removed from the layout with GONE.
		if(items.get(position).getDocumentInfo()!=null && items.get(position).getDocumentInfo().getTypeMatches()!=null){
			if(!keyword.equals("0")){
				StringBuffer typeMatches = new StringBuffer();
				for(int i=0;i<items.get(position).getDocumentInfo().getTypeMatches().size();i++){
					// Bold tags are stripped and line breaks inside a match become no-break
					// spaces, so each match fills exactly one line of the joined text.
					typeMatches.append(items.get(position).getDocumentInfo().getTypeMatches().get(i).replaceAll("<b>", "").replaceAll("</b>", "").replaceAll("\n", "\u00A0"));
					typeMatches.append('\n');
				}
				SpannableString hContent= d_2.a(
						new b_2(typeMatches.toString()).y(
								new a(viewHolder.keywords, 0))
								.q(Color.YELLOW).r());
				viewHolder.contentView.setVisibility(View.VISIBLE);
				viewHolder.contentView.setText(hContent);
			} else{
				viewHolder.contentView.setVisibility(View.GONE);
			}
		} else{
			viewHolder.contentView.setVisibility(View.GONE);
		}
		
		
		/************************************************* Show File Size ***************************************/
		try {
			float sizeFloat = Float.valueOf(items.get(position).getStatus());
			// The status string is read as a byte count and divided by 1048576, so "1572864" gives
			// 1.5. The "0.###" pattern keeps up to three decimals, so "1000000" prints as "0.954".
			float sizeByMegaByte = sizeFloat / 1048576;
	        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(new Locale("en", "en"));
	        // Forcing '.' keeps the decimal separator fixed whatever the device locale.
	        otherSymbols.setDecimalSeparator('.');

	        DecimalFormat decimalFormat = new DecimalFormat("0.###", otherSymbols);
	        String format = decimalFormat.format(sizeByMegaByte);

			viewHolder.sizeView.setText(activity.getResources().getString(
					R.string.title_file_attack, items.get(position).getType(),
					format));
		} catch (Exception e) {
			// A non-numeric or missing status lands here; the error is printed and the row is
			// still returned.
			e.printStackTrace();
		}

		return convertView;
	}

}
