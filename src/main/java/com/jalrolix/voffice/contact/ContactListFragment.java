/*
 * Shows a searchable, paged list of staff for a department scope and lets the user multi-select
 * rows to add them as device contacts. A search goes from searchEmployees through an ApiRequest
 * tagged employeeListRequest, back through onResultReceived and handleEmployeeList, into
 * populateEmployees, which fills the shared contacts list the adapter shows. The department tree
 * follows a parallel path: loadDepartTree, then handleSignEmployees, then DepartPopup. onClick
 * rewrites the scope fields (staffIds, departNames, selectedDepartIds) and restarts the search.
 * Paging state (offset, loadingMore, isLoading) is shared by every result handler. onAttach must
 * run before onCreateView, because view setup and the first search read the stored activity.
 */
package com.jalrolix.voffice.contact;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.ServerConfig;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.work.MissionRequestBuilder;
import com.cydanix.picker.TaskApiRequest;
import com.cydanix.picker.DepartPopup;
import com.cydanix.picker.DelayedDialogHelper;
import com.cydanix.picker.LogoutPopup;
import com.weltania.model.OrgUnit;
import com.weltania.model.OrgUnitList;
import com.weltania.model.StaffInfo;
import com.weltania.model.StaffList;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.app.core.listener.ResultListener;
import com.app.core.model.ItemWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for its own buttons and as the request listener for both network
 * paths. It is also the selection and result callback handed to ContactListAdapter and to the
 * helper listener classes.
 */
public class ContactListFragment extends Fragment implements View.OnClickListener, RequestListener, DialogInterface.OnCancelListener, SelectionListener, ActionModeListener, ResultListener
{
	PullToRefreshListView   contactListView;
	ContactListAdapter      adapter;
	/**
	 * Backs the adapter: setupList passes contacts.getStaffs() itself to ContactListAdapter, so
	 * every later change clears or adds to that same list instead of assigning a new StaffList.
	 */
	StaffList               contacts;
	/**
	 * Cache of rows loaded while searchKeyword is empty; the clear-search button copies it back
	 * into contacts instead of sending a new request.
	 */
	StaffList               allContacts;
	EditText                searchEdit;
	ImageView               clearSearchButton;
	ProgressBar             progressBar;
	ProgressBar             loadingProgress;
	private TextView        noDataText;
	private TextView        departText;
	private ImageView       chooseDepartButton;
	private ImageView       backButton;
	Activity activity;
	/**
	 * When true, an arriving page is appended to contacts; when false, the page replaces them.
	 */
	Boolean loadingMore     = Boolean.FALSE;
	Boolean hasMoreData     = Boolean.FALSE;
	boolean isLoading       = false;
	private int pageSize    = GlobalInfo.listLimit;
	/**
	 * Start index sent with the next page request. Each handled page adds pageSize to it, and a
	 * new scope or search sets it back to 0.
	 */
	int     offset          = 0;
	String  searchKeyword   = "";
	/**
	 * Comma-separated department ids used as the search scope. When it is blank, searchEmployees
	 * fills it from the selected user or the root code.
	 */
	private String   staffIds       = "";
	/**
	 * "; "-joined names of the chosen departments. An empty value means no department filter is
	 * applied, and it decides whether checkDepartButton shows the remove icon.
	 */
	private String departNames      = "";
	private boolean allSelected     = false;
	/**
	 * Incremented by saveContact once for each contact actually handed to VofficeUtils.addContact.
	 */
	int savedCount = 0;
	/**
	 * Count of checked rows, kept up to date by onItemChecked, select-all and onSelectionStarted;
	 * it is the number shown in the add confirmation.
	 */
	private int     selectedCount   = 0;
	private ImageView       selectAllButton;
	private RelativeLayout  addContactLayout;
	private RelativeLayout  actionBarLayout;
	private ImageView       backMultiButton;
	private ImageView       checkDepartButton;
	private RelativeLayout contactListLayout;
	/* Show or hide the top bar of this fragment */
	public static boolean hideTopBar               = false;

	private RelativeLayout topBarLayout;

	LogoutPopup addContactDialog;

	/**
	 * Handed to DepartPopup when the popup is built and filled; updateSearchState sets it to null.
	 */
	public OrgUnit   selectionTask;

	Boolean viewCreated = Boolean.TRUE;
	private ApiRequest        searchRequest;
	/**
	 * Request codes that onResultReceived compares against to choose between the employee handler
	 * and the department-tree handler.
	 */
	private final int         employeeListRequest   = 1;
	private final int         departTreeRequest     = 2;
	/**
	 * Ids confirmed in the department popup, kept so a later open can restore the same selection.
	 */
	private List<String>      selectedDepartIds;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Stored here because onCreateView, initViews and the request helpers all use this
		// activity rather than getActivity().
		this.activity = activity;
	}

	/**
	 * Fragments must keep a public no-argument constructor so the framework can recreate them;
	 * newInstance uses it too.
	 */
	public ContactListFragment(){  }

	/* Click handler for the toolbar, search and department popup buttons */
	@Override
	public void onClick(View button)
	{
		Boolean isFirstDepart;
		Toast toast;

		int id = button.getId();
		switch (id)
		{
			// Both multi-select back buttons leave selection mode the same way.
			case R.id.imgMultiBack:
			case R.id.imgBackMultiSelect:
				exitMultiSelect();
				break;

			case R.id.imgSelectAllMulti:
				// Toggles every loaded row by setting its expanded flag. selectedCount is set to
				// the row count, or to 0, so the add confirmation reports the matching number.
				if (!allSelected)
				{
					for (int i = 0; i < contacts.getStaffs().size(); i++)
					{
						contacts.getStaffs().get(i).setExpanded(true);
					}
					allSelected = true;
					selectedCount = contacts.getStaffs().size();
					selectAllButton.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
				}
				else
				{
					for (int i = 0; i < contacts.getStaffs().size(); i++)
					{
						contacts.getStaffs().get(i).setExpanded(false);
					}
					allSelected = false;
					selectedCount = 0;
					selectAllButton.setImageResource(R.drawable.ic_uncheck);
				}
				adapter.notifyDataSetChanged();
				break;

			// The add bar asks for confirmation only when at least one row is checked; otherwise
			// it shows a short toast.
			case R.id.layoutAddContact:
				if (selectedCount > 0)
				{
					confirmAddContacts(selectedCount);
				}
				else
				{
					toast = Toast.makeText(activity, activity.getResources().getString(R.string.confirm_NoContact), Toast.LENGTH_SHORT);
					toast.show();
				}
				break;

			case R.id.imv_back:
				activity.onBackPressed();
				break;

			case R.id.imgClearSearch:
				// With an empty box this button shows the info icon (see updateSearchState), so a
				// tap only shows a hint.
				if (searchEdit.getText().toString().length() == 0)
				{
					toast = Toast.makeText(activity, activity.getResources().getString(R.string.info_solt), Toast.LENGTH_LONG);
					toast.show();
				}
				else
				{
					if (adapter != null && adapter.isSelectionMode())
					{
						exitMultiSelect();
					}
					// Cancels the running search so its late result cannot overwrite the restored
					// list.
					if (searchRequest != null)
					{
						searchRequest.cancel(true);
					}
					searchEdit.setText("");
					searchKeyword = "";
					contacts.getStaffs().clear();
					offset = 0;
					// Restores the cached unfiltered rows and continues paging after them. For
					// example, 40 cached rows give offset 40; without a cache a fresh search
					// starts at offset 0.
					if (allContacts != null && allContacts.getStaffs().size() > 0)
					{
						contacts.getStaffs().addAll(allContacts.getStaffs());
						offset = allContacts.getStaffs().size();
					}
					else
					{
						searchEmployees();
					}
					if (adapter != null)
					{
						adapter.notifyDataSetChanged();
					}
					DialogUtils.hideKeyboard(button);
				}
				break;

			case R.id.imv_chooseDepart:
			case R.id.tv_check_depart:
				// When a department filter exists and the popup was built earlier, that popup is
				// reused with the saved ids. The inner break leaves the switch and skips the
				// rebuild below.
				if (!VofficeUtils.equalsIgnoreCase(departNames, ""))
				{
					// Có lưu thì chọn lại đơn vị đã lưu.
					if (DepartPopup.dialog != null)
					{
						DepartPopup.restoreSelection(selectedDepartIds);
						break;
					}
				}
				// Không thì khởi tạo lại DepartPopup rồi tải lại cây đơn vị.
				DepartPopup.reset();
				DepartPopup.dialog = null;
				DepartPopup.showDepartPopup(activity, activity, this, null, 0, Boolean.TRUE, selectionTask);
				DialogUtils.showProgress(getString(R.string.EXECUTING), activity, this);
				// The tree is rooted at the selected user's value when one is set, otherwise at
				// the alternate root code.
				if (GlobalInfo.selectedUser != null)
				{
					loadDepartTree(GlobalInfo.selectedUser.getValue(), activity);
				}
				else
				{
					loadDepartTree(GlobalInfo.rootCodeAlt, activity);
				}
				break;

			case R.id.imv_check_depart:
				// With a filter active, this button removes it. It resets the label, scope, lists
				// and offset, then searches the default scope again. Without a filter it opens the
				// department popup like the choose button.
				if (!VofficeUtils.equalsIgnoreCase(departNames, ""))
				{
					checkDepartButton.setVisibility(View.GONE);
					if (GlobalInfo.selectedUser != null)
					{
						departText.setText(getString(R.string.chart_depart) + " " + GlobalInfo.selectedUser.getKey());
					}
					else
					{
						departText.setText(getString(R.string.chart_depart) + " " + getString(R.string.title_viettel_group));
					}
					// Clearing staffIds makes searchEmployees fall back to the selected user or
					// the root code.
					departNames = "";
					staffIds = "";
					contacts.getStaffs().clear();
					allContacts.getStaffs().clear();
					adapter.notifyDataSetChanged();
					offset = 0;
					searchEmployees();
					exitMultiSelect();
				}
				else
				{
					// Khởi tạo lại rồi tải lại cây đơn vị.
					DepartPopup.reset();
					DepartPopup.dialog = null;
					DepartPopup.showDepartPopup(activity, activity, this, null, 0, Boolean.TRUE, selectionTask);
					DialogUtils.showProgress(getString(R.string.EXECUTING), activity, this);
					if (GlobalInfo.selectedUser != null)
					{
						loadDepartTree(GlobalInfo.selectedUser.getValue(), activity);
					}
					else
					{
						loadDepartTree(GlobalInfo.rootCodeAlt, activity);
					}
				}
				break;

			// Confirming the popup turns the chosen departments into the new scope. For example,
			// ids [12, 34] with names [A, B] give staffIds "12,34" and departNames "A; B; ".
			case R.id.popupdepartlist_btn_chose:
				checkDepartButton.setImageResource(R.drawable.ic_remove);
				checkDepartButton.setVisibility(View.VISIBLE);
				staffIds = "";
				offset = 0;
				// Suppresses the separator before the first id, so no leading comma is added.
				isFirstDepart = Boolean.TRUE;
				selectedDepartIds = new ArrayList<>();
				if (DepartPopup.selectedIds != null && DepartPopup.selectedIds.size() > 0)
				{
					departNames = "";
					contacts.getStaffs().clear();
					allContacts.getStaffs().clear();
					adapter.notifyDataSetChanged();
					for (int i = 0; i < DepartPopup.selectedIds.size(); i++)
					{
						if (!isFirstDepart)
						{
							staffIds += ",";
						}
						staffIds += DepartPopup.selectedIds.get(i);
						departNames += DepartPopup.selectedNames.get(i) + "; ";
						isFirstDepart = Boolean.FALSE;
						selectedDepartIds.add(DepartPopup.selectedIds.get(i));
					}
					departText.setText(getString(R.string.chart_depart) + " " + departNames);
					// The current search text is kept, so the new department scope is searched
					// with the same keyword.
					searchKeyword = searchEdit.getText().toString().trim();
					searchEmployees();
					DepartPopup.hideDialog();
					exitMultiSelect();
				}
				else
				{
					DelayedDialogHelper.showTitledMessageDelayed(activity, activity.getResources().getString(R.string.documentsendocgroupsearch_alert_emty), activity.getResources().getString(R.string.btn_close));
				}
				break;

			case R.id.popupdepartlist_btn_cancel:
				// Cancelling keeps the previous filter: the remove icon returns only if
				// departNames still holds an applied selection.
				DepartPopup.hideDialog();
				if (!VofficeUtils.equalsIgnoreCase(departNames, ""))
				{
					checkDepartButton.setImageResource(R.drawable.ic_remove);
					checkDepartButton.setVisibility(View.VISIBLE);
				}
				else
				{
					checkDepartButton.setVisibility(View.GONE);
				}
				break;

			default:
				break;
		}
	}

	/* Function to send a search employee request */
	final void searchEmployees()
	{
		// When offline, nothing is sent; ResetSearchStateRunnable is posted 200 ms later on a
		// Handler.
		boolean connected = VofficeUtils.isNetworkConnected(activity);
		if (!connected)
		{
			new Handler().postDelayed(new ResetSearchStateRunnable(this), 200);
			return;
		}

		noDataText.setVisibility(View.GONE);
		// An empty search box is sent as a fixed keyword string instead of an empty one.
		if (searchEdit.getText().toString().equals(""))
		{
			searchKeyword = "SEARCHALLSEARCHALLSEARCHALLSEARCHALLSEARCHALL";
		}
		// The central spinner shows only for a fresh search; pull-to-refresh and load-more have
		// their own indicators.
		progressBar.setVisibility((isLoading || loadingMore) ? View.GONE : View.VISIBLE);

		if (staffIds.trim().length() <= 0)
		{
			if (GlobalInfo.selectedUser != null)
			{
				staffIds = GlobalInfo.selectedUser.getValue();
			}
			else
			{
				staffIds = GlobalInfo.rootCode;
			}
		}

		// Only the newest search is kept alive, so replies arrive for at most one pending employee
		// query from this field.
		if (searchRequest != null)
		{
			searchRequest.cancel(true);
		}
		searchRequest = new ApiRequest();
		searchRequest.setRequestCode(employeeListRequest);
		MissionRequestBuilder taskRequestBuilder = new MissionRequestBuilder();
		// The page size passed here is GlobalInfo.listLimit, the same value pageSize was
		// initialised from, so offset steps match the requested page.
		Map<String, Object> request = taskRequestBuilder.buildParentParams(staffIds,searchKeyword,offset, GlobalInfo.listLimit);
		// This fragment is passed as the listener; onResultReceived sends code employeeListRequest
		// to handleEmployeeList.
		searchRequest.execute(activity, request, "solrSearch.getEmployeeList", this);
	}

	/* Appends a loaded page to the list */
	public void onLoadMoreResult(ItemWrapper result)
	{
		loadingProgress.setVisibility(View.GONE);
		StaffList page = (StaffList) result.getValue();
		if (page != null && page.getStaffs().size() > 0)
		{
			for (int i = 0; i < page.getStaffs().size(); i++)
			{
				String image = getStaffLargeImagePath(page.getStaffs().get(i).getLoginName());
				page.getStaffs().get(i).setNote(image);
				image = getStaffThumbPath(page.getStaffs().get(i).getLoginName());
				page.getStaffs().get(i).setRemark(image);
				contacts.getStaffs().add(page.getStaffs().get(i));
			}
			if (allSelected)
			{
				allSelected = false;
				selectAllButton.setImageResource(R.drawable.ic_uncheck);
			}
		}
		if (page != null && page.getStaffs().size() < pageSize)
		{
			hasMoreData = Boolean.TRUE;
		}
		else
		{
			hasMoreData = Boolean.FALSE;
		}
		// offset grows by pageSize, not by the rows received: from offset 20 with pageSize 20, a
		// 7-row page still moves it to 40.
		offset += pageSize;
		adapter.notifyDataSetChanged();
		loadingMore = Boolean.FALSE;
	}

	/* Populating the list */
	public void populateEmployees(JSONArray response ) throws JSONException
	{
		try
		{
			List<StaffInfo> page = this.parseEmployees(activity ,response );

			if (!loadingMore)
			{
				if (page != null && page.size() > 0)
				{
					noDataText.setVisibility(View.GONE);
					contactListView.setVisibility(View.VISIBLE);
					contacts.getStaffs().clear();
					for (int i = 0; i < page.size(); i++)
					{
						String largeImagePath = getStaffLargeImagePath(page.get(i).getLoginName());
						page.get(i).setNote(largeImagePath);
						String thumbImagePath = getStaffThumbPath(page.get(i).getLoginName());
						page.get(i).setRemark(largeImagePath);
						contacts.getStaffs().add(page.get(i));
						if (searchKeyword.length() <= 0){ allContacts.getStaffs().add(page.get(i)); }
					}
				}
				else
				{
					// A fresh load that returns no rows empties the list and shows the no-data
					// text.
					noDataText.setVisibility(View.VISIBLE);
					contacts.getStaffs().clear();
				}
			}
			else
			{
				if (page != null && page.size() > 0)
				{
					for (int i = 0; i < page.size(); i++)
					{
						String image = getStaffLargeImagePath(page.get(i).getLoginName());
						page.get(i).setNote(image);
						getStaffThumbPath(page.get(i).getLoginName());
						page.get(i).setRemark(image);
						contacts.getStaffs().add(page.get(i));
						if (searchKeyword.length() <= 0) { allContacts.getStaffs().add(page.get(i)); }
					}
				}
			}
			if (page != null && page.size() < pageSize)
			{
				hasMoreData = Boolean.TRUE;
			}
			else
			{
				hasMoreData = Boolean.FALSE;
			}
			offset += pageSize;
			adapter.notifyDataSetChanged();
			// Ends the pull-to-refresh animation if a refresh started this load.
			contactListView.onRefreshComplete();
			isLoading = false;
			loadingMore = Boolean.FALSE;
			progressBar.setVisibility(View.GONE);
			loadingProgress.setVisibility(View.GONE);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			isLoading = false;
			loadingMore = Boolean.FALSE;
			progressBar.setVisibility(View.GONE);
			loadingProgress.setVisibility(View.GONE);
		}
	}

	/* Exit Multi Select mode */
	final void exitMultiSelect()
	{
		addContactLayout.setVisibility(View.GONE);
		actionBarLayout.setVisibility(View.VISIBLE);
		allSelected = false;
		selectedCount = 0;
		selectAllButton.setImageResource(R.drawable.ic_uncheck);
		adapter.setSelectionMode(false);
		for (int i = 0; i < contacts.getStaffs().size(); i++)
		{
			contacts.getStaffs().get(i).setExpanded(false);
		}
		adapter.notifyDataSetChanged();
		hideSelectBar();
	}

	/**
	 * A non-200 status stops load-more and shows the no-data text, plus an error dialog when the
	 * body carries a message. The getActivity() checks skip UI work once the fragment is detached.
	 * A 200 body is parsed as a JSON array.
	 */
	private void handleEmployeeList(ApiResponse response)
	{
		int responseCode = response.getStatusCode();
		String message = response.getBody();
		if (responseCode != 200)
		{
			loadingMore = Boolean.FALSE;
			if (message != null && message.length() > 0)
			{
				if (getActivity() != null)
				{
					progressBar.setVisibility(View.GONE);
					noDataText.setVisibility(View.VISIBLE);
					DialogUtils.showError(-100, message, getActivity());
				}
			}
			else
			{
				if (getActivity() != null)
				{
					progressBar.setVisibility(View.GONE);
					noDataText.setVisibility(View.VISIBLE);
				}
			}
			return;
		}
		try
		{
			JSONArray listObject = new JSONArray(response.getBody());
			populateEmployees(listObject);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			isLoading = false;
			loadingMore = Boolean.FALSE;
			progressBar.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
			loadingProgress.setVisibility(View.GONE);
		}
	}

	/* Hide Multi Select Mode frame */
	private void hideSelectBar()
	{
		Animation animHide = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.show_add_contact);
		actionBarLayout.startAnimation(animHide);
		backMultiButton.setVisibility(View.GONE);
		selectAllButton.setImageResource(R.drawable.ic_uncheck);
		selectAllButton.setVisibility(View.GONE);
	}

	/**
	 * toggleSoftInput flips the keyboard's current state; flag only picks the SHOW_IMPLICIT or
	 * HIDE_NOT_ALWAYS flag for that toggle.
	 */
	public static void toggleKeyboard(Activity mActivity, Boolean flag)
	{
		InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (flag)
		{
			inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
		else
		{
			inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS,0);
		}
	}

	/**
	 * Stores hideIt in the static field before construction, since the fragment itself takes no
	 * arguments.
	 */
	public static ContactListFragment newInstance(boolean hideIt)
	{
		hideTopBar  = hideIt;
		return new ContactListFragment();
	}

	/**
	 * Cancelling the progress dialog only closes it; any pending request keeps running.
	 */
	@Override
	public void onCancel(DialogInterface dialog)
	{
		return;
	}

	/**
	 * Order matters here. initViews binds the views that the listener setters use. setupList
	 * creates the lists and adapter. updateSearchState runs last because it reads contacts and may
	 * start a search.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		VofficeUtils.setAppLocale(activity);
		View view = inflater.inflate(R.layout.contact_list, container, false);
		viewCreated = Boolean.TRUE;
		initViews(view);
		setTouchListeners();
		setClickListeners();
		setupList();
		updateSearchState();
		return view;
	}

	/**
	 * Picks a parser by the HttpRequest id: 15811174 goes to the group parser and 15811182 to the
	 * contact parser. Unknown ids, or a parser exception, return the empty ItemWrapper created
	 * here.
	 */
	private ItemWrapper parseResponse(HttpRequest httpRequest)
	{
		ContactApi parser = new ContactApi();
		ItemWrapper result = new ItemWrapper();
		switch (httpRequest.getRequestId())
		{
			case 15811174:
				try
				{
					result = parser.parseGroupResponse(httpRequest, activity);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
				break;
			case 15811182:
				try
				{
					result = parser.parseContactResponse(httpRequest, activity);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
				break;
			default:
				break;
		}
		return result;
	}

	final void updateSearchState()
	{
		// Reads the keyword and swaps the clear button between the info icon (8 dp padding) for an
		// empty box and the cancel icon (10 dp) otherwise.
		searchKeyword = searchEdit.getText().toString().trim();
        /* If there is nothing in the search term */
		if (searchEdit.getText().toString().length() == 0)
		{
			clearSearchButton.setVisibility(View.VISIBLE);
			clearSearchButton.setImageResource(R.drawable.icon_info);
			final int padding = VofficeUtils.dpToPx(8, activity);
			clearSearchButton.setPadding(padding,padding,padding,padding);
		}
		else
		{
			clearSearchButton.setVisibility(View.VISIBLE);
			clearSearchButton.setImageResource(R.drawable.ic_cancel_03);
			final int padding = VofficeUtils.dpToPx(10, activity);
			clearSearchButton.setPadding(padding,padding,padding,padding);
		}
		// Dropping the popup reference makes the next department tap rebuild the popup and reload
		// the tree.
		DepartPopup.dialog = null;
		selectionTask = null;
		// Existing rows are kept when no load is running and the list is non-empty, for example
		// after the view is recreated while the fields survive. In every other case a search is
		// sent.
		if (!isLoading && (contacts != null && contacts.getStaffs().size() > 0))
		{
			progressBar.setVisibility(View.GONE);
		}
		else
		{
			searchEmployees();
		}
	}

	private void setupList()
	{
		// A null or empty list is replaced, while a non-empty one is kept, so a recreated view
		// rebinds to the rows already loaded.
		if (contacts == null || contacts.getStaffs().size() <= 0)
		{
			contacts = new StaffList();
		}
		if (allContacts == null || allContacts.getStaffs().size() <= 0)
		{
			allContacts = new StaffList();
		}
		adapter = new ContactListAdapter(activity, contacts.getStaffs(),this, this);
		contactListView.setAdapter(adapter);
		// The scroll listener drives paging and the refresh listener drives pull-to-refresh; both
		// receive this fragment.
		contactListView.setOnScrollListener(new LoadMoreScrollListener(this));
		contactListView.setOnRefreshListener( new PullToRefreshListener(this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Resizes an open department popup for the new screen size and applies the app locale
		// again.
		DepartPopup.resizeDialog(activity);
		VofficeUtils.setAppLocale(activity);
	}

	private void setTouchListeners()
	{
		// Each of these listeners hides the soft keyboard when its area is touched.
		contactListLayout.setOnTouchListener(new ListHideSoftInputListener(this));
		checkDepartButton.setOnTouchListener(new FormHideSoftInputListener(this));
		chooseDepartButton.setOnTouchListener(new ScrollHideSoftInputListener(this));
		departText.setOnTouchListener(new PanelHideSoftInputListener(this));
		contactListView.setOnTouchListener(new HideKeyboardTouchListener(this));
		noDataText.setOnTouchListener(new HideKeyboardTouchListenerAlt(this));
	}

	private void setClickListeners()
	{
        /* Set Listener */
		chooseDepartButton.setOnClickListener(this);
		clearSearchButton.setOnClickListener(this);
		checkDepartButton.setOnClickListener(this);
		departText.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void initViews(View view)
	{
        /* Initialization */
		backMultiButton = (ImageView) view.findViewById(R.id.imgBackMultiSelect);
		selectAllButton = (ImageView) view.findViewById(R.id.imgSelectAllMulti);
		backMultiButton.setVisibility(View.GONE);
		selectAllButton.setVisibility(View.GONE);
		backMultiButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		addContactLayout = (RelativeLayout) view.findViewById(R.id.layoutAddContact);
		addContactLayout.setVisibility(View.GONE);
		addContactLayout.setOnClickListener(this);
		actionBarLayout = (RelativeLayout) view.findViewById(R.id.actionbar1);
		actionBarLayout.setVisibility(View.VISIBLE);

		topBarLayout = (RelativeLayout) view.findViewById(R.id.documentdetail_rl_topbar);
		if (hideTopBar)
		{
			topBarLayout.setVisibility(View.GONE);
		}

		backButton = (ImageView) view.findViewById(R.id.imv_back);
		searchEdit = (EditText) view.findViewById(R.id.editSearch);
		searchEdit.setHint(activity.getResources().getString(R.string.hint_contact));
		searchEdit.setOnTouchListener(new KeyboardDismissTouchListener(this, view));
		noDataText = (TextView) view.findViewById(R.id.textnodata);
		departText = (TextView) view.findViewById(R.id.tv_check_depart);
		chooseDepartButton = (ImageView) view.findViewById(R.id.imv_chooseDepart);
		clearSearchButton = (ImageView) view.findViewById(R.id.imgClearSearch);
		checkDepartButton = (ImageView) view.findViewById(R.id.imv_check_depart);
		loadingProgress = (ProgressBar) view.findViewById(R.id.progress_loadding);
		loadingProgress.setVisibility(View.GONE);
		contactListView = (PullToRefreshListView) view.findViewById(R.id.lvContact);
		progressBar = (ProgressBar) view.findViewById(R.id.prBar);
		searchEdit.setOnKeyListener(new SearchKeyListener(this));
		// searchWatcher is declared at the end of the class, but Java runs field initialisers
		// during construction, so it is already set when this runs.
		searchEdit.addTextChangedListener(searchWatcher);
		contactListLayout = (RelativeLayout) view.findViewById(R.id.rl_contactlist);
		// Keeps the keyboard hidden when the window opens.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// A department filter kept from an earlier view is shown again with its remove icon;
		// otherwise the label shows the selected user or the default group title.
		if (!departNames.equals(""))
		{
			departText.setText(activity.getString(R.string.chart_depart) + " " + departNames);
			checkDepartButton.setImageResource(R.drawable.ic_remove);
			checkDepartButton.setVisibility(View.VISIBLE);
		}
		else
		{
			if (GlobalInfo.selectedUser != null)
			{
				departText.setText(getString(R.string.chart_depart) + " " + GlobalInfo.selectedUser.getKey());
			}
			else
			{
				departText.setText(getString(R.string.chart_depart) + " " + getString(R.string.title_viettel_group));
			}
			checkDepartButton.setVisibility(View.GONE);
		}

		view.findViewById(R.id.lnRootDocument).setOnTouchListener(new HideKeyboardTouchListener(this));
		if (!searchEdit.isFocused())
		{
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * For login "abc", the result is serviceUrl followed by
	 * "Files/DownloadStaffImage/abc/400x600"; the thumbnail path is the same URL without the size
	 * suffix.
	 */
	private String getStaffLargeImagePath(String loginName)
	{
		return ServerConfig.serviceUrl + "Files/DownloadStaffImage/" + loginName + "/400x600";
	}

	private String getStaffThumbPath(String loginName)
	{
		return ServerConfig.serviceUrl + "Files/DownloadStaffImage/" + loginName;
	}

	/**
	 * Builds one StaffInfo for each array element. A field is read only when its key exists and
	 * its value is not the literal string "null"; otherwise text fields get "" and groupId gets 0.
	 * A non-numeric staffId or groupId makes getInt throw JSONException to the caller.
	 */
	public List<StaffInfo> parseEmployees(Context context, JSONArray response ) throws JSONException
	{
		List<StaffInfo> staffs = new ArrayList<>();

		for (int i = 0; i < response.length(); i++)
		{
			JSONObject json = response.getJSONObject(i);
			StaffInfo staff = new StaffInfo();

			// A missing staffId leaves the id at whatever StaffInfo sets by default.
			if (json.has("staffId") && !json.getString("staffId").equals("null")){ staff.setId(json.getInt("staffId")); }
			else{ staff.setFullName(""); }

			if (json.has("fullName") && !json.getString("fullName").equals("null")){ staff.setFullName(json.getString("fullName")); }
			else{ staff.setFullName(""); }

			if (json.has("email") && !json.getString("email").equals("null")){ staff.setEmail(json.getString("email")); }
			else{ staff.setEmail(""); }

			if (json.has("position") && !json.getString("position").equals("null")){ staff.setPosition(json.getString("position")); }
			else{ staff.setPosition(""); }

			// A sex value of "1" maps to the localised male label; any other non-null value maps
			// to female.
			if (json.has("sex") && !json.getString("sex").equals("null")){ staff.setGender(context.getString(json.getString("sex").equals("1") ? R.string.male : R.string.female)); }
			else{ staff.setGender(""); }

			if (json.has("birthDay") && !json.getString("birthDay").equals("null")){ staff.setBirthDay(json.getString("birthDay")); }
			else{ staff.setBirthDay(""); }

			if (json.has("mobile") && !json.getString("mobile").equals("null")){ staff.setMobile(json.getString("mobile")); }
			else{ staff.setMobile(""); }

			long staffGroupId = json.has("groupId") && !json.getString("groupId").equals("null") ? json.getInt("groupId") : 0;
			staff.setGroupId(staffGroupId);

			if (json.has("groupName") && !json.getString("groupName").equals("null")){ staff.setGroupName(json.getString("groupName")); }
			else{ staff.setGroupName(""); }

			if (json.has("loginName") && !json.getString("loginName").equals("null")){ staff.setLoginName(json.getString("loginName")); }
			else{ staff.setLoginName(""); }

			// Each string in the highlighting array is stored through setGroupIds.
			if (json.has("highlighting"))
			{
				ArrayList<String> groupIds = new ArrayList<>();
				JSONArray array = json.getJSONArray("highlighting");
				for (int j = 0; j < array.length(); j++)
				{
					groupIds.add(array.getString(j));
				}
				staff.setGroupIds(groupIds);
			}
			staffs.add(staff);
		}
		return staffs;
	}

	/**
	 * Requests the department tree under rootId with code departTreeRequest, so the reply goes to
	 * handleSignEmployees. When offline, ClearMessageRunnable is posted after 200 ms and nothing
	 * is sent. A JSONException while building parameters is only logged.
	 */
	void loadDepartTree(String rootId, Context context)
	{
		boolean connected = VofficeUtils.isNetworkConnected(context);
		if (!connected)
		{
			new Handler().postDelayed(new ClearMessageRunnable(this), 200);
			return;
		}

		ApiRequest apiRequest = new ApiRequest();
		apiRequest.setRequestCode(departTreeRequest);

		TaskApiRequest taskApi = new TaskApiRequest();
		try
		{
			Map<String, Object> request = taskApi.buildListParams(rootId);
			apiRequest.execute(context, request, "DocumentService.getTreeDepartSign", this);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/* Beginming of implementation of listener classes */

	@Override
	public void onRequest(HttpRequest httpRequest) throws Exception
	{
		ItemWrapper response = this.parseResponse(httpRequest);
		if (response.getIndex() == 200)
		{
            switch (response.getItem().id)
            {
                case 15811174:
                    OrgUnitList groups = (OrgUnitList) response.getValue();
                    DepartPopup.updateSelection(activity, selectionTask, groups);
                    DialogUtils.dismissProgress();
                    break;
                case 15811182:
                    // Selection mode is switched off before rows are replaced, so no checked state
                    // stays on the new rows.
                    if (adapter != null && adapter.isSelectionMode())
                    {
                        adapter.setSelectionMode(false);
                    }
                    onSearchResult(response);
                    break;
            }
		}
		else
		{
			loadingMore = Boolean.FALSE;
			if (getActivity() != null)
			{
				DialogUtils.showError(response.getIndex(), response.getName(), activity);
			}
			progressBar.setVisibility(View.GONE);
			contactListView.onRefreshComplete();
		}
	}

	/* User selected an item in the list */
	@Override
	public void onSelectionStarted()
	{
		if (backMultiButton.getVisibility() == View.GONE)
		{
			Animation animShow = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.show_add_contact);
			addContactLayout.startAnimation(animShow);
			showSelectBar();
			addContactLayout.setVisibility(View.VISIBLE);
			selectedCount = 1;
			if (1 == contacts.getStaffs().size())
			{
				selectAllButton.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
				allSelected = true;
			}
		}
	}

	/**
	 * Parses the department-tree reply into an OrgUnitList and fills the popup. The progress
	 * dialog is dismissed on every branch, including errors and exceptions.
	 */
	void handleSignEmployees(ApiResponse response)
	{
		int code = response.getStatusCode();
		if (code != 200)
		{
			DialogUtils.showError(response.getStatusCode(), "", activity);
			DialogUtils.dismissProgress();
			return;
		}
		try
		{
			OrgUnitList groups = new OrgUnitList();
			JSONArray listObject = new JSONArray(response.getBody());
			groups.parseUnits(listObject);

			DepartPopup.updateSelection(activity, selectionTask, groups);
			DialogUtils.dismissProgress();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			DialogUtils.dismissProgress();
		}
	}

	/* Error handling functions */
	@Override
	public void onResponse(ResponseReader responseReader) throws Exception
	{
		DialogUtils.dismissProgress();
		loadingMore = Boolean.FALSE;
		int errorCode;
		if (responseReader.getStatusCode() == -1)
		{
			errorCode = -1;
		}
		else if (responseReader.getStatusCode() == 500)
		{
			errorCode = 500;
		}
		else
		{
			errorCode = 404;
		}
		if (getActivity() != null)
		{
			DialogUtils.showError(errorCode, "", activity);
		}
		if (progressBar != null)
		{
			progressBar.setVisibility(View.GONE);
		}
		if (contactListView != null)
		{
			contactListView.onRefreshComplete();
		}
		isLoading = false;
	}

	/* Dispatches a raw response by the id of the request that produced it */
	@Override
	public void onResultReceived(int requestId, ApiResponse response)
	{
		if (requestId == employeeListRequest)
		{
			handleEmployeeList(response);
		}
		else if (requestId == departTreeRequest)
		{
			handleSignEmployees(response);
		}
	}

	/**
	 * Reveals the back and select-all buttons and resets select-all to unchecked before any row is
	 * counted.
	 */
	private void showSelectBar()
	{
		Animation animShow = AnimationUtils.loadAnimation( activity.getApplicationContext(), R.anim.show_add_contact);
		actionBarLayout.startAnimation(animShow);
		backMultiButton.setVisibility(View.VISIBLE);
		selectAllButton.setImageResource(R.drawable.ic_uncheck);
		selectAllButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Same replace-or-append logic as populateEmployees, but for an already parsed ItemWrapper; it
	 * does not touch allContacts.
	 */
	public void onSearchResult(ItemWrapper response)
	{
		StaffList page = (StaffList) response.getValue();
		if (!loadingMore)
		{
			if (page != null && page.getStaffs().size() > 0)
			{
				noDataText.setVisibility(View.GONE);
				contactListView.setVisibility(View.VISIBLE);
				contacts.getStaffs().clear();
				for (int i = 0; i < page.getStaffs().size(); i++)
				{
					String image = getStaffLargeImagePath(page.getStaffs().get(i).getLoginName());
					page.getStaffs().get(i).setNote(image);
					getStaffThumbPath(page.getStaffs().get(i).getLoginName());
					page.getStaffs().get(i).setRemark(image);
					contacts.getStaffs().add(page.getStaffs().get(i));
				}
			}
			else
			{
				noDataText.setVisibility(View.VISIBLE);
				contacts.getStaffs().clear();
			}
		}
		else
		{
			if (page != null && page.getStaffs().size() > 0)
			{
				for (int i = 0; i < page.getStaffs().size(); i++)
				{
					String image;
					image = getStaffLargeImagePath(page.getStaffs().get(i).getLoginName());
					page.getStaffs().get(i).setNote(image);
					image = getStaffThumbPath(page.getStaffs().get(i).getLoginName());
					page.getStaffs().get(i).setRemark(image);
					contacts.getStaffs().add(page.getStaffs().get(i));
				}
			}
		}
		if (page != null && page.getStaffs().size() < pageSize)
		{
			hasMoreData = Boolean.TRUE;
		}
		else
		{
			hasMoreData = Boolean.FALSE;
		}
		// Paging advances by pageSize whatever the page length, matching the other result
		// handlers.
		offset += pageSize;
		adapter.notifyDataSetChanged();
		contactListView.onRefreshComplete();
		isLoading = false;
		loadingMore = Boolean.FALSE;
		progressBar.setVisibility(View.GONE);
	}

	/* User (un)checked an item */
	@Override
	public void onItemChecked(boolean checked)
	{
		if (!checked)
		{
			selectedCount -= 1;
			if (allSelected)
			{
				allSelected = false;
				selectAllButton.setImageResource(R.drawable.ic_uncheck);
			}
		}
		else
		{
			selectedCount += 1;
			if (selectedCount == contacts.getStaffs().size())
			{
				selectAllButton.setImageResource( com.artifex.mupdfdemo.R.drawable.ic_check);
				allSelected = true;
			}
		}
	}
	/* End of implementation of listener classes */

	/* Contact Adding Section */

	/* Confirmation dialog when user wants to add contacts */
	private void confirmAddContacts(final int selectedCount)
	{
		addContactDialog = new LogoutPopup();
		addContactDialog.show(activity, new AddContactsClickListener(this), getResources().getString(R.string.confirm_addContact, selectedCount));
	}

	/* Adds one contact; skipped when both last name and email are empty */
	final void saveContact(String first, String last, String email, Bitmap image)
	{
		try
		{
			if ((last.length() == 0) && (email.length() == 0))
			{
				return;
			}
			VofficeUtils.addContact(activity, first, last, email, image);
			savedCount++;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* Contact Adding Section end */

	private TextWatcher searchWatcher = new ContactSearchTextWatcher(this);
}
