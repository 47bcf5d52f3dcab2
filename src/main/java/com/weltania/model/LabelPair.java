/*
 * Pairs a label string with a value string, both starting empty, through plain accessors.
 */
package com.weltania.model;

public class LabelPair {
	String label = "";
	String value = "";

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
