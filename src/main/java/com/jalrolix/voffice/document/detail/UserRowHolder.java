/*
 * Caches a comment row's four TextViews so that RecipientCommentAdapter skips findViewById lookups
 * when a row is recycled.
 */
package com.jalrolix.voffice.document.detail;

import android.widget.TextView;

class UserRowHolder {
    final RecipientCommentAdapter adapter;
    TextView name;
    TextView showMoreButton;
    TextView title;
    TextView comment;

    UserRowHolder(RecipientCommentAdapter adapter) {
        this.adapter = adapter;
    }
}
