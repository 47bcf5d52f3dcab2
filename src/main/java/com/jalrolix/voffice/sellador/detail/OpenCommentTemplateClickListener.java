/*
 * Opens CommentTemplateActivity with the extra TYPE set to "sign" and starts it for a result under
 * request code 1112, the code the result comes back with.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.Intent;
import android.view.View;

import com.jalrolix.templatecomment.CommentTemplateActivity;

class OpenCommentTemplateClickListener implements View.OnClickListener {
    final SellaDorDetailItemActivity activity;

    OpenCommentTemplateClickListener(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent's context is the detail activity's field named activity, while the result is
        // requested through the detail activity itself.
        Intent intent = new Intent(activity.activity, CommentTemplateActivity.class);
        intent.putExtra("TYPE", "sign");
        activity.startActivityForResult(intent, 1112);
    }
}
