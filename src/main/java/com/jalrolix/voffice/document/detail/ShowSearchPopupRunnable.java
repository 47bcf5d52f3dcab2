/*
 * Builds and shows the staff search dropdown under the activity's userInput field. It first closes
 * any earlier popup. It then copies staffListAll into a new staffList and attaches a new
 * ContactAdapter over that copy, filtered by the text typed so far. The popup's progress wheel,
 * no-data text, counter and info icon are stored on the activity. An EmptySendListHintRunnable is
 * posted to run 150 ms later.
 */
package com.jalrolix.voffice.document.detail;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.lib.common.ContactAdapter;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;

class ShowSearchPopupRunnable implements Runnable {
   
   final DocumentSendActivity activity;
   
   ShowSearchPopupRunnable(DocumentSendActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void run() {
      // searchPending is cleared here and set true again just below, so it is always true after
      // run finishes.
      if (this.activity.dropDownWindow != null) {
         this.activity.dropDownWindow.dismiss();
         this.activity.dropDownShown = false;
         this.activity.searchPending = false;
      }
      this.activity.searchPending = true;
      this.activity.searchDelayed = false;
      // ArrayList.clone is shallow: the list object is new, but its elements are shared with
      // staffListAll.
      this.activity.staffList = (ArrayList) this.activity.staffListAll.clone();
      this.activity.staffAdapter = new ContactAdapter(this.activity, R.layout.layout_item_group_user_send_to_cc, this.activity.staffList, new ItemUpdateCallback(this));
      View searchView = ((LayoutInflater) this.activity.getBaseContext().getSystemService("layout_inflater")).inflate(R.layout.view_toolbar_search, null);
      // The popup is as wide as the input field. Its height is 180 dp converted to pixels for the
      // current display.
      activity.dropDownWindow = new PopupWindow(searchView, this.activity.userInput.getWidth(), VofficeUtils.dpToPx(180, this.activity));
      activity.dropDownWindow.showAsDropDown(this.activity.userInput, 0, 0);
      this.activity.searchProgress = (ProgressWheel) searchView.findViewById(R.id.pr_load_contact);
      this.activity.noResultText = (TextView) searchView.findViewById(R.id.tvNodata);
      this.activity.counterText = (TextView) searchView.findViewById(R.id.title_find_in_gruop);
      // The counter line uses find_in_group_2 when GlobalInfo has a selected user, and
      // find_in_group otherwise.
      if (GlobalInfo.selectedUser != null) {
         this.activity.counterText.setText(this.activity.getResources().getString(R.string.find_in_group_2));
      } else {
         this.activity.counterText.setText(this.activity.getResources().getString(R.string.find_in_group));
      }
      this.activity.smsInfoIconView = (ImageView) searchView.findViewById(R.id.find_in_group_info);
      this.activity.smsInfoIconView.setOnClickListener(new FindInGroupClickListener(this));
      ((LinearLayout) searchView.findViewById(R.id.ln_find_in_group)).setOnClickListener(new FindToggleClickListener(this));
      ListView listView = (ListView) searchView.findViewById(R.id.list_search);
      listView.setVisibility(View.VISIBLE);
      listView.setAdapter(this.activity.staffAdapter);
      // Android's Filter runs the filtering off the calling thread, so the list results arrive
      // after run returns.
      this.activity.staffAdapter.getFilter().filter(this.activity.userInput.getText().toString());
      new Handler().postDelayed(new EmptySendListHintRunnable(this), 150);
   }
}
