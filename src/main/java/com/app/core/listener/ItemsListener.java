/*
 * Declares two callbacks tagged by an int type: one delivers added UserItem lists, the other
 * changed TaskItem lists.
 */
package com.app.core.listener;

import com.jalrolix.voffice.work.TaskItem;
import com.jalrolix.voffice.workpersonal.createoredit.UserItem;

import java.util.List;

public interface ItemsListener {
    void onItemsAdded(int type, List<UserItem> items);

    void onItemsChanged(int type, List<TaskItem> items);
}
