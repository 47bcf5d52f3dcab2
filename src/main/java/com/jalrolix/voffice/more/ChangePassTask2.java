/*
 * Runs in the background and deletes the signing key for each alias held by the change-password
 * activity, using that activity's key store; it returns null and does nothing when it finishes.
 */
package com.jalrolix.voffice.more;

import com.jalrolix.voffice.utils.VofficeUtils;

class ChangePassTask2 extends ChangePassTask {
  final Setting_ChangePass_Activity changePassActivity;

  ChangePassTask2(Setting_ChangePass_Activity activity) {
    super(activity);
    this.changePassActivity = activity;
  }

  @Override
  protected String[] runInBackground() throws Exception {
    // The activity's alias list is read again on every pass, so the list must not change while
    // this loop runs.
    for (int i = 0; i < this.changePassActivity.aliases.size(); i++) {
      VofficeUtils.deleteSigningKey(this.changePassActivity, this.changePassActivity.keyStore, (String) this.changePassActivity.aliases.get(i));
    }
    return null;
  }

  @Override
  protected void onResult(String[] result) {
  }
}
