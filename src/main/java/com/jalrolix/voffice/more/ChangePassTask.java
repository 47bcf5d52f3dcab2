/*
 * Runs a subclass's runInBackground off the UI thread and shows the activity's progress indicator
 * from onPreExecute until onPostExecute. If runInBackground throws, onPostExecute shows the
 * exception message in a long toast; otherwise it passes the result to onResult on the UI thread.
 */
package com.jalrolix.voffice.more;

import android.os.AsyncTask;
import android.widget.Toast;

abstract class ChangePassTask extends AsyncTask<Void, Void, String[]> {

    final Setting_ChangePass_Activity sActivity;
    Exception e;

    ChangePassTask(Setting_ChangePass_Activity activity) {
        this.sActivity = activity;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        try {
            return runInBackground();
        } catch (Exception e) {
            this.e = e;
            return null;
        }
    }

    protected abstract String[] runInBackground() throws Exception;

    @Override
    protected void onPostExecute(String[] result) {
        sActivity.setProgressBarIndeterminateVisibility(false);
        // The stored exception decides the branch, not the result. A subclass that returns null
        // without throwing still reaches onResult with null.
        if (e != null) {
            Toast.makeText(sActivity, "Error: " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        } else {
            onResult(result);
        }
    }

    protected abstract void onResult(String[] result);

    @Override
    protected void onPreExecute() {
        sActivity.setProgressBarIndeterminateVisibility(true);
    }
}
