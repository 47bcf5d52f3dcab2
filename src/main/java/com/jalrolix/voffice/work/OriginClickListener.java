/*
 * Click handler for one row of OriginListAdapter, bound to that row's position, that opens
 * SourceWorkFromDocumentActivity when the origin's getPhone() value is "2".
 */
package com.jalrolix.voffice.work;

import android.content.Intent;
import android.view.View;

import com.weltania.model.ContactInfo2;

class OriginClickListener implements View.OnClickListener {
    final OriginListAdapter adapter;
    final int position;

    OriginClickListener(OriginListAdapter originListAdapter, int i) {
        this.adapter = originListAdapter;
        this.position = i;
    }

    public void onClick(View view) {
        // only document origins open a detail screen
        if (((ContactInfo2) this.adapter.items.get(this.position)).getPhone().equals("2")) {
            Intent intent = new Intent(this.adapter.context, SourceWorkFromDocumentActivity.class);
            // The origin's title goes out as dataID and its name as dataMapID, with docAttach
            // false; for any other origin type a click does nothing.
            intent.putExtra("dataID", ((ContactInfo2) this.adapter.items.get(this.position)).getTitle());
            intent.putExtra("docAttach", false);
            intent.putExtra("dataMapID", ((ContactInfo2) this.adapter.items.get(this.position)).getName());
            this.adapter.context.startActivity(intent);
        }
    }
}
