/*
 * Orders DepartmentNode values by level when both levels are non-null, otherwise by name when both
 * names are non-null, otherwise treats them as equal.
 */
package com.weltania.model;

import java.util.Comparator;

public class DepartmentNodeComparator implements Comparator<DepartmentNode> {

	@Override
	public int compare(DepartmentNode s1, DepartmentNode s2) {
		int result = 0;
		if (s1.getName() != null && s2.getName() != null) {
			result = s1.getName().compareTo(s2.getName());
		}

		// Replaces the name result. Names "A"/"B" with levels "2"/"1" compare positive.
		if (s1.getLevel() != null && s2.getLevel() != null) {
			result = s1.getLevel().compareTo(s2.getLevel());
		}
		return result;
	}
}
