/*
 * Per-row cache of the three child views, stored as the row's tag so recycled rows skip
 * findViewById.
 */
package com.jalrolix.templatecomment;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView contentText;
    ImageView checkIcon;
    ImageView editIcon;
    final CommentTemplateAdapter adapter;

    ViewHolder(CommentTemplateAdapter adapter) {
        this.adapter = adapter;
    }
}
