package com.u.a;

import android.view.View;

/** Stand-in for the tooltip library's listener (shrunk name com.u.a, not served): a tooltip over anchorId went away, byUser when tapped. */
public interface n {
	void onItemChecked(View tooltip, int anchorId, boolean byUser);
}
