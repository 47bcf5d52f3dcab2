/*
 * Holds a mutable code and display-name pair; the constructor takes the code first, then the name.
 */
package com.sellador.ui;

public class NameCodePair {
	String name;
	String code;

	public NameCodePair(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
