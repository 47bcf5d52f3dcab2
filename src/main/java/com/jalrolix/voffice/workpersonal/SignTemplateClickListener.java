/*
 * Click listener that opens CommentTemplateActivity with extra TYPE set to sign, for a result
 * under request code 1112, which RatingWorkActivity receives in its result callback.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.Intent;
import android.view.View;

import com.jalrolix.templatecomment.CommentTemplateActivity;

class SignTemplateClickListener implements View.OnClickListener {
    final RatingWorkActivity activity;

    SignTemplateClickListener(RatingWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CommentTemplateActivity.class);
        intent.putExtra("TYPE", "sign");
        activity.startActivityForResult(intent, 1112);
    }
}
