/*
 * Removes one attachment from EnactActivity by index, from both fileAttachments and
 * fileAttachList, then updates the title count.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;

import com.jalrolix.voffice.flc.R;

class AttachmentRemover implements IndexCallback{
    EnactActivity activity;

    AttachmentRemover(EnactActivity enactActivity) {
        activity = enactActivity;
    }

    @Override
    public void onIndexSelected(int position) {
        // Indices at or past the list size do nothing; the same index addresses the data entry and
        // the child view, so both must stay in step.
        if (activity.fileAttachments.size() > position) {
            activity.fileAttachments.remove(position);
            //update ui
            activity.fileAttachList.removeViewAt(position);
            activity.tvTitleFileAttach.setText(activity.getResources()
                    .getString(R.string.title_file_attath_in_doc)
                    + " (" + activity.fileAttachments.size() + ")");
            // Hides lnFileAttachOther once the last attachment is gone.
            if (activity.fileAttachments.size() == 0) {
                activity.lnFileAttachOther.setVisibility(View.GONE);
            }
        }
    }
}
