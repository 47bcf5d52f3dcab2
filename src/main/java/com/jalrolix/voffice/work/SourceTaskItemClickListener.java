/*
 * Reacts to a click on a source row of DetailSourceOrientedTask by reading the SourceItem at that
 * position, saving its ids on the task and then acting on its source type. Type "0" opens
 * SourceWorkFromDocumentActivity, "1" calls loadSourceMission, and "2" shows a centred dialog with
 * the item's source name.
 */
package com.jalrolix.voffice.work;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.workpersonal.detail.SourceItem;

class SourceTaskItemClickListener implements com.linearlistview.LinearListView.OnItemClickListener {
    final DetailSourceOrientedTask task;

    SourceTaskItemClickListener(DetailSourceOrientedTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        SourceItem item = (SourceItem)this.task.originAdapter.getItem(position);
        // These fields are written before any type check, so they change even when the type
        // matches no branch.
        this.task.sourceId = item.getSourceMapId();
        this.task.sourceKind = item.getSourceType();
        this.task.sourceType = item.getObjectId();
        // The checks are separate ifs, but the three string values exclude each other, so at most
        // one branch runs per click.
        if (item.getSourceType().equals("0")) {
            Intent intent = new Intent(this.task.context, SourceWorkFromDocumentActivity.class);
            // The document screen receives the source id as dataID and the map id as dataMapID,
            // with docAttach false.
            intent.putExtra("dataID", item.getSourceId());
            intent.putExtra("docAttach", false);
            intent.putExtra("dataMapID", item.getSourceMapId());
            this.task.activity.startActivity(intent);
        }
        if (item.getSourceType().equals("1")) {
            this.task.loadSourceMission(12, item.getSourceMapId(), item.getSourceId(), "3");
        }
        if (item.getSourceType().equals("2")) {
            DisplayMetrics displayMetrics = this.task.getResources().getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            this.task.popupDialog = new Dialog(this.task, R.style.MyDialogTheme);
            this.task.popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialogView = LayoutInflater.from(this.task).inflate(R.layout.layout_dialog_detail_item_task, null);
            this.task.popupDialog.setContentView(dialogView);
            this.task.popupDialog.setCancelable(true);
            this.task.popupDialog.getWindow().setGravity(Gravity.CENTER);
            // The dialog title comes from title_ditail_chithi and the body text from
            // getSourceName().
            TextView detailText = (TextView)dialogView.findViewById(R.id.tv_str_detail_item_task);
            ((TextView)dialogView.findViewById(R.id.tv_dialog_task_item_title)).setText(this.task.getResources().getString(R.string.title_ditail_chithi));
            detailText.setText(item.getSourceName());
            Window window = this.task.popupDialog.getWindow();
            // Portrait: 90% wide, 50% high; landscape: 50% wide, 90% high
            int width;
            int height;
            // A square screen takes the else branch.
            if (widthPixels < heightPixels) {
                width = widthPixels * 90 / 100;
                // height holds the screen height times the percentage and is divided by 100 only
                // at setLayout. For example, on a 1080x1920 portrait screen width is 972 and
                // height is 96000, so the window is laid out at 972x960.
                height = heightPixels * 50;
            } else {
                width = widthPixels * 50 / 100;
                height = heightPixels * 90;
            }
            window.setLayout(width, height / 100);
            this.task.popupDialog.show();
        }
    }
}
