/*
 * Serializable bean of four strings (name, value, label, hint), each starting empty; each setter
 * overwrites one field and its getter returns it unchanged, with no validation.
 */
package com.weltania.model;

import java.io.Serializable;

public class LabeledText implements Serializable {
	String name = "";
	String value = "";
	String label = "";
	String hint = "";

	public String getHint() {
		return hint;
	}

	public String getLabel() {
		return label;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
