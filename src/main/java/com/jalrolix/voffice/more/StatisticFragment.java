/*
 * Loads and shows statistics for one month in two tabs: a staff list when tabMode is 0 and a
 * document list otherwise, and can fetch a chart image for the whole month or for one staff
 * member. onCreateView picks the month from the host intent or defaults to the previous month,
 * builds the views, and refreshHeader sends the request for the active tab. Each ApiRequest result
 * returns to onResultReceived under USER_REQUEST, DOC_REQUEST or CHART_REQUEST, where the JSON
 * body is parsed and either fills the ListView or starts the chart download. The picker's confirm
 * button in onClick and onMessage both rewrite the static selectedDate ("M/yyyy") and reload the
 * active tab, while adapter callbacks arrive in dispatchResult to open detail screens, a comment
 * popup or a per-staff chart.
 */
package com.jalrolix.voffice.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.voffice.adapter.OtherStatisticAdapter;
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
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.ChartDownloadTask;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.ServerConfig;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, API results, progress-dialog cancel, month messages and
 * adapter callbacks, so every event path ends in one of this class's methods.
 */
public class StatisticFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener, RequestListener, RequestCodes, DialogInterface.OnCancelListener, MessageListener, ResultListener {
    /**
     * Static, so the chosen month in "M/yyyy" form (e.g. "3/2024") outlives a single instance and
     * is read directly by daysSinceSelectedDate; selectedName and selectedCode are filled when a
     * staff row is acted on.
     */
    public static String selectedDate = "", selectedName = "", selectedCode = "";
    /**
     * showAllData is true for the month-wide chart and false after a per-staff chart request;
     * hideTitleBar is written by newInstance and read in initViews.
     */
    public static boolean showAllData = true, hideTitleBar = false;
    public static LinearLayout statisticLayout;
    /**
     * Adapters are rebuilt on each successful load, and each is given this fragment as its
     * listener.
     */
    private StatisticAdapter docAdapter;
    private OtherStatisticAdapter userAdapter;
    private RelativeLayout titleLayout;
    private TextView titleView, listTitleView, noDataView, userTab, docTab, dateView;
    private ListView listView;
    private ImageButton chartButton, dateButton;
    private ImageView backView;
    private Bundle arguments;
    private VOfficeActivity activity;
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * Last rendered lists: docList holds parseDocList's result, userList only the staff rows
     * without an avatar.
     */
    private TextItemList docList;
    private StaffInfoList userList;
    private View rootView;
    /**
     * 0 selects the staff tab, any other value the document tab; onCreateView may replace it with
     * the intent's "tabMode" extra.
     */
    private int tabMode = 0;
    private ProgressBar progressBar;
    String placeholder = "";
    /**
     * Request codes set on each ApiRequest and matched as the action in onResultReceived.
     */
    private final int USER_REQUEST = 1;
    private final int DOC_REQUEST = 2;
    private final int CHART_REQUEST = 3;

    /**
     * Picks a parser by request id; an id outside the three cases, or a parser exception (printed
     * and swallowed), leaves the fresh empty ItemWrapper, so callers always get a non-null object.
     */
    private ItemWrapper parseResponse(HttpRequest request) {
        ApiJsonHelper apiParser = new ApiJsonHelper();
        ItemWrapper response = new ItemWrapper();
        try {
            switch (request.getRequestId()) {
                case 18995845: {
                    response = apiParser.parseResponseB(request, activity);
                    break;
                }
                case 18995846: {
                    response = apiParser.parseResponseC(request, activity);
                    break;
                }
                case 18995851: {
                    response = apiParser.parseResponseD(request, activity);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Concatenates the service base URL and the image file name, so "a.png" becomes serviceUrl +
     * "Files/downloadImageReport/a.png".
     */
    private String getReportImagePath(String imgName) {

        return ServerConfig.serviceUrl + "Files/downloadImageReport/" + imgName;
    }

    /**
     * Hides the empty-text and the list and shows the inline spinner until showUserList or an
     * error branch in onResultReceived hides it again.
     */
    private void loadUserStatistics(String date) {
        noDataView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        ApiRequest request = new ApiRequest();
        request.setRequestCode(USER_REQUEST);
        Map<String, Object> params = new HashMap<>();
        // The month is sent exactly as held in selectedDate, in "M/yyyy" form.
        params.put(TextReportConstants.getMonthYear, date);

        request.execute(activity, params, TextReportConstants.getListStaffByRejectSignPath, this);
    }

    /**
     * Sends the month for the document tab; the answer arrives as DOC_REQUEST and is rendered by
     * showDocList.
     */
    private void loadDocStatistics(String date) {

        ApiRequest request = new ApiRequest();
        request.setRequestCode(DOC_REQUEST);
        Map<String, Object> params = new HashMap<>();
        params.put(TextReportConstants.getMonthYear, date);

        request.execute(activity, params, TextReportConstants.getLstDeatilDocRejectedByUserLoginPath, this);

    }

    /**
     * Opens a modal progress dialog that is closed by an error branch or by downloadFirstImage
     * when no image name is found; files with the listed extensions under VOfficeChart on external
     * storage are deleted before the request.
     */
    private void loadChart(String date, String staffCode1, String staffCode2) {
        DialogUtils.showProgress(getString(R.string.TEXT_LOADING), activity, this);
        deleteChartFiles(new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeChart"));

        ApiRequest request = new ApiRequest();
        request.setRequestCode(CHART_REQUEST);
        Map<String, Object> params = new HashMap<>();
        params.put(TextReportConstants.getMonthYear, date);
        // Empty staff codes are left out of the parameters entirely, which is how the month-wide
        // chart, loadChart(date, "", ""), differs from the per-staff one.
        if (staffCode1.length() > 0) params.put("staffIdVof1", staffCode1);
        if (staffCode2.length() > 0) params.put("staffIdVof2", staffCode2);

        request.execute(activity, params, TextReportConstants.getStatisticalLineReportRejectPath, this);

    }

    /**
     * Sets the static hideTitleBar before construction; because it is static, the flag also
     * applies to any instance created later until it is set again.
     */
    public static StatisticFragment newInstance(boolean hideStatus) {
        hideTitleBar = hideStatus;
        StatisticFragment fragment = new StatisticFragment();
        return fragment;
    }

    /**
     * Renders the header from selectedDate and reloads the active tab. Only unpadded "1" to "12"
     * map to a month name: "3/2024" gives the March string, the statistic string and "2024", while
     * "03/2024" leaves the name empty. A value without "/" clears the header text.
     */
    private void refreshHeader() {
        String date = selectedDate;
        String month = "";
        String year = "";
        String[] dates = date.split("/");
        if (dates.length > 1) {
            year = dates[1];

            if (dates[0].equals("1")) {
                month = getString(R.string.calendar_jan);
            }
            if (dates[0].equals("2")) {
                month = getString(R.string.calendar_feb);
            }
            if (dates[0].equals("3")) {
                month = getString(R.string.calendar_mar);
            }
            if (dates[0].equals("4")) {
                month = getString(R.string.calendar_apr);
            }
            if (dates[0].equals("5")) {
                month = getString(R.string.calendar_may);
            }
            if (dates[0].equals("6")) {
                month = getString(R.string.calendar_jun);
            }
            if (dates[0].equals("7")) {
                month = getString(R.string.calendar_jul);
            }
            if (dates[0].equals("8")) {
                month = getString(R.string.calendar_aug);
            }
            if (dates[0].equals("9")) {
                month = getString(R.string.calendar_sep);
            }
            if (dates[0].equals("10")) {
                month = getString(R.string.calendar_oct);
            }
            if (dates[0].equals("11")) {
                month = getString(R.string.calendar_nov);
            }
            if (dates[0].equals("12")) {
                month = getString(R.string.calendar_dec);
            }

            dateView.setText(month + getString(R.string.statistic) + year);        }
        else {
            dateView.setText("");
        }
        // Both the tab styling and the request follow tabMode, so a tab restored from the intent
        // is highlighted and loaded together.
        if (tabMode == 0) {
            userTab.setBackgroundResource(R.drawable.chart_bg_left_focus);
            userTab.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
            docTab.setBackgroundResource(R.drawable.chart_bg_right_default);
            docTab.setTextColor(getResources().getColor(R.color.BLUE_COLOR));

            loadUserStatistics(selectedDate);
        } else {
            userTab.setBackgroundResource(R.drawable.chart_bg_left_default);
            userTab.setTextColor(getResources().getColor(R.color.BLUE_COLOR));
            docTab.setBackgroundResource(R.drawable.chart_bg_right_focus);
            docTab.setTextColor(getResources().getColor(R.color.WHITE_COLOR));

            loadDocStatistics(selectedDate);
        }
        DatePickerMonthYearPopup.dialog = null;
    }

    /**
     * Must run after rootView is inflated, since the title layout is looked up on rootView and the
     * rest on v, which is the same view when called from onCreateView.
     */
    private void initViews(View v) {
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_title);
        if(hideTitleBar) titleLayout.setVisibility(View.GONE);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        listTitleView = (TextView) v.findViewById(R.id.tv_list_title);
        noDataView = (TextView) v.findViewById(R.id.textnodata);
        listView = (ListView) v.findViewById(R.id.lv_statistic);
        userTab = (TextView) v.findViewById(R.id.tv_user);
        docTab = (TextView) v.findViewById(R.id.tv_doc);
        dateView = (TextView) v.findViewById(R.id.tv_date);
        chartButton = (ImageButton) v.findViewById(R.id.imv_general_chart);
        dateButton = (ImageButton) v.findViewById(R.id.imbn_date);
        statisticLayout = (LinearLayout) v.findViewById(R.id.ll_statistic);
        progressBar = (ProgressBar) v.findViewById(R.id.prBar);
        backView = (ImageView) v.findViewById(R.id.imv_back);

        listView.setDivider(null);

        userTab.setOnClickListener(this);
        docTab.setOnClickListener(this);
        dateView.setOnClickListener(this);
        dateButton.setOnClickListener(this);
        chartButton.setOnClickListener(this);
        backView.setOnClickListener(this);

        titleView.setText(getString(R.string.statistic_title).toUpperCase());
    }

    // Shows and downloads the first chart image that has a file name.
    private void downloadFirstImage(String response) {
        try {
            StaffInfoList chartList = parseChartData(response);
            String imagePath = "";
            if (chartList != null) {
                if (chartList.getItems().size() > 0) {
                    // Items are scanned in parseChartData order, listImg entries before
                    // listStaffTopFlashsign entries, and the first non-empty avatar is used as the
                    // image file name.
                    for (int i = 0; i < chartList.getItems().size(); i++) {
                        if (!((StaffInfo2) chartList.getItems().get(i)).getAvatar().equals("")) {
                            imagePath = getReportImagePath(((StaffInfo2) chartList.getItems().get(i)).getAvatar());
                            String chartName = ((StaffInfo2) chartList.getItems().get(i)).getTitle();
                            // The zoom popup is shown before the download task starts; the task
                            // receives names built from the chart title with the "THONGKE_" and
                            // "THONGKE" prefixes.
                            ZoomImagePopup.show(activity, activity, this, pageListener, null);
                            ZoomImagePopup.dialog.show();
                            new ChartDownloadTask(activity, activity, this, this, "THONGKE_" + chartName, "THONG_KE").execute(imagePath, "THONGKE" + chartName);
                            break;
                        }
                    }
                }
            }
            // No image to download: nothing else closes the progress dialog opened by loadChart.
            if (imagePath.equals(""))
                DialogUtils.dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty result, including the empty list parseDocList returns for the current or a later
     * month, shows the no-data text with a "(0)" title and hides the chart button; a parse
     * exception is printed after the spinner is already hidden.
     */
    private void showDocList(String response) {
        progressBar.setVisibility(View.GONE);
        try {
            TextItemList docLst = parseDocList(response);
            docList = new TextItemList();
            docList = docLst;
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            if (docLst != null && docLst.getItems().size() > 0) {
                listTitleView.setText(getString(R.string.statistic_title_listdoc) + " (" + docList.getItems().size() + ")");
                docAdapter = new StatisticAdapter(activity, activity, docList, this);
                listView.setAdapter(docAdapter);
                chartButton.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                listTitleView.setText(getString(R.string.statistic_title_listdoc) + " (0)");
                chartButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only rows whose avatar is empty; a row with an avatar is left out and sets showAllData
     * to true instead. The title counts kept rows, so 5 parsed rows with 2 avatars show "(3)".
     */
    private void showUserList(String response) {
        try {
            StaffInfoList userLst = parseUserList(response);
            progressBar.setVisibility(View.GONE);
            userList = new StaffInfoList();
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            if (userLst != null && userLst.getItems().size() > 0) {
                for (int i = 0; i < userLst.getItems().size(); i++) {
                    if (((StaffInfo2) userLst.getItems().get(i)).getAvatar().equals("")) {
                        userList.getItems().add(userLst.getItems().get(i));
                    } else showAllData = true;
                }
                listTitleView.setText(getString(R.string.statistic_title_listuser) + " (" + userList.getItems().size() + ")");

                userAdapter = new OtherStatisticAdapter(activity, activity, userList, this);
                listView.setAdapter(userAdapter);
                chartButton.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                listTitleView.setText(getString(R.string.statistic_title_listuser) + " (0)");
                chartButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the raw HttpRequest path: the parsed wrapper's index is treated as the HTTP status,
     * and anything other than 200 hides both spinners and shows an error with the wrapper's name
     * as its message.
     */
    @Override
    public void onRequest(HttpRequest request) throws Exception {
        ItemWrapper response = parseResponse(request);
        if (response.getIndex() == HttpURLConnection.HTTP_OK) {
            int resultCode = response.getItem().id;
        } else {
            progressBar.setVisibility(View.GONE);
            DialogUtils.dismissProgress();
            DialogUtils.showError(response.getIndex(), response.getName(), activity);
        }
    }

    /**
     * Failure path: the status is collapsed to -1, 500, or 404 for every other code (403 becomes
     * 404), then the error is shown and both the inline spinner and the progress dialog are
     * hidden.
     */
    @Override
    public void onResponse(ResponseReader response) throws Exception {
        int error;
        if (response.getStatusCode() == -1)
            error = -1;
        else if (response.getStatusCode() == HttpURLConnection.HTTP_INTERNAL_ERROR)
            error = HttpURLConnection.HTTP_INTERNAL_ERROR;
        else
            error = HttpURLConnection.HTTP_NOT_FOUND;
        DialogUtils.showError(error, "", activity);
        progressBar.setVisibility(View.GONE);
        DialogUtils.dismissProgress();
    }

    /**
     * Depth-first walk that deletes only files whose path ends in pdf, vpdf, xls, xlsx, doc, docx,
     * png, jpg or gif; other files stay, and the VOfficeChart root itself has no such extension so
     * it is kept. A path that is not an existing directory is tested directly against the pattern.
     */
    @SuppressLint("DefaultLocale")
    void deleteChartFiles(File fileOrDirectory) {

        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteChartFiles(child);
        String path = fileOrDirectory.getPath().toLowerCase();
        Pattern pattern = Pattern.compile("^.+\\.(pdf|vpdf|xls|xlsx|doc|docx|png|jpg|gif)$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(path);
        if (matcher.matches()) {
            fileOrDirectory.delete();
        }

    }

    /**
     * Merges two optional arrays into one StaffInfoList, listImg first and then
     * listStaffTopFlashsign; a missing or null key adds nothing, and listImg is also skipped when
     * its value prints as an empty string. A body that is not a JSON object throws JSONException
     * to the caller.
     */
    public StaffInfoList parseChartData(String jsonString) throws JSONException {
        JSONObject jsonObj = new JSONObject(jsonString);
        StaffInfoList staff = new StaffInfoList();

        if (!jsonObj.isNull("listImg") && !jsonObj.get("listImg").toString().equals("")) {
            JSONArray jUserArr = jsonObj.getJSONArray("listImg");
            List<StaffInfo2> userLst = new ArrayList<>();
            userLst = (List<StaffInfo2>) staff.parseItems(jUserArr);
            if (userLst != null && userLst.size() > 0) {
                for (int i = 0; i < userLst.size(); i++) {
                    staff.getItems().add(userLst.get(i));
                }
            }
        }
        // Here getJSONArray runs inside the condition, so a non-array value under this key throws
        // rather than being skipped.
        if (!jsonObj.isNull("listStaffTopFlashsign") && jsonObj.getJSONArray("listStaffTopFlashsign").length() > 0) {
            JSONArray jUserTopArr = jsonObj.getJSONArray("listStaffTopFlashsign");
            List<StaffInfo2> userLst = new ArrayList<>();
            userLst = (List<StaffInfo2>) staff.parseItems(jUserTopArr);
            if (userLst != null && userLst.size() > 0) {
                for (int i = 0; i < userLst.size(); i++) {
                    staff.getItems().add(userLst.get(i));
                }
            }
        }
        return staff;
    }

    // Items are only taken for months before the current one.
    public TextItemList parseDocList(String jsonString) throws JSONException {
        TextItemList htmlTextLst = new TextItemList();
        if (daysSinceSelectedDate() > 0) {
            // The body must be a top-level JSON array; each parsed TextItem is copied into the
            // returned list.
            JSONArray jsonArray = new JSONArray(jsonString);
            List<TextItem> htmlLst = new ArrayList<>();
            htmlLst = (List<TextItem>) htmlTextLst.parseItems(jsonArray);
            if (htmlLst != null && htmlLst.size() > 0) {
                for (int i = 0; i < htmlLst.size(); i++) {
                    htmlTextLst.getItems().add(htmlLst.get(i));
                }
            }
        }
        return htmlTextLst;
    }

    /**
     * Uses the same gate as parseDocList: for the current month, a later month, or an unparsable
     * selectedDate, the body is not parsed and an empty list is returned.
     */
    public StaffInfoList parseUserList(String jsonString) throws JSONException {
        StaffInfoList staff = new StaffInfoList();
        if (daysSinceSelectedDate() > 0) {
            JSONArray jsonArray = new JSONArray(jsonString);

            List<StaffInfo2> userLst = new ArrayList<>();
            userLst = (List<StaffInfo2>) staff.parseItems(jsonArray);
            if (userLst != null && userLst.size() > 0) {
                for (int i = 0; i < userLst.size(); i++) {
                    staff.getItems().add(userLst.get(i));
                }
            }
        }
        return staff;
    }

    /**
     * Compares the first day of the selected month with the first day of the current month, both
     * parsed with "MM/yyyy" in the default time zone, and returns the whole days between them. If
     * today is in February 2024 and selectedDate is "1/2024", the result is 31; the current month
     * gives 0 and a future month a negative number. A parse failure is printed and returns 0.
     */
    public long daysSinceSelectedDate() {
        long days = 0;
        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/yyyy");
            Date selectedDt = dateFormat.parse(StatisticFragment.selectedDate);
            // Formatting today and parsing it back truncates it to midnight on the first of the
            // current month.
            Date currentDt = dateFormat.parse(dateFormat.format(new Date()));
            days = (currentDt.getTime() - selectedDt.getTime()) / (1000 * 60 * 60 * 24);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return days;
    }


    /**
     * Stores the received "M/yyyy" in selectedDate before rendering; unlike refreshHeader it
     * leaves the tab styling as is and reloads whichever tab tabMode selects.
     */
    @Override
    public void onMessage(String monthYear) {
        String month = "";
        String year = "";
        selectedDate = monthYear;
        String[] dates = monthYear.split("/");
        if (dates.length > 1) {
            year = dates[1];

            if (dates[0].equals("1")) {
                month = getString(R.string.calendar_jan);
            }
            if (dates[0].equals("2")) {
                month = getString(R.string.calendar_feb);
            }
            if (dates[0].equals("3")) {
                month = getString(R.string.calendar_mar);
            }
            if (dates[0].equals("4")) {
                month = getString(R.string.calendar_apr);
            }
            if (dates[0].equals("5")) {
                month = getString(R.string.calendar_may);
            }
            if (dates[0].equals("6")) {
                month = getString(R.string.calendar_jun);
            }
            if (dates[0].equals("7")) {
                month = getString(R.string.calendar_jul);
            }
            if (dates[0].equals("8")) {
                month = getString(R.string.calendar_aug);
            }
            if (dates[0].equals("9")) {
                month = getString(R.string.calendar_sep);
            }
            if (dates[0].equals("10")) {
                month = getString(R.string.calendar_oct);
            }
            if (dates[0].equals("11")) {
                month = getString(R.string.calendar_nov);
            }
            if (dates[0].equals("12")) {
                month = getString(R.string.calendar_dec);
            }

            dateView.setText(month + getString(R.string.statistic) + year);
        }
        else {
            dateView.setText("");
        }
        if (tabMode == 0)
            loadUserStatistics(selectedDate);
        else
            loadDocStatistics(selectedDate);
    }

    /**
     * The host must be a VOfficeActivity, since the cast fails for any other activity; every
     * request, dialog and adapter uses this reference.
     */
    @Override
    public void onAttach(Activity hostActivity) {
        super.onAttach(hostActivity);

        this.activity = (VOfficeActivity) hostActivity;
    }

    /**
     * Passed to DialogUtils.showProgress by loadChart; it does nothing, so cancelling the dialog
     * stops no request here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * Also handles the month picker's control ids, whose cases read and write the static
     * DatePickerMonthYearPopup.monthText and yearText fields.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_doc: {
                userTab.setBackgroundResource(R.drawable.chart_bg_left_default);
                userTab.setTextColor(getResources().getColor(R.color.BLUE_COLOR));
                docTab.setBackgroundResource(R.drawable.chart_bg_right_focus);
                docTab.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
                listTitleView.setText(getString(R.string.statistic_title_listdoc));
                // tabMode is set before loading, so later month changes through onMessage or
                // confirm reload the document tab.
                tabMode = 1;

                loadDocStatistics(selectedDate);
                break;
            }
            case R.id.tv_user: {
                userTab.setBackgroundResource(R.drawable.chart_bg_left_focus);
                userTab.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
                docTab.setBackgroundResource(R.drawable.chart_bg_right_default);
                docTab.setTextColor(getResources().getColor(R.color.BLUE_COLOR));
                listTitleView.setText(getString(R.string.statistic_title_listuser));
                tabMode = 0;

                loadUserStatistics(selectedDate);
                break;
            }
            case R.id.imbn_date:
            case R.id.tv_date:
                DatePickerMonthYearPopup.showMonthYearPicker(activity, activity, selectedDate, this);
                break;
            case R.id.imtb_month_up:
            case R.id.ll_month_up: {
                // Month wraps forward past 12, so "12" and "2024" become "1" and "2025"; both
                // fields must hold integers, or Integer.valueOf throws.
                int mon = Integer.valueOf(DatePickerMonthYearPopup.monthText.getText().toString());
                int year = Integer.valueOf(DatePickerMonthYearPopup.yearText.getText().toString());
                mon++;
                if (mon == 13) {
                    mon = 1;
                    year++;
                }
                DatePickerMonthYearPopup.monthText.setText(String.valueOf(mon));
                DatePickerMonthYearPopup.yearText.setText(String.valueOf(year));
                break;
            }
            case R.id.imtb_month_down:
            case R.id.ll_month_down:
                // Month wraps backward below 1, so "1" and "2024" become "12" and "2023".
                int mon = Integer.valueOf(DatePickerMonthYearPopup.monthText.getText().toString());
                int year = Integer.valueOf(DatePickerMonthYearPopup.yearText.getText().toString());
                mon--;
                if (mon == 0) {
                    mon = 12;
                    year--;
                }
                DatePickerMonthYearPopup.monthText.setText(String.valueOf(mon));
                DatePickerMonthYearPopup.yearText.setText(String.valueOf(year));
                break;
            case R.id.imtb_year_up:
            case R.id.ll_year_up:
                // Year steps have no lower or upper bound.
                int yearUp = Integer.valueOf(DatePickerMonthYearPopup.yearText.getText().toString());
                yearUp++;
                DatePickerMonthYearPopup.yearText.setText(String.valueOf(yearUp));
                break;
            case R.id.imtb_year_down:
            case R.id.ll_year_down:
                int yearDown = Integer.valueOf(DatePickerMonthYearPopup.yearText.getText().toString());
                yearDown--;
                DatePickerMonthYearPopup.yearText.setText(String.valueOf(yearDown));
                break;
            case R.id.tv_confirm: {
                // selectedDate takes the picker's text exactly as shown, as "M/yyyy"; the
                // month-name lookup below matches only unpadded "1" to "12".
                selectedDate = DatePickerMonthYearPopup.monthText.getText().toString() + "/" + DatePickerMonthYearPopup.yearText.getText().toString();

                String monthName = "";
                if (DatePickerMonthYearPopup.monthText.getText().toString().equals("1"))
                    monthName = getString(R.string.calendar_jan);
                if (DatePickerMonthYearPopup.monthText.getText().toString().equals("2"))
                    monthName = getString(R.string.calendar_feb);
                if (DatePickerMonthYearPopup.monthText.getText().toString().equals("3"))
                    monthName = getString(R.string.calendar_mar);
                if (DatePickerMonthYearPopup.monthText.getText().toString().equals("4"))
                    monthName = getString(R.string.calendar_apr);
                if (DatePickerMonthYearPopup.monthText.getText().toString().equals("5"))
                    monthName = getString(R.string.calendar_may);
                if (DatePickerMonthYearPopup.monthText.getText().toString().equals("6"))
                    monthName = getString(R.string.calendar_jun);
                if (DatePickerMonthYearPopup.monthText.getText().toString().equals("7"))
                    monthName = getString(R.string.calendar_jul);
                if (DatePickerMonthYearPopup.monthText.getText().toString().equals("8"))
                    monthName = getString(R.string.calendar_aug);
                if (DatePickerMonthYearPopup.monthText.getText().toString().equals("9"))
                    monthName = getString(R.string.calendar_sep);
                if (DatePickerMonthYearPopup.monthText.getText().toString().equals("10"))
                    monthName = getString(R.string.calendar_oct);
                if (DatePickerMonthYearPopup.monthText.getText().toString().equals("11"))
                    monthName = getString(R.string.calendar_nov);
                if (DatePickerMonthYearPopup.monthText.getText().toString().equals("12"))
                    monthName = getString(R.string.calendar_dec);


                dateView.setText(monthName + getString(R.string.statistic) + DatePickerMonthYearPopup.yearText.getText().toString());
                // The picker is hidden first, then the active tab is reloaded with the new month.
                DatePickerMonthYearPopup.hide();

                if (tabMode == 0)
                    loadUserStatistics(selectedDate);
                else
                    loadDocStatistics(selectedDate);
                break;
            }
            case R.id.tv_close:
                DatePickerMonthYearPopup.hide();
                break;
            case R.id.imv_general_chart: {
                // Month-wide chart: showAllData goes back to true and both staff codes are empty,
                // so neither staffIdVof parameter is sent.
                showAllData = true;
                loadChart(selectedDate, "", "");
                break;
            }
            case R.id.imv_back:
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the app locale after a configuration change, as onCreateView does before
        // inflating.
        VofficeUtils.setAppLocale(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The locale is set before inflation, so strings resolved from the new layout use it.
        VofficeUtils.setAppLocale(activity);
        rootView = inflater.inflate(R.layout.statistic_list, container, false);
        // Any matching chart files under VOfficeChart are removed each time the view is created.
        deleteChartFiles(new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeChart"));

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so this value read as 1-based is already the previous month:
        // in March (MONTH=2) the default becomes "2/yyyy".
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        tabMode = 0;
        // Extras come from the host activity's intent, not fragment arguments; when present they
        // replace selectedDate, possibly with null, and tabMode.
        arguments = activity.getIntent().getExtras();
        if (arguments != null) {
            selectedDate = arguments.getString(TextReportConstants.getMonthYear);
            tabMode = arguments.getInt("tabMode");
        }
        // Default to the previous month
        if (month == 0) {
            month = 12;
            year--;
        }
        // Because selectedDate is static, a non-empty month left by an earlier instance is kept
        // when the intent carries no extras.
        if (selectedDate == null || selectedDate.equals("")) {
            selectedDate = month + "/" + year;
        }

        // initViews must come before refreshHeader, which writes to dateView and the tab views.
        initViews(rootView);
        refreshHeader();
        return rootView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Routes each ApiResponse by the request code it was sent with. Status 200 passes the body to
     * the matching renderer, status 15811140 shows the response body as the error message, and any
     * other status is reported as 404 with no message. Each error branch hides both the inline
     * spinner and the modal progress dialog.
     */
    @Override
    public void onResultReceived(int action, ApiResponse response) {
        switch (action) {
            case USER_REQUEST: {
                if (response.getStatusCode() == HttpURLConnection.HTTP_OK)
                    showUserList(response.getBody());
                else if (response.getStatusCode() == 15811140) {
                    progressBar.setVisibility(View.GONE);
                    DialogUtils.dismissProgress();
                    DialogUtils.showError(response.getStatusCode(), response.getBody(), activity);
                } else {
                    progressBar.setVisibility(View.GONE);
                    DialogUtils.dismissProgress();
                    DialogUtils.showError(HttpURLConnection.HTTP_NOT_FOUND, "", activity);
                }
                break;
            }
            case DOC_REQUEST: {
                if (response.getStatusCode() == HttpURLConnection.HTTP_OK)
                    showDocList(response.getBody());
                else if (response.getStatusCode() == 15811140) {
                    progressBar.setVisibility(View.GONE);
                    DialogUtils.dismissProgress();
                    DialogUtils.showError(response.getStatusCode(), response.getBody(), activity);
                } else {
                    progressBar.setVisibility(View.GONE);
                    DialogUtils.dismissProgress();
                    DialogUtils.showError(HttpURLConnection.HTTP_NOT_FOUND, "", activity);
                }
                break;
            }
            case CHART_REQUEST: {
                if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    downloadFirstImage(response.getBody());
                } else if (response.getStatusCode() == 15811140) {
                    progressBar.setVisibility(View.GONE);
                    DialogUtils.dismissProgress();
                    DialogUtils.showError(response.getStatusCode(), response.getBody(), activity);
                } else {
                    progressBar.setVisibility(View.GONE);
                    DialogUtils.dismissProgress();
                    DialogUtils.showError(HttpURLConnection.HTTP_NOT_FOUND, "", activity);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Data must be a TextItem for 18995812 and 18995814 and a StaffInfo2 for 18995811 and
     * 18995813, or the cast fails; other action values are ignored.
     */
    @Override
    public void dispatchResult(int action, Object data) {
        switch (action) {
            case 18995812: {
                TextItem item = (TextItem) data;
                // The text id sent is item.getDate(), and the "DateReject" extra below is
                // item.getId().
                String textId = item.getDate();
                Bundle bundle = new Bundle();
                // The staff id sent is GlobalInfo.userId when it is non-empty, and
                // GlobalInfo.vof2UserId otherwise.
                if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0)
                    bundle.putString(TextReportConstants.staffId, GlobalInfo.userId);
                else
                    bundle.putString(TextReportConstants.staffId, GlobalInfo.vof2UserId);
                bundle.putString(TextReportConstants.textId, textId);
                bundle.putString(TextReportConstants.getMonthYear, selectedDate);
                // The month and tabMode go into the bundle under the same keys that onCreateView
                // reads from the intent extras.
                bundle.putInt("tabMode", tabMode);
                bundle.putBoolean(TextReportConstants.isFromUserDetail, false);
                bundle.putBoolean(TextReportConstants.isFromList, true);
                bundle.putString(TextReportConstants.textTitle, item.getTitle());
                bundle.putString("DateReject", item.getId());
                GotoOtherActivity.openTextDetail(activity, bundle);
                break;
            }
            case 18995811: {
                StaffInfo2 staff = (StaffInfo2) data;
                // staffId carries getChiefId() and the fullName extra carries getPhone(), as read
                // from the StaffInfo2.
                String staff_id = staff.getChiefId();
                String phone = staff.getPhone();
                selectedCode = staff.getStaffNumber();

                Bundle bundle = new Bundle();
                bundle.putString(TextReportConstants.getMonthYear, selectedDate);
                bundle.putString(TextReportConstants.staffId, staff_id);
                bundle.putString(TextReportConstants.fullName, phone);
                bundle.putString("empId", staff.getEmpId());
                // Stores this fragment in the static StatisticUserDetail_Activity.parent before
                // the detail screen opens.
                StatisticUserDetail_Activity.parent = this;
                GotoOtherActivity.openStatisticUserDetail(activity, bundle);
                break;
            }
            case 18995813: {
                StaffInfo2 staff = (StaffInfo2) data;
                String staff_id = staff.getChiefId();
                selectedName = staff.getPhone();
                selectedCode = staff.getStaffNumber();
                // Per-staff chart: showAllData becomes false, and getChiefId() and getEmpId() are
                // sent as staffIdVof1 and staffIdVof2 when they are non-empty; selectedName and
                // selectedCode keep the chosen staff member's values.
                showAllData = false;
                loadChart(selectedDate, staff_id, staff.getEmpId());
                break;
            }
            case 18995814: {
                TextItem item = (TextItem) data;
                // getAuthor() supplies the id passed to the comment popup.
                String htmlId = item.getAuthor();
                CommentPopup.showComment(activity, activity, this, htmlId);
                break;
            }
        }
    }
}
