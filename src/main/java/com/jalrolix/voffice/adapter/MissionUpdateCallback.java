/*
 * Receives the result of a mission edit dialog and writes it into the adapter's list at the index
 * captured when the row was bound.
 */
package com.jalrolix.voffice.adapter;

import com.app.core.listener.ItemEventListener;
import com.jalrolix.voffice.work.ConclusionState;

class MissionUpdateCallback implements ItemEventListener {

    final MissionDetailClickListener owner;

    MissionUpdateCallback(MissionDetailClickListener owner) {
        this.owner = owner;
    }

    /**
     * Removal and update events are ignored; only onItemAdded carries edits back.
     */
    @Override
    public void onItemRemoved(int position) {
    }

    /**
     * Copies the title, content, summary, deadline, code, related items and attachments onto the
     * existing entry instead of replacing it, so the entry's other fields keep their values.
     */
    @Override
    public void onItemAdded(ConclusionState data) {
        ((ConclusionState)owner.owner.missions.get(owner.position)).setTitle(data.getTitle());
        ((ConclusionState)owner.owner.missions.get(owner.position)).setContent(data.getContent());
        ((ConclusionState)owner.owner.missions.get(owner.position)).setSummary(data.getSummary());
        ((ConclusionState)owner.owner.missions.get(owner.position)).setDeadline(data.getDeadline());
        ((ConclusionState)owner.owner.missions.get(owner.position)).setCode(data.getCode());
        ((ConclusionState)owner.owner.missions.get(owner.position)).setRelatedItems(data.getRelatedItems());
        ((ConclusionState)owner.owner.missions.get(owner.position)).setAttachments(data.getAttachments());

        // Redraws the list so the edited row shows its new values.
        owner.owner.notifyDataSetChanged();
    }

    @Override
    public void onItemUpdated(ConclusionState data) {
    }
}
