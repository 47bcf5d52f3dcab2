/*
 * Shows a modal staff picker that loads staff from the server a page at a time, lets the user tick
 * rows and returns the ticked ids and names through a FilterListener. show builds the dialog,
 * binds the views, resets paging and calls loadUsers. Its results come back on one of two paths:
 * onRequest with applyListResult, or onResultReceived with handleUsersResponse. Both merge each
 * page into contactList, flag staff from the constructor's id lists and restore ticks from
 * selectedIds. Most of the state is held in static fields, so static helpers such as toggleUser,
 * showWithSelection and markSelectedNames act on the dialog and list built by the last call to
 * show. The department controls change unitCode, reset paging and load again.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.voffice.adapter.SelectUserAdapter3;
import com.weltania.model.KeyValuePair;
import com.weltania.model.StaffInfo;
import com.weltania.model.StaffList;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.app.core.listener.FilterListener;
import com.app.core.listener.RequestCodes;
import com.app.core.listener.ResultListener;
import com.app.core.model.ItemWrapper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.voffice.contact.ContactApi;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One instance acts as the click handler for every button, as the HTTP and ApiRequest listener for
 * loadUsers, and as the ResultListener given to the list adapter, whose dispatchResult toggles a
 * row.
 */
public class UserPickerDialog2 implements View.OnClickListener, RequestCodes, RequestListener, DialogInterface.OnCancelListener, ResultListener {
   /** Context, list data, adapter and list view */
   static Context appContext;
   /**
    * The adapter is given contactList.getStaffs() in setupList, and later updates clear and add on
    * that list before calling notifyDataSetChanged.
    */
   public static StaffList contactList;
   static SelectUserAdapter3 contactAdapter;
   static PullToRefreshListView listView;
   /** Search views */
   static EditText searchEdit;
   static ImageView clearSearchIcon;
   /** Selected tracking */
   public static List<Long> selectedIds = new ArrayList<Long>();
   public static List<String> selectedNames = new ArrayList<String>();
   public static List<String> selectedStaffNames = new ArrayList<String>();
   public static List<Long> selectedExtras = new ArrayList<Long>();
   public static final int FLAG_DEFAULT = 1;
   static Activity currentActivity;
   /**
    * Static and replaced by each show; hideDialog only hides it, so showDialog and
    * showWithSelection can bring the same dialog back with its rows still loaded.
    */
   public static Dialog dialog = null;
   static TextView selectButton;
   static TextView deleteButton;
   static TextView departText;
   static ImageView departIcon;
   public static TextView checkAllText;
   /**
    * Ids passed to show as extraList. Matching staff get the active flag, which stops toggleUser
    * and toggleAllItems from selecting them.
    */
   public static List<Long> initialExtraIds;
   /** Result callback */
   public FilterListener selectCallback;
   /** Selection flags */
   static Dialog waitDialog;
   /**
    * The check-all click calls toggleAllItems only while this is true; the constructor sets it
    * back to false.
    */
   static Boolean checkAllEnabled = false;
   /**
    * Flipped on each check-all click before toggleAllItems runs: true selects every free row,
    * false clears every row.
    */
   private static Boolean allChecked = false;
   /** Department and group pickers */
   DepartTreePopup departmentPicker;
   DepartTreePopup2 groupPicker;
   List<String> departNames;
   static List<Long> departIds;
   Activity activity;
   ProgressBar progressBar;
   ProgressBar loadingProgress;
   /**
    * Counts the flags set while merging the latest non-empty page. One staff can count twice, for
    * example when marked and also active.
    */
   public static int matchCount = 0;
   static ImageView searchIcon;
   String searchKeyword = "";
   /**
    * Org or unit id sent with each list request; show and removing the department filter both set
    * it back to GlobalInfo.orgId.
    */
   String unitCode = "";// Unit filter
   /**
    * Set during a pull refresh; it keeps the central progress bar hidden while the list's own
    * refresh indicator is shown.
    */
   Boolean refreshing = false;
   /**
    * True from the start of loadUsers until a result or an error path clears it.
    */
   Boolean loadingMore = false;
   Boolean hasMore = false;
   /**
    * In search mode new pages are appended to the rows already shown; otherwise a non-empty page
    * replaces them.
    */
   Boolean searchMode = false;
   /** Paging */
   private int pageSize = GlobalInfo.listLimit;
   private int lastPageCount = 0;
   /** Data */
   private List<String> initialIds;
   private List<String> initialNames;
   private List<String> initialExtras;
   // Selected department
   String departName = "";
   String departFilter = "";
   /**
    * Offset of the next page, advanced by each page's count; it is reset to 0 before a fresh load.
    */
   int pageOffset = 0;
   private TextWatcher searchWatcher;
   AbsListView.OnScrollListener scrollListener;
   static LinearLayout choseLayout;
   static RelativeLayout listContainer;
   static int selectedCount = 0;
   private TextView emptyText;

   /**
    * Only stores inputs and builds listener helpers; no view exists yet, so show must run before
    * any method that touches views. It also resets the static checkAllEnabled and selectedCount,
    * which are shared with any earlier picker.
    */
   public UserPickerDialog2(Context context, Activity act, List<String> ids, List<String> names, List<String> salestaff, FilterListener cb) {

      // Built here, before any view exists, and attached later by bindViews and setupList.
      scrollListener = new LoadMoreScrollListener2(this);
      searchWatcher = new SearchTextWatcher2(this);

      appContext = context;
      this.activity = act;
      this.selectCallback = cb;
      this.initialIds = ids;
      this.initialNames = names;
      this.initialExtras = salestaff;

      checkAllEnabled = false;
      selectedCount = 0;
   }

   /**
    * Hides instead of dismissing, so the same dialog can be shown again without rebuilding or
    * reloading.
    */
   public static void hideDialog() {
      if (dialog != null) {
         dialog.hide();
      }
   }

   /**
    * Must run before setClickListeners and setupList, which use the view fields assigned here.
    */
   private void bindViews(View view) {
      choseLayout = (LinearLayout) view.findViewById(R.id.popuplistuse_ll_choseclick);
      deleteButton = (TextView) view.findViewById(R.id.popuplistuser_btn_delete);
      selectButton = (TextView) view.findViewById(R.id.popuplistuser_btn_select);
      progressBar = (ProgressBar) view.findViewById(R.id.prBar);
      loadingProgress = (ProgressBar) view.findViewById(R.id.progress_loadding);
      searchEdit = (EditText) view.findViewById(R.id.editSearch);
      searchEdit.setOnKeyListener(new SearchKeyListener3(this));
      searchEdit.addTextChangedListener(searchWatcher);
      searchIcon = (ImageView) view.findViewById(R.id.img_popupchoseuser_searchgroup);
      clearSearchIcon = (ImageView) view.findViewById(R.id.imgClearSearch);
      emptyText = (TextView) view.findViewById(R.id.tv_nodata);
      listContainer = (RelativeLayout) view.findViewById(R.id.rl_popuplistuser);
      // Touching the list area runs HideKeyboardTouchListener2; show attaches the same kind of
      // listener to the root view.
      listContainer.setOnTouchListener(new HideKeyboardTouchListener2(this));
      listView = (PullToRefreshListView) view.findViewById(R.id.lv_user);
      // This sets the soft-input mode on the activity's window, not on the dialog's window.
      activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      departIcon = (ImageView) view.findViewById(R.id.imv_check_depart);
      departText = (TextView) view.findViewById(R.id.tv_check_depart);
      checkAllText = (TextView) view.findViewById(R.id.tv_checkall);
      // A department chosen earlier in this picker's life is shown again with a remove icon.
      // Otherwise GlobalInfo.orgName is shown with no icon.
      if (!departName.equals("")) {
         departText.setText(activity.getString(R.string.chart_depart) + " " + departName);
         departIcon.setImageResource(R.drawable.ic_remove);
         departIcon.setVisibility(View.VISIBLE);
      } else {
         departText.setText(activity.getString(R.string.chart_depart) + " " + GlobalInfo.orgName);
         departIcon.setVisibility(View.GONE);
      }
   }

   /**
    * Portrait (width less than height) gets 90% of the width and landscape gets 50%; height is
    * always 90%. A 1080x2340 screen gives 972x2106, and 2340x1080 gives 1170x972. It does nothing
    * before the first show.
    */
   public static void resizeDialog(Context ctx) {
      if (dialog != null) {
         DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
         int dialogWidth = dm.widthPixels;
         int dialogHeight = dm.heightPixels;
         // Multiplying before the integer division keeps the fraction from rounding to zero.
         int width = (dialogWidth < dialogHeight ? dialogWidth * 90 : dialogWidth * 50) / 100;
         int height = dialogHeight * 90 / 100;
         dialog.getWindow().setLayout(width, height);
      }
   }

   /**
    * Starts from an empty list, so the rows appear only when the first page arrives; listView must
    * already be bound.
    */
   private void setupList(Context ctx) {
      contactList = new StaffList();
      // The adapter receives this instance as a ResultListener; dispatchResult expects the row's
      // StaffInfo as its tag.
      contactAdapter = new SelectUserAdapter3(ctx, contactList.getStaffs(), true, this);
      listView.setAdapter(contactAdapter);
      listView.setOnScrollListener(scrollListener);
      listView.setOnRefreshListener(new RefreshListener(this));
   }

   /**
    * Every listener goes to onClick, which switches on the view id.
    */
   private void setClickListeners() {
      deleteButton.setOnClickListener(this);
      selectButton.setOnClickListener(this);
      searchIcon.setOnClickListener(this);
      clearSearchIcon.setOnClickListener(this);
      departIcon.setOnClickListener(this);
      departText.setOnClickListener(this);
      checkAllText.setOnClickListener(this);
   }

   /** Dialog helpers */
   public static void showWithSelection(List<Long> ids, List<String> names, List<Long> unused) {
      if (dialog != null) {
         dialog.show();
         if (selectedIds != null && selectedIds.size() >= 0) {
            selectedIds.clear();
            selectedNames.clear();
            selectedIds.addAll(ids);
            selectedNames.addAll(names);
            // Only updates row flags; the lists were already replaced above.
            markSelectedIds(ids, names);
         }
      }
   }

   public static void showDialog() {
      if (dialog != null) {
         dialog.show();
      }
   }

   /**
    * Arguments map to markSelectedNames as ids to scan, names to extra and localIds to scanlocal.
    */
   public static void showWithNames(List<String> ids, List<String> names, List<String> localIds) {
      if (dialog != null) {
         dialog.show();
         markSelectedNames(ids, names, localIds);
      }
   }

   /**
    * Runs over every row shown. When allChecked is false it unticks each row and removes its id,
    * name and extra at the matching index. When true it ticks each row that has none of the
    * marked, pinned, hidden or active flags and appends it to the lists if its id is not already
    * there.
    */
   private void toggleAllItems() {
      for (int i = 0; i < contactList.getStaffs().size(); i++) {
         StaffInfo staff = (StaffInfo) contactList.getStaffs().get(i);
         if (!allChecked) {// uncheck all
            ((StaffInfo) contactList.getStaffs().get(i)).setSelected(false);
            selectedCount--;
            for (int j = 0; j < selectedIds.size(); j++) {
               if (staff.getId() == selectedIds.get(j)) {
                  selectedIds.remove(j);
                  selectedNames.remove(j);
                  if (selectedExtras.size() > j) {
                     selectedExtras.remove(j);
                  }
                  break;
               }
            }
         } else if (!staff.isMarked() && !staff.isPinned() && !staff.isHidden() && !staff.isActive()) {// check all
            staff.setSelected(true);
            selectedCount++;
            // k counts ids before the first match, so k equal to the list size means not found.
            // With selectedIds [5, 9], staff 7 gives k = 2 and is added, while staff 9 stops with
            // k = 1 and is skipped.
            int k = 0;
            for (int j = 0; j < selectedIds.size(); j++) {
               if (staff.getId() != selectedIds.get(j)) {
                  k++;
               } else break;
            }
            if (k == selectedIds.size() || selectedIds.size() == 0) {
               selectedIds.add(staff.getId());
               selectedNames.add(staff.getFullName());
               selectedExtras.add(staff.getGroupId());

            }
         }
      }

      // Redraws the rows after their flags changed.
      contactAdapter.notifyDataSetChanged();
   }

   /**
    * Sets each row's selected flag from ids alone and leaves the selection lists alone. With no
    * rows yet, as right after show starts loading, it does nothing; pages that arrive later get
    * their ticks from selectedIds instead.
    */
   public static void markSelectedIds(List<Long> ids, List<String> names) {
      if (contactList != null && contactList.getStaffs().size() > 0) {
         for (int i = 0; i < contactList.getStaffs().size(); i++) {
            ((StaffInfo) contactList.getStaffs().get(i)).setSelected(false);
            for (int j = 0; j < ids.size(); j++)
               if (ids.get(j) == ((StaffInfo) contactList.getStaffs().get(i)).getId()) {
                  ((StaffInfo) contactList.getStaffs().get(i)).setSelected(true);
               }
         }
         contactAdapter.notifyDataSetChanged();
      }
   }

   /**
    * Marks staff from three id lists compared as strings, in priority order: scan sets marked,
    * scanlocal sets hidden, and extra sets pinned. The first list that matches wins. Flags are only
    * ever set here, never cleared.
    */
   public static void markSelectedNames(List<String> scan, List<String> extra, List<String> scanlocal) {

      // Rows are scanned only when some are loaded; with none, no flag is set.
      if (contactList != null && contactList.getStaffs().size() > 0) {
         for (int i = 0; i < contactList.getStaffs().size(); i++) {
            StaffInfo staff = (StaffInfo) contactList.getStaffs().get(i);
            boolean found = false;
            if (scan != null && scan.size() > 0) {
               for (int j = 0; j < scan.size(); j++)
                  if (String.valueOf(staff.getId()).equals(scan.get(j))) {
                     ((StaffInfo) contactList.getStaffs().get(i)).setMarked(true);
                     found = true;
                     break;
                  }
            }
            if (!found && scanlocal != null && scanlocal.size() > 0) {
               for (int j = 0; j < scanlocal.size(); j++)
                  if (String.valueOf(staff.getId()).equals(scanlocal.get(j))) {
                     ((StaffInfo) contactList.getStaffs().get(i)).setHidden(true);
                     found = true;
                     break;
                  }
            }
            // The last check does not need to set found, since nothing after it reads it.
            if (!found && extra != null && extra.size() > 0) {
               for (int j = 0; j < extra.size(); j++) {
                  if (String.valueOf(staff.getId()).equals(extra.get(j))) {
                     ((StaffInfo) contactList.getStaffs().get(i)).setPinned(true);
                     break;
                  }
               }
            }
         }
         contactAdapter.notifyDataSetChanged();
      }
   }

   /**
    * Rebuilds every row's selected flag from selectedIds, so the ticks shown follow the lists
    * after any change. Cost grows with rows times selected ids.
    */
   private static void refreshSelection() {
      for (int i = 0; i < contactList.getStaffs().size(); i++) {
         ((StaffInfo) contactList.getStaffs().get(i)).setSelected(false);
         for (int j = 0; j < selectedIds.size(); j++) {
            if (selectedIds.get(j) == ((StaffInfo) contactList.getStaffs().get(i)).getId()) {
               ((StaffInfo) contactList.getStaffs().get(i)).setSelected(true);
            }
         }
      }
      contactAdapter.notifyDataSetChanged();
   }

   /**
    * Merges one page parsed by ContactApi. Outside search mode a non-empty page replaces the rows
    * and an empty one clears them and shows the empty text. In search mode a non-empty page is
    * appended and an empty one changes nothing. Each staff gets at most one of marked, hidden or
    * pinned, may also get active, and is ticked again when its id is in selectedIds.
    */
   private void applyListResult(ItemWrapper wrapper) {
      loadingProgress.setVisibility(View.GONE);
      StaffList incoming = (StaffList) wrapper.getValue();
      // A null value from the wrapper counts as an empty page.
      lastPageCount = incoming != null ? incoming.getStaffs().size() : 0;

      if (!searchMode) {
         if (incoming != null && incoming.getStaffs().size() > 0) {
            matchCount = 0;
            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            contactList.getStaffs().clear();
            // The tick count is rebuilt from this page alone, because the rows are replaced.
            selectedCount = 0;
            for (int i = 0; i < incoming.getStaffs().size(); i++) {
               StaffInfo staff = (StaffInfo) incoming.getStaffs().get(i);
               boolean marked = false;
               boolean hidden = false;
               if (initialIds != null && initialIds.size() > 0) {
                  for (int j = 0; j < initialIds.size(); j++) {
                     if (String.valueOf(staff.getId()).equals(initialIds.get(j))) {
                        staff.setMarked(true);
                        marked = true;
                        matchCount++;
                        break;
                     }
                  }
               }

               if (!marked && initialExtras != null && initialExtras.size() > 0) {
                  for (int j = 0; j < initialExtras.size(); j++) {
                     if (String.valueOf(staff.getId()).equals(initialExtras.get(j))) {
                        staff.setHidden(true);
                        hidden = true;
                        matchCount++;
                        break;
                     }
                  }
               }

               if (!marked && !hidden && initialNames != null && initialNames.size() > 0) {
                  for (int j = 0; j < initialNames.size(); j++) {
                     if (String.valueOf(staff.getId()).equals(initialNames.get(j))) {
                        staff.setPinned(true);
                        matchCount++;
                        break;
                     }
                  }
               }

               // Checked on its own, so a staff can be active as well as marked, hidden or pinned.
               if (initialExtraIds != null && initialExtraIds.size() > 0 && initialExtraIds.contains(staff.getId())) {
                  staff.setActive(true);
                  matchCount++;
               }

               if (selectedIds != null && selectedIds.size() > 0) {
                  for (int j = 0; j < selectedIds.size(); j++) {
                     if (staff.getId() == selectedIds.get(j)) {
                        staff.setSelected(true);
                        selectedCount++;
                        break;
                     }
                  }
               }
               contactList.getStaffs().add(staff);
            }
         } else {
            emptyText.setVisibility(View.VISIBLE);
            contactList.getStaffs().clear();
         }
      } else if (incoming != null && incoming.getStaffs().size() > 0) {
         matchCount = 0;
         for (int i = 0; i < incoming.getStaffs().size(); i++) {
            StaffInfo staff = (StaffInfo) incoming.getStaffs().get(i);
            boolean marked = false;
            boolean hidden = false;
            if (initialIds != null && initialIds.size() > 0) {
               for (int j = 0; j < initialIds.size(); j++) {
                  if (String.valueOf(staff.getId()).equals(initialIds.get(j))) {
                     staff.setMarked(true);
                     marked = true;
                     matchCount++;
                     break;
                  }
               }
            }

            if (!marked && initialExtras != null && initialExtras.size() > 0) {
               for (int j = 0; j < initialExtras.size(); j++) {
                  if (String.valueOf(staff.getId()).equals(initialExtras.get(j))) {
                     staff.setHidden(true);
                     hidden = true;
                     matchCount++;
                     break;
                  }
               }
            }

            if (!marked && !hidden && initialNames != null && initialNames.size() > 0) {
               for (int j = 0; j < initialNames.size(); j++) {
                  if (String.valueOf(staff.getId()).equals(initialNames.get(j))) {
                     staff.setPinned(true);
                     matchCount++;
                     break;
                  }
               }
            }

            if (initialExtraIds != null && initialExtraIds.size() > 0 && initialExtraIds.contains(staff.getId())) {
               staff.setActive(true);
               matchCount++;
            }

            if (selectedIds != null && selectedIds.size() > 0) {
               for (int j = 0; j < selectedIds.size(); j++) {
                  if (staff.getId() == selectedIds.get(j)) {
                     staff.setSelected(true);
                     selectedCount++;
                     break;
                  }
               }
            }
            contactList.getStaffs().add(staff);
         }
      }

      // With pageSize 20, a page of 12 sets hasMore true and moves pageOffset from 0 to 12, while
      // a full page of 20 sets hasMore false.
      hasMore = lastPageCount < pageSize;
      pageOffset += lastPageCount;
      contactAdapter.notifyDataSetChanged();
      listView.onRefreshComplete();
      // Both flags are cleared so the next load, by scroll or pull, can start.
      refreshing = loadingMore = false;
      progressBar.setVisibility(View.GONE);
   }

   /**
    * Reads the row's selected flag as the state wanted: selected appends the staff to the three
    * lists unless its id is already there, and unselected removes it. Rows with any of the marked,
    * pinned, hidden or active flags skip the list change, and the refreshSelection at the end sets
    * their flag back from selectedIds.
    */
   public static void toggleUser(StaffInfo staff) {

      if (!staff.isMarked() && !staff.isPinned() && !staff.isHidden() && !staff.isActive()) {
         if (staff.isSelected()) {
            if (selectedIds != null && selectedIds.size() > 0) {
               // Already in the list: only the row flags are brought back in line.
               if (selectedIds.contains(staff.getId())) {
                  refreshSelection();
                  return;
               }
            } else {
               // Recreated when null so the appends below have a list.
               if (selectedIds == null) {
                  selectedIds = new ArrayList<Long>();
               }
            }
            selectedIds.add(staff.getId());
            selectedNames.add(staff.getFullName());
            selectedExtras.add(staff.getGroupId());
            selectedCount++;
         } else {
            for (int i = 0; i < selectedIds.size(); i++) {
               if (selectedIds.get(i).equals(staff.getId())) {
                  selectedIds.remove(i);
                  selectedNames.remove(i);
                  if (i < selectedExtras.size()) {
                     selectedExtras.remove(i);
                     if (selectedCount > 0) {
                        selectedCount--;
                     }
                  }
               }
            }
         }
      }
      refreshSelection();
   }

   /**
    * Empties the selection lists and, once an adapter exists (after the first show), clears every
    * row's tick through refreshSelection.
    */
   public static void clearSelection() {
      if (selectedIds != null) {
         selectedIds.clear();
         selectedNames.clear();
         selectedNames.clear();
         selectedExtras.clear();
      }
      if (contactAdapter != null) {
         refreshSelection();
      }
   }

   /**
    * Empties the lists without touching the rows; the delete button hides the dialog right after.
    */
   public static void clearSelectionSilently() {
      if (selectedIds != null) {
         selectedIds.clear();
         selectedNames.clear();
         selectedNames.clear();
         selectedExtras.clear();
      }
   }

   @Override
   public void onRequest(HttpRequest request) throws Exception {
      ContactApi api = new ContactApi();
      ItemWrapper wrapper = api.parseContactResponse(request, appContext);
      if (wrapper.getIndex() != 200) {
         DialogUtils.showError(wrapper.getIndex(), "", appContext);
         loadingMore = false;
         listView.onRefreshComplete();
         progressBar.setVisibility(View.GONE);
         loadingProgress.setVisibility(View.GONE);
      } else {
         applyListResult(wrapper);
      }
   }

   /**
    * Requests the next page for unitCode, searchKeyword, pageOffset and pageSize, with request
    * code 26, which onResultReceived checks. Callers set pageOffset, searchMode and searchKeyword
    * first.
    */
   public void loadUsers() {
      emptyText.setVisibility(View.GONE);
      // Set before the network check; the offline branch returns with it still set and leaves the
      // reset to ResetSearchTask, posted 200 ms later.
      loadingMore = true;
      if (!VofficeUtils.isNetworkConnected(activity)) {
         new Handler().postDelayed(new ResetSearchTask(this), 200);
         return;
      }

      // During a pull refresh the central progress bar stays hidden.
      if (!refreshing) {
         progressBar.setVisibility(View.VISIBLE);
      } else {
         progressBar.setVisibility(View.GONE);
      }

      ApiRequest apiRequest = new ApiRequest();
      apiRequest.setRequestCode(26);
      ContactApi apiHelper = new ContactApi();
      try {
         Map<String, Object> params = apiHelper.buildGroupListParams(unitCode, searchKeyword, pageOffset, pageSize,
                  "3", "", "");
         apiRequest.execute(activity, params, "staffAction.getListUserMutiGroup", this);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onResponse(ResponseReader response) throws Exception {
      // Every branch below assigns it, so the starting value is never used.
      int errorCode = 500;
      if (response.getStatusCode() == -1) {
         errorCode = -1;
      } else if (response.getStatusCode() == 500) {
         errorCode = 500;
      } else{
         errorCode = 404;
      }

      if (activity != null) {
         DialogUtils.showError(errorCode, "", activity);
      }
      progressBar.setVisibility(View.GONE);
      loadingProgress.setVisibility(View.GONE);
      loadingMore = false;
      if (listView != null) {
         listView.onRefreshComplete();
      }
      refreshing = false;
   }

   /**
    * Order matters: the dialog is built and shown, then views are bound, listeners set and an
    * empty list attached, then paging is reset and the first load starts. The selection and
    * initialExtraIds are set after loadUsers, so a page that arrives later is merged with them.
    */
   public void show(List<Long> scanSelected, List<String> checkIn, List<Long> extraList) {
      currentActivity = this.activity;
      LayoutInflater inflater = LayoutInflater.from(currentActivity);
      View dialogView = inflater.inflate(R.layout.popuplistuser, null);

      // Replaces the static dialog, so the static helpers now act on this one.
      dialog = new Dialog(currentActivity, R.style.MyDialogTheme);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(dialogView);

      // The same view that bindViews later stores in searchEdit.
      EditText dialogSearch = (EditText) dialogView.findViewById(R.id.editSearch);
      dialogSearch.setHint(appContext.getResources().getString(R.string.popupSearch_titleSearch_staff));
      dialog.show();
      resizeDialog(currentActivity);
      dialog.getWindow()
            .setGravity(Gravity.CENTER);

      bindViews(dialogView);
      setClickListeners();
      setupList(appContext);
      pageOffset = 0;
      searchKeyword = "";
      unitCode = GlobalInfo.orgId;
      // The adapter is new and empty here, so this only empties the selection lists.
      clearSelection();
      loadUsers();

      initialExtraIds = new ArrayList<>();
      if (extraList != null) {
         initialExtraIds.addAll(extraList);
      }
      // New lists replace the static ones; checkIn must be non-null and as long as scanSelected,
      // because names are matched by index. selectedExtras is kept as it was.
      if (scanSelected != null && scanSelected.size() >= 0) {
         selectedIds = new ArrayList<>();
         selectedNames = new ArrayList<>();
         selectedIds.addAll(scanSelected);
         selectedNames.addAll(checkIn);
         markSelectedIds(scanSelected, checkIn);
      }
      View lnRootlistUser = dialogView.findViewById(R.id.lnRootlistUser);
      lnRootlistUser.setOnTouchListener(new HideKeyboardTouchListener2(this));
   }

   /**
    * Always 90% of both sides, unlike resizeDialog's 50% width in landscape. A 1080x2340 screen
    * gives 972x2106. It does nothing before show.
    */
   public void updateDialogLayout() {
      if (dialog == null) {
         return;
      }
      currentActivity = activity;
      DisplayMetrics dm = appContext.getResources()
                                   .getDisplayMetrics();
      int width = (dm.widthPixels * 90) / 100;
      int height = (dm.heightPixels * 90) / 100;
      dialog.getWindow()
            .setLayout(width, height);
      dialog.getWindow()
            .setGravity(Gravity.CENTER);
   }

   /**
    * code must not be null, since its length is read.
    */
   public void setDepartText(String code) {
      if (code.length() >= 0) {
         departText.setText(activity.getString(R.string.chart_depart) + " " + code);
      }
   }

   @Override
   public void onCancel(DialogInterface dialog) {
   }

   @Override
   public void onClick(View clicked) {
      DepartTreePopup picker;
      switch (clicked.getId()) {
         case R.id.imgClearSearch:
            // A fresh unfiltered load: paging restarts and search mode ends, so the next page
            // replaces the rows.
            pageOffset = 0;
            searchEdit.setText("");
            searchKeyword = "";
            searchMode = false;
            contactList.getStaffs()
                       .clear();
            contactAdapter.notifyDataSetChanged();
            clearSearchIcon.setVisibility(View.GONE);
            if (searchEdit.isFocused()) {
               searchEdit.clearFocus();
               InputMethodManager input = (InputMethodManager) clicked.getContext()
                                                                      .getSystemService(Context.INPUT_METHOD_SERVICE);
               input.hideSoftInputFromWindow(clicked.getWindowToken(), 0);
            }
            loadUsers();
            DialogUtils.hideKeyboard(activity, true);
            return;
         case R.id.img_popupchoseuser_searchgroup:
         case R.id.tv_check_depart:
            // A chooser that already exists and whose static dialog is set is reopened with the
            // earlier choice instead of building a new one.
            if (departmentPicker != null && DepartTreePopup.popupDialog != null) {
               departmentPicker.restoreSelection(departIds, departNames);
               return;
            }
            picker = new DepartTreePopup(activity, activity, this, false,
                     new DepartSearchCallback(this), true);
            departmentPicker = picker;
            break;
         case R.id.imv_check_depart:
            // A non-empty departName means this icon is the remove icon: it clears every
            // department selection, shows the org name and reloads from offset 0 for
            // GlobalInfo.orgId.
            if (!VofficeUtils.equalsIgnoreCase(departName, "")) {
               // Clear the current department filter and reload
               if (departmentPicker != null) {
                  departmentPicker.setFilterText(departFilter);
               }
               departIcon.setVisibility(View.GONE);
               if (departIds != null && departIds.size() > 0) {
                  departIds.clear();
               }
               if (departNames != null && departNames.size() > 0) {
                  departNames.clear();
               }
               if (DepartTreePopup2.selectedNames != null) {
                  DepartTreePopup2.selectedNames.clear();
               }
               if (DepartTreePopup.selectedNames != null) {
                  DepartTreePopup.selectedNames.clear();
               }
               departText.setText(activity.getString(R.string.chart_depart) + " " + GlobalInfo.orgName);
               departName = "";
               unitCode = GlobalInfo.orgId;
               searchMode = false;
               pageOffset = 0;
               loadUsers();
               return;
            }
            // With no filter active, the icon opens a chooser instead: the staff dialog is
            // dismissed and the remove icon is shown first.
            if (dialog != null) {
               dialog.dismiss();
            }
            if (departmentPicker != null) {
               KeyValuePair unit = GlobalInfo.selectedUser;
               departmentPicker.setFilterText(unit != null ? unit.getValue() : GlobalInfo.orgName);
            }
            departIcon.setImageResource(R.drawable.ic_remove);
            departIcon.setVisibility(View.VISIBLE);
            // For this one role id the group chooser DepartTreePopup2 is shown and the method
            // returns, so the shared showDialog call below is skipped.
            if (GlobalInfo.roleId.equals("681")) {
               new DepartTreePopup2(appContext, activity, this, new GroupSelectCallback(this))
                        .show(null, null, null, null);
               return;
            }
            picker = new DepartTreePopup(activity, activity, this, false,
                     new DepartSearchCallback(this), false);
            break;
         case R.id.tv_checkall:
         case R.id.imv_checkall:
            // Reset before the toggle; toggleAllItems then adjusts it row by row.
            selectedCount = 0;
            if (checkAllEnabled) {
               allChecked = allChecked ? false : true;
               toggleAllItems();
            }
            return;
         case R.id.popuplistuser_btn_delete:
            // Discards the selection without redrawing the rows, since the dialog is hidden
            // straight after.
            clearSelectionSilently();
            hideDialog();
            return;

         case R.id.popuplistuser_btn_select:
            // With at least one id, the ids and names go to the callback and the dialog hides.
            // With none, a message is shown and the dialog stays open.
            if (selectedIds != null && selectedIds.size() > 0) {
               selectCallback.onFilterApplied(null, selectedIds, selectedNames, null, false, false);
               hideDialog();
               return;
            }
            DelayedDialogHelper.showTitledMessageDelayed(activity, activity.getResources()
                          .getString(R.string.document_sign_arlert_choose_user_flash_sign),
                     activity.getResources()
                           .getString(R.string.btn_close_reselect));
            return;
         default:
            return;
      }
      // Shared by the chooser cases that break out of the switch.
      picker.showDialog(null, null, null, null);
   }

   @Override
   public void onResultReceived(int requestCode, ApiResponse apiResponse) {
      if (requestCode == 26) {
         handleUsersResponse(apiResponse);
      }
   }

   void handleUsersResponse(ApiResponse apiResponse) {
      // A non-200 status shows the error and hides the progress indicators. loadingMore and the
      // paging are left unchanged, so the scroll listener, which also runs on each layout pass,
      // does not ask for the failing page again; a pull or a search loads again.
      if (apiResponse.getStatusCode() != 200) {
         DialogUtils.showError(apiResponse.getStatusCode(), "", appContext);
         DialogUtils.dismissProgress();
         refreshing = false;
         listView.onRefreshComplete();
         progressBar.setVisibility(View.GONE);
         loadingProgress.setVisibility(View.GONE);
      } else {

         loadingProgress.setVisibility(View.GONE);
         // The body must be a JSON array of staff. A parse error, or any other exception while
         // merging, goes to the catch below, which clears the rows and shows the empty text.
         StaffList incoming = new StaffList();
         try {
            JSONArray staffArray = new JSONArray(apiResponse.getBody());
            incoming.parseStaffArray(appContext, staffArray);
            lastPageCount = incoming.getStaffs()
                                    .size();

            // Same merge rules as applyListResult: replace outside search mode, append in search
            // mode, with the same flag priority and re-ticking.
            if (!searchMode) {
               if (incoming.getStaffs()
                           .size() > 0) {
                  matchCount = 0;
                  emptyText.setVisibility(View.GONE);
                  listView.setVisibility(View.VISIBLE);
                  contactList.getStaffs()
                             .clear();
                  selectedCount = 0;
                  for (int i = 0; i < incoming.getStaffs()
                                              .size(); i++) {
                     StaffInfo staff = (StaffInfo) incoming.getStaffs()
                                               .get(i);
                     boolean marked = false;
                     boolean hidden = false;
                     if (initialIds != null && initialIds.size() > 0) {
                        for (int j = 0; j < initialIds.size(); j++) {
                           if (String.valueOf(staff.getId())
                                 .equals(initialIds.get(j))) {
                              staff.setMarked(true);
                              marked = true;
                              matchCount++;
                              break;
                           }
                        }
                     }

                     if (!marked && initialExtras != null && initialExtras.size() > 0) {
                        for (int j = 0; j < initialExtras.size(); j++) {
                           if (String.valueOf(staff.getId())
                                 .equals(initialExtras.get(j))) {
                              staff.setHidden(true);
                              hidden = true;
                              matchCount++;
                              break;
                           }
                        }
                     }

                     if (!marked && !hidden && initialNames != null && initialNames.size() > 0) {
                        for (int j = 0; j < initialNames.size(); j++) {
                           if (String.valueOf(staff.getId())
                                 .equals(initialNames.get(j))) {
                              staff.setPinned(true);
                              matchCount++;
                              break;
                           }
                        }
                     }

                     if (initialExtraIds != null && initialExtraIds.size() > 0 && initialExtraIds.contains(
                              staff.getId())) {
                        staff.setActive(true);
                        matchCount++;
                     }

                     if (selectedIds != null && selectedIds.size() > 0) {
                        for (int j = 0; j < selectedIds.size(); j++) {
                           if (staff.getId() == selectedIds.get(j)) {
                              staff.setSelected(true);
                              selectedCount++;
                              break;
                           }
                        }
                     }
                     contactList.getStaffs()
                                .add(staff);
                  }
               } else {
                  emptyText.setVisibility(View.VISIBLE);
                  contactList.getStaffs()
                             .clear();
               }
            } else {
               if (incoming.getStaffs()
                           .size() > 0) {
                  matchCount = 0;
                  for (int i = 0; i < incoming.getStaffs()
                                              .size(); i++) {
                     StaffInfo staff = (StaffInfo) incoming.getStaffs()
                                               .get(i);
                     boolean marked = false;
                     boolean hidden = false;
                     if (initialIds != null && initialIds.size() > 0) {
                        for (int j = 0; j < initialIds.size(); j++) {
                           if (String.valueOf(staff.getId())
                                 .equals(initialIds.get(j))) {
                              staff.setMarked(true);
                              marked = true;
                              matchCount++;
                              break;
                           }
                        }
                     }

                     if (!marked && initialExtras != null && initialExtras.size() > 0) {
                        for (int j = 0; j < initialExtras.size(); j++) {
                           if (String.valueOf(staff.getId())
                                 .equals(initialExtras.get(j))) {
                              staff.setHidden(true);
                              hidden = true;
                              matchCount++;
                              break;
                           }
                        }
                     }

                     if (!marked && !hidden && initialNames != null && initialNames.size() > 0) {
                        for (int j = 0; j < initialNames.size(); j++) {
                           if (String.valueOf(staff.getId())
                                 .equals(initialNames.get(j))) {
                              staff.setPinned(true);
                              matchCount++;
                              break;
                           }
                        }
                     }

                     if (initialExtraIds != null && initialExtraIds.size() > 0 && initialExtraIds.contains(
                              staff.getId())) {
                        staff.setActive(true);
                        matchCount++;
                     }

                     if (selectedIds != null && selectedIds.size() > 0) {
                        for (int j = 0; j < selectedIds.size(); j++) {
                           if (staff.getId() == selectedIds.get(j)) {
                              staff.setSelected(true);
                              selectedCount++;
                              break;
                           }
                        }
                     }
                     contactList.getStaffs()
                                .add(staff);
                  }
               }
            }

            // Same rule as applyListResult: a page shorter than pageSize sets hasMore true.
            if (lastPageCount < pageSize) {
               hasMore = true;
            } else {
               hasMore = false;
            }

            pageOffset += lastPageCount;
            contactAdapter.notifyDataSetChanged();
            listView.onRefreshComplete();
            refreshing = false;
            loadingMore = false;
            progressBar.setVisibility(View.GONE);

         } catch (Exception ex) {
            ex.printStackTrace();
            DialogUtils.dismissProgress();
            refreshing = false;
            loadingMore = false;
            progressBar.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            contactList.getStaffs()
                       .clear();
         }

         // Posted on success and on a caught failure alike, 50 ms after the merge.
         new Handler().postDelayed(new RefreshViewTask(this), 50);
      }
   }

   @Override
   public void dispatchResult(int requestCode, Object tag) {
      StaffInfo clicked = (StaffInfo) tag;
      toggleUser(clicked);
   }
}
