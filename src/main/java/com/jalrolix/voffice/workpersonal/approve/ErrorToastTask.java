/*
 * Runnable that shows a DialogUtils error with code -1 and empty text on the comment dialog's
 * activity, run from a delayed post.
 */
package com.jalrolix.voffice.workpersonal.approve;

import com.jalrolix.voffice.utils.DialogUtils;

class ErrorToastTask implements Runnable {
	final TaskCommentDialog owner;

	ErrorToastTask(TaskCommentDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DialogUtils.showError(-1, "", owner.activity);
	}
}
