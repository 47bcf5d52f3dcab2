/*
 * Base background task for LoginActivity2: subclasses do their work in runInBackground and handle
 * the outcome in onResult. The activity's indeterminate spinner shows before the work and hides
 * after it. Any exception thrown is kept and shown as an error toast instead of calling onResult.
 */
package com.jalrolix.activity;

import android.os.AsyncTask;
import android.widget.Toast;

abstract class LoginAsyncTask extends AsyncTask<Void, Void, String[]> {
	final LoginActivity2 activity; 
	/**
	 * Written on the worker thread and read in onPostExecute on the main thread; when it is
	 * non-null, onResult is skipped.
	 */
	Exception error; 
	LoginAsyncTask(LoginActivity2 activity){
		this.activity = activity;
	}
	
   
   protected String[] doInBackground(Void... params)
    {
        try
        {
            return runInBackground();
        }
        catch (Exception exception)
        {
            error = exception;
            exception.printStackTrace();
            return null;
        }
    }
   
   
   protected abstract String[] runInBackground() throws Exception;
    

    protected void onPostExecute(String result[])
    {
    	activity.setProgressBarIndeterminateVisibility(false);
        if (error != null) {
            Toast.makeText(activity, (new StringBuilder("Error: ")).append(error.getMessage()).toString(), Toast.LENGTH_LONG).show();
        } else {
            onResult(result);
        }
    }
    
    protected abstract void onResult(String result[]);

    protected void onPreExecute()
    {
    	activity.setProgressBarIndeterminateVisibility(true);
    }
}
