/*
 * Any click shows the card-assign info string as a long Toast, looking up the text and context
 * through the owning fragment's activity field at click time.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

class AssignInfoClickListener implements View.OnClickListener {
	final CardAssignFragment owner;

	AssignInfoClickListener(CardAssignFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Toast.makeText(owner.activity,
				owner.activity.getResources().getString(R.string.info_card_assign),
				Toast.LENGTH_LONG).show();
	}
}
