/*
 * In the background, deletes the signing key for every alias in the settings activity's alias
 * list. Afterwards, when the switch was being turned off, it makes the switch clickable again.
 */
package com.jalrolix.voffice.more;

import com.leaking.slideswitch.SlideSwitch;
import com.jalrolix.voffice.utils.VofficeUtils;

class ClearPrefsSwitchTask extends SettingListAsyncTask {

    final boolean enabled;
    final SlideSwitch switchView;
    final SettingListActivity settingsActivity;


    ClearPrefsSwitchTask(SettingListActivity activity, boolean enabled, SlideSwitch switchView) {
        super(activity);
        this.settingsActivity = activity;
        this.enabled = enabled;
        this.switchView = switchView;
    }

    @Override
    protected String[] runInBackground() throws Exception {
        for (int i = 0; i < settingsActivity.keyAliases.size(); i++)
            VofficeUtils.deleteSigningKey(settingsActivity, settingsActivity.keyStore, settingsActivity.keyAliases.get(i));
        // The result carries nothing, and handleResult does not read it.
        return null;
    }

    @Override
    protected void handleResult(String[] result) {
        // When enabled is true this method leaves the switch's clickability as it was; a null
        // switch is allowed.
        if (!enabled) {
            if (switchView != null) {
                switchView.setClickable(true);
            }
        }
    }
}
