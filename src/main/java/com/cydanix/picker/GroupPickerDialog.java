package com.cydanix.picker;

import android.app.Activity;
import android.content.Context;
import android.view.View.OnClickListener;

import com.app.core.listener.FilterListener;

/**
 * The group tree picker (staffGroup.getTreeGroup) under the name the staff pickers use; DepartTreePopup2 holds it.
 */
public class GroupPickerDialog extends DepartTreePopup2 {
	public GroupPickerDialog(Context context, Activity activity, OnClickListener click, FilterListener filterListener) {
		super(context, activity, click, filterListener);
	}
}
