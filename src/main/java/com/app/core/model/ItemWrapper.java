/*
 * Bundles a parsed answer as plain fields with getters and setters. value is an untyped Object, so
 * each reader must cast it to the type the parser stored, and a wrong cast fails with
 * ClassCastException at run time.
 */
package com.app.core.model;

/**
 * A parsed answer: the request's ItemData, the result code (index), the result
 * text (name) and the parsed value.
 */
public class ItemWrapper {

	ItemData item;
	int index;
	String name;
	Object value;

	public ItemData getItem() { return item; }
	public void setItem(ItemData item) { this.item = item; }

	public int getIndex() { return index; }
	public void setIndex(int index) { this.index = index; }

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public Object getValue() { return value; }
	public void setValue(Object value) { this.value = value; }
}
