/*
 * Wraps a single serializable string that starts as an empty string instead of null.
 */
package com.weltania.model;

import java.io.Serializable;

public class NamedText implements Serializable {
	
	String value = "";

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
}
