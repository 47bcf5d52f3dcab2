/*
 * Tapping a row returns that template's text to the calling screen. It puts the text in the
 * launching intent as the data extra, sets RESULT_OK and finishes.
 */
package com.jalrolix.templatecomment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TemplateItemClickListener implements AdapterView.OnItemClickListener {
    final CommentTemplateActivity activity;

    TemplateItemClickListener(CommentTemplateActivity commentTemplateActivity) {
        activity = commentTemplateActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Ignores positions at or past the list end, such as the footer spacer row.
        if (activity.templates.size() > position) {
            Intent mIntent = activity.getIntent();
            mIntent.putExtra("data", activity.templates.get(position).getContent());
            activity.setResult(Activity.RESULT_OK, mIntent);
            activity.finish();
        }
    }

}
