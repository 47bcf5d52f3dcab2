/*
 * Reorders and hides cursor rows without touching the cursor. Each list position is translated to
 * a cursor position before the cursor adapter binds or looks up a row. A sparse map keeps only the
 * positions that differ from their cursor row. A list keeps removed cursor rows, which lower the
 * count. Moves and removals rewrite the map, drop identity entries and notify observers, and a new
 * cursor clears both.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;

import java.util.ArrayList;

public abstract class DocumentAdapter extends CursorAdapter implements DragSortListener {
	public static final int NO_POSITION = -1;

    private SparseIntArray positionMap = new SparseIntArray();

    /**
     * Holds cursor positions, not list positions, each at most once; its size is what getCount
     * subtracts.
     */
    private ArrayList<Integer> removedPositions = new ArrayList<Integer>();

	private void pruneIdentityMappings() {
        // Keys are gathered first and deleted afterwards, since deleting inside the index loop
        // would shift later entries and skip some.
        ArrayList<Integer> identity = new ArrayList<Integer>();
		final int N = positionMap.size();
		for (int i = 0; i < N; ++i) {
			if (positionMap.keyAt(i) == positionMap.valueAt(i)) {
				identity.add(positionMap.keyAt(i));
			}
		}

		final int NI = identity.size();
		for (int i = 0; i < NI; ++i) {
			positionMap.delete(identity.get(i));
		}
	}

    public DocumentAdapter(Context context, Cursor c) {
        super(context, c);
    }

    public DocumentAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    public DocumentAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

	private void clearMappings() {
        positionMap.clear();
        removedPositions.clear();
	}

	@Override
	public void onDrag(int x, int y) {

	}

	@Override
	public void moveMapping(int from, int to) {
		if (from == to) {
			return;
        }

		int val = positionMap.get(from, from);

		// Moving from 3 to 1 on an identity map: val is 3, the loop sets key 3 to 2 and key 2 to
		// 1, then key 1 gets 3, giving rows 0,3,1,2.
		if (from > to) {
			int i = from;
			while (i > to) {
				positionMap.put(i, positionMap.get(i - 1, i - 1));
				--i;
			}
		} else {
			int i = from;
			while (i < to) {
				positionMap.put(i, positionMap.get(i + 1, i + 1));
                ++i;
			}
		}

		positionMap.put(to, val);
		pruneIdentityMappings();
		notifyDataSetChanged();
	}

	@Override
	public void changeCursor(Cursor cursor) {
		super.changeCursor(cursor);
		// Old positions no longer apply to the new cursor; super has already notified, and unlike
		// swapCursor no second notify follows here.
		clearMappings();
	}

    /** Returns the underlying cursor position for the given list position.
     */
	public int getMappedPosition(int position) {
		return positionMap.get(position, position);
	}

    /** Returns the mapped positions for all rows in the adapter.
     */
    public ArrayList<Integer> getMappedPositions() {
        ArrayList<Integer> positions = new ArrayList<Integer>();
        for (int i = 0; i < getCount(); ++i) {
            positions.add(positionMap.get(i, i));
        }

        return positions;
    }

    /**
     * Takes a cursor position and returns the list position showing it, or INVALID_POSITION if
     * that row was removed; when no map entry holds it as a value, the row sits unmoved.
     */
    public int getOriginalPosition(int position) {
        if (removedPositions.contains(position)) {
            return AdapterView.INVALID_POSITION;
        }

        int mapIndex = positionMap.indexOfValue(position);

		if (mapIndex < 0) {
			return position;
        }

		return positionMap.keyAt(mapIndex);
	}

	public void resetMappings() {
		clearMappings();
		notifyDataSetChanged();
	}

    @Override
    public int getCount() {
        return super.getCount() - removedPositions.size();
    }

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return super.getDropDownView(positionMap.get(position, position), convertView, parent);
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(positionMap.get(position, position));
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(positionMap.get(position, position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(positionMap.get(position, position), convertView, parent);
	}

    @Override
    public void remove(int position) {
        // The row is recorded before getCount is read, so count is already one less and the loop
        // shifts only up to the new last position.
        int mapped = positionMap.get(position, position);
        if (!removedPositions.contains(mapped)) {
            removedPositions.add(mapped);
        }

        final int count = getCount();
        for (int i = position; i < count; ++i) {
            // With 4 identity rows, remove(1) gives count 3, positions 1 and 2 take rows 2 and 3,
            // key 3 is deleted, and rows 0,2,3 remain.
            positionMap.put(i, positionMap.get(i + 1, i + 1));
        }

        positionMap.delete(count);
        pruneIdentityMappings();
        notifyDataSetChanged();
    }

	@Override
	public Cursor swapCursor(Cursor cursor) {
		Cursor temp = super.swapCursor(cursor);
		// As in changeCursor, positions from the old cursor no longer apply; observers are told
		// again, as the swap told them while the old removals still lowered the count.
		resetMappings();
		return temp;
	}

}
