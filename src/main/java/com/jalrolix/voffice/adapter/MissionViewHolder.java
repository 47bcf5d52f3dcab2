/*
 * Keeps the MissionItemView built for one MissionAdapter row so it can be reused.
 */
package com.jalrolix.voffice.adapter;

import com.jalrolix.voffice.work.MissionItemView;

class MissionViewHolder {
	MissionItemView missionView;
	final MissionAdapter owner;
	MissionViewHolder(MissionAdapter owner) {
		this.owner = owner;
	}
}
