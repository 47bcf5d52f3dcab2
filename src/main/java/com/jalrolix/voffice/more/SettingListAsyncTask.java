/*
 * Base background task for SettingListActivity: subclasses supply the work in runInBackground and
 * the result handling in handleResult. The title-bar progress indicator is shown before the work
 * and hidden after it. An exception thrown by the work is stored and shown as a long toast instead
 * of calling handleResult.
 */
package com.jalrolix.voffice.more;

import android.os.AsyncTask;
import android.widget.Toast;

abstract class SettingListAsyncTask extends AsyncTask<Void, Void, String[]> {

    final SettingListActivity activity;
    Exception error;

    SettingListAsyncTask(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        String[] result = null;
        try {
            result = runInBackground();
        } catch (Exception ex) {
            error = ex;
        }
        // Null when the work threw; onPostExecute checks error first, so handleResult never sees
        // that null.
        return result;
    }

    protected abstract String[] runInBackground() throws Exception;

    @Override
    protected void onPostExecute(String[] result) {

        activity.setProgressBarIndeterminateVisibility(false);
        if (error != null) {
            Toast.makeText(activity, "Error: " + error.getMessage(),
                    Toast.LENGTH_LONG).show();
            return;
        }
        handleResult(result);
    }

    protected abstract void handleResult(String[] result) ;

    @Override
    protected void onPreExecute() {
        activity.setProgressBarIndeterminateVisibility(true);
    }

}
