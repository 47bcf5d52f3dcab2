package com.app.core.model;

/** What a request carries to its answer: the id its answer is routed by and an optional tag. */
public class ItemData {
	public int id;
	public Object tag;
}
