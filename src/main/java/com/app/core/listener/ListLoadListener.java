/*
 * Declares one callback delivering loaded TaskItems together with a parent id string.
 */
package com.app.core.listener;

import com.jalrolix.voffice.work.TaskItem;

import java.util.List;

public interface ListLoadListener {
    void onListLoaded(String parentId, List<TaskItem> items);
}
