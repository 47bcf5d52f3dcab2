/*
 * Screen for forwarding a request to a chosen receiver. It opens pre-filled from the RequestData
 * passed under "DATA", with the start time set to now, a default deadline a few days ahead and the
 * priority level raised by one. onCreate binds the views, wires listeners and fetches the receiver
 * list, whose first entry becomes the default receiver. Both calls return through
 * onResultReceived, told apart by listTaskCode and forwardTaskCode. Forwarding validates title,
 * content, receiver and date order before sending; on success it broadcasts an update, returns
 * RESULT_OK and finishes.
 */
package com.jalrolix.voffice.work.request.detail;

import com.jalrolix.voffice.work.CharLimitWatcher;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;
import com.cydanix.picker.DelayedDialogHelper;
import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.common.CalendarPickerDialog;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DateUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.workpersonal.createoredit.UserItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForwardRequestActivity extends Activity implements View.OnClickListener, ResultListener {

    private RequestData requestData; //du lieu chi tiet
    private TextView  startDateView, levelView, firstUserView, userRequestView;
    TextView receiverView, endDateView;
    private ImageView backIcon, dateEndIcon, receiverIcon, forwardIcon;
    private TextView startDateLabel, endDateLabel, receiverLabel;
    EditText titleInput, contentInput;
    TextView titleCountView, contentCountView;
    CalendarPickerDialog datePicker;
    UserItem selectedReceiver;
    List<UserItem> receiverList;
    /**
     * Request codes that let onResultReceived tell the receiver-list reply from the forward reply.
     */
    private final int listTaskCode = 1, forwardTaskCode = 2;
    /**
     * Level sent with the forward; bindViews sets it to the request's priority plus one.
     */
    private int level = 0;
    private ActionSheetDialog popupMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forward_request_layout);
        // getExtras() is used directly, so the screen expects its intent to carry the "DATA"
        // extra.
        requestData = (RequestData) getIntent().getExtras().getSerializable("DATA");
        receiverList = new ArrayList<>();
        // Starts as an empty UserItem with a null code, so validateInput rejects a forward
        // attempted before the receiver list has loaded.
        selectedReceiver = new UserItem();
        bindViews();
        bindListeners();
        loadReceiverList();
    }

    void bindViews(){
        titleCountView = (TextView) findViewById(R.id.tvCountTitleRequest);
        contentCountView = (TextView) findViewById(R.id.tvCountContentRequest);
        startDateLabel = (TextView) findViewById(R.id.tvTitleStartDate);
        endDateLabel = (TextView) findViewById(R.id.tvTitleEndDate);
        receiverLabel = (TextView)findViewById(R.id.tvTitleReceiver);
        receiverView = (TextView) findViewById(R.id.tvReceiver);
        startDateView = (TextView)findViewById(R.id.tvDateStart);
        endDateView = (TextView) findViewById(R.id.tvDateEnd);
        firstUserView = (TextView) findViewById(R.id.tvFirstUserRequest);
        userRequestView = (TextView) findViewById(R.id.tvUserRequest);
        levelView = (TextView) findViewById(R.id.tvLevel);
        contentInput = (EditText) findViewById(R.id.editContentRequest);
        titleInput = (EditText) findViewById(R.id.editTitleRequest);
        startDateLabel.setText(Html.fromHtml(getResources().getString(R.string.ngay_bat_dau)));
        endDateLabel.setText(Html.fromHtml(getResources().getString(R.string.han_xu_ly)));
        titleCountView.setText(Html.fromHtml(getResources().getString(R.string.tieu_de, 0)));
        contentCountView.setText(Html.fromHtml(getResources().getString(R.string.noi_dung, 0)));
        receiverLabel.setText(Html.fromHtml(getResources().getString(R.string.nguoi_nhan_yeu_cau)));
        // Both counters are driven by CharLimitWatcher with a limit argument of 0, the same value
        // used for their initial text.
        contentInput.addTextChangedListener(new CharLimitWatcher(contentCountView, R.string.noi_dung, 0));
        titleInput.addTextChangedListener(new CharLimitWatcher(titleCountView, R.string.tieu_de, 0));
        backIcon = (ImageView) findViewById(R.id.imgBackForwordScreen);
        dateEndIcon = (ImageView)findViewById(R.id.imgDateEnd);
        receiverIcon = (ImageView) findViewById(R.id.imgReceiver);
        forwardIcon= (ImageView) findViewById(R.id.imgForward);
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(new Date());
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        // Hours and minutes are zero-padded to two digits, e.g. 9:05 becomes "09:05", and the same
        // time of day is reused for the deadline.
        String hourStart = (hours < 10)? "0"+hours:hours+"";
        String minuteStart = (minutes < 10)? "0"+minutes:minutes+"";
        String startTimeTxt = DateUtils.getCurrentDateString()+" "+hourStart+":"+minuteStart;
        startDateView.setText(startTimeTxt);
        // The deadline offset depends on today's weekday. Monday or Tuesday add 3 days (Monday
        // gives Thursday), Sunday adds 4 (giving Thursday), and Wednesday to Saturday add 5
        // (Wednesday gives Monday, Friday gives Wednesday), so the deadline always falls on a
        // weekday.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        //set han xu ly 3 ngay tinh tu ngay hien tai
        switch (day){
            case Calendar.SUNDAY:
                calendar.add(Calendar.DAY_OF_YEAR,4);
                break;
            case Calendar.THURSDAY:
            case Calendar.FRIDAY:
            case Calendar.SATURDAY:
            case Calendar.WEDNESDAY:
                calendar.add(Calendar.DAY_OF_YEAR,5);
                break;
            default:
                calendar.add(Calendar.DAY_OF_YEAR,3);
                break;
        }
        // The deadline text uses dd/MM/yyyy followed by the same hour and minute as the start
        // time.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String endDateTxt = sdf.format(calendar.getTime());
        String endTimeTxt = endDateTxt +" "+hourStart+":"+minuteStart;
        endDateView.setText(endTimeTxt);

        userRequestView.setText(GlobalInfo.vof2FullName);
        // Each RequestData field below is copied into the form only when the data and that field
        // are non-null.
        if(requestData!=null && requestData.getUnitName()!=null){
            firstUserView.setText(requestData.getUnitName());
        }

        if(requestData!=null && requestData.getCreatedBy()!=null){
            titleInput.setText(requestData.getCreatedBy());
        }

        if(requestData!=null && requestData.getContent()!=null){
            contentInput.setText(requestData.getContent());
        }

        if(requestData!=null && requestData.getPriority()!=null){
            // A non-numeric priority leaves level at 0, so it still becomes 1 after the increment;
            // a priority of "2" becomes level 3.
            try {
                level = Integer.parseInt(requestData.getPriority());
            }catch (Exception e){
                e.printStackTrace();
            }
            level++;
            levelView.setText(level+"");
        }
    }

    void bindListeners(){
        backIcon.setOnClickListener(this);
        dateEndIcon.setOnClickListener(this);
        receiverIcon.setOnClickListener(this);
        forwardIcon.setOnClickListener(this);
        // Touches on the root and clicks on the content area go to helper listeners that receive
        // this activity.
        findViewById(R.id.rlRootForward).setOnTouchListener(new ForwardTouchListener(this));
        findViewById(R.id.lnViewContent).setOnClickListener(new ForwardClickListener(this));
    }

    /**
     * Does nothing when no view has focus, because the window token is taken from the focused
     * view.
     */
    public void hideKeyboard(){
        if(getCurrentFocus() != null){
            InputMethodManager inputMM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMM.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBackForwordScreen:
                finish();
                break;

            case R.id.imgDateEnd:
                hideKeyboard();
                // The current deadline text is parsed so the picker opens on it, and any earlier
                // picker is dismissed before a new one replaces it.
                Date selectedEndDate = DateUtils.parseDateTime(endDateView.getText().toString(),this);
                if(datePicker != null){
                    datePicker.dismiss();
                }
                datePicker = new CalendarPickerDialog();
                datePicker.showDateTimePicker(this, GlobalInfo.toDateKey, selectedEndDate, new ForwardDateTimeListener(this),1);
                break;
            case R.id.imgReceiver:
                hideKeyboard();
                // The receiver picker opens only after at least one receiver has loaded; otherwise
                // the tap is ignored.
                if(receiverList != null && receiverList.size() > 0){
                    showReceiverPicker();

                }
                break;

            case R.id.imgForward:
                hideKeyboard();
                submitForward();
                break;
        }
    }

    private void showReceiverPicker(){
        // The popup is created once and cleared on later opens so items don't pile up. Each item's
        // id is its list position, and the entry whose code equals the selected receiver's code
        // gets the check icon.
        if(popupMenu == null){
            popupMenu = new ActionSheetDialog(this, 1, true);
        }else{
            popupMenu.clear();
        }
        ActionSheetItem item;
        for(int i=0; i<receiverList.size(); i++){
            if(selectedReceiver.getCode() != null && selectedReceiver.getCode().equals(receiverList.get(i).getCode())){
                item = new ActionSheetItem(i,receiverList.get(i).getName(),getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
            }else{
                item = new ActionSheetItem(i,receiverList.get(i).getName(),getResources().getDrawable(R.drawable.ic_uncheck));
            }
            if( i < receiverList.size() - 1){
                popupMenu.addItemTall(item, true);
            }else {
                popupMenu.addItemTall(item, false);
            }
        }
        popupMenu.setListener(new ForwardItemSelectListener(this));
        popupMenu.showAt(receiverIcon, true);
    }

    private void submitForward() {
        // Nothing is sent unless validateInput passes; it shows its own message on failure.
        if (!validateInput()) {
            return;
        }

        if (VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showProgress(getString(R.string.EXECUTING), this, null);
            DialogUtils.showProgress(getString(R.string.TEXT_LOADING), this, null);
            ApiRequest apiRequest = new ApiRequest();
            apiRequest.setRequestCode(forwardTaskCode);
            RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
            // The request carries the request id, the trimmed title and content, the start and
            // deadline texts as displayed, the level as a string, the receiver's code and a fixed
            // "1".
            Map<String, Object> requestParams = paramsBuilder.buildRequestParams(
                    requestData.getRequestId(), titleInput.getText().toString()
                            .trim(), contentInput.getText().toString().trim(),
                    startDateView.getText().toString(), endDateView.getText().toString(), level + "",
                    selectedReceiver.getCode(), "1");
            apiRequest.execute(this, requestParams,
                    "TaskService.forwardRequest", this);
        } else {
            // When offline, an error is shown and the shared progress dialog is dismissed instead
            // of sending.
            DialogUtils.showError(-1, "", this);
            DialogUtils.dismissProgress();
        }
    }

    private boolean validateInput() {
        int messageId;

        // Checks run in order and the first failure picks the message: empty title, empty content,
        // missing receiver code, then a start after the deadline.
        if(titleInput.getText() == null || titleInput.getText().toString().trim().length() == 0) {
            messageId = R.string.chua_nhap_tieu_de;
        } else if (contentInput.getText() == null || contentInput.getText().toString().trim().length() == 0) {
            messageId = R.string.alert_textemtyconten;
        } else if (selectedReceiver == null || selectedReceiver.getCode() == null || selectedReceiver.getCode().length() == 0) {
            messageId = R.string.chua_chon_nguoi_nhan_yeu_cau;
        } else {
            String startDateString = startDateView.getText().toString();
            String endDateString = endDateView.getText().toString();

            boolean validDate = true;
            // Date order is compared only when both texts are non-empty. Equal start and deadline
            // pass, because only a strictly later start fails.
            if (!VofficeUtils.equalsIgnoreCase(startDateString, "")
                    && !VofficeUtils.equalsIgnoreCase(endDateString, "")) {
                Date startDate = DateUtils.parseFlexibleDateTime(startDateString);
                Date endDate = DateUtils.parseFlexibleDateTime(endDateString);

                if (startDate.after(endDate)) {
                    validDate = false;
                }
            }
            if (!validDate) {
                messageId = R.string.str_validate_before_forward;
            } else {
                return true;
            }
        }

        // Every failure path reaches this single message call and returns false.
        DelayedDialogHelper.showMessageDelayed(this, getString(messageId));
        return false;
    }

    private void loadReceiverList(){
        if (VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showProgress(getString(R.string.EXECUTING), this, null);
            DialogUtils.showProgress(getString(R.string.TEXT_LOADING), this, null);
            ApiRequest apiRequest = new ApiRequest();
            // Tagged with listTaskCode so the reply is routed to handleReceiverListResult.
            apiRequest.setRequestCode(listTaskCode);
            apiRequest.execute(this, null,
                    "TaskService.getListPropose", this);
        } else {
            DialogUtils.showError(-1, "", this);
            DialogUtils.dismissProgress();
        }
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse apiResponse) {
        // The shared progress dialog is dismissed before either reply is handled.
        DialogUtils.dismissProgress();
        switch (requestCode) {
            case listTaskCode:
                handleReceiverListResult(apiResponse);
                break;
            case forwardTaskCode:
                handleForwardResult(apiResponse);
                break;
        }
    }


    private void handleReceiverListResult(ApiResponse apiResponse) {
        if (apiResponse.getStatusCode() == 200) {
            try {
                JSONArray jsonArray = new JSONArray(
                        apiResponse.getBody());
                int arraySize = jsonArray.length();

                // Each JSON object maps sysOrganizationId to title, displayName to name,
                // employeeId to code and position to position, copying only the keys that exist.
                for (int i = 0; i < arraySize; i++) {
                    UserItem userItem = new UserItem();

                    JSONObject jsonObject = jsonArray
                            .getJSONObject(i);
                    if(jsonObject.has("sysOrganizationId")){
                        userItem.setTitle(jsonObject.getString("sysOrganizationId"));
                    }
                    if(jsonObject.has("displayName")){
                        userItem.setName(jsonObject.getString("displayName"));
                    }
                    if(jsonObject.has("employeeId")){
                        userItem.setCode(jsonObject.getString("employeeId"));
                    }
                    if(jsonObject.has("position")){
                        userItem.setPosition(jsonObject.getString("position"));
                    }
                    receiverList.add(userItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The first receiver becomes the default. This return is the only way a 200 reply
            // avoids the generic error, so an empty list also ends with the 404 error below.
            if(receiverList.size() != 0 ){
                selectedReceiver = receiverList.get(0);
                receiverView.setText(selectedReceiver.getName());
                return;
            }
        }else if (apiResponse.getBody() != null && apiResponse.getBody().length() > 0 && apiResponse.getStatusCode()!=803 && apiResponse.getStatusCode()!= 804 &&  apiResponse.getStatusCode()!= 805) {
            DialogUtils.showError(-100, apiResponse.getBody(), this);
            return;
        }
        DialogUtils.showError(404, "", this);
    }


    private void handleForwardResult(ApiResponse apiResponse) {
        if (apiResponse.getStatusCode() == 200) {
            // Success requires the body to be exactly "1"; any other 200 body is treated as a
            // failure.
            if (apiResponse.getBody().equals("1")) {
                Toast.makeText(this,getResources().getString(R.string.chuyen_tiep_kien_nghi_dx_thanh_cong),Toast.LENGTH_LONG).show();
                // The broadcast carries update_after_forward=true for listeners of that action,
                // and RESULT_OK with the original intent tells the caller the forward succeeded.
                Intent refresh = new Intent("fragmentMotional_broadsast_delete");
                refresh.putExtra("update_after_forward",true);

                sendBroadcast(refresh);
                setResult(Activity.RESULT_OK,getIntent());
                finish();
            } else {
                Toast.makeText(this,getResources().getString(R.string.chuyen_tiep_kien_nghi_dx_that_bai),Toast.LENGTH_LONG).show();
            }
        }else if (apiResponse.getBody() != null && apiResponse.getBody().length() > 0 && apiResponse.getStatusCode()!=803 && apiResponse.getStatusCode()!= 804 &&  apiResponse.getStatusCode()!= 805) {
            DialogUtils.showError(-100, apiResponse.getBody(), this);
        } else {
            DialogUtils.showError(404, "", this);
        }
    }


}
