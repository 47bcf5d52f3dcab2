/*
 * Orders regions by description with case-sensitive String.compareTo and treats any pair with a
 * null description as equal.
 */
package com.weltania.model;

import java.util.Comparator;

public class RegionComparator implements Comparator<Region>{
  
	@Override
	public int compare(Region region, Region region1) {	
		if(region.getDescription() != null && region1.getDescription() != null) {
			return region.getDescription().compareTo(region1.getDescription());
		}
		return 0;
	}
}
