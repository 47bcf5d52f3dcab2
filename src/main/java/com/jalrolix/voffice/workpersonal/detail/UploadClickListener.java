/*
 * Span action that downloads the task's file when the activity's taskDetail has one, and otherwise
 * shows the no_file_attath toast.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.widget.Toast;

import com.app.res.ActionSpanListener;
import com.app.res.LinkSpanBuilder;
import com.weltania.model.MailMessage;
import com.jalrolix.voffice.flc.R;

class UploadClickListener implements ActionSpanListener {
    final TaskPersionDetaiActivity activity;

    UploadClickListener(TaskPersionDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(LinkSpanBuilder linkSpan) {
        // A file counts as present only when getRejectReason() is non-empty;
        // TaskJsonParser.parseTask fills that value from the fileId key. The message then carries
        // that value as sender, getResultSummary (filePath) as subject, getApprovalNote (fileName)
        // as receiver and getRatingLevel (storage) as note.
        if (this.activity.taskDetail.getRejectReason().length() > 0) {
            MailMessage mailMessage = new MailMessage();
            mailMessage.setSender(this.activity.taskDetail.getRejectReason());
            mailMessage.setSubject(this.activity.taskDetail.getResultSummary());
            mailMessage.setReceiver(this.activity.taskDetail.getApprovalNote());
            mailMessage.setNote(this.activity.taskDetail.getRatingLevel());
            // The download type passed here is "1", whereas the attachment row listeners pass "3".
            this.activity.downloadAttachment("1", mailMessage, this.activity.taskDetail.getRejectReason());
            return;
        }
        TaskPersionDetaiActivity taskPersionDetaiActivity = this.activity;
        Toast.makeText(taskPersionDetaiActivity.appContext, taskPersionDetaiActivity.appContext.getResources().getString(R.string.no_file_attath), Toast.LENGTH_SHORT).show();
    }
}
