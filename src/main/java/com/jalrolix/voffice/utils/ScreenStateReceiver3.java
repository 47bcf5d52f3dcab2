package com.jalrolix.voffice.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A file is opened only after the screen went off and the user then unlocked, and only when
 * owner.isDone is set.
 */
class ScreenStateReceiver3 extends BroadcastReceiver {
    final FileDownloader owner;

    ScreenStateReceiver3(FileDownloader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // action could be null, which would throw here.
        if (action.equals("android.intent.action.SCREEN_OFF"))
            owner.isPaused = true;
        else if (action.equals("android.intent.action.USER_PRESENT")) {
            if (owner.isPaused) {
                owner.isPaused = false;
                if (!owner.isDone)
                    return;
                owner.openFile(owner.outputFile);
            }
        } else if (action.equals("android.intent.action.SCREEN_ON")) {
        }
    }
}
