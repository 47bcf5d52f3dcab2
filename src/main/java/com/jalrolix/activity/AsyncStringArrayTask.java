/*
 * Runs a subclass's string-array load off the main thread while the activity shows its
 * indeterminate progress indicator. onPreExecute turns the indicator on, doInBackground calls
 * loadStrings and keeps any exception in error, and onPostExecute turns the indicator off and then
 * either shows that exception's message in a long toast or passes the array to onResult.
 */
package com.jalrolix.activity;

import android.os.AsyncTask;
import android.widget.Toast;

abstract class AsyncStringArrayTask extends AsyncTask<Void, Void, String[]> {
    /**
     * Set on the background thread and read in onPostExecute; once set, onResult is not called for
     * this run.
     */
    Exception error;
    final VOfficeActivity activity;

    protected abstract void onResult(String[] result);

    /**
     * Runs on the background thread; anything it throws becomes a toast instead of a result.
     */
    protected abstract String[] loadStrings() throws Exception;

    AsyncStringArrayTask(VOfficeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        this.activity.setProgressBarIndeterminateVisibility(true);
    }

    @Override
    protected String[] doInBackground(Void... params) {
        try {
            return loadStrings();
        } catch (Exception e) {
            this.error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String[] result) {
        this.activity.setProgressBarIndeterminateVisibility(false);
        if (this.error != null) {
            Toast.makeText(this.activity, "Error: " + this.error.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            onResult(result);
        }
    }
}
