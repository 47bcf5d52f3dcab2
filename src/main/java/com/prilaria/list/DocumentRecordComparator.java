/*
 * Orders TreeNode values by name, case-sensitively, and lets full names override names when both
 * nodes have one.
 */
package com.prilaria.list;

import java.util.Comparator;

public class DocumentRecordComparator implements Comparator<TreeNode> {

	@Override
	public int compare(TreeNode leftElement, TreeNode rightElement) {
		int compareResult = 0;
		if (null != leftElement.getName() && null != rightElement.getName())
			compareResult = leftElement.getName().compareTo(rightElement
					.getName());
		// Replaces the name result, e.g. names "A" and "B" with full names "Z" and "Y" give a
		// positive value; with no complete pair the result is 0.
		if (null != leftElement.getFullName()
				&& null != rightElement.getFullName())
			compareResult = leftElement.getFullName().compareTo(
					rightElement.getFullName());
		return compareResult;
	}

}
