package com.viewpagerindicator;

// Maps b0 constants to the case labels of a switch statement.
class a0 {

	/**
	 * Indexed by ordinal, sized from values() so every constant has a slot; unassigned slots stay
	 * 0 and fall to the switch's default branch, which is where None lands.
	 */
	static final int[] $SwitchMap$com$viewpagerindicator$b0 = new int[b0.values().length];
	
	static {
		// Each assignment is guarded on its own so that if one constant is missing at run time,
		// the other still gets its label.
		try {
			// Label 1 must match the case number used by the switch that reads this array.
			$SwitchMap$com$viewpagerindicator$b0[b0.Triangle.ordinal()] = 1;
		} catch (NoSuchFieldError e1) { 
			/* Empty */ 
		}
		
		try {
			$SwitchMap$com$viewpagerindicator$b0[b0.Underline.ordinal()] = 2;
		} catch (NoSuchFieldError e2) { 
			/* Empty */
		}
	}
}
