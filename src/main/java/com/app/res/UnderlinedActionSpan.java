/*
 * Acts like PlainActionSpan on click, but SpanUtils.addUnderlinedSpan builds it with underline on.
 */
package com.app.res;

import android.view.View;

final class UnderlinedActionSpan extends UnderlineClickableSpan
{
	final LinkSpanBuilder	info;

	UnderlinedActionSpan(boolean underline, LinkSpanBuilder info)
	{
		super(
		      underline);
		this.info = info;
	}

	@Override
	public void onClick(View widget)
	{
		// The listener must be set on the builder before a click, or this throws
		// NullPointerException.
		info.getListener()
		    .onAction(
		              info);
	}
}
