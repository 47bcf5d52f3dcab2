package com.jalrolix.voffice.more;

import com.jalrolix.voffice.utils.VofficeUtils;

/**
 * Background task that deletes every key entry listed in the activity's aliases from its key
 * store.
 */
class ChangePassTask2 extends ChangePassTask {
  final Setting_ChangePass_Activity activity6;

  ChangePassTask2(Setting_ChangePass_Activity setting_ChangePass_Activity) {
    super(setting_ChangePass_Activity);
    this.activity6 = setting_ChangePass_Activity;
  }

  @Override
  protected String[] runInBackground() throws Exception {
    for (int i = 0; i < this.activity6.aliases.size(); i++) {
      // The list is read on the background thread, so it must not be changed from the UI while the
      // task runs.
      VofficeUtils.deleteSigningKey(this.activity6, this.activity6.keyStore, (String) this.activity6.aliases.get(i));
    }
    return null;
  }

  @Override
  protected void onResult(String[] strArr) {
  }
}
