/*
 * Runs a staff-picker dialog that loads a group's staff from the server one page at a time. Each
 * page is merged with a document's receive status and the caller's current selection, and the
 * chosen staff go back to the caller through a SearchListener. show builds the views and calls
 * loadStaff. A reply with request code 26 reaches handleStaffList, which parses the page into
 * loadedStaff and passes it to loadReceivedStaff; that reply reaches handleReceivedStaff, which
 * flags each record, adds or replaces rows in staffList and advances pageOffset. The selection
 * lives in four parallel lists, and toggleStaffSelection and refreshSelection keep them in step
 * with the rows. setMode, setRootGroup and setSingleChoice are read by show, so call them first.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.voffice.adapter.SelectUserAdapter2;
import com.weltania.model.KeyValuePair;
import com.weltania.model.StaffRecord;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.RequestCodes;
import com.app.core.listener.ResultListener;
import com.app.core.listener.SearchListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.voffice.contact.ContactApi;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for its own buttons and check boxes, and as ResultListener for every
 * ApiRequest it sends, so all server replies come back to onResultReceived and are told apart by
 * request code.
 */
public class StaffPickerDialog implements View.OnClickListener, RequestCodes, DialogInterface.OnCancelListener, ResultListener {
	Context context;
	Activity activity;
	
	/**
	 * Parallel selection lists: index i of each list describes the same person, so every add or
	 * remove must touch all four at the same index. selectedTypes holds "1" for rows shown with
	 * the hidden flag and "2" for rows shown checked.
	 */
	public List<Long> selectedIds= new ArrayList<Long>();
	public List<String> selectedNames= new ArrayList<String>();
	public List<String> selectedTypes= new ArrayList<String>();
	public List<Long> selectedOrgIds= new ArrayList<Long>();
	/**
	 * Ids the caller passes as already received. A row whose id is here gets the selected flag and
	 * counts toward markedCount.
	 */
	public List<Long> receivedIds;
	
	/**
	 * Created in show and reused by reshow, showDialog and showWithMarks, which leave the window
	 * alone while it is null.
	 */
	public Dialog dialog = null;
	LinearLayout chooseLayout;
	RelativeLayout rootLayout;
	PullToRefreshListView listView;
	EditText searchEdit;
	TextView deleteButton, selectButton, noDataText, departText;
	ImageView searchGroupButton, clearSearchButton, clearDepartButton;
	/**
	 * Receives the final selection when the select button is pressed.
	 */
	public SearchListener listener;
	ProgressBar loadingProgress;	
	/**
	 * Rows shown in the list. The same list object is handed to the adapter in initList, and the
	 * code here only clears it and adds to it, never replacing it.
	 */
	List<StaffRecord> staffList;
	/**
	 * Staff returned by the receive-status reply. In browse mode a loaded row whose id matches one
	 * of these gets the selected flag.
	 */
	ArrayList<StaffRecord> receivedStaff;
	public List<String> extraNames = new ArrayList<String>();
	
	/**
	 * Trimmed search text last sent to the server. The search watcher compares against it so the
	 * same text is not requested twice.
	 */
	String keyword="";
	/**
	 * Group whose staff loadStaff asks for. Set in show from mode and leafGroup, and reset by the
	 * clear-department button.
	 */
	String currentGroupId = "";
	/**
	 * Number of rows already fetched in the current browse or search. Sent as the offset of the
	 * next page and advanced by lastPageSize after each reply.
	 */
	int pageOffset = 0;
	public final int defaultMode=1;
	String defaultGroupId = "";
	String rootGroupId = "";
	private String rootGroupName = "";
	String groupFlag = "1", groupStatus = "0";
	boolean singleChoice = false;
	private String parentGroupId = "";
	boolean leafGroup = false;

	/**
	 * isLoading keeps the scroll listener from asking for another page while a request is out.
	 * noMoreData is set when a page came back shorter than pageSize.
	 */
	Boolean loadingMore = false, isLoading= false, noMoreData  = false, isSearchMode= false;
	private ProgressBar progressBar;
	/**
	 * Id strings that give a row the pinned, active or marked flag. They are matched against
	 * String.valueOf of the record id, so they must be plain decimal ids.
	 */
	private List<String> primaryMarkedIds, tertiaryMarkedIds, secondaryMarkedIds;
	/**
	 * Row count of the last page, taken from loadedStaff before the merge and used for noMoreData
	 * and pageOffset.
	 */
	private int lastPageSize = 0; 
	/**
	 * Set by reload so the next receive-status reply replaces the rows of loadedStaff in place
	 * instead of advancing the page.
	 */
	private boolean refreshOnly = false;
	String selectedDepartName = "";
	private String emptyAlert ="";
	SelectUserAdapter2 adapter;
	
	Activity hostActivity;	
	DepartTreePopup2 groupPicker;
	DepartTreePopup departmentPicker;
	
	/**
	 * Request codes that route replies in onResultReceived. The staff-list request uses the
	 * literal 26 instead of a field.
	 */
	private final int orgInfoRequestCode= 11110, staffReceiveRequestCode = 11111;
	/**
	 * Rows per page: 20 normally, and 20000 while multiSelect is on, so that one request fetches
	 * the whole group.
	 */
	int pageSize = 20;
	String docId = "";
	
	LinearLayout selectAllLayout;
	CheckBox selectAllToCheck, selectAllCcCheck;
	
	Boolean multiSelect = false, selectAll= false;
	/**
	 * markedCount counts rows of the last merged page that got a pinned, marked, active or
	 * received flag. mode 2 reads from rootGroupId and sends a normalized keyword.
	 */
	public int markedCount = 0; int extraMode = 0, mode = 0;
	List<Long> selectedDepartmentIds ;
	List<String> selectedDepartmentNames ;
	
	AbsListView.OnScrollListener scrollListener;
	/**
	 * Raw records of the last staff-list page before merging. reload sends this same list again.
	 */
	ArrayList<StaffRecord> loadedStaff = new ArrayList<StaffRecord>();
	
	/**
	 * Stores the caller's context, listener and group and reads the isLeafGroup preference. A
	 * value of 0 starts in paged single-row mode with 20 rows per page; any other value starts in
	 * multi-select with 20000. Views are built in show, not here.
	 */
	public StaffPickerDialog(final Context context, Activity activity, String groupId,  List<String> staffOfGroupNeedRemove,  SearchListener listener, boolean leafGroup, String docId) {
		this.context = context;
		parentGroupId = groupId;
		defaultGroupId = GlobalInfo.orgId;
		this.activity = activity;
		this.listener = listener;
		parentGroupId = groupId;
		this.leafGroup = leafGroup;
		this.docId = docId;
		// Message shown when select is pressed with nothing chosen.
		emptyAlert = activity.getResources().getString(R.string.documentsendoc_alert_emty);
		
		if (VofficeUtils.getIntPreference(activity, "isLeafGroup", 0) ==  0 ) {				
			multiSelect =  false; pageSize = 20;

		} else {
			multiSelect =  true; pageSize = 20000;			
		}
        // Attached to the list in initList. It reacts only when a drag starts and the device is
        // online.
        scrollListener =new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loading starts when the last visible position is within threshold+1 of the
                // end of the list, that is, when the user has dragged to the bottom of the list. The
                // isLoading check keeps a second request from going out while one is still
                // running.
                int threshold = 1;
                int count = view.getChildCount();
               
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (VofficeUtils.isNetworkConnected(StaffPickerDialog.this.activity)) {
                        // With threshold 1 and 40 rows, a last visible position of 38 or 39
                        // triggers a load, since 38 >= 40 - 2.
                        if (view.getLastVisiblePosition() >=
                        		view.getCount() - (threshold + 1) && isLoading==false )
                        {
                            // A browse that has not yet hit a short page fetches the next page at
                            // pageOffset.
                            if ( noMoreData==false ) {
                            	loadStaff(); 
                            } else {
                            	// load more results of a remote search
                            	if (VofficeUtils.equalsIgnoreCase(keyword,"")==false) {                  		
                            		// After a short page, a new request goes out only when a
                            		// keyword is set, and it reuses the current pageOffset.
                            		isSearchMode = true;
            						
            						// Both branches make the same loadStaff call; mode is applied
            						// inside loadStaff.
            						if (mode == 2) {
            							loadStaff();
            						}
            						else
            						{
            							loadStaff();
            						}
                            	}
                        		
                        	}
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        };
	}	
		
	/**
	 * Waits 200 ms after each edit and then reads the field again, so a burst of keystrokes ends
	 * in one request. If "a" and "n" both land within 200 ms, two runs are posted: the first sets
	 * keyword to "an" and loads, and the second finds keyword already equal and does nothing.
	 */
	private TextWatcher searchWatcher = new TextWatcher() {
		
		public void onTextChanged(CharSequence s, int start, int before, int count) {			
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		public void afterTextChanged(final Editable s) {
			new Handler().postDelayed(new Runnable() {			
				
				public void run() {
					// Read when the delayed run fires, so the trimmed text reflects the field
					// after the delay.
					String searchKey = searchEdit.getText().toString().trim();
					if(VofficeUtils.isNetworkConnected(activity)){						
						// A field holding only spaces passes this test but trims to an empty
						// searchKey, which turns search mode off.
						if(s.toString().length()>0) {
							if (searchKey.equals(keyword)==false) {
								keyword = searchKey;
								// A new keyword restarts paging at offset 0 with the rows cleared,
								// so results of the old keyword are not mixed in.
								noMoreData = false;
								pageOffset = 0;
								clearSearchButton.setVisibility(View.VISIBLE);
								if (searchKey.length()==0) {
									isSearchMode = false;
								}else {
									isSearchMode = true;
								}
								staffList.clear();
								adapter.notifyDataSetChanged();								
								
								if (mode == 2) {
									loadStaff();
								}else {
									loadStaff();
								}
							}
						}
						else{
							// The field has been emptied. Go back to the unfiltered first page
							// unless keyword is already empty.
							// The staffList check is there because the watcher can fire before
							// initList has created the list.
							if (staffList!=null && keyword.length() > 0) {
								// Resetting keyword first means a later run that sees the same
								// empty field finds nothing to do.
								keyword = "";
								isSearchMode = false;
								pageOffset = 0;
								staffList.clear();
								adapter.notifyDataSetChanged();
								clearSearchButton.setVisibility(View.GONE);
								
								loadStaff();
							}
						}					
					}
					else 
					{
						// Offline, the state is updated the same way but the clear button is
						// hidden. loadStaff then shows the network error instead of sending.
						if(s.toString().length()>0){
							if (searchKey.equals(keyword)==false) {
								keyword = searchKey;
								noMoreData = false;
								pageOffset = 0;
								if (searchKey.length()==0) {
									isSearchMode = false;
								}else {
									isSearchMode = true;
								}
								staffList.clear();
								adapter.notifyDataSetChanged();
								clearSearchButton.setVisibility(View.GONE);
								if (mode == 2) {
									loadStaff();
								}else {
									loadStaff();
								}
							}

						}
					}	
				}
			}, 200);
		}
	};

	/**
	 * Creates staffList and the adapter around it and wires paging and pull-to-refresh. It must
	 * run after initViews, because it uses listView and the two select-all check boxes.
	 */
	private void initList(Context context)
    {
		staffList = new ArrayList<StaffRecord>();
		
		adapter = new SelectUserAdapter2(context, staffList, StaffPickerDialog.this, StaffPickerDialog.this, selectAllToCheck, selectAllCcCheck);
		adapter.setFilterEnabled(singleChoice);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		// Pull-to-refresh ends the spinner at once and calls reload, which asks again for receive
		// status of the rows already loaded rather than refetching the staff page.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {				
				listView.onRefreshComplete();
				reload();
			}
		});
	}			
	
	private void initListeners(){
		deleteButton.setOnClickListener(this);
		selectButton.setOnClickListener(this);
		searchGroupButton.setOnClickListener(this);
		clearSearchButton.setOnClickListener(this);
		clearDepartButton.setOnClickListener(this);
		departText.setOnClickListener(this);
	}	
	
	/**
	 * Sets every row's checked flag to the state of the cc box and clears hidden, then passes each
	 * row to toggleStaffSelection. That adds the row with type "2" when checked and removes it
	 * when not. toggleStaffSelection rebuilds all row flags from the selection lists, so each
	 * row's flags are set again just before its own call. The other select-all box is unchecked
	 * because rows carry one flag or the other.
	 */
	private void selectAllCc() {
		for (int i = 0; i < staffList.size(); i++) {
			staffList.get(i).setChecked(selectAllCcCheck.isChecked());
			staffList.get(i).setHidden(false);

			toggleStaffSelection(staffList.get(i));
		}

		adapter.notifyDataSetChanged();
		selectAllToCheck.setChecked(false);
	}
	
	/**
	 * Mirror of selectAllCc for the hidden flag. A checked box adds every row with type "1", and
	 * an unchecked box removes every row from the selection.
	 */
	private void selectAllTo() {
		for (int i = 0; i < staffList.size(); i++) {
			staffList.get(i).setHidden(selectAllToCheck.isChecked());
			staffList.get(i).setChecked(false);

			toggleStaffSelection(staffList.get(i));
		}
		adapter.notifyDataSetChanged();
		selectAllCcCheck.setChecked(false);
	}
	
	int selectedCount = 0;
	/**
	 * Checks the to box only when every row is hidden. An empty list leaves rs true, so the box
	 * ends up checked.
	 */
	private  void updateToCheckAll()
	{
		boolean rs = true;
		for (int i = 0; i < staffList.size(); i++) {
			boolean staff = staffList.get(i).isHidden();
			if (staff) {
				
			}
			else
			{
				rs = false;
				break;
			}
		}
		selectAllToCheck.setChecked(rs);
	}
	/**
	 * Same rule for the checked flag and the cc box.
	 */
	private  void updateCcCheckAll()
	{
		boolean rs = true;
		for (int i = 0; i < staffList.size(); i++) {
			boolean staff = staffList.get(i).isChecked();
			if (staff) {
				
			}
			else
			{
				rs = false;
				break;
			}
		}
		selectAllCcCheck.setChecked(rs);
	}
	
	/**
	 * With selectAll false, clears both flags on each row and removes its first matching entry
	 * from the parallel lists. With true, sets hidden and appends the row with type "1" unless its
	 * id is already listed. j ends equal to selectedIds.size() only when no id matched, which is
	 * the test for adding.
	 */
	private void toggleSelectAll(){
		StaffRecord staff;
		int j=0,k=0;
		for (int i = 0; i < this.staffList.size(); i++) {
			staff = this.staffList.get(i);
			if(selectAll==false) {
				staff.setHidden(false);
				staff.setChecked(false);	
				this.selectedCount--;
				for ( j = 0; j < selectedIds.size(); j++) {
					if(staff.getId()==selectedIds.get(j)){
						selectedIds.remove(j);
						selectedTypes.remove(j);
						selectedNames.remove(j);
						if (selectedOrgIds.size()> i ) {
							selectedOrgIds.remove(j);
						}
						break;
					}
				}
			} else {
				staff.setHidden(true);
				staff.setChecked(false);
				this.selectedCount++;
				
				j = 0;
				for ( k = 0; k < selectedIds.size(); k++) {
					if(staff.getId()==selectedIds.get(k)){
						break;
					}
					j++;
				}
				
				if (j == selectedIds.size() || selectedIds.size()==0) {
					selectedIds.add(Long.valueOf(staff.getId()));
					selectedNames.add(staff.getDisplayName());
					selectedOrgIds.add(Long.valueOf(staff.getGroupId()));
					selectedTypes.add("1");
				}
			}			
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Looks up every view of the inflated layout, so it must run before initListeners and
	 * initList, which use these fields. The department label shows the chosen department if there
	 * is one. Otherwise it shows the root group name in mode 2, or else the organisation or group
	 * name from GlobalInfo, depending on leafGroup.
	 */
	private void initViews(View view) {
		selectAllLayout = (LinearLayout)view.findViewById(R.id.ll_select);

		selectAllToCheck = ((CheckBox)view.findViewById(R.id.ck_select_to));
		selectAllToCheck.setOnClickListener(this);

		selectAllCcCheck = ((CheckBox)view.findViewById(R.id.ck_select_cc));
		selectAllCcCheck.setOnClickListener(this);

		chooseLayout = ((LinearLayout)view.findViewById(R.id.popuplistuse_ll_choseclick));
		deleteButton = ((TextView)view.findViewById(R.id.popuplistuser_btn_delete));
		selectButton = ((TextView)view.findViewById(R.id.popuplistuser_btn_select));

		progressBar = ((ProgressBar)view.findViewById(R.id.prBar));
		loadingProgress = ((ProgressBar)view.findViewById(R.id.progress_loadding));

		searchEdit = ((EditText)view.findViewById(R.id.editSearch));
		searchEdit.setHint(context.getResources().getString(R.string.popupSearch_titleSearch_staff));
		searchEdit.setOnKeyListener( new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Enter only hides the keyboard. Returning false lets the event continue, and the
				// search itself is started by the text watcher.
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP) && (searchEdit.length() > 0))
				{
					InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}

				return false;
			}
		});
		
		searchEdit.addTextChangedListener(this.searchWatcher);

		searchGroupButton = ((ImageView)view.findViewById(R.id.img_popupchoseuser_searchgroup));
		clearSearchButton = (ImageView)view.findViewById(R.id.imgClearSearch);
		noDataText = ((TextView)view.findViewById(R.id.tv_nodata));
		rootLayout = ((RelativeLayout)view.findViewById(R.id.rl_popuplistuser));
		// Any touch on the layout drops focus from the field and hides the keyboard. Returning
		// false lets the touch reach the touched view.
		rootLayout.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent ev)
			{
				if (searchEdit.isFocused()) {
					searchEdit.clearFocus();
					InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				return false;
			}
		});

		listView = ((PullToRefreshListView)view.findViewById(R.id.lv_user));
		
		// The keyboard does not pop up when the dialog opens.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		clearDepartButton = (ImageView)view.findViewById(R.id.imv_check_depart);
		departText = (TextView)view.findViewById(R.id.tv_check_depart);
		if (!selectedDepartName.equals("")) {
			departText.setText(activity.getString(R.string.chart_depart) + " " + selectedDepartName);
			clearDepartButton.setImageResource(R.drawable.ic_remove);
			clearDepartButton.setVisibility(View.VISIBLE);
		} else {
			if (mode == 2) {
				departText.setText(activity.getString(R.string.chart_depart) + " " + rootGroupName);
			} else {
				if (leafGroup)	
					departText.setText(activity.getString(R.string.chart_depart) + " " + GlobalInfo.orgName);
				else
					departText.setText(activity.getString(R.string.chart_depart) + " " + GlobalInfo.groupName);
			}
			clearDepartButton.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Read by initList when show builds the adapter, and by handleReceivedStaff, where it forces
	 * multiSelect off.
	 */
	public void setSingleChoice (boolean singleChoice) {
		this.singleChoice = singleChoice;
	}
	
	/**
	 * Builds and shows the dialog, starts the first page load and then installs the caller's
	 * selection. When ids is non-null it replaces the selection lists, and stastus must then be
	 * non-null and parallel to it; names and orgIds are optional.
	 */
	public void show(List<Long> ids, List<Long> orgIds, List<String> names,  List<Long> rsUsers, List<String> stastus) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		hostActivity = activity;
		View popUp = inflater.inflate(R.layout.popuplistuser, null);
		
		dialog = new Dialog(activity, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(popUp);

		// The window is shown before fitDialog sets its size and the gravity is set.
		dialog.show();
		fitDialog(activity);
		dialog.getWindow().setGravity(Gravity.CENTER);	
				
		initViews(popUp);
		
		initListeners();
		initList(context);
		
		keyword = "";
		pageOffset  = 0;		
		// Mode 2 starts at the root group from setRootGroup. Otherwise it starts at the
		// organisation id when leafGroup is set, else at the user's group id.
		currentGroupId = (this.mode == 2) ? this.rootGroupId:  ((this.leafGroup == true ) ? GlobalInfo.orgId  : GlobalInfo.groupId);
		// Empties the selection left from any earlier use before the new one is installed.
		clearSelection();		
		
		// Mode 2 also fetches the root group's name for the department label.
		if (this.mode == 2) {
			loadOrgInfo();
		}
		
		loadStaff();
		
		receivedIds = new ArrayList<Long>();
		if (rsUsers!=null) {
			receivedIds.addAll(rsUsers);
		}
			
		
		// Any non-null ids, even an empty list, replaces the selection lists with new ones.
		// applySelection only touches rows already in staffList; rows of later pages get their
		// flags in handleReceivedStaff from the same lists.
		if(ids != null && ids.size() >= 0)
		{
			this.selectedIds = new ArrayList<Long>();
			this.selectedNames = new ArrayList<String>();
			this.selectedTypes = new ArrayList<String>();
			
			this.selectedIds.addAll(ids);
			this.selectedTypes.addAll(stastus);
			this.selectedOrgIds = new ArrayList<Long>();
			if (orgIds!=null) {
				this.selectedOrgIds.addAll(orgIds);	
			}				
			
			if(names != null){
				this.selectedNames.addAll(names);
			}
			
			applySelection(ids,  names, stastus);
		}
		
		// The outer container drops focus and hides the keyboard the same way as the inner layout
		// in initViews.
		popUp.findViewById(R.id.lnRootlistUser).setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent ev)
			{
				if (searchEdit.isFocused()) {
					searchEdit.clearFocus();
					InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				return false;
			}
		});

	}
	
	/**
	 * Offline, shows the 404 error after 200 ms. Otherwise it asks for the organisation info of
	 * currentGroupId, and onResultReceived uses the reply to set rootGroupName and the department
	 * label.
	 */
	public void loadOrgInfo()
    {
        if (!VofficeUtils.isNetworkConnected(activity))
        {
            (new Handler()).postDelayed(new Runnable()
            {
                public void run()
                {
                    DialogUtils.showError(404, "", activity);
                }
            }, 200L);
        } else
        {
            ApiRequest request = new ApiRequest();
            request.setRequestCode(orgInfoRequestCode);
            Map<String, Object> p = new HashMap<String, Object>();
            p.put("groupId", currentGroupId);
            request.execute(activity, p, "staffAction.getOrgInfoById", this);
        }
    }
	 
	 // get staff
	public void loadStaff()
	{
			// Sends one staff-list page request with request code 26 for currentGroupId, keyword,
			// pageOffset and pageSize. isLoading is set here and cleared only by the reply
			// handlers.
			noDataText.setVisibility(View.GONE);	
			isLoading = true;
			// The full progress bar shows for first loads; a load-more keeps it hidden.
			if(loadingMore == false)
			{
				progressBar.setVisibility(View.VISIBLE);
			} else
			{
				progressBar.setVisibility(View.GONE);
			}
	
			if (VofficeUtils.isNetworkConnected(activity) == false)
			{
				(new Handler()).postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						DialogUtils.showError(404, "", context);
					}
				}, 200L);
			}
			else
			{
				ApiRequest request = new ApiRequest();
				request.setRequestCode(26);
				ContactApi contactApi = new ContactApi();
				Map<String, Object> params = null;
				try
				{
					// Mode 2 passes a normalized keyword and "0" as the parent. Other modes pass
					// the raw keyword and the parentGroupId from the constructor.
					if (mode == 2)
					{
						params = contactApi.buildGroupListParams(currentGroupId, Constants.normalize(keyword), pageOffset, pageSize, "0", "", "1");
					} else
					{
						params = contactApi.buildGroupListParams(currentGroupId, keyword, pageOffset, pageSize, parentGroupId, "", "1");
					}
	
					request.execute(activity, params, "staffAction.getListUserMutiGroup", this);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}

	// parses a server response
 	void handleStaffList(ApiResponse response)
    {
		
        // First stage of a page load. A non-200 reply shows the error and ends the load. A 200
        // reply is parsed into loadedStaff and sent on to loadReceivedStaff, so rows appear only
        // after the second reply.
        if (200 != response.getStatusCode())
        {
        	 DialogUtils.showError(response.getStatusCode(), "", context);
        	 isLoading = loadingMore = false;
        	 progressBar.setVisibility(View.GONE);
        	 DialogUtils.dismissProgress();	
        } else
        {
        	// clear stored data            
            if (loadedStaff != null) {
            	loadedStaff.clear();	
    		}
        	
            try
            {
               JSONArray array = new JSONArray(response.getBody());
               loadedStaff = parseStaff(context,array);                
               
               // update staff list 
               refreshOnly = false;
               loadReceivedStaff(loadedStaff);
               
            }
            catch (Exception e)
            {
              	// A body that is not a JSON array, or a record with a non-numeric id, lands here.
              	// The list is emptied and the no-data text shown.
              	e.printStackTrace();	
    			DialogUtils.dismissProgress();
    			isLoading = loadingMore = false;
    			progressBar.setVisibility(View.GONE);
    			noDataText.setVisibility(View.VISIBLE);
    			staffList.clear();
           }
        }
    }
	/**
	 * Builds staffList from loadedStaff. Browse mode replaces the list on its first page and
	 * appends later pages. Search mode appends, so more search results add to what is shown. A
	 * failed receive-status reply still builds the
	 * list, using only receivedIds for the received flag.
	 */
	void handleReceivedStaff(ApiResponse response)
	{
		// Captured and cleared first, so only this reply is treated as a refresh, whichever branch
		// runs.
		boolean refreshed = refreshOnly;
		refreshOnly = false;
		// The two branches below differ in where receivedStaff comes from: here it is left empty,
		// while the 200 branch parses it from the body.
		if (200 != response.getStatusCode())
		{
			selectAllCcCheck.setChecked(false);
			selectAllToCheck.setChecked(false);
			loadingProgress.setVisibility(View.GONE);
			if (receivedStaff != null)
			{
				receivedStaff.clear();
			} else
			{
				receivedStaff = new ArrayList<StaffRecord>();
			}
			try
			{
				if (loadedStaff != null)
				{
					// Taken from loadedStaff, not from the merged list, so pageOffset advances by
					// the number of rows the server sent: 20 rows at offset 0 give offset 20.
					lastPageSize = loadedStaff.size();
				}
				if (refreshed && loadedStaff != null)
				{
					// A refresh first removes the earlier copies of the same record objects, so
					// the rows are not doubled when added again.
					staffList.removeAll(loadedStaff);
				}
				// set data
				if (isSearchMode == false)
				{
					if (loadedStaff != null && loadedStaff.size() > 0)
					{
						markedCount = 0;
						noDataText.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						// Only the first page replaces the list; later pages append.
						if (pageOffset == 0)
							staffList.clear();
						StaffRecord staffReceivers;
						Boolean temp = Boolean.valueOf(false);
						Boolean isExits = Boolean.valueOf(false);

						selectedCount = 0;
						// Each record gets at most one of pinned, marked or active, checked in
						// that order, so an id in both primaryMarkedIds and secondaryMarkedIds is
						// only pinned. Received status and the current selection are applied after
						// that.
						for (int i = 0; i < loadedStaff.size(); i++)
						{
							staffReceivers = loadedStaff.get(i);
							isExits = temp;
							if (primaryMarkedIds != null && primaryMarkedIds.size() > 0)
							{
								for (int ii = 0; ii < primaryMarkedIds.size(); ii++)
								{
									if (String.valueOf(staffReceivers.getId()).equals(primaryMarkedIds.get(ii)))
									{
										staffReceivers.setPinned(true);
										isExits = Boolean.valueOf(true);
										markedCount++;
										break;
									}
								}
							}
							if (isExits == false)
							{
								if (secondaryMarkedIds != null && secondaryMarkedIds.size() > 0)
								{
									for (int ii = 0; ii < secondaryMarkedIds.size(); ii++)
									{
										if (String.valueOf(staffReceivers.getId()).equals(secondaryMarkedIds.get(ii)))
										{
											staffReceivers.setMarked(true);
											isExits = Boolean.valueOf(true);
											markedCount++;
											break;
										}
									}
								}
							}
							if (isExits == false)
							{
								if (tertiaryMarkedIds != null && tertiaryMarkedIds.size() > 0)
								{
									for (int ii = 0; ii < tertiaryMarkedIds.size(); ii++)
									{
										if (String.valueOf(staffReceivers.getId()).equals(tertiaryMarkedIds.get(ii)))
										{
											staffReceivers.setActive(true);
											markedCount++;
											break;
										}
									}
								}
							}
							// Received ids come from the caller. The receivedStaff match below
							// only adds the flag and does not count toward markedCount.
							if (receivedIds != null && receivedIds.size() > 0
									&& receivedIds.contains(staffReceivers.getId()))
							{
								staffReceivers.setSelected(true);
								markedCount++;
							}
							if (staffReceivers.isSelected() == false)
							{
								if (receivedStaff != null && receivedStaff.size() > 0)
								{
									for (int ii = 0; ii < receivedStaff.size(); ii++)
									{
										if (receivedStaff.get(ii).getId() == staffReceivers.getId())
										{
											staffReceivers.setSelected(true);
										}
									}
								}
							}
							// restore the current selection
							if (selectedIds != null && selectedIds.size() > 0)
							{
								// Restores flags from the parallel lists: type "1" sets hidden and
								// any other type sets checked. A row picked earlier keeps its
								// state when it is loaded again.
								for (int ii = 0; ii < selectedIds.size(); ii++)
								{
									if (staffReceivers.getId() == selectedIds.get(ii).longValue())
									{
										if (selectedTypes.get(ii).equals("1"))
										{
											staffReceivers.setHidden(true);
											staffReceivers.setChecked(false);
										}
										else
										{
											staffReceivers.setChecked(true);
											staffReceivers.setHidden(false);
										}
										selectedCount++;
										break;
									}
								}
							}
							staffList.add(staffReceivers);
						}
					} else if (pageOffset == 0)
					{
						noDataText.setVisibility(View.VISIBLE);
						staffList.clear();
					}
				} else
				{
					// search mode
					if (loadedStaff != null && loadedStaff.size() > 0)
					{
						// Search pages always append, even at offset 0; the watcher and the clear
						// button empty staffList before a new search starts. Rows here get the
						// received flag only from receivedIds.
						markedCount = 0;
						StaffRecord staffReceivers;
						Boolean temp = Boolean.valueOf(false);
						Boolean isExits = Boolean.valueOf(false);
						for (int i = 0; i < loadedStaff.size(); i++)
						{
							staffReceivers = loadedStaff.get(i);
							isExits = temp;
							if (primaryMarkedIds != null && primaryMarkedIds.size() > 0)
							{
								for (int ii = 0; ii < primaryMarkedIds.size(); ii++)
								{
									if (String.valueOf(staffReceivers.getId()).equals(primaryMarkedIds.get(ii)))
									{
										staffReceivers.setPinned(true);
										isExits = Boolean.valueOf(true);
										markedCount++;
										break;
									}
								}
							}
							if (isExits == false)
							{
								if (secondaryMarkedIds != null && secondaryMarkedIds.size() > 0)
								{
									for (int ii = 0; ii < secondaryMarkedIds.size(); ii++)
									{
										if (String.valueOf(staffReceivers.getId()).equals(secondaryMarkedIds.get(ii)))
										{
											staffReceivers.setMarked(true);
											isExits = Boolean.valueOf(true);
											markedCount++;
											break;
										}
									}
								}
							}
							if (isExits == false)
							{
								if (tertiaryMarkedIds != null && tertiaryMarkedIds.size() > 0)
								{
									for (int ii = 0; ii < tertiaryMarkedIds.size(); ii++)
									{
										if (String.valueOf(staffReceivers.getId()).equals(tertiaryMarkedIds.get(ii)))
										{
											staffReceivers.setActive(true);
											markedCount++;
											break;
										}
									}
								}
							}
							if (receivedIds != null && receivedIds.size() > 0
									&& receivedIds.contains(staffReceivers.getId()))
							{
								staffReceivers.setSelected(true);
								markedCount++;
							}
							// restore the current selection
							if (selectedIds != null && selectedIds.size() > 0)
							{
								for (int ii = 0; ii < selectedIds.size(); ii++)
								{
									if (staffReceivers.getId() == selectedIds.get(ii).longValue())
									{
										if (selectedTypes.get(ii).equals("1"))
										{
											staffReceivers.setHidden(true);
											staffReceivers.setChecked(false);
										}
										else
										{
											staffReceivers.setChecked(true);
											staffReceivers.setHidden(false);
										}
										selectedCount++;
										break;
									}
								}
							}
							staffList.add(staffReceivers);
						}
					} else
					{
						// no data
					}
				}
	
				// hide lin:select of not mutilple search
				if (multiSelect)
				{
					// Multi-select stays on only while a search is typed, or while some rows are
					// unflagged and singleChoice is off. Each turn-off also drops pageSize to 20.
					if (staffList.size() == markedCount || singleChoice)
					{
						if (searchEdit.getText().length() == 0)
						{
							multiSelect = false;
							pageSize = 20;
						}
	
					}
				} else
				{
					if (searchEdit.getText().length() == 0)
					{
						multiSelect = false;
						pageSize = 20;
					}
				}
	
				// status more load
				if (!refreshed)
				{
					// A short page ends paging. With pageSize 20, a page of 7 rows at offset 20
					// sets noMoreData and moves pageOffset to 27. A refresh skips this and keeps
					// both values.
					noMoreData = (lastPageSize < pageSize);
					pageOffset = pageOffset + lastPageSize;
				}
	
				// The select-all bar shows only for a non-empty list in multi-select, which also
				// restores the 20000 page size.
				if (staffList.size() > 0)
				{
					if (multiSelect)
					{
						pageSize = 20000;
						selectAllLayout.setVisibility(View.VISIBLE);
					} else
					{
						selectAllLayout.setVisibility(View.GONE);
						pageSize = 20;
					}
				} else
				{
					noDataText.setVisibility(View.VISIBLE);
					selectAllLayout.setVisibility(View.GONE);
				}
	
				// chuc nang chi chon 1
				if (mode == 1 || mode == 2 || singleChoice )
				{
					// Modes 1 and 2 and single choice always end with multi-select off and 20 rows
					// per page, whatever the checks above decided.
					multiSelect = false;
					pageSize = 20;
				}
	
				// Finishes the load: clears isLoading so scrolling can request the next page, then
				// syncs both select-all boxes with the new rows.
				adapter.notifyDataSetChanged();				
				listView.onRefreshComplete();
				loadingMore = false;
				isLoading = false;
				progressBar.setVisibility(View.GONE);				
				updateToCheckAll();
				updateCcCheckAll();
				
			} catch (Exception e)
			{
				// Any error while merging empties the list and ends the load, so the progress bar
				// and isLoading are reset.
				e.printStackTrace();	
				DialogUtils.dismissProgress();
				isLoading = loadingMore = false;
				progressBar.setVisibility(View.GONE);
				noDataText.setVisibility(View.VISIBLE);
				staffList.clear();
			}
		} else
		{
			// Success path: the same merge as the failure branch, except that receivedStaff comes
			// from the reply body.
			selectAllCcCheck.setChecked(false);
			selectAllToCheck.setChecked(false);
			loadingProgress.setVisibility(View.GONE);
			if (receivedStaff != null)
			{
				receivedStaff.clear();
			} else
			{
				receivedStaff = new ArrayList<StaffRecord>();
			}
			try
			{
				// The body must be a JSON array of staff records, parsed with the same rules as a
				// staff-list page.
				JSONArray array = new JSONArray(response.getBody());
				
				receivedStaff = parseStaff(context,array);
				
				
				if (loadedStaff != null) {
					lastPageSize = loadedStaff.size();
				}
				if (refreshed && loadedStaff != null) {
					staffList.removeAll(loadedStaff);
				}
				// set data
				if (isSearchMode == false) {
					if (loadedStaff != null && loadedStaff.size() > 0)
					{
						markedCount = 0;
						noDataText.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						if (pageOffset == 0)
							staffList.clear();
						StaffRecord staffReceivers;
						Boolean temp = Boolean.valueOf(false);
						Boolean isExits = Boolean.valueOf(false);
						
						selectedCount =0;
						for (int i = 0; i < loadedStaff.size(); i++)
						{
							staffReceivers = loadedStaff.get(i);
							isExits = temp;
							if (primaryMarkedIds != null && primaryMarkedIds.size() > 0)
							{
								for (int ii = 0; ii < primaryMarkedIds.size(); ii++)
								{
									if (String.valueOf(staffReceivers.getId()).equals(primaryMarkedIds.get(ii)))
									{
										staffReceivers.setPinned(true);
										isExits = Boolean.valueOf(true);
										markedCount++;
										break;
									}
								}
							}
							if (isExits == false)
							{
								if (secondaryMarkedIds != null && secondaryMarkedIds.size() > 0)
								{
									for (int ii = 0; ii < secondaryMarkedIds.size(); ii++)
									{
										if (String.valueOf(staffReceivers.getId()).equals(secondaryMarkedIds.get(ii)))
										{
											staffReceivers.setMarked(true);
											isExits = Boolean.valueOf(true);
											markedCount++;
											break;
										}
									}
								}
							}
							if (isExits == false)
							{
								if (tertiaryMarkedIds != null && tertiaryMarkedIds.size() > 0)
								{
									for (int ii = 0; ii < tertiaryMarkedIds.size(); ii++)
									{
										if (String.valueOf(staffReceivers.getId()).equals(tertiaryMarkedIds.get(ii)))
										{
											staffReceivers.setActive(true);
											markedCount++;
											break;
										}
									}
								}
							}
							if (receivedIds != null && receivedIds.size() > 0
									&& receivedIds.contains(staffReceivers.getId()))
							{
								staffReceivers.setSelected(true);
								markedCount++;
							}
							if (staffReceivers.isSelected() == false)
							{
								if (receivedStaff != null && receivedStaff.size() > 0)
								{
									for (int ii = 0; ii < receivedStaff.size(); ii++)
									{
										if (receivedStaff.get(ii).getId() == staffReceivers.getId())
										{
											staffReceivers.setSelected(true);
										}
									}
								}
							}
							// restore the current selection
							if (selectedIds != null && selectedIds.size() > 0)
							{
								for (int ii = 0; ii < selectedIds.size(); ii++)
								{
									if (staffReceivers.getId() == selectedIds.get(ii).longValue())
									{
										if (selectedTypes.get(ii).equals("1"))
										{
											staffReceivers.setHidden(true);
											staffReceivers.setChecked(false);
										}
										else
										{
											staffReceivers.setChecked(true);
											staffReceivers.setHidden(false);
										}
										selectedCount++;
										break;
									}
								}
							}
							staffList.add(staffReceivers);
						}									
					} else if (pageOffset == 0)
					{
						//no data
						noDataText.setVisibility(View.VISIBLE);
						staffList.clear();
					}
				} else {
					// search mode
					if (loadedStaff != null && loadedStaff.size() > 0) {
						// Same search merge as in the failure branch. receivedStaff is parsed but
						// not consulted here.
						markedCount = 0;
						StaffRecord staffReceivers;
						Boolean temp = Boolean.valueOf(false);
						Boolean isExits = Boolean.valueOf(false);
						for (int i = 0; i < loadedStaff.size(); i++) 	{
							
							staffReceivers = loadedStaff.get(i);
							isExits = temp;
							if (primaryMarkedIds != null && primaryMarkedIds.size() > 0) {
								for (int ii = 0; ii < primaryMarkedIds.size(); ii++) {									
									if (String.valueOf(staffReceivers.getId()).equals(primaryMarkedIds.get(ii))) {
										staffReceivers.setPinned(true);
										isExits = Boolean.valueOf(true);
										markedCount++;
										break;
									}
								}
							}
							if (isExits == false) {
								if (secondaryMarkedIds != null && secondaryMarkedIds.size() > 0) {
									for (int ii = 0; ii < secondaryMarkedIds.size(); ii++) {
										if (String.valueOf(staffReceivers.getId()).equals(secondaryMarkedIds.get(ii))) {
											staffReceivers.setMarked(true);
											isExits = Boolean.valueOf(true);
											markedCount++;
											break;
										}
									}
								}
							}
							if (isExits == false) {
								if (tertiaryMarkedIds != null && tertiaryMarkedIds.size() > 0) {
									for (int ii = 0; ii < tertiaryMarkedIds.size(); ii++) {
										if (String.valueOf(staffReceivers.getId()).equals(tertiaryMarkedIds.get(ii))) {
											staffReceivers.setActive(true);
											markedCount++;
											break;
										}
									}
								}
							}
							if (receivedIds != null && receivedIds.size() > 0 && receivedIds.contains(staffReceivers.getId())) {
								staffReceivers.setSelected(true);
								markedCount++;
							}
							// restore the current selection
							if (selectedIds != null && selectedIds.size() > 0)
							{
								for (int ii = 0; ii < selectedIds.size(); ii++) {									
									if (staffReceivers.getId() == selectedIds.get(ii).longValue()) {
										if (selectedTypes.get(ii).equals("1")) {
											staffReceivers.setHidden(true);
											staffReceivers.setChecked(false);
										}
										else {
											staffReceivers.setChecked(true);
											staffReceivers.setHidden(false);
										}
										selectedCount++;										
										break;
									}
								}								
							}
							staffList.add(staffReceivers);
						}
					} else 	{
						// no data
					}
				}

				// hide lin:select of not mutilple search
				if (multiSelect) {
					if (staffList.size() == markedCount || singleChoice) {
						if (searchEdit.getText().length() == 0) {
							multiSelect = false;
							pageSize = 20;
						}

					}
				} else {
					if (searchEdit.getText().length() == 0) {
						multiSelect = false;
						pageSize = 20;
					}
				}

				// status more load
				if (!refreshed) {
					// Same paging rule as in the failure branch.
					noMoreData = (lastPageSize < pageSize) ? true : false;
					pageOffset  = pageOffset + lastPageSize;
				}


				if (staffList.size() > 0) {
					if (multiSelect) {
						pageSize = 20000;
						selectAllLayout.setVisibility(View.VISIBLE);
					} else {
						selectAllLayout.setVisibility(View.GONE);
						pageSize = 20;
					}
				} else {
					noDataText.setVisibility(View.VISIBLE);
					selectAllLayout.setVisibility(View.GONE);
				}

				// chuc nang chi chon 1
				if (mode == 1 || mode == 2 || singleChoice ) {
					multiSelect = false;
					pageSize = 20;
				}
				
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
				loadingMore = false;
				isLoading = false;
				progressBar.setVisibility(View.GONE);				
				updateToCheckAll();
				updateCcCheckAll();
				
			}
			catch (Exception e)
			{
				e.printStackTrace();	
				DialogUtils.dismissProgress();
				isLoading = loadingMore = false;
				progressBar.setVisibility(View.GONE);
				noDataText.setVisibility(View.VISIBLE);
				staffList.clear();
			}
		}
	}
	
	/**
	 * Turns each JSON object into a StaffRecord. Text fields that are absent or hold the string
	 * "null" become "", and sysOrganizationId becomes 0 in those cases, while employeeId becomes 0
	 * only when absent. Full name copies display name, and group name copies org name. sex "1"
	 * maps to the male string and any other present value to the female string. A non-numeric id
	 * throws JSONException, which fails the whole page.
	 */
	public ArrayList<StaffRecord> parseStaff(Context context,JSONArray array) 
		throws JSONException
	{
		ArrayList<StaffRecord> staffReceivers = new ArrayList<StaffRecord>();
		for (int i = 0; i < array.length(); i++)
		{
			JSONObject v = array.getJSONObject(i);
			StaffRecord rc = new StaffRecord();
			if (!v.has("employeeId")) {
				rc.setId(0);
			} else {
				rc.setId(v.getInt("employeeId"));
			}

			if (!v.has("displayName")
					|| v.getString("displayName").equals("null")) {
				rc.setDisplayName("");
			} else {
				rc.setDisplayName(v.getString("displayName"));
			}
			rc.setFullName(rc.getDisplayName());

			if (!v.has("email") || v.getString("email").equals("null")) {
				rc.setEmail("");
			} else {
				rc.setEmail(v.getString("email"));
			}

			if (!v.has("position") || v.getString("position").equals("null")) {
				rc.setPosition("");
			} else {
				rc.setPosition(v.getString("position"));
			}

			if (!v.has("mobilePhone")
					|| v.getString("mobilePhone").equals("null")) {
				rc.setMobile("");
			} else {
				rc.setMobile(v.getString("mobilePhone"));
			}

			if (!v.has("orgName") || v.getString("orgName").equals("null")) {
				rc.setOrgName("");
			} else {
				rc.setOrgName(v.getString("orgName"));
			}
			rc.setGroupName(rc.getOrgName());

			if (!v.has("sysOrganizationId")
					|| v.getString("sysOrganizationId").equals("null")) {
				rc.setGroupId(0);
			} else {
				rc.setGroupId(v.getInt("sysOrganizationId"));
			}

			if (!v.has("loginname")
					|| v.getString("loginname").equals("null")) {
				rc.setLoginName("");
			} else {
				rc.setLoginName(v.getString("loginname"));
			}

			if (!v.has("sex") || v.getString("sex").equals("null")) {
				rc.setGender("");
			} else {
				rc.setGender((v.getString("sex").equals("1") ? context.getString(R.string.male)
						: context.getString(R.string.female)));
			}

			if (!v.has("birthDay")
					|| v.getString("birthDay").equals("null")) {
				rc.setBirthDay("");
			} else {
				rc.setBirthDay(v.getString("birthDay"));
			}

			if (!v.has("pathName")
					|| v.getString("pathName").equals("null")) {
				rc.setPath("");
			} else {
				rc.setPath(v.getString("pathName"));
			}

			if (!v.has("employeeCode")
					|| v.getString("employeeCode").equals("null")) {
				rc.setEmployeeCode("");
			} else {
				rc.setEmployeeCode(v.getString("employeeCode"));
			}
			staffReceivers.add(rc);


		}
		return staffReceivers;
	}
	
	/**
	 * Sizes the window to 90% of the screen in both directions, for example 972 x 1728 on a 1080 x
	 * 1920 display. Does nothing before show creates the dialog.
	 */
	public void resizeDialog(Context context){
		if (dialog == null) {
			return;
		}
		
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int height = displayMetrics.heightPixels * 90 / 100;
		int width = displayMetrics.widthPixels * 90 / 100;
		dialog.getWindow().setLayout(width, height);
	}
	
	/**
	 * Portrait uses 90% of the width and landscape only 50%; height is 90% either way. On a 1920 x
	 * 1080 landscape screen that gives 960 x 972.
	 */
	public void fitDialog(Context context){
		if (dialog == null) {
			return;
		}
		
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		
		int height = 0; 
		int width = 0; 		
		if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
			width =  (displayMetrics.widthPixels * 90) /100 ;
		} else {
			width =  (displayMetrics.widthPixels * 50) /100 ;			
		}
		height = displayMetrics.heightPixels * 90 / 100;
		
		dialog.getWindow().setLayout(width, height);
	}
	
	/**
	 * Same 90% sizing as resizeDialog, using the stored context, plus centring.
	 */
	public void centerDialog() {
		if (dialog == null) {
			return;
		}		
		
		hostActivity = activity;
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int height = displayMetrics.heightPixels * 90 / 100;
		int width = displayMetrics.widthPixels * 90 / 100;
		dialog.getWindow().setLayout(width, height);
		dialog.getWindow().setGravity(Gravity.CENTER);
	}
	
	/**
	 * Refresh path: asks for receive status of loadedStaff again with refreshOnly set.
	 * handleReceivedStaff then swaps those rows in place and leaves pageOffset and noMoreData as
	 * they are. Before the first page arrives, loadedStaff is empty and the request carries an
	 * empty listStaff array.
	 */
	public void reload () {
		refreshOnly = true;
		loadReceivedStaff(loadedStaff);
	}
	
	/**
	 * Sets the root group used by mode 2; call it before show, which reads rootGroupId. A status
	 * of "0" makes the department buttons do nothing in mode 2.
	 */
	public void setRootGroup (String rootId, String status, String rootName)
	{
		rootGroupId = rootId;
		groupStatus = status;
		rootGroupName =  rootName;
		groupFlag = "1";
	}
	
	/**
	 * The length test passes for any non-null name, so every call relabels. departText exists only
	 * after show, so an earlier call throws NullPointerException.
	 */
	public void setDepartName (String group_name)
	{
		if(group_name.length() >= 0)
		{
			departText.setText(activity.getString(R.string.chart_depart) + " " + group_name);
		}
		
	}
	
	/**
	 * Read by show, loadStaff, the click handlers and handleReceivedStaff, so set it before show.
	 */
	public void setMode(int mode){
		 this.mode = mode; 
	}
	
	/**
	 * Opens the existing dialog again with a new selection. ids and stastus must be non-null and
	 * parallel. selectedOrgIds is cleared with the other lists before the new org ids are appended.
	 */
	public void reshow(List<Long> ids, List<Long> orgIds, List<String> names, List<Long> rsUsers, List<String> stastus)
	{
		// receivedIds is replaced whether or not the dialog exists; the selection lists are
		// replaced only when it does.
		if (receivedIds == null) {
			receivedIds = new ArrayList<Long>();	
		}else {
			receivedIds.clear();
		}
		
		if (rsUsers!=null) {
			receivedIds.addAll(rsUsers);
		}
		
		if(dialog != null)
		{
			dialog.show();
			
			// The size test passes for any existing list, so the selection is always replaced
			// here. Rows of later pages pick it up in handleReceivedStaff.
			if (this.selectedIds != null && this.selectedIds.size() >= 0) {
				this.selectedIds.clear();
				this.selectedNames.clear();
				this.selectedTypes.clear();
				this.selectedOrgIds.clear();
			
				this.selectedIds.addAll(ids);
				this.selectedTypes.addAll(stastus);
				if (orgIds!=null) {
					this.selectedOrgIds.addAll(orgIds);
				}				
				if(names != null){
					this.selectedNames.addAll(names);
				}
				
				 applySelection(ids, names, stastus);
			}
		}
		// update the select-all check boxes
		updateToCheckAll();
		updateCcCheckAll();
	}
	/**
	 * Shows the existing dialog again without changing its state.
	 */
	public void showDialog(){
		if(dialog != null) dialog.show();
	}
	
	/**
	 * Applies the marking lists only to rows already in staffList, and only while the dialog
	 * exists.
	 */
	public void showWithMarks(List<String> pinnedIds, List<String> activeIds, List<String> markedIds) {
		if(dialog != null)
		{
			dialog.show();
			applyMarks(pinnedIds, activeIds, markedIds);
		}
		
	}
	
	/**
	 * Resets hidden and checked on each loaded row, then reapplies them from ids and stastus,
	 * which must be parallel. It also recomputes the selected flag from receivedIds and
	 * receivedStaff and counts matches into selectedCount.
	 */
	public void applySelection(List<Long> ids, List<String> names, List<String> stastus) {
		selectedCount = 0;
		if (staffList!= null && staffList.size() > 0) {
			for (int i = 0; i < staffList.size(); i++) {
				staffList.get(i).setHidden(false);
				staffList.get(i).setChecked(false);
				// check staff select to list
				for (int j = 0; j < ids.size(); j++) {				
					// There is no break on a match, so a repeated id takes the type of its last
					// occurrence and is counted once per occurrence.
					if (ids.get(j) == staffList.get(i).getId()) {
						if (stastus.get(j).equals("1")) {
							staffList.get(i).setHidden(true);
							staffList.get(i).setChecked(false);
						} else {
							staffList.get(i).setHidden(false);
							staffList.get(i).setChecked(true);
						}
						selectedCount++;
					}
				}
				
				// The received flag is recomputed from scratch here, unlike in
				// handleReceivedStaff, which only ever sets it.
				if (receivedIds!= null && receivedIds.size() > 0 && receivedIds.contains(staffList.get(i).getId())) {
					staffList.get(i).setSelected(true);
				}else {
					staffList.get(i).setSelected(false);
				}
				
				 if (staffList.get(i).isSelected() == false) {
						if (receivedStaff != null && receivedStaff.size() > 0) {
							for (int ii = 0; ii < receivedStaff.size(); ii++) {
								if (receivedStaff.get(ii).getId() == staffList.get(i).getId()) {
									staffList.get(i).setSelected(true);
								}
							}
						}
					}
				
			}	
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Gives each row at most one flag: pinned wins over marked, and marked over active. Flags are
	 * only set, never cleared, so a row keeps flags from earlier calls. Ids are compared as
	 * decimal strings, so record 42 matches "42".
	 */
	public void applyMarks(List<String> pinnedIds, List<String> activeIds, List<String> markedIds) {
		if (staffList!= null && staffList.size() > 0) {
			StaffRecord staff ;
			Boolean temp = Boolean.valueOf(false);
			Boolean isExits = Boolean.valueOf(false);
			for (int i = 0; i < staffList.size(); i++) {
				
				staff = staffList.get(i);
				isExits = temp;
				if (pinnedIds!= null && pinnedIds.size() > 0)
				{
					for (int ii = 0; ii < pinnedIds.size(); ii++)
					{
						if (String.valueOf(staff.getId()).equals(pinnedIds.get(ii)))
						{
							staffList.get(i).setPinned(true);
							isExits = true;
							break;
						}
					}
				}
				
				if (!isExits){
					if (markedIds!= null && markedIds.size() > 0)
					{
						for (int ii = 0; ii < markedIds.size(); ii++)
						{
							if (String.valueOf(staff.getId()).equals(markedIds.get(ii)))
							{
								staffList.get(i).setMarked(true);
								isExits = true;
								break;
							}
						}
					}
				}
				
				if (!isExits && !isExits)
				{
					if (activeIds!= null && activeIds.size() > 0)
					{
						for (int ii = 0; ii < activeIds.size(); ii++)
						{
							if (String.valueOf(staff.getId()).equals(activeIds.get(ii)))
							{
								staffList.get(i).setActive(true);
								
								break;
							}
						}
					}
				}
			}	
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Second request of a page load, and the only request of a refresh. It posts each record's id,
	 * org name, org id, path, display name, position, code, phone and email as listStaff, together
	 * with docId, and the reply goes to handleReceivedStaff. A null list omits listStaff. Offline,
	 * only the error is shown and isLoading stays set.
	 */
	public void loadReceivedStaff(ArrayList<StaffRecord> staffReceivers) {
		noDataText.setVisibility(View.GONE);
		isLoading = true;
		if (loadingMore== false)	
			progressBar.setVisibility(View.VISIBLE);
		else
			progressBar.setVisibility(View.GONE);

		if (VofficeUtils.isNetworkConnected(activity) == false)
		{
			(new Handler()).postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					DialogUtils.showError(404, "", activity);
				}
			}, 200L);
		}
		else
		{
			ApiRequest request = new ApiRequest();
			request.setRequestCode(staffReceiveRequestCode);	
	
			Map<String, Object> params = new HashMap<String, Object>();	
	
			try {
				if (staffReceivers != null) {
					JSONArray array = new JSONArray();
					for (int i = 0; i < staffReceivers.size(); i++) {
						JSONObject jo = new JSONObject();
						jo.put("employeeId", staffReceivers.get(i).getId());
						jo.put("orgName", staffReceivers.get(i).getOrgName());
	
						jo.put("sysOrganizationId", staffReceivers.get(i).getGroupId());
						jo.put("pathName", staffReceivers.get(i).getPath());
	
						jo.put("displayName", staffReceivers.get(i).getDisplayName());
						jo.put("position", staffReceivers.get(i).getPosition());
						jo.put("employeeCode", staffReceivers.get(i).getEmployeeCode());
						jo.put("mobilePhone", staffReceivers.get(i).getMobile());
						jo.put("email", staffReceivers.get(i).getEmail());
						array.put(jo);
					}
					params.put("listStaff", array);
				}
				
				params.put("docId", docId);
				params.put("isGetAll", "10");	
				
				request.execute(activity, params, "DocumentAction.getListStaffReceiveFromDoc", this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Records a row's flags in the selection lists: hidden means type "1", checked means type "2",
	 * and neither removes the row. An id already listed has its type changed in place, so moving a
	 * person between the two groups keeps one entry. Otherwise the id, name, group id and type are
	 * appended. Every path ends by rebuilding all row flags with refreshSelection.
	 */
	public void toggleStaffSelection(StaffRecord staff){
		if (staff.isHidden()) {
			if (this.selectedIds == null || this.selectedIds.size() <= 0) {
				if (this.selectedIds == null) {
					this.selectedIds = new ArrayList<Long>();
				}
			}else {
				int ii=0;
				boolean flag = true;
				
				// The whole list is scanned with no break, so ii ends at the last matching index.
				for (int i = 0; i < this.selectedIds.size(); i++) {
					// check exist
					if (this.selectedIds.get(i).equals(staff.getId())) 
					{
						flag = false;
						ii = i;
					}
				}
				if (flag == false) {
					selectedTypes.set(ii, "1");
					// update staff list
					refreshSelection();					
					return;
				}
			}
			
			// allow new	
			this.selectedIds.add(Long.valueOf(staff.getId()));
			this.selectedNames.add(staff.getDisplayName());
			selectedOrgIds.add(Long.valueOf(staff.getGroupId()));
			this.selectedTypes.add("1");
			this.selectedCount++;	
			// update staff list
			refreshSelection();
			
		} else if (staff.isChecked())	{
			if (this.selectedIds == null || this.selectedIds.size() <= 0) 	{
				if (this.selectedIds == null) {
					this.selectedIds = new ArrayList<Long>();
				}
			}else {
				int ii=0;
				boolean flag = true;
				
				for (int i = 0; i < this.selectedIds.size(); i++) {
					// check exist
					if (this.selectedIds.get(i).equals(staff.getId())) 
					{
						flag = false;
						ii = i;
					}
				}
				if (flag == false) {
					selectedTypes.set(ii, "2");
					// update staff list
					refreshSelection();					
					return;
				}
			}
			
			// allow new	
			this.selectedIds.add(Long.valueOf(staff.getId()));
			this.selectedNames.add(staff.getDisplayName());
			selectedOrgIds.add(Long.valueOf(staff.getGroupId()));
			this.selectedTypes.add("2");
			this.selectedCount++;	
			// update staff list
			refreshSelection();
			
		} else {
			// The remove branch expects selectedIds to be non-null. On a match it removes that
			// index from ids, names and types, and from org ids when that list is long enough.
			for (int i = 0; i < this.selectedIds.size(); i++) {
				// check exist
				if (this.selectedIds.get(i).equals(staff.getId())) 
				{
					this.selectedIds.remove(i);
					this.selectedNames.remove(i);
					this.selectedTypes.remove(i);					
					
					if (i < selectedOrgIds.size()) {
						this.selectedOrgIds.remove(i);
						if (selectedCount > 0)
						{
							selectedCount--;
						}
					}
					
				}
			}
			// update staff list
			refreshSelection();
		}	
	}
	
	/**
	 * Rebuilds hidden and checked for each loaded row from the selection lists and redraws. A row
	 * whose id is not listed ends with both flags off.
	 */
	public void refreshSelection () {
		for (int i = 0; i < this.staffList.size(); i++) {		
			this.staffList.get(i).setHidden(false);
			this.staffList.get(i).setChecked(false);
			// check staff select to list
			for (int j = 0; j < selectedIds.size(); j++) {				
				if (selectedIds.get(j) == this.staffList.get(i).getId()) {
					if (selectedTypes.get(j).equals("1")) {
						this.staffList.get(i).setHidden(true);
						this.staffList.get(i).setChecked(false);
					} else {
						this.staffList.get(i).setChecked(true);
						this.staffList.get(i).setHidden(false);
					}
				}
			}			
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Empties the selection lists and, once the adapter exists, clears the row flags to match.
	 * show calls it before installing the caller's selection.
	 */
	public  void clearSelection(){
		if (selectedIds!= null) {
			selectedIds.clear();
			selectedNames.clear();
			selectedNames.clear();
			selectedOrgIds.clear();
			selectedTypes.clear();
		}
		
		if (adapter != null){
			refreshSelection();
		}		
	}
	
	/**
	 * Same as clearSelection but leaves the rows untouched; the delete button calls it just before
	 * the dialog closes.
	 */
	public  void resetSelection(){
		if (selectedIds!= null) {
			selectedIds.clear();
			selectedNames.clear();
			selectedNames.clear();
			selectedOrgIds.clear();
			selectedTypes.clear();
		}
	}
	
	/**
	 * Handles every click the dialog registers: clear search, cancel, confirm, department picking,
	 * clearing the department filter and the two select-all boxes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.imgClearSearch :
			// Clearing the text also fires the watcher. Because keyword is already empty when it
			// runs, it does nothing, so the load below is the only one.
			searchEdit.setText("");
			keyword="";
			pageOffset = 0;
			isSearchMode= false;
			staffList.clear();
			adapter.notifyDataSetChanged();

			clearSearchButton.setVisibility(View.GONE);
			if (searchEdit.isFocused()) {
				searchEdit.clearFocus();
				InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			loadStaff();
			DialogUtils.hideKeyboard(activity, Boolean.TRUE);
			break;
		case R.id.popuplistuser_btn_delete :
			// Cancel drops the selection and clears the picker references, including the static
			// dialog fields of both picker classes, so the next department click builds a new
			// picker.
			resetSelection();
			
			departmentPicker = null;
			groupPicker = null;
			DepartTreePopup.popupDialog = null;
			DepartTreePopup2.dialog = null;
			if (singleChoice) {
				 adapter.setSelected(null);
			}
			dismiss();
			break;
		case R.id.popuplistuser_btn_select :
			// Outside mode 2, an empty selection keeps the dialog open and shows the
			// empty-selection message. Mode 2 may confirm with nothing chosen.
			if ((mode != 2 && selectedIds == null) || (mode != 2 && selectedIds.size() <= 0)) {
				DelayedDialogHelper.showTitledMessageDelayed(activity, emptyAlert, 
						activity.getResources().getString(R.string.btn_close_reselect));
				return;
			}
			listener.onSearchRequested(adapter.getSelected(), selectedIds, selectedNames, selectedOrgIds, selectedTypes, false,
					false);				
			adapter.setSelected(null);
			departmentPicker = null;
			groupPicker = null;
			DepartTreePopup.popupDialog = null;
			DepartTreePopup2.dialog = null;
			dismiss();
			break;
		case R.id.img_popupchoseuser_searchgroup :
		case R.id.tv_check_depart :
			// In mode 2, a root group with status "0" turns department picking off.
			if (mode == 2) {
				if (VofficeUtils.equalsIgnoreCase(groupStatus,"0")) {
					return;
				}				
			}		
			
			GroupSearchResultHandler groupListener = new GroupSearchResultHandler(this);
			// When a picker and its static dialog both exist, the picker is reused with the
			// remembered department ids and names instead of being rebuilt.
			if(departmentPicker != null && DepartTreePopup.popupDialog != null)
			{
				// reuse the open picker
				departmentPicker.setSelectListener(groupListener);
				departmentPicker.restoreSelection(selectedDepartmentIds, selectedDepartmentNames);
				return;
			}
			else
			{
				departmentPicker = new DepartTreePopup(activity, activity, StaffPickerDialog.this, Boolean.FALSE, groupListener, leafGroup);
				
				if (mode == 2) {
					departmentPicker.setCustomParent(rootGroupId, rootGroupName);
				}
			}
			
			departmentPicker.showDialog(null, null, null, null);
			break;
		case R.id.imv_check_depart :
			// With a department chosen, this button clears the filter, returns to the default
			// group for the mode and reloads from offset 0. It also restores the page size and
			// select-all bar from the isLeafGroup preference.
			if (!VofficeUtils.equalsIgnoreCase(selectedDepartName,"")) {
				// reset the department filter
				if(departmentPicker != null){
					departmentPicker.setFilterText(defaultGroupId);
				}
				if (selectedDepartmentIds != null && selectedDepartmentIds.size() > 0) {
					selectedDepartmentIds.clear();
				}
				clearDepartButton.setVisibility(View.GONE);
				if (selectedDepartmentNames != null && selectedDepartmentNames.size() > 0) {
					selectedDepartmentNames.clear();
				}
				if (DepartTreePopup2.selectedNames!= null) {
					DepartTreePopup2.selectedNames.clear();
				}
				
				if (DepartTreePopup.selectedNames!= null) {
					DepartTreePopup.selectedNames.clear();
				}
				// Emptying selectedDepartName sends the next tap on this button to the picker
				// branch below.
				selectedDepartName = "";
				if (mode == 2) {
					currentGroupId = rootGroupId;
					departText.setText(activity.getString(R.string.chart_depart) + " " + rootGroupName);
				} else {
					if (leafGroup)	{
						departText.setText(activity.getString(R.string.chart_depart) + " " + GlobalInfo.orgName);
						currentGroupId = GlobalInfo.orgId.trim();
					}
					else
					{
						departText.setText(activity.getString(R.string.chart_depart) + " " + GlobalInfo.groupName);

						currentGroupId = GlobalInfo.groupId.trim();
					}				
				}
				
				pageOffset  = 0;
				isSearchMode = false;
				if (VofficeUtils.getIntPreference(activity, "isLeafGroup", 0) ==  0 ) {				
					multiSelect =  false; pageSize = 20;
					selectAllLayout.setVisibility(View.GONE);
				} else {
					multiSelect =  true; pageSize = 20000;			
					selectAllLayout.setVisibility(View.VISIBLE);
				}
				loadStaff();
				
				break;
			}
			
			// Without a chosen department, the existing picker's filter text is set from
			// GlobalInfo.selectedUser, or from the organisation name when that is null, before a
			// new picker opens.
			if(departmentPicker != null)
			{
				if (departmentPicker!= null ) {	
					KeyValuePair deptTemp = GlobalInfo.selectedUser;
					departmentPicker.setFilterText((deptTemp != null) ? deptTemp.getKey() : ((leafGroup)?GlobalInfo.orgName: GlobalInfo.orgName));					
				}
			}
			
			// The remove icon is shown as soon as a picker opens.
			clearDepartButton.setImageResource(R.drawable.ic_remove);
			clearDepartButton.setVisibility(View.VISIBLE);
			// Unit code "681" picks groups with DepartTreePopup2. All other units use
			// DepartTreePopup.
			if (GlobalInfo.roleId.equals("681"))
			{
				// Both picker kinds report back through a ContactSelectionCallback bound to this
				// dialog.
				groupPicker = new DepartTreePopup2(context, activity, StaffPickerDialog.this, new ContactSelectionCallback(this));
				if (mode == 2) {
					groupPicker.setParent(rootGroupId, rootGroupName);
				}
				groupPicker.show(null, null, null, null);
			}
			else
			{
				departmentPicker = new DepartTreePopup(activity, activity, StaffPickerDialog.this, Boolean.FALSE, new ContactSelectionCallback(this), leafGroup);
				if (mode == 2) {
					departmentPicker.setCustomParent(rootGroupId, rootGroupName);
				}
				departmentPicker.showDialog(null, null, null, null);
			}
			break;
		case R.id.ck_select_to :
			// pick all staff in list - send to
			selectAllTo();
			break;
		case R.id.ck_select_cc :
			// pick all staff in list - cc
			selectAllCc();
			break;		
		default :
			break;
		}
	}
	
	// dispatches server responses by request code
	@Override
	public void onResultReceived(int requestCode, ApiResponse message)
	{		
		switch (requestCode) {
		case staffReceiveRequestCode:
			handleReceivedStaff(message);
			break;
		case orgInfoRequestCode:
			try
			{
				// The org-info reply is read without a status check. A body without orgName leaves
				// the label unchanged, and a body that is not JSON is only logged.
				JSONObject resJson = new JSONObject(message.getBody());
				if (resJson.has("orgName"))				
				{
					rootGroupName = resJson.getString("orgName");
					departText.setText(activity.getString(R.string.chart_depart) + " " + rootGroupName);
				}			
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		case 26:
			handleStaffList(message);
			break;
		default:	
			break;
		}		
	}
	
	@Override
	public void dispatchResult(int requestCode, Object result) {
		// result must be a StaffRecord. Its current hidden and checked flags decide whether it is
		// added, retyped or removed.
		toggleStaffSelection((StaffRecord) result);
	}
	
	/**
	 * Cancelling leaves the selection and the rows as they are.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {								
	}
	/**
	 * Hides the window but keeps the dialog object, so reshow and showDialog can show it again
	 * with its rows.
	 */
	public void dismiss()
	{  		
		 if (dialog != null){
			 dialog.dismiss();
		 }
	}
}
