/*
 * Declares callbacks for a ConclusionState being added or updated, and for removal by position.
 */
package com.app.core.listener;

import com.jalrolix.voffice.work.ConclusionState;

public interface ItemEventListener {
    void onItemAdded(ConclusionState item);

    void onItemUpdated(ConclusionState item);

    void onItemRemoved(int position);
}
