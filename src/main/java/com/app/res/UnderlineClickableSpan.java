/*
 * Base clickable span that draws text in the paint's link color, underlined or not by a flag fixed
 * at construction; subclasses supply onClick.
 */
package com.app.res;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class UnderlineClickableSpan extends ClickableSpan
{
	private boolean underline;

	public UnderlineClickableSpan(boolean underline)
	{
		this.underline = underline;
	}

	@Override
	public void updateDrawState(TextPaint ds)
	{
		// linkColor is the value TextView.setLinkTextColor stores, so the color passed to
		// SpanUtils.setupLinkText is what gets drawn.
		ds.setColor(
		            ds.linkColor);
		ds.setUnderlineText(
		                    underline);
	}
}
