/*
 * Declares one callback that passes a clicked DepartmentNode and the View that was tapped.
 */
package com.app.core.listener;

import android.view.View;

import com.weltania.model.DepartmentNode;

public interface ViewClickListener {
    void onViewClicked(DepartmentNode node, View view);
}
