/*
 * Runs VofficeUtils.saveCommentTemplates with the given activity, list and string on an AsyncTask
 * worker thread, keeping the save off the UI thread. It returns nothing and has no completion
 * callback.
 */
package com.jalrolix.voffice.utils;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.List;

final class JoinBackgroundTask extends AsyncTask<Void, Void, Void> {
   final Activity activity;
   final List list;
   final String string;

   JoinBackgroundTask(Activity activity, List list, String string) {
      this.activity = activity;
      this.list = list;
      this.string = string;
   }

   @Override
   protected Void doInBackground(Void... voids) {
	  VofficeUtils.saveCommentTemplates(this.activity, this.list, this.string);
	  return null;
   }

}
