/*
 * Task posted with a delay when edit mode ends; it asks the list view's parent to lay itself out
 * again.
 */
package com.jalrolix.templatecomment;

class LayoutRefreshRunnable implements Runnable {
    final CommentTemplateActivity activity;

    LayoutRefreshRunnable(CommentTemplateActivity commentTemplateActivity) {
        activity = commentTemplateActivity;
    }

    @Override
    public void run() {
        activity.listView.getParent().requestLayout();
    }
}
