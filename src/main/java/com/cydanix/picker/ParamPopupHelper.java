/*
 * Builds and updates a full-screen popup of parameter rows for a report, keeping all of its state
 * in static fields so only one such popup exists at a time. show() creates the PopupWindow, resets
 * the code, name and value lists and the row list, then buildRows adds a header row. buildRows
 * then adds one row per distinct criteria code or per year, depending on periodType and itemType.
 * updateSelection later inserts child rows under a selected row or removes them, and
 * updatePositions shifts the levels of the other rows. show() must run before updateSelection,
 * since it creates the lists and the container.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.w.api.RegionReportConstants;
import com.weltania.model.ReportData;
import com.weltania.model.ReportItem2;
import com.app.core.listener.RequestCodes;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.more.ParamItemView;
import com.jalrolix.voffice.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public abstract class ParamPopupHelper {

	/**
	 * Parallel lists: index i of codes, names and values describes the same criterion.
	 */
	public static List<String> codes, names, ids, labels, values;
	/**
	 * Rows in the order they were added; updateSelection and updatePositions scan this list, not
	 * the container.
	 */
	public static List<ParamItemView> rows;
	static RequestCodes callback;

	// Popup
	public static boolean expanded, collapsed, pending;
	public static PopupWindow popup;

	// View
	public static TextView headerView, footerView, countView, subtitleView, captionView,
			messageView, infoView, hintView, statusView, badgeView, detailView, summaryView, noteView;
	public static ImageButton closeButton;
	public static View panelS, panelT, panelU, panelV, panelW, panelX, panelY;
	public static LinearLayout container;
	public static ImageButton toolButton;

	public static Boolean flag = false;

	/**
	 * For a selected item, rebuilds the distinct criteria lists and inserts one child row per
	 * code, one level deeper, with the item's note as its sub text. For a deselected item, removes
	 * the rows whose sub text matches that note and whose group code equals
	 * Constants.YEARLY_REPORT. Null or empty reportData does nothing.
	 */
	public static void updateSelection(ReportItem2 selected, ReportData reportData, String itemType, String isRoot, String periodType, Context context){
		String year = selected.getYear();
		if (reportData != null && reportData.getItems().size()>0){
			if (selected.getSelected()){
				codes.clear();
				names.clear();
				values.clear();
				for (int i = 0; i< reportData.getItems().size(); i++){
					// A code is kept only if it is non-null, non-empty and not seen before, so
					// repeated codes give one row each and the first item's name and unit are
					// used.
					if (((ReportItem2) reportData.getItems().get(i)).getCriteriaCode()!=null &&
							!codes.contains(((ReportItem2) reportData.getItems().get(i)).getCriteriaCode()) &&
							!((ReportItem2) reportData.getItems().get(i)).getCriteriaCode().equals("")){
						codes.add(((ReportItem2) reportData.getItems().get(i)).getCriteriaCode());
						names.add(((ReportItem2) reportData.getItems().get(i)).getCriteriaName());
						values.add(((ReportItem2) reportData.getItems().get(i)).getUnit());
					}
				}

				for (int i = 0;i<codes.size(); i++){
					ReportItem2 itemResult = new ReportItem2();
					itemResult.setYear("");
					ParamItemView component = new ParamItemView(context,callback);
					component.setGroupCode("1");
					component.setLevel(selected.getLevel()+1);
					// Every child added in this call gets the same value text built from the
					// parent level, for example CODEADD21 for level 2.
					component.setValueText("CODEADD"+selected.getLevel()+"1");
					component.setSubText(selected.getNote());
					itemResult.setLabel(component.getSubText());
					component.bindItem(periodType,codes.get(i), names.get(i), values.get(i),itemResult, reportData,itemType,year,false);

					// Each row is inserted at the index equal to the parent level, so it lands in
					// front of the row added just before it and the children appear in reverse
					// code order.
					container.addView(component, selected.getLevel());
					rows.add(component);
					updatePositions(component, true);
				}
			}else{
				int i = 0;
				while (i<rows.size()){
					ParamItemView component = rows.get(i);
					String qpItem = component.getGroupCode();
					if (component.getSubText().equals(selected.getNote()) && qpItem.equals(Constants.YEARLY_REPORT)){
						container.removeView(component);
						// Removing at i and then stepping back keeps the index on the element that
						// slid into slot i.
						rows.remove(i);
						i--;
						updatePositions(component,false);
					}
					i++;
				}
			}
		}
	}

	public static void show(Context context, final Activity activity, final String periodType, ReportData reportData, String itemType, String year, View.OnClickListener listener, RequestCodes mCallback){

		callback = mCallback;
		final View updateView = LayoutInflater.from(activity).inflate(R.layout.zoome_param, null);

		// The content fills its parent both ways; being focusable and touchable outside lets a
		// touch outside the popup close it.
		popup = new PopupWindow(context);
		popup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popup_bg_custom));
		popup.setContentView(updateView);
		popup.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);

		container = (LinearLayout) updateView.findViewById(R.id.ll_parameter);
		closeButton = (ImageButton) updateView.findViewById(R.id.tv_close_parameter);
		closeButton.setOnClickListener(listener);
		// The lists are recreated on every show(), so each popup starts with no codes or rows.
		codes = new ArrayList<>();
		names = new ArrayList<>();
		ids = new ArrayList<>();
		labels = new ArrayList<>();
		values = new ArrayList<>();
		rows = new ArrayList<>();

		buildRows(activity, reportData,itemType, periodType,year);

	}

	/**
	 * The header row takes its level and value text from the row count, so right after show() it
	 * is level 1 with CODE01, and its item result copies both.
	 */
	private static void buildRows(Context context, ReportData parenData, final String itemType, final String periodType, String year) {

		ReportItem2 itemResultRoot = new ReportItem2();
		// This clears the views but not rows, so levels keep counting from the current row count.
		container.removeAllViews();
		ParamItemView parent = new ParamItemView(context,callback);
		parent.setLevel(rows.size() + 1);
		parent.setValueText("CODE" + rows.size() + "1");
		itemResultRoot.setYear("");
		itemResultRoot.setLevel(parent.getLevel());
		itemResultRoot.setNote(parent.getValueText());

		parent.bindItem(periodType,"","","", itemResultRoot, parenData, itemType, year, true);
		container.addView(parent);
		rows.add(parent);

		for (int i = 0; i< parenData.getItems().size(); i++){
			if (((ReportItem2) parenData.getItems().get(i)).getCriteriaCode()!=null &&
					!codes.contains(((ReportItem2) parenData.getItems().get(i)).getCriteriaCode()) &&
					!((ReportItem2) parenData.getItems().get(i)).getCriteriaCode().equals("")){
				codes.add(((ReportItem2) parenData.getItems().get(i)).getCriteriaCode());
				names.add(((ReportItem2) parenData.getItems().get(i)).getCriteriaName());
				values.add(((ReportItem2) parenData.getItems().get(i)).getUnit());
			}
		}

		// The default period type lists one row per distinct code, all sharing the header's item
		// result.
		if (periodType.equals(RegionReportConstants.typeDefault)){ //root
			for (int i = 0;i<codes.size(); i++){
				ParamItemView component = new ParamItemView(context,callback);
				component.setLevel(rows.size() + 1);
				component.setValueText("CODE" + rows.size() + "1");
				component.bindItem(periodType,codes.get(i), names.get(i), values.get(i),itemResultRoot, parenData, itemType, year,false);

				container.addView(component);
				rows.add(component);
			}
		}else{
			if (itemType.equals(Constants.PARAM_TYPE_YEAR)){
				// Three year rows counting back from year: Y, Y-1 and Y-2. year must parse as an
				// integer or valueOf throws.
				for (int i =0; i<3; i++){
					ReportItem2 itemResult = new ReportItem2();
					itemResult.setYear(String.valueOf(Integer.valueOf(year) - i));
					ParamItemView component = new ParamItemView(context,callback);
					component.setLevel(rows.size() + 1);
					// With only the header present, the first year row gets level 2 and CODE11,
					// and the next gets level 3 and CODE21.
					component.setValueText("CODE" + rows.size() + "1");
					itemResult.setLevel(component.getLevel());
					itemResult.setNote(component.getValueText());
					component.bindItem(periodType,"","","",itemResult, parenData,itemType,String.valueOf(Integer.valueOf(year) - i),false);
					container.addView(component);
					rows.add(component);
				}
			}
			// These are separate ifs, not else-ifs. An itemType equal to neither type adds no rows after
			// the header.
			if (itemType.equals(Constants.PARAM_TYPE_PERIOD)){
				for (int i =0; i<3; i++){
					ReportItem2 itemResult = new ReportItem2();
					itemResult.setYear(String.valueOf(Integer.valueOf(year) - i));
					ParamItemView component = new ParamItemView(context,callback);
					component.setLevel(rows.size() + 1);
					component.setValueText("CODE" + rows.size() + "1");
					itemResult.setLevel(component.getLevel());
					itemResult.setNote(component.getValueText());
					component.bindItem(periodType,"","","",itemResult, parenData,itemType,String.valueOf(Integer.valueOf(year) - i),false);
					container.addView(component);
					rows.add(component);
				}
			}
			if (itemType.equals(Constants.PARAM_TYPE_UNIT)){
				for (int i = 0;i<codes.size(); i++){
					ParamItemView component = new ParamItemView(context,callback);
					component.setLevel(rows.size() + 1);
					component.setValueText("CODE" + rows.size() + "1");
					component.bindItem(periodType,codes.get(i), names.get(i), values.get(i),itemResultRoot, parenData, itemType, year,false);

					container.addView(component);
					rows.add(component);
				}
			}
		}
	}

	/**
	 * Reapplies the match-parent layout mode; context is not read.
	 */
	public static void resizePopup(Context context) {
		if(popup != null) {
			popup.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		}
	}

	/**
	 * With check true, every row whose value text differs and whose level is at or below the given
	 * row's moves one level deeper. For example, inserting at level 3 turns levels 3 and 4 into 4
	 * and 5. With false, rows deeper than the removed row move up one level. Rows whose note
	 * equals the row's label get the expand icon on insert and the collapse icon on removal.
	 */
	public static void updatePositions(ParamItemView component, Boolean check){
		if (check){
			for (int j = 0; j< rows.size(); j++){
				ParamItemView item = rows.get(j);
				if (!item.getValueText().equals(component.getValueText()) && item.paramValue.getLevel() >= component.getLevel()){
						item.paramValue.setLevel(item.paramValue.getLevel()+1);
						// The view position is set from the value already incremented, so it
						// matches the item position.
						item.setLevel(item.paramValue.getLevel());
				}

				if (item.paramValue.getNote().equals(component.paramValue.getLabel()))
					item.titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_circle, 0, 0, 0);
			}
		}else{
			for (int j = 0; j< rows.size(); j++){
				ParamItemView item = rows.get(j);
				// Strictly greater, so rows at the removed row's own level keep their level.
				if (item.paramValue.getLevel() > component.getLevel()){
					item.paramValue.setLevel(item.paramValue.getLevel()-1);
					item.setLevel(item.paramValue.getLevel());
				}

				if (item.paramValue.getNote().equals(component.paramValue.getLabel()))
					item.titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collapse_circle, 0, 0, 0);

			}
		}
	}



}
