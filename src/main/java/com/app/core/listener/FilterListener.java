/*
 * Declares one callback passing a StaffInfo, id, name and parent id lists, and nullable clear and
 * done flags.
 */
package com.app.core.listener;

import com.weltania.model.StaffInfo;

import java.util.List;

public interface FilterListener {
    void onFilterApplied(StaffInfo staff, List<Long> ids, List<String> names, List<Long> parentIds, Boolean clear, Boolean done);
}
