/*
 * Starts CommentTemplateActivity with the extra TYPE set to "doc" and asks for a result under
 * request code 112.
 */
package com.jalrolix.voffice.document.detail;

import android.content.Intent;
import android.view.View;

import com.jalrolix.templatecomment.CommentTemplateActivity;

class OpenTemplateClickListener implements android.view.View.OnClickListener {
    final DocumentSendActivity activity;
    OpenTemplateClickListener(DocumentSendActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CommentTemplateActivity.class);
        intent.putExtra("TYPE", "doc");
        // The result comes back through the activity's onActivityResult with requestCode 112, so
        // that value must match wherever the result is handled.
        activity.startActivityForResult(intent, 112);
    }
}
