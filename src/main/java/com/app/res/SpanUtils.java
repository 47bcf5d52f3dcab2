package com.app.res;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class SpanUtils
{
	/**
	 *
	 * @param info
	 *            span to put on the text, start and end need to be set
	 */
	public static void addUnderlinedSpan(LinkSpanBuilder info)
	{
		// EXCLUSIVE_EXCLUSIVE keeps text inserted right at either edge out of the span. A bad
		// start or end index makes setSpan throw.
		info.getText()
		    .setSpan(
		             new UnderlinedActionSpan(
		                                      true,
		                                      info),
		             info.getStartIndex(),
		             info.getEndIndex(),
		             Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 *
	 * @param info
	 *            span to put on the text, start and end need to be set
	 */
	public static void addPlainSpan(LinkSpanBuilder info)
	{
		// Same range rules as the underlined variant, but the span is drawn without an underline.
		info.getText()
		    .setSpan(
		             new PlainActionSpan(
		                                 false,
		                                 info),
		             info.getStartIndex(),
		             info.getEndIndex(),
		             Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 *
	 * @param tv
	 *            text view
	 * @param value
	 *            value to be set
	 * @param color
	 *            link color
	 */
	public static void setupLinkText(TextView tv, SpannableStringBuilder value, int color)
	{
		// Without LinkMovementMethod the TextView does not route touches to ClickableSpan, and
		// onClick never fires.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setText(value,
		           TextView.BufferType.SPANNABLE);
		// This color reaches UnderlineClickableSpan as ds.linkColor, so it is the only color the
		// spans use.
		tv.setLinkTextColor(color);
	}
}
