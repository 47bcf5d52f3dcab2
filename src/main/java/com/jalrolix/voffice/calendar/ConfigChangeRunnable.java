package com.jalrolix.voffice.calendar;

/**
 * Run shortly after a configuration change to refresh the static tab strip.
 */
class ConfigChangeRunnable implements Runnable {
    final CalendarFragment owner;
    ConfigChangeRunnable(CalendarFragment owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        CalendarFragment.tabStrip.notifyDataSetChanged();
    }
}
