package com.jalrolix.voffice.calendar;

/**
 * Run shortly after a configuration change to call z() on the static tab strip.
 */
class ConfigChangeRunnable implements Runnable {
    final CalendarFragment owner;
    ConfigChangeRunnable(CalendarFragment owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        CalendarFragment.tabStrip.z();
    }
}
