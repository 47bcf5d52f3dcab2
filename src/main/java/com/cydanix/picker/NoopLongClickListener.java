package com.cydanix.picker;

import android.view.View;

/**
 * Long-click listener that does nothing and does not consume the event.
 */
final class NoopLongClickListener implements View.OnLongClickListener {
    NoopLongClickListener() {
    }

    @Override
    public boolean onLongClick(View view) {
        // false means the long click is not consumed and can fall through to other handling.
        return false;
    }
}
