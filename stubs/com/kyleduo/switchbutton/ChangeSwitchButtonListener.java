package com.kyleduo.switchbutton;

import com.leaking.slideswitch.SlideSwitch;

/** Stand-in for the switch button library's change listener (not served): a switch was toggled for the named setting. */
public interface ChangeSwitchButtonListener {
	void onToggle(SlideSwitch view, String name);
}
