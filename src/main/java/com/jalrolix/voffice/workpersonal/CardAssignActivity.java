/*
 * Shows one work item's assignable tasks and attached files, and runs the flow that signs or
 * unsigns the item's task file. onCreate reads the item from the intent and builds the views, and
 * reloadTasks then fetches the list through taskAction.GetTaskListToAssignByEmployee.
 * parseTaskList and applyTaskData fill the shared tasks and fileAttachments lists and decide
 * whether the sign and create buttons show. The sign button either opens a cancel-sign
 * confirmation or runs a chain: exportTaskFiles, then showSignAssignDialog, the comment dialog and
 * signByCasim. Every server reply comes back through onResultReceived, which routes it by request
 * code (1 list, 2 cancel, 3 export, 5 sign, 10 template save). Outcomes are announced with
 * broadcasts, and two receivers registered in onCreate are released in onDestroy.
 */
package com.jalrolix.voffice.workpersonal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.jalrolix.voffice.adapter.FileAttachAdapter;
import com.weltania.model.MailMessage;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.LifecycleListener;
import com.app.core.listener.ResultListener;
import com.cydanix.picker.AlertWindowPopup;
import com.cydanix.picker.CountUpPopup;
import com.cydanix.picker.DelayedDialogHelper;
import com.linearlistview.LinearListView;
import com.jalrolix.templatecomment.CommentTemplate;
import com.jalrolix.templatecomment.TemplateRequestHelper;
import com.jalrolix.templatecomment.CommentTemplateActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.EmptyCheck;
import com.jalrolix.voffice.utils.FileDownloadTask;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.ListenerEditText;
import com.jalrolix.voffice.work.MissionRequestBuilder;
import com.jalrolix.voffice.workpersonal.createoredit.CreateOrEditWorkActivity;
import com.jalrolix.voffice.workpersonal.detail.ChartConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class CardAssignActivity extends Activity implements View.OnClickListener, ResultListener, LifecycleListener, View.OnLongClickListener {

	/**
	 * Public intent key name; the code in this class never reads it.
	 */
	public static final String TYPE_CALL_KEY = "TYPE_CALL";
	/**
	 * Only ever set to FALSE, by reloadTasks.
	 */
	protected Boolean isReloadNeeded = Boolean.FALSE;
	/**
	 * Request code passed with the CreateOrEditWorkActivity launch from the create-task button.
	 */
	private static final int REQUEST_CREATE_TASK = 1;
	/**
	 * Public result code kept with the class for other callers; this class does not pass it to
	 * setResult.
	 */
	public static final int RESULT_CODE_ASSIGN = 11;
	private static final int STATE_LIST_FILE = 2;
	/**
	 * Used as the export request's code, so the export reply arrives at case 3 of
	 * onResultReceived.
	 */
	private static final int STATE_LIST_TASK = 3;
	/**
	 * Sent as the sourceType extra when opening the create-task screen.
	 */
	private static final int SOURCE_TYPE_TASK = 5;
	/**
	 * Built once by showLoadingDialog in onCreate and shown by exportTaskFiles, cancelSignedFile
	 * and showCommentTemplate; it must exist before those run.
	 */
	Dialog loadingDialog;
	private ImageView backButton;
	private ImageView createTaskButton;
	ImageView signButton;
	/**
	 * Copied from the tapped task in showChangeStateDialog; it picks the approve or reject label
	 * and counter style.
	 */
	boolean isApprove;
	private TextView tabTitleText;
	private TextView taskCountText;
	private TextView attachCountText;
	private boolean isAdapterReady = false;
	ImageView fileStateIcon;
	ImageView taskStateIcon;
	Dialog signDialog;
	private ExpandableLayout taskListLayout;
	private ExpandableLayout fileListLayout;
	/**
	 * Stays null when the intent extra is blank. When a later entry fails to parse, it keeps only
	 * the entries read before the failure.
	 */
	private ArrayList<ChartConfig> ratioConfigs;
	private LinearListView fileListView;
	RecipientAdapter taskAdapter;
	private LinearListView taskListView;
	/**
	 * Shared list: the same instance is handed to each new RecipientAdapter and to every SignInfo,
	 * so clearing or refilling it changes what they see.
	 */
	List<WorkAssignInfo> tasks;
	private FileAttachAdapter fileAdapter;
	/**
	 * Work item read from the intent; its code is the enforcement id sent with the list, cancel
	 * and comment-key requests.
	 */
	WorkRatingInfo taskItem;
	ProgressBar progressBar;
	/**
	 * Filled by parseTaskList and shown through fileAdapter, which is built over this same list in
	 * initViews.
	 */
	ArrayList<MailMessage> fileAttachments;
	private ApiRequest signRequest;
	/**
	 * Set by showSignAssignDialog. signByCasim and showCommentDialog read it, so they must run
	 * after that dialog has been opened.
	 */
	SignInfo selectedFile;
	private ApiRequest listRequest;
	ApiRequest casimRequest;
	ApiRequest exportRequest;
	/**
	 * Count-up popup shown while the sign request runs; the sign reply at case 5 dismisses it.
	 */
	CountUpPopup signProcessor;
	/**
	 * Result of VofficeUtils.isSignFile for the item code. Only onStop2 checks it, and skips
	 * dismissing the sign dialog when it is false.
	 */
	boolean hasPermission = false;
	/**
	 * Index into GlobalInfo.managementOrgs, read for the org id and name in export, create-task
	 * and SignInfo building.
	 */
	private int unitIndex = 0;
	/**
	 * Period value returned by the server in the list reply. It feeds the export body and each
	 * SignInfo note, unlike periodInput, which is what the list request sends.
	 */
	private String period = "";
	private String customerInfo;
	/**
	 * "1" when the server reports the item signed. It switches the sign button icon, what a
	 * sign-button click does, the long-press text and whether file taps download.
	 */
	private String isSigned = "0";
	/**
	 * Static, so every instance of this activity shares it. It is true between onStart and onStop,
	 * and decides whether a delayed dialog is shown when overlays cannot be drawn.
	 */
	static boolean isActivityVisible;
	/**
	 * Together with isCurrentPeriod it must equal 1 for the sign and create buttons to be shown.
	 */
	private int isAssignPeriod = 0;
	private int isCurrentPeriod = 0;
	private TextView noDataText;
	/**
	 * Period read from the intent and sent unchanged as the "period" parameter of the list
	 * request.
	 */
	String periodInput = "";
	RelativeLayout parentLayout;
	LinearLayout loadingLayout;

    /**
     * Registered for "sign_false" in onCreate and unregistered in onDestroy.
     */
    private CardAssignReceiver signFalseReceiver;
    /**
     * Registered for "broadsact_signCard", the same action this class sends after several sign and
     * cancel replies, so it also receives its own broadcasts.
     */
    private AdapterRefreshReceiver signCardReceiver;

	private TextView selectTemplateText;
	TextView saveCommentText;
	Dialog commentDialog;
	private ListenerEditText commentEditText;
	/**
	 * Request code for saving a comment template; its reply is handled at case 10 of
	 * onResultReceived.
	 */
	final int COMMENT_REQUEST_CODE = 10;
	/**
	 * Request code for CommentTemplateActivity; onActivityResult checks it before applying the
	 * chosen text.
	 */
	private final int TEMPLATE_REQUEST_CODE = 1112;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		VofficeUtils.setAppLocale(this);
		setContentView(R.layout.card_assign_layout);
		// Below API 23 the check is skipped and canDrawOverlays keeps its field default of true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			canDrawOverlays = Settings.canDrawOverlays(this);
		}

		Bundle extras = getIntent().getExtras();
		// The intent must carry extras with a WorkRatingInfo under this key; initViews reads its
		// code and name right away.
		taskItem = (WorkRatingInfo) extras.getSerializable("BUNDLE_DATA_ITEM_TASK");

		String arrayListString = extras.getString("arrayListRatioConfig");
		unitIndex = extras.getInt("indexUnit");
		periodInput = extras.getString("period");
		// Config and customer info are loaded before initViews so the item and strings are ready
		// for the views and later replies.
		parseRatioConfigs(arrayListString);
		loadCustomerInfo();
		initViews();
		setListeners();
        // Registers this activity in a static slot of MissionRequestBuilder. onDestroy clears only
        // pendingRequestAlt, not this field.
        MissionRequestBuilder.pendingRequest = this;
        MissionRequestBuilder.pendingRequestAlt = null;
		setBackListener();

		// isAdapterReady starts false, so onCreate takes the reload path that builds the adapter
		// and requests the list.
		if (!isAdapterReady) {
			reloadTasks();
		} else {
			taskListView.setAdapter(taskAdapter);
		}
		// Both receivers are registered inside try blocks, so a failed registration is logged and
		// the screen still opens.
		IntentFilter signCardFilter = new IntentFilter("broadsact_signCard");
		signCardReceiver = new AdapterRefreshReceiver(CardAssignActivity.this);
		try {
			registerReceiver(signCardReceiver, signCardFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Builds the loading dialog without showing it. This must happen before any sign-button
		// path calls loadingDialog.show().
		showLoadingDialog();

		IntentFilter signFalseFilter = new IntentFilter("sign_false");
		signFalseReceiver = new CardAssignReceiver(CardAssignActivity.this);
		try {
			registerReceiver(signFalseReceiver, signFalseFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns the JSON array string from the intent into ChartConfig objects, one per array element,
	 * in order.
	 */
	private void parseRatioConfigs(String arrayListString) {
		if (EmptyCheck.isNullOrBlank(arrayListString)) {
			return;
		}
		try {
			JSONArray ratioConfigsJson = new JSONArray(arrayListString);
			ratioConfigs = new ArrayList<ChartConfig>();
			for (int i = 0; i < ratioConfigsJson.length(); i++) {
				ChartConfig ratioConfig = new ChartConfig();
				ratioConfig.fromJson(ratioConfigsJson.getJSONObject(i));
				ratioConfigs.add(ratioConfig);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadCustomerInfo() {
		customerInfo = VofficeUtils.getStringPref(this,
				"CustomerInfo",
				getResources().getString(R.string.supportCustomerInfoDefaut));
	}

	private void setListeners() {
		// Task taps open the approve or reject dialog, but only while the sign button is visible,
		// which parseTaskList allows only for the current assign period.
		taskListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
			@Override
			public void onItemClick(LinearListView parent, View view, int position, long id) {
				if (signButton.getVisibility() == View.VISIBLE) {
					WorkAssignInfo task = (WorkAssignInfo) taskAdapter.getItem(position);
					showChangeStateDialog(task);
				}
			}
		});
		fileListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
			@Override
			public void onItemClick(LinearListView parent, View view, int position, long id) {
				// File taps download the attachment with storage "1", but only while the sign
				// button shows and the item is not yet signed.
				if (signButton.getVisibility() == View.VISIBLE && isSigned.equals("0")) {
					MailMessage attachment = (MailMessage) fileAdapter.getItem(position);
					downloadAttachment("1", attachment);
				}
			}
		});
	}

	private void initViews() {
		// Must run after taskItem is read in onCreate, because it reads taskItem's code and name.
		hasPermission = VofficeUtils.isSignFile(this, taskItem.getCode());
		tasks = new ArrayList<WorkAssignInfo>();
		backButton = (ImageView) findViewById(R.id.ic_back);
		createTaskButton = (ImageView) findViewById(R.id.icon_create_task);
		signButton = (ImageView) findViewById(R.id.button_sign);
		createTaskButton.setOnClickListener(this);
		signButton.setOnClickListener(this);
		createTaskButton.setOnLongClickListener(this);
		signButton.setOnLongClickListener(this);
		tabTitleText = (TextView) findViewById(R.id.tv_tab_title);
		tabTitleText.setText(taskItem.getName());
		taskCountText = (TextView) findViewById(R.id.tv_list_task_count);
		attachCountText = (TextView) findViewById(R.id.tv_attach_count);
		noDataText = (TextView) findViewById(R.id.tvNodata);
		this.progressBar = (ProgressBar) findViewById(R.id.prBar);
		parentLayout = (RelativeLayout) findViewById(R.id.rl_parent);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
		taskListView = (LinearListView) findViewById(R.id.lv_task_personal);
		// The task list starts invisible.
		taskListView.setVisibility(View.INVISIBLE);
		// The list and its adapter are created only when null, so fileAdapter always wraps the
		// very list that parseTaskList appends to.
		if (fileAttachments == null) {
			fileAttachments = new ArrayList<MailMessage>();
		}
		fileListView = (LinearListView) findViewById(R.id.lv_file_document_detail);
		if (fileAdapter == null) {
			fileAdapter = new FileAttachAdapter(fileAttachments, this);
		}
		fileListView.setAdapter(fileAdapter);
		taskStateIcon = (ImageView) findViewById(R.id.img_state_list_task);
		fileStateIcon = (ImageView) findViewById(R.id.img_state_fileattach);
		taskListLayout = (ExpandableLayout) findViewById(R.id.ll_list_task);
		fileListLayout = (ExpandableLayout) findViewById(R.id.ll_list_file_personal);
		// The callback swaps the section arrow: arrow_down2 when its boolean argument is true,
		// arrow_last_alt when false.
		taskListLayout.t(new com.andexert.expandablelayout.library.m() {
			@Override
			public void a(boolean expanded) {
				taskStateIcon.setImageResource(expanded ? R.drawable.arrow_down2 : R.drawable.arrow_last_alt);
			}
		});
		fileListLayout.t(new com.andexert.expandablelayout.library.m() {
			@Override
			public void a(boolean expanded) {
				fileStateIcon.setImageResource(expanded ? R.drawable.arrow_down2 : R.drawable.arrow_last_alt);
			}
		});
	}

	/**
	 * Requests the task list for the item and period. When offline it hides the progress bar and
	 * shows a toast after 200 ms instead of sending anything.
	 */
	private void loadTaskList() {
		progressBar.setVisibility(View.VISIBLE);
		if (!VofficeUtils.isNetworkConnected(this)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.GONE);
					Toast.makeText(CardAssignActivity.this,
							getResources().getString(R.string.toast_network_invalidated),
							Toast.LENGTH_SHORT).show();
				}
			}, 200);
			return;
		}
		listRequest = new ApiRequest();
		// Request code 1 routes the reply to handleTaskResponse through onResultReceived.
		listRequest.setRequestCode(1);
		Map<String, Object> params = new HashMap<String, Object>();
        params.put(RequestKeys.ENFORCEMENT_ID, taskItem.getCode());
        params.put("period", periodInput);
        listRequest.execute(this, params, "taskAction.GetTaskListToAssignByEmployee", this);
	}

	/**
	 * Asks the server to cancel the signed task file. Offline, it shows a toast after 200 ms and
	 * never shows the loading dialog.
	 */
	final void cancelSignedFile() {
		if (!VofficeUtils.isNetworkConnected(this)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(CardAssignActivity.this,
							getResources().getString(R.string.toast_network_invalidated),
							Toast.LENGTH_SHORT).show();
				}
			}, 200);
			return;
		}
		loadingDialog.show();
		// Any request still running under signRequest is cancelled first, so only the newest
		// cancel reply is expected.
		if (signRequest != null) {
			signRequest.cancel(true);
			signRequest = null;
		}
		signRequest = new ApiRequest();
		// Request code 2 sends the reply to case 2, which dismisses loading and calls
		// handleCancelSignResponse.
		signRequest.setRequestCode(2);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(RequestKeys.ENFORCEMENT_ID, taskItem.getCode());
		params.put("type", 1);
		signRequest.execute(this, params, "taskAction.CancelSignedTaskFileByEmployee", this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The template text is applied only while the comment dialog is open.
		if (requestCode == TEMPLATE_REQUEST_CODE && resultCode == RESULT_OK) {
			String content = data.getStringExtra("data");
			if (commentDialog != null && commentDialog.isShowing()) {
				if (commentEditText != null) {
					commentEditText.setText(content);
					// Puts the cursor after the inserted text.
					commentEditText.setSelection(content.length());
					saveCommentText.setVisibility(View.GONE);
					// Recording the applied text as commentContent keeps the save link hidden
					// until the user edits it away from this template.
					commentContent = content;
				}
			}
		}
	}

	/**
	 * Builds one SignInfo per JSON object from the export reply, copying fields through the
	 * setters shown here. For example, employeeId is stored with setFullName and taskFileName with
	 * setId. An object that throws a JSONException midway is still added with the fields set
	 * before the failure.
	 */
	private List<SignInfo> parseSignFiles(JSONArray data) {
		List<SignInfo> results = new ArrayList<SignInfo>();
		if (data == null || data.length() <= 0) {
			return results;
		}

		for (int i = 0; i < data.length(); i++) {
			SignInfo info = new SignInfo();
			try {
				JSONObject obj = data.getJSONObject(i);
				if (obj.has("employeeId")) {
					info.setFullName(obj.getString("employeeId"));
				}
				if (obj.has("fullName")) {
					info.setPosition(obj.getString("fullName"));
				}
				if (obj.has("taskFileName")) {
					info.setId(obj.getString("taskFileName"));
				}
				if (obj.has("taskFilePath")) {
					info.setDepartment(obj.getString("taskFilePath"));
				}
				if (obj.has("taskFilePath")) {
					info.setDepartment(obj.getString("taskFilePath"));
				}
				if (obj.has("taskStorage")) {
					info.setRole(obj.getString("taskStorage"));
				}
				// When both keys are present, "storage" overwrites the role taken from
				// "taskStorage".
				if (obj.has("storage")) {
					info.setRole(obj.getString("storage"));
				}
				// Each SignInfo carries the shared tasks list, the server period and a fixed sign
				// date of "1".
				info.setTasks(tasks);
				info.setNote(period);
				// unitIndex must be a valid index into GlobalInfo.managementOrgs, or get throws.
				info.setSignType(GlobalInfo.managementOrgs.get(unitIndex).getValue());
				info.setSignDate("1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			results.add(info);
		}
		return results;
	}

	/**
	 * Handles the export reply (request code 3). A body that is not a JSON array leaves array
	 * null, and parseSignFiles then returns an empty list, which ends in the error_create_file
	 * toast.
	 */
	private void handleTaskListResponse(ApiResponse result, int requestCode) {
		int responseCode = result.getStatusCode();
		String message = result.getBody();
		JSONArray array = null;
		try {
			array = new JSONArray(result.getBody());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		switch (responseCode) {
			case 200:
				handleSignFileResponse(array, requestCode);
				break;

			default:
				// On a non-200 status the body text is shown as the error when present; otherwise
				// a generic 404 error is shown.
				if (message != null && message.length() > 0) {
					DialogUtils.showError(-100, message, this);
				} else {
					DialogUtils.showError(404, "", this);
				}
		}
	}

	/**
	 * Only the first parsed SignInfo is offered for signing; any further entries in the reply are
	 * ignored.
	 */
	private void handleSignFileResponse(JSONArray data, int requestCode) {
		List<SignInfo> results = parseSignFiles(data);
		if (EmptyCheck.isNullOrEmptyList(results)) {
			Toast.makeText(this,
					getResources().getString(R.string.error_create_file),
					Toast.LENGTH_LONG).show();
			return;
		}
		showSignAssignDialog(results.get(0));
	}

	/**
	 * Reads the period flags and the employee list from the list reply. It returns the tasks and
	 * appends attachments to fileAttachments, so the caller must clear that list first. The three
	 * header fields are read in separate try blocks, so one bad field does not stop the others.
	 */
	private List<WorkAssignInfo> parseTaskList(JSONObject data, int requestCode) {
		List<WorkAssignInfo> results = new ArrayList<WorkAssignInfo>();
		try {
			if (data.has("isAssignPeriod")) {
				isAssignPeriod = data.getInt("isAssignPeriod");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (data.has("isCurrentPeriod")) {
				isCurrentPeriod = data.getInt("isCurrentPeriod");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (data.has("period")) {
				period = data.getString("period");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (data.has("listEmployee")) {
			try {
				// listEmployee is read as a string and parsed again as an array. Any exception
				// from here on, including a bad "file" object, stops the rest of the employees,
				// and the tasks collected so far are still returned.
				JSONArray list = new JSONArray(data.getString("listEmployee"));
				for (int i = 0; i < list.length(); i++) {
					JSONObject obj = list.getJSONObject(i);
					// Rewritten for each employee, so after the loop isSigned holds the last
					// employee's value. Each employee's tasks are stamped with that employee's own
					// value.
					if (obj.has("isSigned")) {
						isSigned = obj.getString("isSigned");
					} else {
						isSigned = "0";
					}

					if (obj.has("listPerformTask")) {
						try {
							JSONArray taskList = obj.getJSONArray("listPerformTask");
							if (taskList != null && taskList.length() > 0) {
								for (int j = 0; j < taskList.length(); j++) {
									WorkAssignInfo task = new WorkAssignInfo();
									try {
										JSONObject item = taskList.getJSONObject(j);
										task.setIsSigned(isSigned);
										if (item.has("taskId")) {
											task.setTaskId(item.getString("taskId"));
										}
										if (item.has("taskName")) {
											task.setTaskName(item.getString("taskName"));
										}
										if (item.has("content")) {
											task.setContent(item.getString("content"));
										}
										if (item.has("startTime")) {
											task.setStartTime(item.getString("startTime"));
										}
										if (item.has("endTime")) {
											task.setEndTime(item.getString("endTime"));
										}
										if (item.has("taskType")) {
											task.setTaskType(item.getString("taskType"));
										}
										if (item.has("commanderId")) {
											task.setCommanderId(item.getString("commanderId"));
										}
										if (item.has("commanderName")) {
											task.setCommanderName(item.getString("commanderName"));
										}
										if (item.has("enforcementId")) {
											task.setEnforcementId(item.getString("enforcementId"));
										}
										if (item.has("enforcementName")) {
											task.setEnforcementName(item.getString("enforcementName"));
										}
										if (item.has("approvalComment")) {
											task.setApprovalComment(item.getString("approvalComment"));
										}
										if (item.has("approvalState")) {
											task.setApprovalState(item.getString("approvalState"));
											// Only approvalState "1" marks a task approved; any
											// other value, such as "0" or "2", leaves it
											// unapproved.
											if (item.getString("approvalState").equals("1")) {
												task.setApproved(true);
											} else {
												task.setApproved(false);
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

									// A task is added even when reading one of its fields threw,
									// keeping whatever was set before the failure.
									results.add(task);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					if (obj.has("file")) {
						JSONObject fileObj = new JSONObject(obj.getString("file"));
						MailMessage attach = new MailMessage();
						// The attachment keeps its data in MailMessage fields: fileName in
						// receiver, fileAttachmentId in sender, filePath in subject and fileSize
						// in content. Missing keys become empty strings.
						if (fileObj.has("fileName")) {
							attach.setReceiver(fileObj.getString("fileName"));
						} else {
							attach.setReceiver("");
						}
						if (fileObj.has("fileAttachmentId")) {
							attach.setSender(fileObj.getString("fileAttachmentId"));
						} else {
							attach.setSender("");
						}
						if (fileObj.has("filePath")) {
							attach.setSubject(fileObj.getString("filePath"));
						} else {
							attach.setSubject("");
						}
						if (fileObj.has("fileSize")) {
							attach.setContent(fileObj.getString("fileSize"));
						} else {
							attach.setContent("");
						}
						// An attachment is kept only when its name, id and path are all non-empty.
						// The size may be empty.
						if (attach.getReceiver().length() > 0
								&& attach.getSender().length() > 0
								&& attach.getSubject().length() > 0) {
							fileAttachments.add(attach);
						}
					}
					// Both flags must be 1 for the buttons to show. For example, isCurrentPeriod 1
					// with isAssignPeriod 0 hides both. Because this runs once per employee, the
					// last employee's isSigned sets the icon.
					if (isCurrentPeriod == 1 && isAssignPeriod == 1) {
						if (isSigned.equals("1")) {
							signButton.setVisibility(View.VISIBLE);
							signButton.setImageResource(R.drawable.bt_huykyvb);
							createTaskButton.setVisibility(View.GONE);
						} else {
							signButton.setVisibility(View.VISIBLE);
							signButton.setImageResource(R.drawable.bt_capnhatykienchidao);
							createTaskButton.setVisibility(View.VISIBLE);
						}
					} else {
						signButton.setVisibility(View.GONE);
						createTaskButton.setVisibility(View.GONE);
					}
				}
				// The file layout's u() is called only when at least one attachment was kept.
				if (!EmptyCheck.isNullOrEmptyList(fileAttachments)) {
					fileListLayout.u();
				}
				// Tells the file adapter that the shared attachment list has changed.
				this.fileAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return results;
	}

	/**
	 * Handles the list reply (request code 1). A 200 body that is not a JSON object hides the sign
	 * button, shows either the lists or the no-data text based on what is already loaded, and sets
	 * both counters to " (0)".
	 */
	private void handleTaskResponse(ApiResponse response, int requestCode) {
		int responseCode = response.getStatusCode();
		String errorMsg = response.getBody();

		switch (responseCode) {
			case 200:
				try {
					JSONObject responseData = new JSONObject(response.getBody());
					applyTaskData(responseData, requestCode);
				} catch (JSONException e) {
					e.printStackTrace();
					loadingLayout.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					signButton.setVisibility(View.GONE);

					// Uses what is already loaded, so lists filled earlier stay visible even
					// though this reply could not be read.
					if (EmptyCheck.isNullOrEmptyList(tasks) && EmptyCheck.isNullOrEmptyList(fileAttachments)) {
						tabTitleText.setVisibility(View.GONE);
						taskListLayout.setVisibility(View.GONE);
						fileListLayout.setVisibility(View.GONE);
						noDataText.setVisibility(View.VISIBLE);
					} else {
						tabTitleText.setVisibility(View.VISIBLE);
						taskListLayout.setVisibility(View.VISIBLE);
						fileListLayout.setVisibility(View.VISIBLE);
						noDataText.setVisibility(View.GONE);
					}
					taskCountText.setText(" (0)");
					attachCountText.setText(" (0)");
				}
				break;

			default:
				// On a non-200 status loading is hidden and signing is turned off before the error
				// dialog shows.
				loadingLayout.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				signButton.setVisibility(View.GONE);
				if (errorMsg != null && errorMsg.length() > 0) {
					DialogUtils.showError(-100, errorMsg, this);
				} else {
					DialogUtils.showError(404, "", this);
				}
		}
	}

	@Override
	protected void onResume() {
		// Marks the activity visible so the sign and cancel replies can show delayed dialogs.
		isActivityVisible = true;
		super.onResume();
	}

	@Override
	public void onStart2() {
		VofficeUtils.clearSignFile(this);
		if (signDialog != null) {
			signDialog.dismiss();
		}

		signButton.setVisibility(View.GONE);
		if (tasks != null) {
			tasks.clear();
		}
		if (fileAttachments != null) {
			fileAttachments.clear();
		}
		taskAdapter.notifyDataSetChanged();
		reloadTasks();
		sendBroadcast(new Intent("broadcast_sign_card_assign_done"));
	}

	@Override
	public void onResume2() {
		if (signDialog != null) {
			signDialog.dismiss();
		}
	}

	@Override
	public void onStop2() {
		// Without sign permission for this item the sign dialog is left open.
		if (!hasPermission) {
			return;
		}
		if (signDialog != null) {
			signDialog.dismiss();
		}
	}

	@Override
	public void onPause2() {
		VofficeUtils.clearSignFile(this);
		if (signDialog != null) {
			signDialog.dismiss();
		}

		signButton.setVisibility(View.GONE);
		if (tasks != null) {
			tasks.clear();
		}
		if (fileAttachments != null) {
			fileAttachments.clear();
		}
		taskAdapter.notifyDataSetChanged();
		reloadTasks();
		sendBroadcast(new Intent("broadcast_sign_card_assign_done"));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Locale is applied again so configuration changes do not revert the app language.
		VofficeUtils.setAppLocale(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ic_back: {
				onBackPressed();
				break;
			}
			case R.id.icon_create_task: {
				// The create screen receives the work item under "oject", empty source id and
				// name, sourceType 5, the org id at unitIndex and KEY_CREATE 1.
				Bundle bundle = new Bundle();
				bundle.putSerializable("oject", taskItem);
				Intent createIntent = new Intent(this, CreateOrEditWorkActivity.class);
				createIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				createIntent.putExtras(bundle);
				createIntent.putExtra("sourceId", "");
				createIntent.putExtra("sourceName", "");
				createIntent.putExtra("sourceType", SOURCE_TYPE_TASK);
				// unitIndex must be valid for GlobalInfo.managementOrgs.
				createIntent.putExtra("orgID", GlobalInfo.managementOrgs.get(unitIndex).getValue());
				createIntent.putExtra("KEY_CREATE", 1);
				startActivityForResult(createIntent, REQUEST_CREATE_TASK);
				break;
			}
			case R.id.button_sign: {
				// A signed item asks for confirmation before cancelling. An unsigned one starts
				// the export that leads into the sign dialogs.
				if (isSigned.equals("1")) {
					showCancelSignConfirm();
				} else {
					exportTaskFiles();
				}
				break;
			}
		}
	}

	/**
	 * Shows progress and rebuilds the task adapter, and that rebuild decides whether to fetch from
	 * the server.
	 */
	private void reloadTasks() {
		isReloadNeeded = Boolean.FALSE;
		progressBar.setVisibility(View.VISIBLE);
		setupTaskAdapter();
	}

	/**
	 * Builds a new RecipientAdapter over the shared tasks list and requests the list only when
	 * tasks is empty. For example, after onStart2 clears the list a request is sent; with tasks
	 * already loaded, only the progress bar is hidden.
	 */
	private void setupTaskAdapter() {
		Handler handler = new Handler();
		// The delayed runnable sets the adapter on the list again after 1500 ms, provided
		// isAdapterReady is still false.
		Runnable r = new Runnable() {
			@Override
			public void run() {
				if (!isAdapterReady) {
					taskListView.setAdapter(taskAdapter);
				}
			}
		};
		handler.postDelayed(r, 1500);
		
		taskAdapter = new RecipientAdapter(this, tasks, taskListView, taskItem);
		taskListView.setAdapter(taskAdapter);
        if (tasks == null || EmptyCheck.isNullOrEmptyList(tasks)) {
			loadTaskList();
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	private void setBackListener() {
		backButton.setOnClickListener(this);
	}

	/**
	 * Applies a parsed list reply. Both lists are cleared first because parseTaskList appends
	 * attachments and the result is added onto tasks; without the clear a reload would show
	 * entries twice.
	 */
	private void applyTaskData(JSONObject data, int requestCode) {
		loadingLayout.setVisibility(View.GONE);
		if (tasks != null) {
			tasks.clear();
		}
		if (fileAttachments != null) {
			fileAttachments.clear();
		}

		List<WorkAssignInfo> parsedTasks = parseTaskList(data, requestCode);

		// parseTaskList always returns a list, so this branch runs on every reply, even when the
		// list is empty.
		if (parsedTasks != null) {
			tasks.addAll(parsedTasks);
			taskListLayout.u();
		}
		// No tasks means nothing to sign, so the sign button is hidden even when the period flags
		// allowed it.
		if (EmptyCheck.isNullOrEmptyList(tasks)) {
			signButton.setVisibility(View.GONE);
		}
		if (EmptyCheck.isNullOrEmptyList(tasks) && EmptyCheck.isNullOrEmptyList(fileAttachments)) {
			tabTitleText.setVisibility(View.GONE);
			taskListLayout.setVisibility(View.GONE);
			fileListLayout.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
		} else {
			tabTitleText.setVisibility(View.VISIBLE);
			taskListLayout.setVisibility(View.VISIBLE);
			fileListLayout.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
		}
		// The counters show the list sizes. For example, 3 tasks and 1 file give " (3)" and "
		// (1)".
		taskCountText.setText(" (" + tasks.size() + ")");
		attachCountText.setText(" (" + fileAttachments.size() + ")");
		taskAdapter.notifyDataSetChanged();
		progressBar.setVisibility(View.GONE);
	}

	public void onResultText(String result) {

	}

	/**
	 * Dispatches a server response by the request type it was sent with.
	 *
	 * @param request
	 *            the request type set on the request.
	 * @param result
	 *            the response.
	 */
	@Override
	public void onResultReceived(int request, ApiResponse result) {
        // The switch value is the request code set on each ApiRequest, and codes with no case are
        // ignored.
        switch (request) {
            case 1:
                handleTaskResponse(result, request);
                break;

            case 2:
                dismissLoading();
                handleCancelSignResponse(result);
                break;

            case 3:
                // The export request is cancelled and cleared before its reply is handled, so a
                // later export starts from null.
                exportRequest.cancel(true);
                exportRequest = null;
                dismissLoading();
                handleTaskListResponse(result, request);
                break;
            case 5:
                // Code 5 is the sign reply. The count-up popup is closed and its keep-open flag
                // set before the reply is processed, and the saved sign marker is cleared
                // afterwards.
                if (signProcessor != null) {
                    signProcessor.dismiss();
                    signProcessor.setKeepOpen(true);
                    casimRequest.cancel(true);
                    casimRequest = null;
                }
                DelayedDialogHelper.dismiss();
                handleSignResponse(result);
                VofficeUtils.clearSignFile(this);
                break;
            case 10:
                dismissLoading();
                // On a successful template save the current trimmed text becomes commentContent,
                // so the save link stays hidden until the text changes again.
                boolean isSuccess = new TemplateRequestHelper().showSaveTemplateResult(result, this);
                if (isSuccess) {
                    saveCommentText.setVisibility(View.GONE);
                    commentContent = commentEditText.getText().toString().trim();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to export the task file for signing, using the org at unitIndex, the server
     * period, the item and the current tasks. The reply at case 3 opens the sign dialog.
     */
    public void exportTaskFiles() {
		// Loading is shown before the network check, so the offline path must dismiss it inside
		// its delayed runnable.
		loadingDialog.show();
		if (!VofficeUtils.isNetworkConnected(this)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissLoading();
					Toast.makeText(CardAssignActivity.this,
							getResources().getString(R.string.toast_network_invalidated),
							Toast.LENGTH_SHORT).show();
				}
			}, 200);
			return;
		}
		if (exportRequest != null) {
			exportRequest.cancel(true);
			exportRequest = null;
		}
		exportRequest = new ApiRequest();
		// STATE_LIST_TASK equals 3, which routes the reply to handleTaskListResponse.
		exportRequest.setRequestCode(STATE_LIST_TASK);
		String orgID = GlobalInfo.managementOrgs.get(unitIndex).getValue();
		String orgName = GlobalInfo.managementOrgs.get(unitIndex).getKey();
        Map<String, Object> body = new MissionRequestBuilder().buildExportParams("1", orgID, orgName, period, taskItem, tasks);
		exportRequest.execute(
		        this,
                body,
				"taskAction.exportListTaskFile",
				this);
	}

	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Sends the sign request with the trimmed comment and selectedFile. commentEditText must
	 * already exist, so this is reachable only after showCommentDialog has run.
	 */
	final void signByCasim() {
		if (!VofficeUtils.isNetworkConnected(this)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(CardAssignActivity.this,
							getResources().getString(R.string.toast_network_invalidated),
							Toast.LENGTH_SHORT).show();
				}
			}, 200);
			return;
		}

		// Stores a marker keyed by selectedFile's full name plus "card". The sign reply and the
		// lifecycle resets remove it again through clearSignFile.
		VofficeUtils.saveSignFile(CardAssignActivity.this, selectedFile.getFullName() + "card", 0);
		// The sign button is hidden while the request runs. Failure replies show it again, but the
		// 815 and 816 replies leave it hidden.
		signButton.setVisibility(View.GONE);
		taskAdapter.notifyDataSetChanged();

		signProcessor = new CountUpPopup();
		// ServerResponseCallback cancels casimRequest when the server does not answer, so it must be
		// assigned below, which happens synchronously right after showCountUp returns.
		signProcessor.showCountUp(this, new ServerResponseCallback(this));
		casimRequest = new ApiRequest();
		casimRequest.setRequestCode(5);
		// The comment is read from the edit text at call time; the comment dialog has already been
		// dismissed, but its field still holds the text.
		Map<String, Object> body = new MissionRequestBuilder().buildTaskReportParams(commentEditText.getText().toString().trim(), selectedFile);
		casimRequest.execute(this,
				body,
				"Sign.SignByCASIM",
				this);
	}

	/**
	 * Interprets the sign reply. Quotes are stripped from the body before the body is compared and
	 * mapped to a message. Each message is shown as an overlay popup when overlays are allowed,
	 * otherwise as a delayed dialog only while the activity is visible, and otherwise not at all.
	 */
	private void handleSignResponse(ApiResponse result) {
		int responseCode = result.getStatusCode();
		String responseBody = result.getBody().replace("\"", "");
		String message = VofficeUtils.getSignErrorMessage(this, responseBody, customerInfo);
		Intent intent;
		switch (responseCode) {
            case 200:
                // Body "1" means success: buttons are hidden, the list reloads and a done
                // broadcast is prepared.
                if (VofficeUtils.equalsIgnoreCase(responseBody, "1")) {
                    if (canDrawOverlays) {
                        AlertWindowPopup.show(this, getResources().getString(R.string.sellaDor_alert_signsucess));
                    } else if (isActivityVisible) {
                        DelayedDialogHelper.showTitledMessageDelayed(this,
                                getResources().getString(R.string.sellaDor_alert_signsucess),
                                getResources().getString(R.string.btn_close));
                    }
                    sendBroadcast(new Intent("broadcatst_finish_toolview"));
                    signButton.setVisibility(View.GONE);
                    createTaskButton.setVisibility(View.GONE);
                    loadTaskList();
                    intent = new Intent("broadcast_sign_card_assign_done");
                } else if (VofficeUtils.equalsIgnoreCase(responseBody, "31")) {
                    if (canDrawOverlays) {
                        AlertWindowPopup.show(this, message);
                    } else if (isActivityVisible) {
                        DelayedDialogHelper.showTitledMessageDelayed(this, message,
                                getResources().getString(R.string.btn_close));
                    }
                    sendBroadcast(new Intent("broadcatst_finish_toolview"));
                    signButton.setVisibility(View.GONE);
                    createTaskButton.setVisibility(View.GONE);
                    loadTaskList();
                    intent = new Intent("broadcast_sign_card_assign_done");
                } else {
                    if (canDrawOverlays)
                        AlertWindowPopup.show(this, message);
                    else if (isActivityVisible)
                        DelayedDialogHelper.showTitledMessageDelayed(this, message,
                                getResources().getString(R.string.btn_close));
                    // Any other body re-enables signing and prepares a broadsact_signCard
                    // broadcast.
                    signButton.setVisibility(View.VISIBLE);
                    taskAdapter.notifyDataSetChanged();
                    intent = new Intent("broadsact_signCard");
                }

                break;
            case 814:
                if (canDrawOverlays)
                    AlertWindowPopup.show(this, getResources().getString(R.string.sellaDor_alert_sign_fail_814));
                else if (isActivityVisible)
                    DelayedDialogHelper.showTitledMessageDelayed(this,
                            getResources().getString(R.string.sellaDor_alert_sign_fail_814),
                            getResources().getString(R.string.btn_close));
                signButton.setVisibility(View.VISIBLE);
                taskAdapter.notifyDataSetChanged();
                intent = new Intent("broadsact_signCard");

                break;
            case 815:
                if (canDrawOverlays)
                    AlertWindowPopup.show(this, getResources().getString(R.string.sellaDor_alert_sign_fail_815));
                else if (isActivityVisible)
                    DelayedDialogHelper.showTitledMessageDelayed(this,
                            getResources().getString(R.string.sellaDor_alert_sign_fail_815),
                            getResources().getString(R.string.btn_close));
                // Statuses 815 and 816 return right after the message, so no broadcast is sent and
                // the sign button stays hidden.
                return;
            case 816:
                if (canDrawOverlays) {
                    AlertWindowPopup.show(this, getResources().getString(R.string.sellaDor_alert_sign_fail_816));
                } else if (isActivityVisible) {
                    DelayedDialogHelper.showTitledMessageDelayed(this,
                            getResources().getString(R.string.sellaDor_alert_sign_fail_816),
                            getResources().getString(R.string.btn_close));
                }
                return;
            case 1002:
                // For status 1002 the message is looked up from the code "1002" instead of from
                // the body.
                message = VofficeUtils.getSignErrorMessage(this, "1002", customerInfo);
                if (canDrawOverlays) {
                    AlertWindowPopup.show(this, message);
                } else if (isActivityVisible) {
                    DelayedDialogHelper.showTitledMessageDelayed(this, message,
                            getResources().getString(R.string.btn_close));
                }
                signButton.setVisibility(View.VISIBLE);
                taskAdapter.notifyDataSetChanged();
                intent = new Intent("broadsact_signCard");
                break;
            default:
                // Unknown statuses show an error and return without any broadcast. When offline
                // they also leave the sign button hidden.
                if (!VofficeUtils.isNetworkConnected(this)) {
                    DialogUtils.showError(-1, message, this);
                    return;
                }
                if (message != null && message.length() > 0) {
                    DialogUtils.showError(-100, message, this);
                } else {
                    DialogUtils.showError(404, "", this);
                }
                signButton.setVisibility(View.VISIBLE);
                taskAdapter.notifyDataSetChanged();
                return;
		}
		// Reached only for status 200, 814 and 1002, each of which set intent.
		sendBroadcast(intent);
	}

	/**
	 * Interprets the cancel-sign reply. Body "1" reloads the list and sends the done broadcast.
	 * Other 200 bodies show the unsuccessful message and re-enable signing. Both 200 paths return
	 * before clearSignFile at the end, so only 815, 816 and the online default reach it.
	 */
	private void handleCancelSignResponse(ApiResponse result) {
		int responseCode = result.getStatusCode();
		String responseBody = result.getBody().replace("\"", "");

		switch (responseCode) {
			case 200:
				if (VofficeUtils.equalsIgnoreCase(responseBody, "1")) {
					if (canDrawOverlays) {
						AlertWindowPopup.show(this, getResources().getString(R.string.sellaDor_alert_cancel_sign_sucess));
					} else if (isActivityVisible) {
						DelayedDialogHelper.showTitledMessageDelayed(this,
								getResources().getString(R.string.sellaDor_alert_cancel_sign_sucess),
								getResources().getString(R.string.btn_close));
					}
					signButton.setVisibility(View.GONE);
					createTaskButton.setVisibility(View.GONE);
                    loadTaskList();
                    sendBroadcast(new Intent("broadcast_sign_card_assign_done"));
                } else {
                    if (canDrawOverlays) {
                        AlertWindowPopup.show(this, getResources().getString(R.string.sellaDor_alert_cancel_sign_unsucess));
                    } else if (isActivityVisible) {
                        DelayedDialogHelper.showTitledMessageDelayed(this,
                                getResources().getString(R.string.sellaDor_alert_cancel_sign_unsucess),
						getResources().getString(R.string.btn_close));
				}
				signButton.setVisibility(View.VISIBLE);
				taskAdapter.notifyDataSetChanged();
			}
			return;

            case 815:
                if (canDrawOverlays) {
                    AlertWindowPopup.show(this, getResources().getString(R.string.sellaDor_alert_sign_fail_815));
                } else if (isActivityVisible) {
                    DelayedDialogHelper.showTitledMessageDelayed(this,
                            getResources().getString(R.string.sellaDor_alert_sign_fail_815),
                            getResources().getString(R.string.btn_close));
                }
                // A rejected cancel with 815 or 816 still broadcasts broadsact_signCard, which
                // signCardReceiver also receives.
                Intent intent = new Intent("broadsact_signCard");
                sendBroadcast(intent);
                break;
            case 816:
                if (canDrawOverlays) {
                    AlertWindowPopup.show(this, getResources().getString(R.string.sellaDor_alert_sign_fail_816));
                } else if (isActivityVisible) {
                    DelayedDialogHelper.showTitledMessageDelayed(this,
                            getResources().getString(R.string.sellaDor_alert_sign_fail_816),
                            getResources().getString(R.string.btn_close));
                }
                Intent intentx = new Intent("broadsact_signCard");
                sendBroadcast(intentx);
                break;
            default:
                // Offline, it shows a network error and returns without clearing the sign marker.
                // Online, a 404 error is shown and signing is re-enabled.
                if (!VofficeUtils.isNetworkConnected(this)) {
                    DialogUtils.showError(-1, "", this);
                    return;

                } else {
                    DialogUtils.showError(404, "", this);
                    signButton.setVisibility(View.VISIBLE);
                    taskAdapter.notifyDataSetChanged();
                }
                break;
        }

        VofficeUtils.clearSignFile(this);

    }
    /**
     * Creates a fresh, non-cancelable loading dialog centred on screen without showing it. The key
     * listener returns true for every key, so all keys are consumed and back only dismisses the
     * dialog.
     */
    private void showLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog = null;
		}
		View dialogLoading = LayoutInflater.from(this).inflate(R.layout.loading_view,
				null);
		loadingDialog = new Dialog(this, R.style.MyDialogTheme);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(dialogLoading);
		TextView title = (TextView) dialogLoading.findViewById(R.id.title_progress);
		title.setText(getResources().getString(R.string.TEXT_LOADING));
		loadingDialog.setCancelable(false);
		Window window = loadingDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						dismissLoading();
					}
				}
				return true;
			}
		});
	}

	/**
	 * Downloads a SignInfo's file with storage "1", using its id as the file name and its
	 * department as the path. A non-empty role is added as the storage parameter.
	 */
	public void downloadSignFile(SignInfo selectedFile) {
		if (!VofficeUtils.isNetworkConnected(this)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(CardAssignActivity.this,
							getResources().getString(R.string.toast_network_invalidated),
							Toast.LENGTH_SHORT).show();
				}
			}, 200);
			return;
		}
		Map<String, Object> body = new MissionRequestBuilder()
				.buildFileParams("1",
						selectedFile.getId(),
						selectedFile.getDepartment(),
						"");
		if (selectedFile.getRole() != null && selectedFile.getRole().length() > 0) {
			body.put("storage", selectedFile.getRole());
		}
		FileDownloadTask downloadTask = new FileDownloadTask(this,
				selectedFile.getId(),
				"cardAssign",
				selectedFile,
				getResources().getString(R.string.log_type_congviec),
				"",
				selectedFile.getDepartment());
		downloadTask.startDownload(body, "Files.DownloadContentFile");
	}

	/**
	 * Downloads a list attachment. The MailMessage fields hold the file data, so receiver is the
	 * name, subject the path and sender the attachment id.
	 */
	public void downloadAttachment(String storage, MailMessage selectedFile) {
		if (!VofficeUtils.isNetworkConnected(this)) {
			DialogUtils.showError(-1, "", this);
			return;
		}

		Map<String, Object> body = new MissionRequestBuilder()
				.buildFileParams(storage,
						selectedFile.getReceiver(), selectedFile.getSubject(), selectedFile.getSender());
		FileDownloadTask downloadTask = new FileDownloadTask(this,
				selectedFile.getReceiver(),
				"TaskPersionDetai",
				null,
				getResources().getString(R.string.log_type_congviec),
				selectedFile.getSender(),
				selectedFile.getSubject());
		downloadTask.startDownload(body, "Files.DownloadContentFile");
	}

	/**
	 * Get the screen mode. <br/>
	 *
	 * @return the screen mode <br/>
	 *         - 1 : Portrait <br/>
	 *         - 2 : Landscape <br/>
	 *         - 3: Square
	 */
	public int getScreenMode() {
		int ret;
		Display mScreen = getWindowManager().getDefaultDisplay();

		// Equal sides give 3. Otherwise, for example, 1080 wide by 1920 high gives 1 and 1920 by
		// 1080 gives 2.
		if (mScreen.getWidth() == mScreen.getHeight()) {
			ret = 3;
		} else {
			if (mScreen.getWidth() < mScreen.getHeight()) {
				ret = 1;
			} else {
				ret = 2;
			}
		}

		return ret;
	}

	/**
	 * Divides a value by the integer screen density factor (densityDpi / 160). <br/>
	 *
	 * @param dp
	 *            value to divide.
	 * @return the rounded result.
	 */
	public int dpToPx(int dp) {
		int px;

		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		// With densityDpi 480 the factor is 3, and dp 10 gives 10 / 3 = 3 in integer division
		// before rounding.
		int metricsType = metrics.densityDpi / 160;

		px = Math.round(dp / metricsType);

		return px;
	}

	/**
	 * Last comment text saved as a template or applied from one. The comment watcher compares
	 * against it to decide whether to offer the save link.
	 */
	String commentContent = "";

	/**
	 * Saves the current trimmed comment as a template. Request code 10 brings the reply back to
	 * case 10 of onResultReceived, which dismisses the loading dialog it shows here.
	 */
	final void showCommentTemplate() {
		if (loadingDialog == null) {
			showLoadingDialog();
		}
		loadingDialog.show();
		String text = commentEditText.getText().toString().trim();
		CommentTemplate template = new CommentTemplate(text, false, "");
		TemplateRequestHelper helper = new TemplateRequestHelper();
		helper.addTemplate(template,
				COMMENT_REQUEST_CODE,
				this,
				this,
				"sign");
	}

	/**
	 * Builds the comment dialog shown before signing.
	 */
	final void showCommentDialog() {
		DisplayMetrics displaymetrics = getBaseContext().getResources().getDisplayMetrics();
		// The dialog is 90% of the width in portrait and 50% in landscape. For example, a width of
		// 1080 with height 1920 gives 972.
		int widthWindow = displaymetrics.widthPixels < displaymetrics.heightPixels ? (displaymetrics.widthPixels * 90) / 100 :
				(displaymetrics.widthPixels * 50) / 100;
		View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_comment_after_sign, null);
		commentDialog = new Dialog(this, R.style.MyDialogTheme);
		commentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		commentDialog.setContentView(dialogView);
		commentDialog.getWindow().setLayout(widthWindow, ViewGroup.LayoutParams.WRAP_CONTENT);
		commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
			}
		});
		commentDialog.setCanceledOnTouchOutside(true);
		final TextView labelReason = (TextView) dialogView.findViewById(R.id.tv_result_daipart_assign_persion);
		commentEditText = (ListenerEditText) dialogView.findViewById(R.id.ed_result_daipart_assign_persion);
		// The prefill is taken from selectedFile's comment when it has one, otherwise from the
		// comment last saved for this user and item.
		if (selectedFile.getComment() != null && !"".equals(selectedFile.getComment())) {
			commentEditText.setText(selectedFile.getComment());
		} else {
			// The preference key is the user name, the item code and CARD_COMMENT, with vof2UserId
			// used when there is no user name.
			if (GlobalInfo.userName != null && GlobalInfo.userName.length() > 0) {
				commentEditText.setText(VofficeUtils.getStringPref(this,
						GlobalInfo.userName + taskItem.getCode() + "CARD_COMMENT", ""));
			} else {
				commentEditText.setText(VofficeUtils.getStringPref(this,
						GlobalInfo.vof2UserId + taskItem.getCode() + "CARD_COMMENT", ""));
			}
		}
		// Places the cursor at the end before the counter is computed from the prefilled length.
		commentEditText.setSelection(commentEditText.getText().toString().length());
		// Max length;
		labelReason.setText(getResources().getString(R.string.document_sign_label_note) + " ("
				+ (2000 - commentEditText.getText().toString().length()) + ")");
		// The watcher is added after the prefill, so setting the initial text does not reach
		// saveCommentText, which is only looked up further down.
		commentEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				labelReason.setText(getResources().getString(R.string.document_sign_label_note) + " ("
						+ (2000 - commentEditText.getText().toString().length()) + ")");
				// The save link shows only for non-empty trimmed text that differs, ignoring case,
				// from commentContent. Text that only changes case counts as unchanged.
				if (commentContent != null && !VofficeUtils.equalsIgnoreCase(s.toString().trim(), commentContent) && s.toString().trim().length() > 0) {
					saveCommentText.setVisibility(View.VISIBLE);
				} else {
					saveCommentText.setVisibility(View.GONE);
				}
			}
		});
		TextView cancelBtn = (TextView) dialogView.findViewById(R.id.popup_update_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (commentDialog != null) {
					commentDialog.dismiss();
				}
			}
		});

		TextView confirmBtn = (TextView) dialogView.findViewById(R.id.popup_update_select);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The 2000 limit is checked on the untrimmed text. Signing runs first, then the
				// trimmed comment is stored under the same key the prefill reads.
				if (commentEditText != null && commentEditText.getText().toString().length() <= 2000) {
					DialogUtils.hideKeyboard(commentEditText);
					if (commentDialog != null) {
						commentDialog.dismiss();
					}
					signByCasim();
					if (GlobalInfo.userName != null && GlobalInfo.userName.length() > 0) {
						VofficeUtils.saveString(CardAssignActivity.this,
								GlobalInfo.userName + taskItem.getCode() + "CARD_COMMENT",
								commentEditText.getText().toString().trim());
					} else {
						VofficeUtils.saveString(CardAssignActivity.this,
								GlobalInfo.vof2UserId + taskItem.getCode() + "CARD_COMMENT",
								commentEditText.getText().toString().trim());
					}
				} else {
					Toast.makeText(CardAssignActivity.this, getResources().getString(R.string.sellaDor_alert_comment_maxLength), Toast.LENGTH_SHORT).show();
				}
			}
		});
		selectTemplateText = (TextView) dialogView.findViewById(R.id.tvSelectTemplate);
		saveCommentText = (TextView) dialogView.findViewById(R.id.tvSaveComment);
		saveCommentText.setVisibility(View.GONE);
		saveCommentText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving a template needs the network; offline it shows a toast and sends nothing.
				if (!VofficeUtils.isNetworkConnected(CardAssignActivity.this)) {
					Toast.makeText(CardAssignActivity.this,
							getResources().getString(R.string.toast_network_invalidated),
							Toast.LENGTH_SHORT).show();
					return;
				}
				showCommentTemplate();
			}
		});
		selectTemplateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!VofficeUtils.isNetworkConnected(CardAssignActivity.this)) {
					Toast.makeText(CardAssignActivity.this,
							getResources().getString(R.string.toast_network_invalidated),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The chosen template returns through onActivityResult with TEMPLATE_REQUEST_CODE.
				Intent i = new Intent(CardAssignActivity.this, CommentTemplateActivity.class);
				startActivityForResult(i, TEMPLATE_REQUEST_CODE);
			}
		});
		commentDialog.show();

	}

	/**
	 * Shows the file chosen from the export reply and stores it in selectedFile for the later sign
	 * steps. Any open sign dialog is dismissed first, and the dismiss listener resets the field so
	 * later checks see no dialog.
	 */
	public void showSignAssignDialog(SignInfo signInfo) {
		selectedFile = signInfo;
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		int width;
		if (displaymetrics.widthPixels < displaymetrics.heightPixels) {
			width = (displaymetrics.widthPixels * 90) / 100;
		} else {
			width = (displaymetrics.widthPixels * 50) / 100;
		}
		View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_sign_assign_singer,
				null);
		if (signDialog != null) {
			signDialog.dismiss();
			signDialog = null;
		}
		signDialog = new Dialog(this, R.style.MyDialogTheme);
		signDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		signDialog.setContentView(dialogView);
		signDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		signDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				signDialog = null;
			}
		});
		// Back closes the dialog. The listener returns true for every key, so no key reaches the
		// activity while it is open.
		signDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (signDialog != null && signDialog.isShowing()) {
						signDialog.dismiss();
						signDialog = null;
					}
				}
				return true;
			}
		});
		signDialog.setCanceledOnTouchOutside(true);
		TextView performerText = (TextView) dialogView.findViewById(R.id.tv1);
		TextView stateText = (TextView) dialogView.findViewById(R.id.tv2);
		TextView fileNameText = (TextView) dialogView.findViewById(R.id.tv3);
		// The performer line uses getPosition, which parseSignFiles filled from the server's
		// fullName. The file line uses getId, which holds taskFileName.
		performerText.setText(Html.fromHtml(getResources().getString(R.string.task_persion_user_perform_other_font, selectedFile.getPosition())));
		stateText.setText(Html.fromHtml(getResources().getString(R.string.state_sign)));
		fileNameText.setText(this.selectedFile.getId());
		fileNameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// On API 23 and later the comment step requires overlay permission, because sign
				// results may be shown as overlay popups.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (!Settings.canDrawOverlays(CardAssignActivity.this)) {
						DialogUtils.showError(0, getResources().getString(R.string.enable_display_popup),
								CardAssignActivity.this);
						return;
					}
				}
				// commentContent is reset so any non-empty comment can be saved as a template in
				// the new dialog.
				commentContent = "";
				showCommentDialog();
			}
		});
		TextView cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (signDialog != null) {
					signDialog.dismiss();
				}
			}
		});

		TextView confirm = (TextView) dialogView.findViewById(R.id.tv_ok);
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (signDialog != null) {
					signDialog.dismiss();
				}
				// Confirming closes the dialog first. When offline it shows only a toast;
				// otherwise it continues to the OTP confirmation.
				if (!VofficeUtils.isNetworkConnected(CardAssignActivity.this)) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(CardAssignActivity.this,
									getResources().getString(R.string.toast_network_invalidated),
									Toast.LENGTH_SHORT).show();
						}
					}, 200);
					return;
				}
				showOtpConfirm(getResources().getString(R.string.task_card_asign_title));
			}
		});
		signDialog.show();
	}

	/**
	 * Shows a non-cancelable confirmation with the given title. The local dialog is separate from
	 * the signDialog field and is handed to the confirm listener.
	 */
	public void showOtpConfirm(String title) {
		View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_setting_otp_confirm,
				null);
		Dialog signDialog = new Dialog(this, R.style.MyDialogTheme);
		signDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		signDialog.setContentView(dialogView);
		signDialog.setCancelable(false);
		signDialog.show();
		TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
		TextView tile = (TextView) dialogView.findViewById(R.id.tile);
		tile.setText(title);
		tvConfirm.setOnClickListener(new CardAssignDismissListener3(this, signDialog));
	}

	/**
	 * Confirmation before cancelling a signed file. The close and confirm listeners each receive
	 * this local dialog.
	 */
	public void showCancelSignConfirm() {
		View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_setting_sign_confirm,
				null);
		Dialog signDialog = new Dialog(this, R.style.MyDialogTheme);
		signDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		signDialog.setContentView(dialogView);
		signDialog.setCanceledOnTouchOutside(true);
		signDialog.show();
		TextView tile = (TextView) dialogView.findViewById(R.id.tile);
		tile.setText(getResources().getString(R.string.title_confirm_cancel_signed));
		TextView tv_close = (TextView) dialogView.findViewById(R.id.tv_close);
		TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
		tv_close.setOnClickListener(new CloseDialogClickListener(this, signDialog));
		tv_confirm.setOnClickListener(new DialogDismissClickListener(this, signDialog));
	}



	/**
	 * Shows a hint toast above the long-pressed button. Returning true consumes the press, even
	 * for views with no hint.
	 */
	@Override
	public boolean onLongClick(View v) {
		String message;
		switch (v.getId()) {
			case R.id.icon_create_task:
				message = getResources().getString(R.string.description_button_create_task);
				break;

			case R.id.button_sign:
				if (isSigned.equals("1")) {
					message = getResources().getString(R.string.task_approval_cancel_title);
				} else {
					message = getResources().getString(R.string.task_card_asign_title);
				}
				break;

			default:
				return true;
		}
		VofficeUtils.showToastAboveView(this, message, v);
		return true;
	}

	/**
	 * Default true, updated in onCreate on API 23 and later. When true, results show as overlay
	 * popups instead of delayed dialogs.
	 */
	boolean canDrawOverlays = true;



	/**
	 * Opens the approve or reject dialog for one task.
	 */
	public void showChangeStateDialog(WorkAssignInfo task) {
		isApprove = task.isApproved();
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		int width;
		if (displaymetrics.widthPixels < displaymetrics.heightPixels) {
			width = (displaymetrics.widthPixels * 90) / 100;
		} else {
			width = (displaymetrics.widthPixels * 50) / 100;
		}
		View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_change_state_work,
				null);
		final Dialog signDialog = new Dialog(this, R.style.MyDialogTheme);
		signDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		signDialog.setContentView(dialogView);
		signDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		signDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
			}
		});
		signDialog.setCanceledOnTouchOutside(true);
		TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tvCancel);
		TextView tv_approve = (TextView) dialogView.findViewById(R.id.tvApprove);

		final TextView tvMarkContent = (TextView) dialogView.findViewById(R.id.tvMarkContent);
		TextView tv_dipart_combine = (TextView) dialogView.findViewById(R.id.tv_dipart_combine);

		// The label follows the task's approved flag: approve text when approved, reject text
		// otherwise.
		if (isApprove) {
			tv_dipart_combine.setText(getResources().getString(R.string.text_approve));
		} else {
			tv_dipart_combine.setText(getResources().getString(R.string.str_btn_reject_task));
		}
		final EditText editContent = (EditText) dialogView.findViewById(R.id.editContent);
		// A task from a signed employee (isSigned "1") cannot be edited: the text box and approve
		// button are disabled and the chooser is hidden.
		if (task.getIsSigned().equals("1")) {
			editContent.setEnabled(false);
		} else {
			editContent.setEnabled(true);
		}
		editContent.setText(task.getApprovalComment());
		final ImageView imgChooseDipart = (ImageView) dialogView.findViewById(R.id.img_choose_dipart);

		// The counter starts at 2000 minus the existing comment length. For example, a
		// 20-character comment shows 1980.
		if (isApprove) {
			tvMarkContent.setText(getResources().getString(R.string.title_comment) + " ("
					+ (2000 - task.getApprovalComment().length()) + ")");
		} else {
			tvMarkContent.setText(Html.fromHtml(getResources().getString(R.string.title_reason_html,
					Integer.toString(2000 - task.getApprovalComment().length()))));
		}

		// The approve listener receives the task, the text box and the dialog.
		tv_approve.setOnClickListener(new RejectDialogClickListener(this, task, editContent, signDialog));
		if (task.getIsSigned().equals("1")) {
			tv_approve.setTextColor(getResources().getColor(R.color.GRAY_COLOR));
			tv_approve.setEnabled(false);
			imgChooseDipart.setVisibility(View.INVISIBLE);
		} else {
			tv_approve.setTextColor(getResources().getColor(R.color.COLOR_BUTTON));
			tv_approve.setEnabled(true);
			imgChooseDipart.setVisibility(View.VISIBLE);
			imgChooseDipart.setOnClickListener(new ApproveRejectMenuListener(this, tv_dipart_combine, tvMarkContent, editContent));
		}
		tv_cancel.setOnClickListener(new CancelDialogListener(this, signDialog));
		editContent.addTextChangedListener(new CardAssignCounterWatcher(this, tvMarkContent));
		editContent.setOnTouchListener(new CardAssignTouchListener(this));
		View rootv = dialogView.findViewById(R.id.rootv); // set up touch listener for non-text box views to hide keyboard.
		bindHideKeyboard(rootv);
		signDialog.show();
	}

	/**
	 * Walks the view tree and attaches a ForwardRefreshListener to every view that is not an
	 * EditText. It still recurses into every ViewGroup, so nested text boxes are skipped but their
	 * containers are not.
	 */
	public void bindHideKeyboard(View view) {    // Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new ForwardRefreshListener(this));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				bindHideKeyboard(innerView);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Set after super.onStart so visibility is recorded once the activity is started.
		isActivityVisible = true;
	}

	@Override
	public void onStop() {
		// Cleared before super.onStop, so replies that arrive after this point do not try to show
		// delayed dialogs.
		isActivityVisible = false;
		super.onStop();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Both unregister calls and the static reset share one try block. If the first call
			// throws, the second receiver is not unregistered and pendingRequestAlt is not
			// cleared.
			unregisterReceiver(signCardReceiver);
			unregisterReceiver(signFalseReceiver);
            MissionRequestBuilder.pendingRequestAlt = null;
        } catch (Exception e) {
			e.printStackTrace();
		}
	}
}
