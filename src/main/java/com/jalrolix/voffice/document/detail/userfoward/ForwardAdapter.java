/*
 * Binds a list of RecipientItem entries to list rows, one row per entry, and reuses inflated rows
 * through a ForwardViewHolder stored as the view tag. Each bind fills the name, email, receive
 * date, group, comment, read and processed views. It then attaches an ExpandToggleListener for the
 * comment and, for processed entries, a ForwardDetailClickListener that asks the hosting
 * UserFowardDocActivity for detail. Both listeners read entries and context directly, so the list
 * must stay in step with the rows shown.
 */
package com.jalrolix.voffice.document.detail.userfoward;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.voffice.document.detail.RecipientItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.List;

public class ForwardAdapter extends ArrayAdapter<String> {
    private LayoutInflater inflater;
    /**
     * Package-visible so both listeners can look up the entry at their captured position.
     */
    List<RecipientItem> entries;
    /**
     * Must be a UserFowardDocActivity, because ForwardDetailClickListener casts it to one.
     */
    Context context;
    int layoutRes;
	boolean selectMode = false;
	public ForwardAdapter(List<RecipientItem> entries, Activity context, int layoutRes) {
		super(context, layoutRes);
		this.entries = entries;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutRes = layoutRes;
	}
	@Override
	public String getItem(int position) {
		return super.getItem(position);
	}
	
	public boolean getSelectMode(){
		return selectMode;
	}
	
	public void setSelectMode(boolean select){
		selectMode = select;
		notifyDataSetChanged();
	}

    public void setNormalTextColor(ForwardViewHolder holder){
        holder.receiverName.setTextColor(context.getResources().getColor(R.color.TextColorCommon));

    }

	@Override
	public int getCount() {
		return entries.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ForwardViewHolder holder;
		if (convertView == null) {
			// Inflated without attaching, because the ListView adds the row itself; the views are
			// looked up once here and cached on the holder.
			convertView = inflater.inflate(layoutRes, parent, false);
			
			holder = new ForwardViewHolder(this);
			holder.time = (TextView)convertView.findViewById(R.id.tvTimeFoward);
			holder.receiverName = (TextView)convertView.findViewById(R.id.tvReceiverUser);
            holder.email = (TextView)convertView.findViewById(R.id.tvEmail);
			holder.comment = (TextView)convertView.findViewById(R.id.tvComentContent);
			holder.depart = (TextView)convertView.findViewById(R.id.tvDepart);
			holder.showDetail = (TextView)convertView.findViewById(R.id.tvShowDetail);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ln_fw);
			holder.isRead = (TextView)convertView.findViewById(R.id.tv_isread);
			holder.isProcessed = (TextView)convertView.findViewById(R.id.tv_isprocess);

			convertView.setTag(holder);
		} else {
			holder = (ForwardViewHolder) convertView.getTag();
		}
		// Fields missing from an entry are cleared, so a recycled row does not keep the previous
		// entry's name, email or time.
		if (entries.get(position).getFullName() != null && entries.get(position).getFullName().length() > 0) {
            // Rows are numbered from 1, so position 0 shows as "1. " followed by the name.
            holder.receiverName.setText(""+(position+1) + ". " + entries.get(position).getFullName());
        } else {
            holder.receiverName.setText("");
        }

        if (entries.get(position).getEmail() != null && entries.get(position).getEmail().length() > 0) {
            holder.email.setText(entries.get(position).getEmail());
        } else {
            holder.email.setText("");
        }
        if (entries.get(position).getDepartment() != null && entries.get(position).getDepartment().length() > 0) {
            // The department field holds the receive date that parseReceivers stored there, which
            // is why it goes into the time view.
            holder.time.setText(entries.get(position).getDepartment());
        } else {
            holder.time.setText("");
        }


        if (entries.get(position).getTitle() != null) {
            holder.depart.setText(entries.get(position).getTitle());
        } else {
            holder.depart.setText("");
        }

        if (entries.get(position).getComment() != null && entries.get(position).getComment().length() > 0) {
            // The comment gets the title_comment prefix and is cut to 60 characters; an empty or
            // missing comment shows text_notext instead.
            holder.comment.setText(VofficeUtils.truncateText(context.getResources().getString(R.string.title_comment)+": " +
                    entries.get(position).getComment(), 60));
        } else
            holder.comment.setText(VofficeUtils.truncateText(context.getResources().getString(R.string.title_comment)+": " +
                    context.getResources().getString(R.string.text_notext), 60));
        // The toggle is judged on the raw comment length: a comment of 61 characters shows it, one
        // of 60 or fewer hides it.
        if (entries.get(position).getComment() == null || entries.get(position).getComment().length() <= 60) {
			holder.showDetail.setVisibility(View.GONE);
        }else {
			holder.showDetail.setVisibility(View.VISIBLE);
        }

		// A fresh listener on each bind keeps the captured position and holder matched to the
		// entry now in this row.
		holder.showDetail.setOnClickListener(new ExpandToggleListener(this,position,holder));
		// A recover code of "0" replaces the plain name set above with an HTML name built from
		// recipient_name and da_thu_hoi_style, and hides the comment toggle. getRecoverCode must
		// be non-null here; parseReceivers stores "" when status is absent.
		if (entries.get(position).getRecoverCode().equals("0")) {
			holder.receiverName.setText(Html.fromHtml(
					context.getResources().getString(R.string.recipient_name,position + 1,
							entries.get(position).getFullName())
							+ context.getResources().getString(R.string.da_thu_hoi_style)));
            holder.showDetail.setVisibility(View.GONE);
		}

        holder.container.setVisibility(View.VISIBLE);

        // An isRead value of 1 picks title_isread_1; any other value, including the default 0,
        // picks title_isread_0.
        if(entries.get(position).getType() == 1){
            holder.isRead.setText(context.getResources().getString(R.string.title_isread_1));
        }else {
            holder.isRead.setText(context.getResources().getString(R.string.title_isread_0));
        }
        // Only entries whose processed status is 1 are drawn in blue and open the processed detail
        // when tapped.
        if(entries.get(position).getStatus() == 1){
            holder.isProcessed.setText(context.getResources().getString(R.string.title_isprocessed1));
            holder.isProcessed.setTextColor(context.getResources().getColor(R.color.BLUE_COLOR));
            holder.isProcessed.setOnClickListener(new ForwardDetailClickListener(this,position));
        }else {
            holder.isProcessed.setText(context.getResources().getString(R.string.title_isprocessed2));
            holder.isProcessed.setTextColor(context.getResources().getColor(R.color.TextColorCommon));
            // a recycled row may still carry the listener of a processed entry
            holder.isProcessed.setOnClickListener(null);
        }


		return convertView;
	}

}
