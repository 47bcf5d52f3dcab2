/*
 * List adapter that shows one row per DocumentRecord vote. Each row's text comes from the first
 * EnforcementRecord in that vote's recipients. getView inflates item_vote only when no recycled
 * row is given, keeps the child views in a VoteItemHolder stored as the row's tag, then fills the
 * name, result, status, opinion and attachment icon. The adapter keeps the given list reference
 * and reads its size and items on each call.
 */
package com.sellador.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltania.model.DocumentRecord;
import com.weltania.model.EnforcementRecord;
import com.jalrolix.voffice.flc.R;

import java.util.List;

public class VoteListAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<DocumentRecord> votes;

    public VoteListAdapter(List<DocumentRecord> votes, Activity activity) {
        this.votes = votes;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return votes.size();
    }

    @Override
    public Object getItem(int position) {
        return votes.get(position);
    }

    /**
     * Every row reports id 0, so rows cannot be told apart by id.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DocumentRecord voteItem = (DocumentRecord) votes.get(position);
        // Only recipient 0 is shown; an empty recipients list makes get(0) throw.
        EnforcementRecord record = (EnforcementRecord) voteItem.getRecipients().get(0);
        inflater = LayoutInflater.from(activity);
        VoteItemHolder holder;
        // A new row is inflated with attachToRoot false, because the list adds the row itself;
        // later calls read the holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_vote, parent, false);
            holder = new VoteItemHolder(this);

            holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.ll_info_vote);
            holder.attachImage = (ImageView) convertView.findViewById(R.id.img_att);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name_vote);
            holder.resultText = (TextView) convertView.findViewById(R.id.tv_result);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            holder.opinionText = (TextView) convertView.findViewById(R.id.tv_oponion);
            convertView.setTag(holder);
        } else {
            holder = (VoteItemHolder) convertView.getTag();
        }

        // The row number is position plus one, passed with the report date into the recipient_name
        // format string; for example, position 0 shows number 1.
        holder.nameText.setText(activity.getResources().getString(R.string.recipient_name, position + 1, record.getReportDate()));
        holder.nameText.setTypeface(Typeface.DEFAULT);


        // Outcome codes "1" to "4" pick the result text; any other code leaves resultText as it
        // was. The outcome must not be null, since equals is called on it.
        if (record.getOutcome().equals("1")) {
            holder.resultText.setText(activity.getResources().getString(R.string.agree));
        }
        if (record.getOutcome().equals("2")) {
            holder.resultText.setText(activity.getResources().getString(R.string.degree));
        }
        if (record.getOutcome().equals("3")) {
            holder.resultText.setText(activity.getResources().getString(R.string.not_result));
        }

        if (record.getOutcome().equals("4")) {
            holder.resultText.setText(activity.getResources().getString(R.string.other_result));
        }

        // A unit id of "4" selects the coment_true text, and any other value selects
        // coment_failse.
        if (record.getUnitId().equals("4")) {
            holder.statusText.setText(activity
                    .getResources()
                    .getString(R.string.coment_true));
        } else {
            holder.statusText
                    .setText(activity.getResources().getString(R.string.coment_failse));
        }

        holder.opinionText.setText(record.getTargetId());


        // The PDF icon is set when either the draft or the sign attachments list is non-empty;
        // nothing in this method clears it otherwise.
        if (voteItem.getDraftAttachments().size() > 0
                || voteItem.getSignAttachments().size() > 0) {
            holder.attachImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_pdf_03));
        }

        return convertView;
    }

}
