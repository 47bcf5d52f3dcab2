/*
 * On click, opens the comment dialog for the CommentGroup at the stored position, passing its
 * comment with newlines turned into <br> and its group name.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

class ShowCommentListener implements View.OnClickListener {
    final RecipientCommentAdapter adapter;
    final int position;

    ShowCommentListener(RecipientCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        DocumentDetailDialogs.showMoreCommentDialog(this.adapter.activity, ((CommentGroup) this.adapter.recipients.get(this.position)).getComment().replace("\n", "<br>"), ((CommentGroup) this.adapter.recipients.get(this.position)).getGroupName());
    }
}
