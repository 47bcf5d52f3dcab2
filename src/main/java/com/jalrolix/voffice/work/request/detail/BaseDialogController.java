/*
 * Callback that UpdateCommentDialog's submit button calls with the trimmed, non-blank comment
 * text.
 */
package com.jalrolix.voffice.work.request.detail;

public interface BaseDialogController {

	public void submitComment(String updateComment);
}
