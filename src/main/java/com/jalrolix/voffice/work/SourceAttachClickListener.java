/*
 * Item click listener on the attachment list that stores the tapped attachment as the activity's
 * selected item and asks the activity to open it.
 */
package com.jalrolix.voffice.work;

import android.view.View;

import com.linearlistview.LinearListView;

class SourceAttachClickListener implements com.linearlistview.LinearListView.OnItemClickListener{ 
	final SourceWorkFromDocumentActivity activity; 
	
    SourceAttachClickListener(SourceWorkFromDocumentActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        activity.selectedItem = activity.attachItems.get(position);

        // selectedItem must be set first because openFile and the download read it.
        activity.openFile();
    }
            
}
