/*
 * A second WorkItemAdapter listener with an empty onClick. A click on its view does nothing.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

class OptionNoopClickListener2 implements View.OnClickListener {
    final WorkItemAdapter owner;

    OptionNoopClickListener2(WorkItemAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    }
}
