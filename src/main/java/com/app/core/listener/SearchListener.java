/*
 * Declares one callback passing a StaffRecord, staff and org id lists for two groups, and nullable
 * required and stop flags.
 */
package com.app.core.listener;

import com.weltania.model.StaffRecord;

import java.util.List;

public interface SearchListener {
    void onSearchRequested(StaffRecord staff, List<Long> staffIds, List<String> orgIds, List<Long> outcomeStaffIds, List<String> outcomeOrgIds, Boolean required, Boolean stop);
}
