/*
 * Shows one staff member's rejected documents for one month, fetched from the server, and lets the
 * user pick another month, export the month's chart image, or open a document or its comment.
 * onCreate reads the month and staff ids from the intent extras and binds the views; setTvDate
 * then labels the month and starts loadStatistic. Replies come back by request code to
 * onResultReceived, which sends typeDetail to showStatistic and typeList to the chart download.
 * The month picker popup routes its buttons to onClick, which edits the popup's static month and
 * year text views. On back, parent hears of the month only if it differs from the one the screen
 * opened with.
 */
package com.jalrolix.voffice.more;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrolix.voffice.adapter.StatisticAdapter;
import com.w.api.TextReportConstants;
import com.weltania.model.StaffInfo2;
import com.weltania.model.StaffInfoList;
import com.weltania.model.TextItem;
import com.weltania.model.TextItemList;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.app.core.listener.MessageListener;
import com.app.core.listener.RequestCodes;
import com.app.core.listener.ResultListener;
import com.app.core.model.ItemWrapper;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.cydanix.picker.CommentPopup;
import com.cydanix.picker.DatePickerMonthYearPopup;
import com.cydanix.picker.ZoomImagePopup;
import com.jalrolix.activity.GotoOtherActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.ChartDownloadTask;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.ServerConfig;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticUserDetail_Activity extends Activity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, RequestListener, RequestCodes, DialogInterface.OnCancelListener, ResultListener {

    /**
     * The three pager callbacks are empty, so page events change nothing on this screen.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    TextView tvTitle, listTitle, textnodata, tvDate;

    ImageButton imvChart;
    ListView lvStatistic;
    public static LinearLayout llStatistic;
    private ProgressBar prBar;
    StatisticAdapter adapterStatistic;

    Bundle intentBd = new Bundle();
    Bundle dataBundle = new Bundle();

    TextItemList listStatistic;

    /**
     * These request codes are given to ApiRequest.setRequestCode and switched on in
     * onResultReceived: 1 loads the rejected-document list and 3 loads the chart image list.
     */
    final private int typeDetail = 1, typeList = 3;

    /**
     * staffId is sent as "staffIdVof1" and empId as "staffIdVof2" in both requests.
     */
    String staffId = "", empId = "";

    /**
     * These fields are static, so they outlive this instance. showStatistic puts staffName into
     * the list title, and dispatchResult passes both values on to the text detail screen.
     */
    public static String staffName = "", selectedMonthYear = "";

    private String openedMonthYear = "";

    /**
     * onBackPressed calls this without a null check whenever the month has changed, so it must be
     * assigned before the user leaves with a different month.
     */
    public static MessageListener parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in,
                R.anim.slide_out);
        this.setContentView(R.layout.statistic_user_itemdetail);

        // The extras must be present and carry the month, staff id, "empId" and full name; the
        // next line reads them directly.
        intentBd = getIntent().getExtras();

        // Both fields start from the same month; onBackPressed compares them to tell whether the
        // user picked another month, so openedMonthYear must not be changed afterwards.
        openedMonthYear = selectedMonthYear = intentBd.getString(TextReportConstants.getMonthYear);
        staffId = intentBd.getString(TextReportConstants.staffId);
        empId = intentBd.getString("empId");
        staffName = intentBd.getString(TextReportConstants.fullName);

        // bindView must run first because setTvDate and loadStatistic write to tvDate, prBar,
        // lvStatistic and textnodata.
        bindView();
        setTvDate();
    }

    /**
     * Looks up the views and makes this activity the click handler for the title (goes back), the
     * date (opens the month picker) and the chart button (exports the chart).
     */
    private void bindView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        listTitle = (TextView) findViewById(R.id.tv_list_title);
        textnodata = (TextView) findViewById(R.id.textnodata);
        lvStatistic = (ListView) findViewById(R.id.lv_statistic);
        tvDate = (TextView) findViewById(R.id.tv_date);
        imvChart = (ImageButton) findViewById(R.id.imv_general_chart);
        llStatistic = (LinearLayout) findViewById(R.id.ll_statistic);
        prBar = (ProgressBar) findViewById(R.id.prBar);

        tvTitle.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        imvChart.setOnClickListener(this);

        tvTitle.setText(getString(R.string.statistic_user_refuse).toUpperCase());
    }

    /**
     * Writes the month name, the statistic label and the year from selectedMonthYear into tvDate,
     * then starts loading. For example, "11/2021" gives the November label, the statistic string
     * and "2021".
     */
    private void setTvDate() {

        // selectedMonthYear is expected as "M/yyyy" with no leading zero, e.g. "3/2020" shows March; "03/2020"
        // matches no label and shows an empty month name before the year.
        String[] dateParts = selectedMonthYear.split("/");
        if (dateParts.length > 1) {
            String monthName = "";
            monthName = dateParts[0].equals("1") ? getString(R.string.calendar_jan) : monthName;
            monthName = dateParts[0].equals("2") ? getString(R.string.calendar_feb) : monthName;
            monthName = dateParts[0].equals("3") ? getString(R.string.calendar_mar) : monthName;
            monthName = dateParts[0].equals("4") ? getString(R.string.calendar_apr) : monthName;
            monthName = dateParts[0].equals("5") ? getString(R.string.calendar_may) : monthName;
            monthName = dateParts[0].equals("6") ? getString(R.string.calendar_jun) : monthName;
            monthName = dateParts[0].equals("7") ? getString(R.string.calendar_jul) : monthName;
            monthName = dateParts[0].equals("8") ? getString(R.string.calendar_aug) : monthName;
            monthName = dateParts[0].equals("9") ? getString(R.string.calendar_sep) : monthName;
            monthName = dateParts[0].equals("10") ? getString(R.string.calendar_oct) : monthName;
            monthName = dateParts[0].equals("11") ? getString(R.string.calendar_nov) : monthName;
            monthName = dateParts[0].equals("12") ? getString(R.string.calendar_dec) : monthName;
            tvDate.setText(monthName + getString(R.string.statistic) + dateParts[1]);
        } else
            tvDate.setText("");
        loadStatistic();

        // Clearing the static dialog makes the first tap on the date build a new picker through
        // showMonthYearPicker, rather than reshowing a dialog still held in the static field.
        DatePickerMonthYearPopup.dialog = null;
    }

    /**
     * Shows the spinner and hides the list and the no-data text, then posts the month and both
     * staff ids under typeDetail. The reply's handlers in onResultReceived hide the spinner again.
     * Unlike exportChart, this sends the ids even when they are empty.
     */
    private void loadStatistic() {
        textnodata.setVisibility(View.GONE);
        prBar.setVisibility(View.VISIBLE);
        lvStatistic.setVisibility(View.GONE);

        ApiRequest api = new ApiRequest();
        api.setRequestCode(typeDetail);

        Map<String, Object> parameters = new HashMap<String, Object>();

        parameters.put(TextReportConstants.getMonthYear, selectedMonthYear);
        parameters.put("staffIdVof1", staffId);
        parameters.put("staffIdVof2", empId);

        api.execute(this, parameters, TextReportConstants.getLstDetailDocRejectedOfStaffPath,
                this);
    }

    /**
     * Opens a progress dialog with this activity as its cancel listener, clears matching files
     * from the VOfficeChart folder on external storage, then requests the line report under
     * typeList. The staffId parameter hides the field of the same name; empId is read from the
     * field.
     */
    private void exportChart(String month, String staffId) {
        DialogUtils.showProgress(getString(R.string.TEXT_LOADING), this, this);
        File exportDirectory = new File(Environment.getExternalStorageDirectory()
                .getAbsoluteFile() + "/VOfficeChart");
        // Only files whose names end in the extensions listed in deleteChartFiles are removed;
        // folders are kept.
        deleteChartFiles(exportDirectory);

        ApiRequest api = new ApiRequest();
        api.setRequestCode(typeList);

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put(TextReportConstants.getMonthYear, month);
        if (staffId.length() > 0)
            parameters.put("staffIdVof1", staffId);
        if (empId.length() > 0)
            parameters.put("staffIdVof2", empId);

        api.execute(this, parameters, TextReportConstants.getStatisticalLineReportRejectPath,
                this);
    }

    /**
     * The comparison runs before finish. parent is told only when the month differs: for example,
     * opened with "3/2020" and left on "4/2020" sends "4/2020", while leaving on "3/2020" sends
     * nothing. Then the reverse slide animation is applied.
     */
    @Override
    public void onBackPressed() {
        boolean sameMonth = openedMonthYear.equals(selectedMonthYear);
        finish();
        if (!sameMonth)
            parent.onMessage(selectedMonthYear);
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in2,
                R.anim.slide_out2);

    }

    /**
     * Cancelling the progress dialog started by exportChart does nothing further here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * When a configuration change is delivered to the activity, this resizes the comment popup and
     * applies the app locale again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CommentPopup.resize(this);
        VofficeUtils.setAppLocale(this);
    }

    /**
     * This single dispatcher also receives clicks from the popups: the picker's close, confirm and
     * arrow buttons, and the zoom popup's close button. They work because this activity is passed
     * to those popups as their click listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                onBackPressed();
                break;
            case R.id.imv_general_chart:
                exportChart(selectedMonthYear, staffId);
                break;
            case R.id.tv_date:
                // An existing picker dialog is shown again; otherwise a new one is built, starting
                // from selectedMonthYear.
                if (DatePickerMonthYearPopup.dialog != null)
                    DatePickerMonthYearPopup.show();
                else
                    DatePickerMonthYearPopup.showMonthYearPicker(this,
                            this, selectedMonthYear, this);
                break;
            case R.id.tv_close:
                DatePickerMonthYearPopup.hide();
                break;

            case R.id.tv_confirm:
                // Builds "M/yyyy" from the picker texts, e.g. month "7" and year "2021" give
                // "7/2021". The arrow buttons write months with String.valueOf, so there is no
                // leading zero, which is the form the month labels match.
                selectedMonthYear = DatePickerMonthYearPopup.monthText.getText().toString() + "/"
                        + DatePickerMonthYearPopup.yearText.getText().toString();
                // The label is built the same way as in setTvDate, but from the picker's texts.
                String monthName = "";
                monthName = DatePickerMonthYearPopup.monthText.getText().toString().equals("1") ? getString(R.string.calendar_jan) : monthName;
                monthName = DatePickerMonthYearPopup.monthText.getText().toString().equals("2") ? getString(R.string.calendar_feb) : monthName;
                monthName = DatePickerMonthYearPopup.monthText.getText().toString().equals("3") ? getString(R.string.calendar_mar) : monthName;
                monthName = DatePickerMonthYearPopup.monthText.getText().toString().equals("4") ? getString(R.string.calendar_apr) : monthName;
                monthName = DatePickerMonthYearPopup.monthText.getText().toString().equals("5") ? getString(R.string.calendar_may) : monthName;
                monthName = DatePickerMonthYearPopup.monthText.getText().toString().equals("6") ? getString(R.string.calendar_jun) : monthName;
                monthName = DatePickerMonthYearPopup.monthText.getText().toString().equals("7") ? getString(R.string.calendar_jul) : monthName;
                monthName = DatePickerMonthYearPopup.monthText.getText().toString().equals("8") ? getString(R.string.calendar_aug) : monthName;
                monthName = DatePickerMonthYearPopup.monthText.getText().toString().equals("9") ? getString(R.string.calendar_sep) : monthName;
                monthName = DatePickerMonthYearPopup.monthText.getText().toString().equals("10") ? getString(R.string.calendar_oct) : monthName;
                monthName = DatePickerMonthYearPopup.monthText.getText().toString().equals("11") ? getString(R.string.calendar_nov) : monthName;
                monthName = DatePickerMonthYearPopup.monthText.getText().toString().equals("12") ? getString(R.string.calendar_dec) : monthName;
                tvDate.setText(monthName + getString(R.string.statistic)
                        + DatePickerMonthYearPopup.yearText.getText().toString());

                DatePickerMonthYearPopup.hide();

                // Reloads for the new month. openedMonthYear stays unchanged, so onBackPressed can
                // still tell that the month moved.
                loadStatistic();
                break;
            case R.id.imtb_month_up:
            case R.id.ll_month_up:
                // The arrows parse both texts as integers, so a non-numeric text throws
                // NumberFormatException. Example: month 12, year 2020, pressed up, becomes "1" and
                // "2021".
                int monthI = Integer.valueOf(DatePickerMonthYearPopup.monthText
                        .getText().toString());
                int year = Integer.valueOf(DatePickerMonthYearPopup.yearText.getText()
                        .toString());
                int monthNext = monthI + 1;
                if (monthNext == 13) {
                    DatePickerMonthYearPopup.monthText.setText("1");
                    DatePickerMonthYearPopup.yearText.setText(String.valueOf(year + 1));
                } else {
                    DatePickerMonthYearPopup.monthText.setText(String.valueOf(monthNext));
                    DatePickerMonthYearPopup.yearText.setText(String.valueOf(year));
                }
                break;
            case R.id.imtb_month_down:
            case R.id.ll_month_down:
                monthI = Integer.valueOf(DatePickerMonthYearPopup.monthText.getText()
                        .toString());
                year = Integer.valueOf(DatePickerMonthYearPopup.yearText.getText().toString());
                // Example: month 1, year 2021, pressed down, becomes "12" and "2020".
                int monthPre = monthI - 1;
                if (monthPre == 0) {
                    DatePickerMonthYearPopup.monthText.setText("12");
                    DatePickerMonthYearPopup.yearText.setText(String.valueOf(year - 1));
                } else {
                    DatePickerMonthYearPopup.monthText.setText(String.valueOf(monthPre));
                    DatePickerMonthYearPopup.yearText.setText(String.valueOf(year));
                }
                break;

            // The year arrows change only the year; the month text is kept.
            case R.id.imtb_year_up:
            case R.id.ll_year_up:
                year = Integer.valueOf(DatePickerMonthYearPopup.yearText.getText().toString());
                DatePickerMonthYearPopup.yearText.setText(String.valueOf(year + 1));
                break;
            case R.id.imtb_year_down:
            case R.id.ll_year_down:
                year = Integer.valueOf(DatePickerMonthYearPopup.yearText.getText().toString());
                DatePickerMonthYearPopup.yearText.setText(String.valueOf(year - 1));
                break;
            case R.id.imbt_close:
                ZoomImagePopup.dismissPopup();
                break;
            default:
                break;
        }
    }

    /**
     * A wrapper whose index is not 200 hides the spinner and the progress dialog, then shows its
     * index and name as an error.
     */
    @Override
    public void onRequest(HttpRequest req) throws Exception {
        ItemWrapper result = parseResponse(req);
        if (result.getIndex() == 200) {

            int total = result.getItem().id;
        } else {
            prBar.setVisibility(View.GONE);

            DialogUtils.dismissProgress();
            DialogUtils.showError(result.getIndex(), result.getName(), this);
        }
    }

    /**
     * Picks a parser by request id. Any other id, or a parser exception (which is printed),
     * returns the fresh ItemWrapper created here.
     */
    private ItemWrapper parseResponse(HttpRequest req) {
        ApiJsonHelper helper = new ApiJsonHelper();
        ItemWrapper wrapper = new ItemWrapper();
        try {
            switch (req.getRequestId()) {
                case 18995849:
                    wrapper = helper.parseResponseA(req, this);
                    break;
                case 18995851:
                    wrapper = helper.parseResponseB(req, this);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    @Override
    public void onResponse(ResponseReader resReader) throws Exception {

        // -1 and 500 are reported as they are, any other status as 404
        int index = 404;
        if (resReader.getStatusCode() == -1) {
            index = -1;

        } else if (resReader.getStatusCode() == 500) {
            index = 500;
        }
        DialogUtils.showError(index, "", this);
        DialogUtils.dismissProgress();
        prBar.setVisibility(View.GONE);

    }

    /**
     * Routes a reply by the request code set in loadStatistic or exportChart. In both branches a
     * non-200 status hides the spinner and the dialog before the error is shown.
     */
    @Override
    public void onResultReceived(int requestCode, ApiResponse res) {
        switch (requestCode) {
            case typeDetail:
                if (res.getStatusCode() == 200) {
                    showStatistic(res.getBody());
                } else {
                    // This status passes its own code and body to the error dialog; any other
                    // non-200 status is shown as 404 with an empty message.
                    if (res.getStatusCode() == 15811140) {
                        prBar.setVisibility(View.GONE);

                        DialogUtils.dismissProgress();
                        DialogUtils.showError(res.getStatusCode(), res.getBody(), this);
                    } else {
                        prBar.setVisibility(View.GONE);

                        DialogUtils.dismissProgress();
                        DialogUtils.showError(404, "", this);
                    }
                }

                break;
            case typeList:
                if (res.getStatusCode() == 200) {
                    try {
                        // A JSONException thrown here is caught below and printed.
                        StaffInfoList listImg = parseImageList(res
                                .getBody());
                        boolean started = false;
                        // A null or empty list shows nothing and closes the progress dialog opened
                        // by exportChart; otherwise the download task or popup closes it.
                        if (listImg != null) {
                            if (listImg.getItems().size() > 0) {
                                // only the first item with an image is downloaded and shown
                                for (int i = 0; i < listImg.getItems().size(); i++) {
                                    if (!listImg.getItems().get(i).getAvatar()
                                            .equals("")) {
                                        String url = getReportImageUrl(listImg
                                                .getItems().get(i).getAvatar());
                                        String fileName = listImg.getItems().get(i).getTitle();
                                        // Opens the zoom popup, then starts ChartDownloadTask with
                                        // the image URL and file names built from the item's
                                        // title.
                                        ZoomImagePopup.show(this, this, this, null, null);
                                        ZoomImagePopup.dialog.show();
                                        new ChartDownloadTask(this, this, this, this,
                                                "THONGKE_" + fileName, "THONG_KE_DETAIL")
                                                .execute(url, "THONGKE" + fileName);
                                        started = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!started)
                            DialogUtils.dismissProgress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (res.getStatusCode() == 15811140) {
                        prBar.setVisibility(View.GONE);

                        DialogUtils.dismissProgress();
                        DialogUtils.showError(res.getStatusCode(), res.getBody(), this);
                    } else {
                        prBar.setVisibility(View.GONE);

                        DialogUtils.dismissProgress();
                        DialogUtils.showError(404, "", this);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Appends the id to the download path, e.g. id "abc" gives ServerConfig.serviceUrl +
     * "Files/downloadImageReport/abc".
     */
    private String getReportImageUrl(String id) {
        return ServerConfig.serviceUrl + "Files/downloadImageReport/" + id;
    }

    /**
     * Walks the tree depth-first and deletes each path whose name ends in one of the listed
     * extensions, in any letter case. For example, "a.PNG" is deleted and "a.txt" is kept. A path
     * that does not exist is not a directory and matches nothing, so it is left alone.
     */
    void deleteChartFiles(File dir) {
        if (dir.isDirectory()) {
            File[] kids = dir.listFiles();
            for (File kid : kids) {
                deleteChartFiles(kid);
            }
        }
        String filePath = dir.getPath().toLowerCase();
        Pattern pattern = Pattern.compile("^.+\\.(pdf|vpdf|xls|xlsx|doc|docx|png|jpg|gif)$",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(filePath);
        boolean isFileSource = (matcher.matches());
        if (isFileSource) {
            dir.delete();
        }
    }

    /**
     * The body must be a JSON object. Items from "listImg" come first, then those from
     * "listStaffTopFlashsign", all in one list. A key that is absent or null is skipped, and a
     * "listImg" value that is not an array throws JSONException to the caller.
     */
    public StaffInfoList parseImageList(String responseString)
            throws JSONException {
        StaffInfoList result = new StaffInfoList();

        JSONObject jsonObject = new JSONObject(responseString);
        if (!jsonObject.isNull("listImg")
                && !jsonObject.get("listImg").toString().equals("")) {
            JSONArray lstData = jsonObject.getJSONArray("listImg");
            List<StaffInfo2> items = new ArrayList<StaffInfo2>();
            items = result.parseItems(lstData);
            if (items != null && items.size() > 0)
                for (int i = 0; i < items.size(); i++) {
                    result.getItems().add(items.get(i));
                }
        }
        if (!jsonObject.isNull("listStaffTopFlashsign")
                && jsonObject.getJSONArray("listStaffTopFlashsign").length() > 0) {
            JSONArray lstData = jsonObject.getJSONArray("listStaffTopFlashsign");
            List<StaffInfo2> items = new ArrayList<StaffInfo2>();
            items = result.parseItems(lstData);
            if (items != null && items.size() > 0)
                for (int i = 0; i < items.size(); i++) {
                    result.getItems().add(items.get(i));
                }
        }
        return result;
    }

    /**
     * If parsing throws, the exception is printed and both the list and the no-data text stay
     * hidden, as loadStatistic left them.
     */
    private void showStatistic(String responseString) {
        prBar.setVisibility(View.GONE);

        try {
            TextItemList result = parseDetailStatistic(responseString);
            listStatistic = result;

            lvStatistic.setVisibility(View.VISIBLE);

            textnodata.setVisibility(View.GONE);
            if (result != null && result.getItems().size() > 0) {

                // The English preference chooses the title form. English gives the "document_that"
                // text, the name and the count; otherwise the "document_refuse" text comes before
                // the count. Five items end the title with "(5)".
                if (VofficeUtils.getBooleanPref(this,
                        getResources().getString(R.string.english_text), false)) {
                    listTitle.setText(getResources().getString(R.string.document_that) + staffName + " ("
                            + listStatistic.getItems().size() + ")");
                } else {
                    listTitle.setText(getString(R.string.document_that) + staffName
                            + getString(R.string.document_refuse) + "("
                            + listStatistic.getItems().size() + ")");
                }
                adapterStatistic = new StatisticAdapter(
                        this, this, listStatistic, this);
                lvStatistic.setAdapter(adapterStatistic);
                imvChart.setVisibility(View.VISIBLE);

            } else {
                textnodata.setVisibility(View.VISIBLE);
                lvStatistic.setVisibility(View.GONE);

                if (VofficeUtils.getBooleanPref(this,
                        getResources().getString(R.string.english_text), false)) {
                    listTitle.setText(getResources().getString(R.string.document_that) + staffName + " (0)");
                } else {
                    listTitle.setText(getString(R.string.document_that) + staffName
                            + getString(R.string.document_refuse) + "(0)");
                }
                // The chart button is hidden while the shown month has no data.
                imvChart.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike parseImageList, this expects the body to be a top-level JSON array. The parsed items
     * are copied into the result's own list.
     */
    public TextItemList parseDetailStatistic(String JSON) throws JSONException {
        TextItemList result = new TextItemList();
        JSONArray lstData = new JSONArray(JSON);
        List<TextItem> items = new ArrayList<TextItem>();
        items = result.parseItems(lstData);
        if (items != null && items.size() > 0)
            for (int i = 0; i < items.size(); i++) {
                result.getItems().add(items.get(i));
            }
        return result;
    }

    /**
     * StatisticAdapter is given this activity as a listener. One code opens the text detail screen
     * for the item, with textId taken from getDate() and "DateReject" from getId(); the other
     * shows the comment popup with the item's author.
     */
    @Override
    public void dispatchResult(int reqCode, Object item) {
        switch (reqCode) {
            case 18995812:
                TextItem textItem = (TextItem) item;
                String id = textItem.getDate();

                Bundle bundle = new Bundle();
                bundle.putString(TextReportConstants.staffId, staffId);
                bundle.putString(TextReportConstants.textId, id);
                bundle.putString(TextReportConstants.getMonthYear, selectedMonthYear);
                bundle.putString(TextReportConstants.fullName, staffName);
                bundle.putBoolean(TextReportConstants.isFromUserDetail, true);
                bundle.putBoolean(TextReportConstants.isFromList, false);
                bundle.putString(TextReportConstants.textTitle, textItem.getTitle());
                bundle.putString("DateReject", textItem.getId());
                GotoOtherActivity.openTextDetail(this, bundle);
                break;
            case 18995814:
                CommentPopup.showComment(this, this, this, ((TextItem) item).getAuthor());
                break;
            default:
                break;
        }
    }
}
