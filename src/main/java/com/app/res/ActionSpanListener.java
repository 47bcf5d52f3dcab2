package com.app.res;

/**
 * Called from a span's onClick with the same builder that was passed to SpanUtils.
 */
public interface ActionSpanListener
{
	/**
	 * @param info
	 *            the span that was clicked
	 */
	void onAction(LinkSpanBuilder info);
}
