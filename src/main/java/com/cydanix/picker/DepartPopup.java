/*
 * Keeps a department tree in static state. roots holds the top level, children maps each opened
 * unit to its loaded units, and rows is the flattened list the adapter draws. updateSelection adds
 * loaded units and rebuilds rows, and toggleSelection keeps the selected id and name lists in step
 * with a unit's tick. hideDialog and restoreSelection let the caller hide the popup and later show
 * it with given ticks.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.voffice.adapter.DepartmentPopupAdapter;
import com.jalrolix.voffice.flc.R;
import com.weltania.model.OrgUnit;
import com.weltania.model.OrgUnitList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Department tree popup of the contacts screen. Children are loaded per branch by the caller and
 * handed in through updateSelection; the caller's listener handles the choose and cancel buttons.
 */
public class DepartPopup {
	public static Dialog dialog;
	/**
	 * selectedIds and selectedNames are parallel: the name at index i belongs to the id at index
	 * i.
	 */
	public static List<String> selectedIds = new ArrayList<String>();
	public static List<String> selectedNames = new ArrayList<String>();
	static List<OrgUnit> roots = new ArrayList<OrgUnit>();
	/**
	 * Keyed by the unit object; a unit with an entry has had its children loaded.
	 */
	static Map<OrgUnit, List<OrgUnit>> children = new HashMap<OrgUnit, List<OrgUnit>>();
	/**
	 * The adapter holds this list object, so it is cleared and refilled rather than replaced; only
	 * reset replaces it. Call reset before showDepartPopup, or the adapter keeps drawing the old
	 * list.
	 */
	static List<OrgUnit> rows = new ArrayList<OrgUnit>();
	static DepartmentPopupAdapter adapter;

	public static void reset() {
		selectedIds = new ArrayList<String>();
		selectedNames = new ArrayList<String>();
		roots = new ArrayList<OrgUnit>();
		children = new HashMap<OrgUnit, List<OrgUnit>>();
		rows = new ArrayList<OrgUnit>();
	}

	/** Hides without dropping the tree, so restoreSelection can bring it back. */
	public static void hideDialog() {
		if (dialog != null) {
			dialog.hide();
		}
	}

	public static void resizeDialog(Context context) {
		if (dialog != null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Portrait uses 90% of the width and landscape 50%, while height is always 90%:
			// 1080x1920 gives 972x1728, and 1920x1080 gives 960x972.
			int width = dm.widthPixels < dm.heightPixels ? dm.widthPixels * 90 / 100 : dm.widthPixels * 50 / 100;
			dialog.getWindow().setLayout(width, dm.heightPixels * 90 / 100);
		}
	}

	/** The ticked units come from restoreSelection; the callers pass no preselection here. */
	public static void showDepartPopup(Context context, Activity activity, View.OnClickListener listener,
			List<String> selected, int mode, Boolean multiSelect, OrgUnit root) {
		View view = LayoutInflater.from(activity).inflate(R.layout.popup_depart_taskchose, null);
		dialog = new Dialog(activity, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();
		resizeDialog(activity);
		dialog.getWindow().setGravity(Gravity.CENTER);
		if (root != null) {
			((TextView) view.findViewById(R.id.departparentname)).setText(root.getName());
		}
		// Both buttons share one listener, which must tell them apart by view id.
		view.findViewById(R.id.popupdepartlist_btn_chose).setOnClickListener(listener);
		view.findViewById(R.id.popupdepartlist_btn_cancel).setOnClickListener(listener);
		adapter = new DepartmentPopupAdapter(context, rows);
		((ListView) view.findViewById(R.id.lv_Depart)).setAdapter(adapter);
	}

	/**
	 * Hangs loaded units under parent (the top level when parent is null) and redraws; with no
	 * units it only redraws, after a branch was opened or closed.
	 */
	public static void updateSelection(Context context, OrgUnit parent, OrgUnitList units) {
		if (units != null) {
			List<OrgUnit> loaded = units.getUnits();
			// sortOrder holds the depth: the top level is 1, and children of a depth-2 unit get 3.
			int depth = parent == null ? 1 : parent.getSortOrder() + 1;
			for (OrgUnit unit : loaded) {
				unit.setSortOrder(depth);
				// New units start collapsed; visible means a unit's children are shown.
				unit.setVisible(false);
				// Ticks follow selectedIds, so a reloaded branch keeps its earlier ticks.
				unit.setSelected(selectedIds.contains(unit.getId()));
			}
			if (parent == null) {
				roots = new ArrayList<OrgUnit>(loaded);
			} else {
				children.put(parent, new ArrayList<OrgUnit>(loaded));
				// The parent is marked expanded so that addRows shows the units just loaded.
				parent.setEditable(true);
				parent.setVisible(true);
			}
		}
		rows.clear();
		addRows(roots);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Walks depth first, adding a unit and then, if it is expanded and loaded, its children. For
	 * example, roots A and B with A expanded over A1 and A2 give A, A1, A2, B.
	 */
	private static void addRows(List<OrgUnit> units) {
		for (OrgUnit unit : units) {
			rows.add(unit);
			if (unit.getVisible() && children.containsKey(unit)) {
				addRows(children.get(unit));
			}
		}
	}

	/**
	 * Call after the unit's selected flag changes. It adds or removes the id only when the lists
	 * disagree with the flag, so repeated calls add no duplicates.
	 */
	public static void toggleSelection(OrgUnit unit) {
		String id = unit.getId();
		int index = selectedIds.indexOf(id);
		if (unit.getSelected() && index < 0) {
			selectedIds.add(id);
			selectedNames.add(unit.getName());
		} else if (!unit.getSelected() && index >= 0) {
			// Removes by position, so the name at the same index goes too.
			selectedIds.remove(index);
			selectedNames.remove(index);
		}
	}

	/** Ticks exactly the given ids again and shows the hidden popup. */
	public static void restoreSelection(List<String> ids) {
		// Starts empty and rebuilds from every loaded unit. An id in ids whose unit is not loaded
		// is dropped; for example, ids x and y with only x loaded leaves just x.
		selectedIds = new ArrayList<String>();
		selectedNames = new ArrayList<String>();
		List<OrgUnit> all = new ArrayList<OrgUnit>(roots);
		// Names follow the children map's iteration order, which HashMap leaves unspecified.
		for (List<OrgUnit> list : children.values()) {
			all.addAll(list);
		}
		for (OrgUnit unit : all) {
			// Null ids clear every tick.
			unit.setSelected(ids != null && ids.contains(unit.getId()));
			toggleSelection(unit);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (dialog != null) {
			dialog.show();
		}
	}
}
