/*
 * Wraps an inflated mission row and fills its views from a ConclusionState. bindMission cuts each
 * text to its first line, then passes it through VofficeUtils.truncateText with a limit of 28. It
 * also shows the deadline and code as a date range.
 */
package com.jalrolix.voffice.work;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

public class MissionItemView extends LinearLayout {
    public Context context;
    public LinearLayout itemLayout;
    public ConclusionState mission;
    public TextView missionNameText;
    public TextView missionContentText;
    public TextView missionTargetText;
    public TextView dateText;
    public TextView coordinationUnitText;
    public TextView performUnitText;
    public  ImageView deleteIcon;
    public MissionItemView(Context context, View view) {
        super(context);
        this.context = context;
        initViews(view);

    }
    void initViews(View view){
        missionNameText  = (TextView) view.findViewById(R.id.tvMissionName);
        missionContentText  = (TextView) view.findViewById(R.id.tvMissionContent);
        missionTargetText  = (TextView) view.findViewById(R.id.tvMissionTarget);
        dateText  = (TextView) view.findViewById(R.id.tvDate);
        performUnitText  = (TextView) view.findViewById(R.id.tvDonViThucHien);
        coordinationUnitText  = (TextView) view.findViewById(R.id.tvDonViPhoiHop);
        deleteIcon = (ImageView) view.findViewById(R.id.imv_delete_mission);
        itemLayout = (LinearLayout) view.findViewById(R.id.ll_item_new_mission);
    }



    /**
     * A null mission leaves the views unchanged. Title, content and summary are read without null
     * checks, so each must be non-null.
     */
    public void bindMission(ConclusionState mission, int position) {
        this.mission = mission;
        if (mission != null) {

            String originalName = this.mission.getTitle().toString();
            // Only the first line is kept, followed by an ellipsis, so "Plan\nBudget" becomes
            // "Plan...".
            if (originalName.contains("\n")) {
                String[] nameParts = originalName.split("\n");
                originalName = nameParts[0] + "...";
            }
            String originalContent = this.mission.getContent().toString();
            if (originalContent.contains("\n")) {
                String[] contentParts = originalContent.split("\n");
                originalContent = contentParts[0] + "...";
            }
            String originalTarget = this.mission.getSummary().toString();
            if (originalTarget.contains("\n")) {
                String[] targetParts = originalTarget.split("\n");
                originalTarget = targetParts[0] + "...";
            }
            // The row number is position plus one, so position 0 is shown as "1. " before the
            // name.
            missionNameText.setText((position+1)+". "+ VofficeUtils.truncateText(originalName, 28));
            // Content and target are appended to whatever text the view already holds. Content
            // gets a separating space; target does not.
            missionContentText.setText(missionContentText.getText().toString()+" "+ VofficeUtils.truncateText(originalContent, 28));
            missionTargetText.setText(missionTargetText.getText().toString()+ VofficeUtils.truncateText(originalTarget, 28));
            // The add form stores the start date in deadline and the end date in code, which gives
            // "start - end".
            dateText.setText(this.mission.getDeadline()+ " - "+this.mission.getCode());

        }
    }



}
