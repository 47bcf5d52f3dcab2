/*
 * Sorts Region objects in ascending order index by subtraction, so index 1 comes before index 3.
 */
package com.weltania.model;

import java.util.Comparator;

public class OrderComparator implements Comparator<Region> {
	
	final RegionList delegate;
	public OrderComparator(RegionList delegate) {
		super();
		this.delegate = delegate;
	}
	
	@Override
	public int compare(Region self, Region oppo) {
		return self.getOrderIndex() - oppo.getOrderIndex();
	}
}
