/*
 * Declares one callback passing a month and a year as strings, plus a changed flag.
 */
package com.app.core.listener;

public interface FlagListener {
    void onPeriodSelected(String month, String year, boolean changed);
}
