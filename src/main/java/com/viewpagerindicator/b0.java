package com.viewpagerindicator;

/**
 * Each constant carries an explicit number, so reordering the constants does not change the value
 * stored or looked up.
 */
public enum b0 {
	None(0),
	Triangle(1),
	Underline(2);
	
	public final int a;
	
	b0(int value) {
	    this.a = value;
	 }
	 
	// Returns the constant with the given numeric value, or null if there is none.
	public static b0 a(int value) {
	    for (b0 style : b0.values()) {
	        if (style.a == value) return style;
	    }
	    		
	    return null;
	}
}
