/*
 * Serializable mutable pair of strings with public fields and matching accessors; both fields
 * start as null.
 */
package com.weltania.model;

import java.io.Serializable;

public class KeyValuePair implements Serializable {
	
	public String key;
	public String value;
	
	public String getKey() {
		return key;
	}
	public String getValue() {
		return value;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	
}
