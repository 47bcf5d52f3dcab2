package com.viewpagerindicator;

/**
 * The numeric value is kept apart from the ordinal, so lookup by a() survives reordering.
 */
public enum c0 {
	Bottom(0),
	Top(1);
	
	public final int a;
	
	c0(int value) {
	    this.a = value;
	 }
	 
	// Returns the constant with the given numeric value, or null if there is none.
	public static c0 a(int value) {
	    for (c0 position : c0.values()) {
	        if (position.a == value) return position;
	    }
	    		
	    return null;
	}
}
