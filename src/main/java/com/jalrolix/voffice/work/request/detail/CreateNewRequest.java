/*
 * Runs a form screen that creates a new request or edits an existing one, then saves it as a draft
 * or sends it to a chosen employee. onCreate fills the form for create or edit mode, then loads
 * the list of employees who can receive the request. Both that load and the save or send go
 * through ApiRequest, and the results come back via onResultReceived into handleResponse. The
 * loading and saving flags share a single progress dialog, so it closes only when neither call is
 * pending. A date picked in the calendar dialog comes back through dispatchResult and must respect
 * a minimum lead time that depends on today's weekday.
 */
package com.jalrolix.voffice.work.request.detail;

import com.jalrolix.voffice.work.CharLimitWatcher;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.RequestCodes;
import com.app.core.listener.ResultListener;
import com.jalrolix.activity.LoginActivity2;
import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.common.CalendarPickerDialog;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DateUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.ListenerEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

public class CreateNewRequest extends Activity implements View.OnClickListener, RequestCodes, ResultListener, View.OnLongClickListener {
    private Activity activity;
    private Context context;
    /**
     * True while the employee-list call is pending; dismissProgress keeps the dialog open until
     * this and saving are both false.
     */
    boolean loading = false;
    boolean saving = false;
    /**
     * These three constants are the request codes given to ApiRequest; onResultReceived uses them
     * to route each response back to handleResponse.
     */
    private final int TYPE_LOAD = 1;
    private final int TYPE_SEND = 2;
    private final int TYPE_SAVE = 3;
    List<EmployeeInfo> proposeList;
    /**
     * Employee id of the chosen receiver; an empty string means none is chosen yet, and send or
     * save is then refused.
     */
    String proposerId = "";
    private ProgressDialog progressDialog;
    private ApiRequest request;
    ActionSheetDialog proposePopup;

    private TextView titleView, createNameView, dateView;
    TextView userPerformView, titleCountView, reasonCountView, contentCountView;
    private ListenerEditText titleEdit, reasonEdit, contentEdit;
    private ImageView rejectButton, opinionButton, backButton, selectTimeButton;
    private ImageView saveButton, sendButton;
    private ScrollView scrollView;
    private RequestData requestData;

    /**
     * Set only in onCreate when the intent's TYPEDATA is "EDIT"; it selects the request id, the
     * extra date check and the default receiver.
     */
    private boolean editMode = false;

    private CalendarPickerDialog datePopup;

    /*
     * So ngay toi thieu tinh tu hom nay, tuy theo thu trong tuan
     */
    private int getWeekSlot(){
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, 2);
        String monday = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE,1);
        String tuesday = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE,1);
        String wednesday = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE,1);
        String thursday = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE,1);
        String friday = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE,1);
        String saturday = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE,1);
        String sunday = sdf.format(calendar.getTime());
        String currentDate = sdf.format(Calendar.getInstance().getTime());
        if(currentDate.equals(monday) || currentDate.equals(tuesday))
            return 3;
        if(currentDate.equals(wednesday) || currentDate.equals(thursday) || currentDate.equals(friday))
            return 5;
        if(currentDate.equals(saturday))
            return 4;
        return 3;
    }
    /**
     * Rebuilds the popup items on every call so the check mark follows the current proposerId;
     * with no loaded list it returns without building anything.
     */
    private void showProposePopup() {
        if (proposeList == null || proposeList.size() <= 0)
            return;
        if (proposePopup == null)
            proposePopup = new ActionSheetDialog(this, 1,
                    true);
        proposePopup.clear();
        for (int i = 0; i < proposeList.size(); i++) {
            EmployeeInfo propose = proposeList.get(i);
            String id = propose.getEmployeeId().trim();
            String name = propose.getDisplayName().trim();

            // An employee id that is not numeric keeps -1 as its action id, and the item is still
            // added.
            int actionId = -1;
            try {
                actionId = Integer.valueOf(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (proposerId.equals(id)) {
                // The last argument is true for every item except the last one.
                proposePopup.addItemTall(new ActionSheetItem(actionId, name,
                                getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check)),
                        i < proposeList.size() - 1 ? true : false);
            } else {
                proposePopup.addItemTall(new ActionSheetItem(actionId, name,
                                getResources().getDrawable(R.drawable.ic_uncheck)),
                        i < proposeList.size() - 1 ? true : false);
            }
        }
        proposePopup.setListener(new CreateRequestSelectListener(this));
    }

    /**
     * Called only from onResultReceived with the request code as type. Send and save read the raw
     * body, while load parses the body as a JSON array; a parse failure is only printed.
     */
    private void handleResponse(ApiResponse apiResponse, int type) {
        JSONArray listData = null;
        String body = null;

        if (type == TYPE_SEND || type == TYPE_SAVE) {
            try {
                body = apiResponse.getBody();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (type == TYPE_LOAD) {
            try {
                listData = new JSONArray(apiResponse.getBody());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The status code is checked after parsing. A failed parse leaves listData or body null,
        // and this still reaches parseProposeList or showResult on a 200.
        switch (apiResponse.getStatusCode()) {
            case 200:
                if (type == TYPE_LOAD) {
                    parseProposeList(listData);
                } else if (type == TYPE_SEND) {
                    showResult(body, TYPE_SEND);
                } else if (type == TYPE_SAVE) {
                    showResult(body, TYPE_SAVE);
                }
                break;
            case 801:
            case 802:
                // Status codes 801 and 802 end this screen and open the login screen.
                redirectToLogin();
                finish();
                break;
            case 404:
                break;
            case 806:
                // Status 806 shows a short no-access toast, 404 is ignored silently, and any other
                // non-200 code shows the generic error dialog.
                Toast.makeText(context, getResources()
                                .getString(R.string.str_task_not_access),
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                DialogUtils.showError(404, "", context);
                break;
        }

        // The flag for the finished call must be cleared before dismissProgress, which closes the
        // dialog only when neither call is pending.
        if (type == TYPE_LOAD) {
            loading = false;
        } else if (type == TYPE_SEND || type == TYPE_SAVE) {
            saving = false;
        }

        dismissProgress();
    }

    /**
     * Same weekday match as getWeekSlot, but it returns today plus the lead time as dd/MM/yyyy.
     * Thursday plus 5 gives the next Tuesday, Saturday plus 4 gives Wednesday, and Sunday plus 3
     * gives Wednesday. isDateValid also uses this value as the earliest allowed date.
     */
    private String getDefaultDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, 2);
        String monday = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE, 1);
        String tuesday = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE, 1);
        String wednesday = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE, 1);
        String thursday = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE, 1);
        String friday = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE, 1);
        String saturday = sdf.format(calendar.getTime());
        calendar.add(Calendar.DATE, 1);
        String sunday = sdf.format(calendar.getTime());
        Calendar defaultDate = Calendar.getInstance();
        String currentDate = sdf.format(defaultDate.getTime());
        if (currentDate.equals(monday) || currentDate.equals(tuesday)) {
            defaultDate.add(Calendar.DATE, 3);
        } else if (currentDate.equals(wednesday) || currentDate.equals(thursday) || currentDate.equals(friday)) {
            defaultDate.add(Calendar.DATE, 5);
        } else if (currentDate.equals(saturday)) {
            defaultDate.add(Calendar.DATE, 4);
        } else if (currentDate.equals(sunday)) {
            defaultDate.add(Calendar.DATE, 3);
        }
        return sdf.format(defaultDate.getTime());
    }

    private void redirectToLogin() {
        // The static flag stops several session-error responses from each opening a login screen.
        if (!LoginActivity2.loginScreenActive) {
            Intent mIntent;
            LoginActivity2.loginScreenActive = true;
            mIntent = new Intent(CreateNewRequest.this, LoginActivity2.class);
            // NEW_TASK with CLEAR_TASK starts login in a fresh task and removes this screen's back
            // stack.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mIntent.putExtra(GlobalInfo.exitTimeoutKey, -1);
            startActivity(mIntent);
            finish();
        }
    }


    /**
     * Load Propose List
     */
    private void loadProposeList() {
        // With no network it shows the error dialog and stops, so no progress dialog is opened and
        // the loading flag stays false.
        boolean isNetworkAvailable = VofficeUtils
                .isNetworkConnected(context);
        if (!isNetworkAvailable) {
            DialogUtils.showError(
                    -1, "", context);
            loading = false;
            return;
        }
        request = new ApiRequest();
        request.setRequestCode(TYPE_LOAD);
        showProgress(getResources().getString(R.string.TEXT_LOADING));
        // loading is set before execute so a quick response cannot let dismissProgress close the
        // dialog too early.
        loading = true;
        request.execute(activity, null, "TaskService.getListPropose", this);

    }

    /**
     * Gui request (save or submit)
     */
    private void submitRequest(int type, String title, String content,
                               String opinion, String time, String proposerID) {
        boolean isNetworkAvailable = VofficeUtils
                .isNetworkConnected(context);
        if (!isNetworkAvailable) {
            DialogUtils.showError(
                    -1, "", context);

            saving = false;
            return;
        }
        request = new ApiRequest();
        request.setRequestCode(type);
        showProgress(getResources().getString(R.string.TEXT_LOADING));
        saving = true;
        String sendFlag = "1";
        if (type == TYPE_SAVE)
            sendFlag = "0";

        String idRequest = "";
        if (editMode == true) {
            idRequest = requestData.getRequestId();
        }
        Map<String, Object> paramMap = new RequestParamsBuilder()
                .buildFormParams(idRequest, sendFlag, title,
                        content, opinion, time, proposerID);

        String serviceName = "requestAction.addRequest";
        request.execute(activity, paramMap, serviceName, this);
    }

    /**
     * Create New
     */
    private void fillCreateForm() {
        // Fills labels for a new request; the counters start at the full 500 and 2000 limits,
        // matching the CharLimitWatcher limits set in initViews.
        titleView.setText(getString(R.string.srt_create_new_request));
        createNameView.setText(Html.fromHtml(getResources().getString(
                R.string.srt_lable_create_name, GlobalInfo.groupId)));
        userPerformView.setText(Html.fromHtml(getResources().getString(
                R.string.srt_lable_user_perform, "")));

        // The date starts at the weekday-based earliest allowed date, so a new request begins with
        // a date dispatchResult would accept.
        dateView.setText(getDefaultDate());

        titleCountView.setText(Html.fromHtml(getResources().getString(
                R.string.srt_title_create_request, "500")));
        reasonCountView.setText(Html.fromHtml(getResources().getString(
                R.string.srt_reson_create_request, "2000")));
        contentCountView.setText(Html.fromHtml(getResources().getString(
                R.string.srt_content_create_request, "2000")));


    }

    /**
     * Edit
     */
    private void fillEditForm(RequestData data) {
        // Fills the form from a stored request. The title edit gets getCreatedBy, the reason edit
        // gets getReporter, and the content edit gets getContent.
        titleView.setText(getString(R.string.srt_edit_request));
        createNameView.setText(Html.fromHtml(getResources().getString(
                R.string.srt_lable_create_name, GlobalInfo.groupId)));
        userPerformView.setText(Html.fromHtml(getResources().getString(
                R.string.srt_lable_user_perform, "")));

        dateView.setText(data.getStartDate());

        // Remaining counts are the limit minus the stored length; a 120-character title shows 380.
        titleCountView.setText(Html.fromHtml(getResources().getString(
                R.string.srt_title_create_request,
                Integer.toString(500 - data.getCreatedBy().length()))));
        reasonCountView.setText(Html.fromHtml(getResources().getString(
                R.string.srt_reson_create_request,
                Integer.toString(2000 - data.getReporter().length()))));
        contentCountView.setText(Html.fromHtml(getResources().getString(
                R.string.srt_content_create_request,
                Integer.toString(2000 - data.getContent().length()))));

        // setText also fires the text watchers added in initViews, so the counters are refreshed
        // from the text itself.
        reasonEdit.setText(data.getReporter());

        titleEdit.setText(data.getCreatedBy());

        contentEdit.setText(data.getContent());

    }

    /**
     * Init all element view
     */
    private void initViews() {
        // Must run before either fill method, since both write to the views found here.
        titleView = (TextView) findViewById(R.id.requestTitle);
        backButton = (ImageView) findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);
        rejectButton = (ImageView) findViewById(R.id.imgReject);
        rejectButton.setOnClickListener(this);
        rejectButton.setOnLongClickListener(this);

        saveButton = (ImageView) findViewById(R.id.imgSave);
        saveButton.setOnClickListener(this);
        saveButton.setOnLongClickListener(this);

        sendButton = (ImageView) findViewById(R.id.imgSend);
        sendButton.setOnClickListener(this);
        sendButton.setOnLongClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.my_sv);
        // The scroll view's touches go to RequestTouchListener, which receives this activity.
        scrollView.setOnTouchListener(new RequestTouchListener(this));


        createNameView = (TextView) findViewById(R.id.tvCreateName);
        dateView = (TextView) findViewById(R.id.tvDate);
        userPerformView = (TextView) findViewById(R.id.tvOponion);
        titleCountView = (TextView) findViewById(R.id.tvTitleCreateRequest);
        reasonCountView = (TextView) findViewById(R.id.tvResonCreateRequest);
        contentCountView = (TextView) findViewById(R.id.tvCreateContentRequest);

        opinionButton = (ImageView) findViewById(R.id.imgOponion);
        opinionButton.setOnClickListener(this);
        selectTimeButton = (ImageView) findViewById(R.id.imgSelectTime);
        selectTimeButton.setOnClickListener(this);

        titleEdit = (ListenerEditText) findViewById(R.id.edTitleCreateRequest);
        reasonEdit = (ListenerEditText) findViewById(R.id.edResonCreateRequest);
        contentEdit = (ListenerEditText) findViewById(R.id.edCreateContentRequest);

        // Each watcher updates its counter view with the same string resource and limit the fill
        // methods use.
        titleEdit.addTextChangedListener(new CharLimitWatcher(titleCountView, R.string.srt_title_create_request, 500));
        reasonEdit.addTextChangedListener(new CharLimitWatcher(reasonCountView, R.string.srt_reson_create_request, 2000));
        contentEdit.addTextChangedListener(new CharLimitWatcher(contentCountView, R.string.srt_content_create_request, 2000));
    }

    /*
     * Kiem tra ngay ket thuc phai >= ngay mac dinh
     */
    private boolean isDateValid() {
        // Both dates parse to midnight, so their difference is a whole number of days. The shown
        // date is valid when it is not before the default earliest date, and a date that fails to
        // parse counts as invalid.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        boolean valid = false;
        try {
            Date d_start = dateFormat.parse(getDefaultDate());
            Date d_end = dateFormat.parse(dateView.getText().toString().trim());
            valid = daysBetween(d_start, d_end) >= 0 ? true : false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return valid;
    }

    /**
     * Always replaces proposeList. Entries whose employee id is already in the list are skipped,
     * and an entry that throws while parsing is skipped alone. With a null or empty array the list
     * stays empty, proposerId is unchanged, and the receiver popup will not open.
     */
    private void parseProposeList(JSONArray arr) {
        proposeList = new ArrayList<EmployeeInfo>();
        if (arr != null && arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    ProposeParser parser = new ProposeParser(
                            context);
                    EmployeeInfo item = parser
                            .parseEmployee(arr.getJSONObject(i));
                    boolean isAdd = true;
                    for (int j = 0; j < proposeList.size(); j++) {
                        String newId = item.getEmployeeId();
                        String listedId = proposeList.get(j).getEmployeeId();
                        if (newId.equals(listedId)) {
                            isAdd = false;
                            break;
                        }
                    }
                    if (isAdd == true) {
                        proposeList.add(item);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // In edit mode the stored approve note is matched against employee ids. A match shows
            // the stored approver's name and selects that id; with no match proposerId stays
            // empty.
            if (editMode == true) {
                for (int k = 0; k < proposeList.size(); k++) {
                    if (requestData != null) {
                        if (requestData.getApproveNote().equals(
                                proposeList.get(k).getEmployeeId())) {
                            userPerformView.setText(Html.fromHtml(getResources().getString(
                                    R.string.srt_lable_user_perform,
                                    requestData.getApprover())));
                            proposerId = proposeList.get(k)
                                    .getEmployeeId();
                            break;
                        }
                    }

                }
            } else if (proposeList != null && proposeList.size() > 0) {
                // In create mode the first unique employee becomes the default receiver.
                userPerformView.setText(Html.fromHtml(getResources().getString(
                        R.string.srt_lable_user_perform,
                        proposeList.get(0).getDisplayName())));
                proposerId = proposeList.get(0).getEmployeeId();
            }
        }
    }

    /**
     * A body equal to "0", ignoring case, means the server refused. The screen then stays open
     * with the entered text so the user can retry.
     */
    private void showResult(String body, int type) {
        String message = "";

        if (VofficeUtils.equalsIgnoreCase(body, "0")) {
            if (type == TYPE_SEND) {
                message = getResources().getString(R.string.note_send_error);
            } else if (type == TYPE_SAVE) {
                message = getResources().getString(R.string.note_save_error);
            }
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } else {
            if (type == TYPE_SEND) {
                message = getResources().getString(R.string.note_send_succes);
            } else if (type == TYPE_SAVE) {
                message = getResources().getString(R.string.note_save_succes);
            }
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            // On success, edit mode returns RESULT_OK with the original intent. A broadcast with
            // this action string is sent in either mode before the screen closes.
            if (editMode == true) {
                this.setResult(RESULT_OK, getIntent());
            }
            sendBroadcast(new Intent("fragmentMotional_broadsast_delete"));
            finish();
        }

    }

    public void dismissProgress() {
        // The dialog is set to null after dismissal so the next showProgress creates a new one.
        if (progressDialog != null && !loading && !saving) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reverse of the slide animation used in onCreate.
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    @Override
    public void onClick(View v) {
        Date date = null;

        // Defaults to send. The save case changes it to save and then falls through into the send
        // checks.
        int type = TYPE_SEND;

        switch (v.getId()) {
            // Reject and back both leave the screen without saving.
            case R.id.imgReject:
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.imgOponion:
                // The popup opens only after the employee list has loaded with at least one entry.
                if (proposeList != null && proposeList.size() > 0) {
                    showProposePopup();
                    if (proposePopup != null)
                        proposePopup.showAt(opinionButton, true);
                }
                break;
            case R.id.imgSave:
                type = TYPE_SAVE;
                // In edit mode the date must not be earlier than the weekday-based default.
                if (editMode == true && !isDateValid()) {
                    DialogUtils.showError(-100, context.getResources().getString(R.string.lable_error_send), context);
                    return;
                }
            case R.id.imgSend:
                if (editMode == true && !isDateValid()) {
                    DialogUtils.showError(-100, context.getResources().getString(R.string.lable_error_send), context);
                    return;
                }

                // Checks run in this order: receiver, date, title, content. The first empty field
                // shows its toast and stops; the reason may be empty.
                if (proposerId.length() == 0) {
                    String message = getResources().getString(R.string.note_propose_empty);
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (dateView.getText().toString().trim().length() == 0) {
                    String message = getResources().getString(R.string.note_date_empty);
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (titleEdit.getText().toString().trim().length() == 0) {
                    String message = getResources().getString(R.string.note_title_empty);
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (contentEdit.getText().toString().trim().length() == 0) {
                    String message = getResources().getString(R.string.note_content_empty);
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The second argument passed here is the reason text. It lands in the "content"
                // parameter of submitRequest, and the content text lands in "opinion". The order
                // must match RequestParamsBuilder.buildFormParams.
                submitRequest(type, titleEdit.getText().toString().trim(),
                        reasonEdit.getText().toString().trim(), contentEdit
                                .getText().toString().trim(), dateView
                                .getText().toString().trim(), proposerId);
                break;
            // " 00:00" is added so DateUtils.parseDateTime gets a date-time string; an empty date
            // is passed as is. Any open picker is dismissed before a new one is shown with the key
            // "TODATE", which dispatchResult checks.
            case R.id.imgSelectTime:
                String datetimeStart = dateView.getText().toString();
                if (datetimeStart.length() >0) {
                    datetimeStart += " 00:00";
                }
                date = DateUtils.parseDateTime(datetimeStart, this);
                if(datePopup != null)
                datePopup.dismiss();
                datePopup = new CalendarPickerDialog();
                datePopup.showDatePicker(this, "TODATE", date, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(datePopup != null)
            datePopup.updateWindowSize(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plays the slide-in animation that onBackPressed reverses.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        context = this;
        activity = this;
        setContentView(R.layout.layout_create_new_request);

        initViews();
        // When there is no INTENTDATA bundle, neither fill method runs and the views keep their
        // layout text.
        Bundle bundle = getIntent().getBundleExtra("INTENTDATA");
        if (bundle != null) {
            String type = bundle.getString("TYPEDATA");
            if (type.equals("EDIT") == true) {
                requestData = (RequestData) bundle.getSerializable("DATA");
                editMode = true;
                fillEditForm(requestData);
            } else {
                fillCreateForm();
            }
        }

        // Runs last because parseProposeList reads editMode and requestData, which are set just
        // above.
        loadProposeList();
    }

    @Override
    public boolean onLongClick(View v) {
        String message = "";
        switch (v.getId()) {
            case R.id.imgSave:
                message = getResources().getString(R.string.request_save);
                break;
            case R.id.imgSend:
                message = getResources().getString(R.string.request_send);
                break;
            case R.id.imgReject:
                message = getResources().getString(R.string.btn_delete);
                break;
            default:
                return true;
        }

        VofficeUtils.showToastAboveView(this, message, v);
        return true;
    }

    @Override
    public void onResultReceived(int request, ApiResponse result) {
        // Codes other than the three request types are ignored.
        switch (request) {
            case TYPE_LOAD:
            case TYPE_SEND:
            case TYPE_SAVE:
                handleResponse(result, request);
                break;
        }
    }

    /**
     * Only creates a dialog when none is showing, so a load and a save share a single dialog. It
     * can be cancelled with back but not by touching outside, and a cancel goes to
     * CreateRequestCancelListener.
     */
    public void showProgress(String content) {
        try {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(this, "", content, true, true);
                if (progressDialog != null) {
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setOnCancelListener(new CreateRequestCancelListener(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dispatchResult(int requestCode, Object response) {
        // ket qua chon ngay tu CalendarPickerDialog
        if(requestCode == 158111109){
            if(VofficeUtils.equalsIgnoreCase(CalendarPickerDialog.userKey, "TODATE")){
                SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
                Date endDate = (Date) response;
                Calendar c = Calendar.getInstance(Locale.getDefault());
                c.setTime(endDate);
                // The gap is whole days from now to the picked date, rounded toward zero, plus 1.
                // Below 3 shows the first toast. A gap of at least getWeekSlot sets the date, and
                // otherwise the second toast shows. On a Wednesday the slot is 5, so a gap of 4 is
                // refused and 5 is accepted.
                int start_date_int = daysBetween(Calendar.getInstance().getTime(),c.getTime()) + 1;
                if(start_date_int < 3) {
                    Toast.makeText(this,getResources().getString(R.string.end_nho_3),Toast.LENGTH_LONG).show();
                }else if(getWeekSlot() <= start_date_int) {
                    String endTime = sdfDate.format(c.getTime());
                    dateView.setText(endTime);
                }else{
                    Toast.makeText(this,getResources().getString(R.string.end_nho_3_end),Toast.LENGTH_LONG).show();
                }
            }
            datePopup.dismiss();
        }
    }

    /**
     * Splits the millisecond difference into whole days of 86,400,000 ms and rounds toward zero;
     * 36 hours gives 1. The result is negative when two comes before one.
     */
    public int daysBetween(Date one, Date two) {
        long difference =  (two.getTime()-one.getTime())/86400000;
        return (int) difference;
    }

    /**
     * Hides the soft keyboard attached to the view's window; HIDE_NOT_ALWAYS leaves open a
     * keyboard that the user opened explicitly.
     */
    public void hideKeyboard(View view){
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
