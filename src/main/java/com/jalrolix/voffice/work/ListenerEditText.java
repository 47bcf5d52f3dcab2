/*
 * Hands every pre-IME key event to one optional listener, then lets EditText handle it as usual.
 */
package com.jalrolix.voffice.work;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that passes the keys pressed while the keyboard is up (Back above all) to a listener.
 */
public class ListenerEditText extends EditText {

    /**
     * Null until setListener runs. Only one listener is kept, and each call replaces the previous
     * one.
     */
    private KeyEventListener listener;

    public ListenerEditText(Context context) {
        super(context);
    }

    public ListenerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(KeyEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (listener != null) {
            listener.onKeyEvent(keyCode, event);
        }
        // Nothing the listener does stops the event. The super result is always returned, so
        // default handling, such as the keyboard closing on Back, still happens.
        return super.onKeyPreIme(keyCode, event);
    }
}
