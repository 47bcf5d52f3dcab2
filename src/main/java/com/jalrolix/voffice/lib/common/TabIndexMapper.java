/*
 * Declares a mapping from a position to an index through indexFor.
 */
package com.jalrolix.voffice.lib.common;

public interface TabIndexMapper {
	int indexFor(int position);
}
