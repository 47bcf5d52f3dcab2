/*
 * Orders tree nodes by shortName with case-sensitive String.compareTo and treats any pair with a
 * null shortName as equal.
 */
package com.weltania.model;

import java.util.Comparator;

public class RegionTreeComparator implements Comparator<RegionTreeNode>{
  
	@Override
	public int compare(RegionTreeNode region, RegionTreeNode region1) {	
		if(region.getShortName()!= null && region1.getShortName()!= null) {
			return region.getShortName().compareTo(region1.getShortName());
		}
		return 0;
	}
}
