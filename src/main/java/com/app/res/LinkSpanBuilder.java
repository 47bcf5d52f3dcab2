package com.app.res;

import android.text.SpannableStringBuilder;

/**
 * Mutable holder for one clickable range. The span added by SpanUtils keeps a reference to this
 * same object, so setters called later change what the listener receives on click.
 */
public class LinkSpanBuilder
{
	/**
	 * Start and end must lie within the text, with start no greater than end, when the span is
	 * added. Otherwise setSpan throws. Changing them afterwards does not move a span already
	 * placed.
	 */
	private int startIndex;
	private int endIndex;
	private SpannableStringBuilder text;
	/**
	 * Must be non-null before the first click, since both span classes call it without a check.
	 */
	private ActionSpanListener listener;
	/**
	 * Opaque payload, handed back to the listener only through this object.
	 */
	private Object data;
	/**
	 * The shown spans draw with the TextView's link color, not this value.
	 */
	private int color;

	/**
	 * @return int endIndex
	 */
	public int getEndIndex()
	{
		return this.endIndex;
	}

	/**
	 * @return data
	 */
	public Object getData()
	{
		return this.data;
	}

	/**
	 * @return listener
	 */
	public ActionSpanListener getListener()
	{
		return this.listener;
	}

	/**
	 * @return color
	 */
	public int getColor()
	{
		return this.color;
	}

	/**
	 * @return int startIndex
	 */
	public int getStartIndex()
	{
		return this.startIndex;
	}

	/**
	 * @return SpannableStringBuilder text
	 */
	public SpannableStringBuilder getText()
	{
		return this.text;
	}

	/**
	 * @param endIndex
	 *            the endIndex to set
	 */
	public void setEndIndex(int endIndex)
	{
		this.endIndex = endIndex;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(Object data)
	{
		this.data = data;
	}

	/**
	 * @param listener
	 *            the listener to set
	 */
	public void setListener(ActionSpanListener listener)
	{
		this.listener = listener;
	}

	/**
	 * @param color
	 *            the color to set
	 */
	public void setColor(int color)
	{
		this.color = color;
	}

	/**
	 * @param startIndex
	 *            the startIndex to set
	 */
	public void setStartIndex(int startIndex)
	{
		this.startIndex = startIndex;
	}

	/**
	 * @param text
	 *            the text to set
	 */
	public void setText(SpannableStringBuilder text)
	{
		this.text = text;
	}
}
