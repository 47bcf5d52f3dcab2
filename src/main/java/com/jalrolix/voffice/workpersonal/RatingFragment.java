/*
 * Shows the employees of a selected management unit who are to be assessed for a period, with a
 * search filter, a signed-state filter and a unit picker. Three requests are issued together: the
 * task request (code 1) supplies the period and assess time, the employee request (code 3)
 * supplies the rows, and the ratio request (code 6) stores a raw config string. All three answers
 * arrive through onResultReceived. The list is drawn only once loadCount reaches 2, so a full load
 * needs both the task and employee answers, while refresh presets the counter to 1 so that one
 * employee answer is enough. Row filtering reads the static search text of WorkSearchFragment
 * together with the current statusIndex.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;
import com.cydanix.picker.MonthYearPicker;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.voffice.document.libsearch.ChoiceAdapter;
import com.jalrolix.voffice.document.libsearch.ChoiceItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.MissionRequestBuilder;
import com.jalrolix.voffice.workpersonal.detail.TaskApiParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RatingFragment extends Fragment
        implements View.OnClickListener, ResultListener {
    /**
     * Built once in initStatusDialog, whose null check keeps the same dialog and adapter when the
     * view is recreated.
     */
    Dialog statusDialog;
    ChoiceAdapter statusAdapter;
    Dialog unitDialog;
    public static final int REQUEST_CODE = 11;
    /**
     * Adapter over GlobalInfo.managementOrgs, created with selectedUnitIndex as its initial
     * selection.
     */
    StatusChoiceAdapter unitAdapter;
    ProgressBar progressBar;
    LinearLayout loadingLayout;
    /**
     * Display form of currentPeriod made by formatPeriod and inserted into the period title
     * strings. It stays empty until a task answer carries a period.
     */
    String period = "";

    Activity activity;
    TextView emptyText, periodText;
    private TextView notificationText;
    private TextView statusText;
    private TextView filterText;
    PullToRefreshListView listView;
    RecipientRatingAdapter adapter;
    private ArrayList<WorkRatingInfo> allEmployees;
    ArrayList<WorkRatingInfo> filteredEmployees;
    private ArrayList<ChoiceItem> statusList;
    /**
     * True during a pull-to-refresh. showEmployees and showAssessInfo clear it and end the list's
     * refresh indicator.
     */
    boolean refreshing = false;
    protected Boolean busy = false;
    /**
     * Set at the end of onCreateView. setUserVisibleHint does nothing before then, because the
     * progress bar and list do not exist yet.
     */
    private boolean viewReady = false;
    boolean empty = false;
    int selectedUnitIndex = 0;
    /**
     * Taken from isAssessPeriod in the task answer, or set to 10 when that key is absent.
     */
    private int assessPeriodValue = 0;
    private RelativeLayout filterLayout;
    private String assessTime = "";
    /**
     * Used both as the request parameter name in loadEmployees and as the JSON key read in
     * parsePeriodInfo. parsePeriodInfo checks for the literal "period", so this value must stay
     * equal to it.
     */
    String periodKey = "period";
    /**
     * Set by onClick just before the unit dialog opens. While it is true, further clicks on the
     * filter layout are ignored, and onClick never clears it.
     */
    boolean filterOpen = false;
    /**
     * These three request codes must match cases 3, 1 and 6 in onResultReceived: the employee
     * request uses typeAssess, the task request uses typeView, and the ratio request uses
     * filterRequestType.
     */
    private final int typeAssess = 3;
    private final int typeView = 1;
    private final int filterRequestType = 6;
    public static final String TYPE_CALL = "TYPE_CALL";
    /**
     * Raw body of the last ratio answer. loadRatioConfig resets it to "" and it stays empty unless
     * the answer has status 200.
     */
    String ratioConfig = "";
    /**
     * Counts employee and task answers since the last reset, and drawing waits for 2. It starts at
     * 0, refresh sets it to 1, and each of the two answers adds 1.
     */
    int loadCount = 0;
    /**
     * Keeps loads from being started twice. It is set before the loads and cleared by whichever
     * answer arrives first, even while the other requests are still pending.
     */
    boolean requesting = false;
    /**
     * Index into statusList. 0 keeps every row, 1 keeps rows whose comment is "0", and 2 keeps
     * rows whose comment is "1" and also makes the period text clickable.
     */
    int statusIndex = 0;
    /**
     * Raw period from the task answer, sent as the period parameter of the employee request. On a
     * full load the employee request goes out before the task answer arrives, so it carries the
     * previous value, which is "" the first time.
     */
    String currentPeriod = "";
    /**
     * Kept so that the next load can cancel and replace the previous request of the same kind.
     */
    ApiRequest taskRequest, employeeRequest;
    boolean firstLoad = true;
    private WorkListRefreshReceiver taskReceiver;
    /**
     * Created on the first period click with the period text at that moment, then reused.
     */
    private MonthYearPicker periodPicker;
    boolean pendingRefresh = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The period text is clickable only when statusIndex is 2, so the picker case fires only
        // in that state.
        switch (v.getId()) {
            case R.id.layout_filter:
                if (filterOpen) {
                    return;
                }
                filterOpen = true;
                showUnitDialog();
                break;
            case R.id.tv_period:

                showPeriodPicker();

                break;

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the app's locale after a configuration change so that resource strings keep
        // the chosen language.
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before setupListeners and initUnitDialog, which use its views.
        // initUnitDialog sets selectedUnitIndex before updateUnitText and the loads read it.
        View view = inflater.inflate(R.layout.fragment_rating_layout, container, false);
        initViews(view);
        setupListeners();


        initUnitDialog();
        updateUnitText();
        // When a load from an earlier view is still pending, no new request is made. Its answer
        // fills the same lists and adapter, which initViews rebinds to the new list view.
        if (!requesting) {
            requesting = true;
            progressBar.setVisibility(View.VISIBLE);
            loadEmployees();
            loadTasks();
            // The unit code passed here comes from GlobalInfo.managementOrgs at selectedUnitIndex, so
            // that list must hold at least one entry before the view is created.
            loadRatioConfig(GlobalInfo.managementOrgs.get(selectedUnitIndex).getValue());
        } else {
            listView.setVisibility(View.VISIBLE);
        }


        viewReady = true;
        // The receiver is registered on every view creation, replacing any earlier receiver; the
        // last one is removed in onDestroy.
        if (taskReceiver != null) {
            try {
                activity.unregisterReceiver(taskReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        IntentFilter filter = new IntentFilter("broadcast_sign_rating_done");
        taskReceiver = new WorkListRefreshReceiver(this);
        try {
            activity.registerReceiver(taskReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (taskReceiver != null) {
            activity.unregisterReceiver(taskReceiver);
            taskReceiver = null;
        }
    }

    @Override
    public void onDetach() {
        // Uses reflection to set the support Fragment's private mChildFragmentManager field to
        // null. If the field is missing or cannot be accessed, the exception is only printed.
        super.onDetach();


        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResultReceived(int requestId, final ApiResponse response) {
        // Each case clears requesting before handling its answer, so the guard opens again as soon
        // as the first of the three answers arrives.
        switch (requestId) {
            case 1:// tasks to assess
                requesting = false;
                handleAssessInfoResponse(response);

                break;
            case 3:
                requesting = false;
                handleEmployeeResponse(response);

                break;

            case 6:// get ratio config

                requesting = false;
                handleRatioConfig(response);

                break;

        }
    }

    /***
     * Loads the data when the fragment becomes visible, unless it is already loaded or loading.
     **/

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewReady) {
            if (!requesting) {
                requesting = true;
                progressBar.setVisibility(View.VISIBLE);
                // Outside a pull-to-refresh, rows that are already loaded are kept and nothing is
                // requested. The refreshing path always reloads all three requests.
                if (!refreshing) {
                    if (allEmployees != null && allEmployees.size() > 0) {
                        progressBar.setVisibility(View.GONE);
                        requesting = false;
                        return;
                    }
                }
                loadEmployees();
                loadTasks();
                loadRatioConfig(GlobalInfo.managementOrgs.get(selectedUnitIndex).getValue());


            } else {

                // A load is already running: the progress bar is shown unless the pull-to-refresh
                // indicator is already visible.
                if (!refreshing) {
                    progressBar.setVisibility(View.VISIBLE);
                }


            }
        }
    }

    /**
     * Replaces allEmployees with the parsed rows and redraws once loadCount reaches 2. Both lists
     * are cleared first, so a null or empty array leaves the list empty.
     */
    private void showEmployees(JSONArray jsarr) {
        allEmployees.clear();
        filteredEmployees.clear();
        loadingLayout.setVisibility(View.GONE);
        if (refreshing) {
            refreshing = false;
            this.listView.onRefreshComplete();
        }
        List<WorkRatingInfo> list = parseEmployees(jsarr);
        if (list != null) {
            allEmployees.addAll(list);
        }
        // On a full load, the first of the employee and task answers raises the count to 1 and
        // draws nothing, and the second raises it to 2 and draws. After refresh the count starts
        // at 1, so the employee answer alone draws.
        loadCount++;
        if (loadCount >= 2) {
            // Status 2 uses the clickable period title template, and every other status uses the
            // black variant.
            if (statusIndex == 2) {
                this.periodText.setClickable(true);

                this.periodText.setText(Html.fromHtml(activity.getResources().getString(R.string.text_time_card_assign_title, period)));
            } else {
                this.periodText.setClickable(false);

                this.periodText.setText(Html.fromHtml(activity.getResources().getString(R.string.text_time_card_assign_title_black, period)));
            }


            periodText.setVisibility(View.VISIBLE);
            // The rows are filtered with the shared search text and the current status before the
            // empty state is chosen from the result.
            filterEmployees(WorkSearchFragment.searchText, statusIndex);
            notificationText.setVisibility(View.GONE);
            if (filteredEmployees.size() == 0) {

                emptyText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.INVISIBLE);
                empty = true;

            } else {
                emptyText.setVisibility(View.GONE);
                empty = false;
                listView.setVisibility(View.VISIBLE);

            }


            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }

            busy = false;
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the first four characters to the end behind a slash, so "123456" becomes "56/1234".
     * The input needs at least four characters, or substring throws.
     */
    final String formatPeriod(String period) {
        String temp = period.substring(4, period.length()) + "/" + period.substring(0, 4);
        return temp;
    }

    /**
     * Reloads only the employees. loadCount set to 1 lets that single answer draw, and requesting
     * set to true keeps setUserVisibleHint from starting a parallel load.
     */
    final void refresh() {
        refreshing = true;
        empty = false;
        busy = false;
        requesting = true;
        loadCount = 1;
        loadEmployees();
    }

    final void loadRatioConfig(String orgCode) {
        // The config is cleared before the request, so it stays empty if the device is offline or
        // the answer fails.
        ratioConfig = "";
        // Without a network an error dialog with code -1 is shown and no request is sent.
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            return;
        } else {
            ApiRequest request = new ApiRequest();
            request.setRequestCode(filterRequestType);
            TaskApiParams apiParams = new TaskApiParams();


            Map<String, Object> params = apiParams.buildOrgParams(orgCode);
            request.execute(this.activity, params, "taskAction.getListRatioConfigByOrg", this);
        }
    }


    /**
     * Refreshes the period title for the current status and rebuilds the status line as a label
     * followed by the selected status title. statusList must already be built and hold
     * statusIndex.
     */
    final void updateStatusText() {
        if (statusIndex == 2) {
            this.periodText.setClickable(true);
            this.periodText.setText(Html.fromHtml(activity.getResources().getString(R.string.text_time_card_assign_title, period)));
        } else {
            this.periodText.setClickable(false);
            this.periodText.setText(Html.fromHtml(activity.getResources().getString(R.string.text_time_card_assign_title_black, period)));
        }

        String part = activity.getResources().getString(R.string.text_status);
        SpannableStringBuilder ssb = new SpannableStringBuilder(part + " " + statusList.get(statusIndex).getTitle());


        ColoredClickableSpan clickableSpan = new ColoredClickableSpan(this);


        // The span starts at the label's length, so it covers the space and the status title. For
        // a label "Status" and title "All", the characters 6 to 10 of "Status All" are clickable.
        ssb.setSpan(
                clickableSpan,
                part.length(),
                ssb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the TextView to pass touches to the clickable span.
        // Without it the status title would not react.
        statusText.setMovementMethod(LinkMovementMethod.getInstance());
        statusText.setHighlightColor(Color.BLACK);
        statusText.setText(ssb);


    }

    final void updateUnitText() {
        // With no management units there is no unit to name, so the label is left unchanged.
        if (GlobalInfo.managementOrgs.size() <= 0) {
            return;
        }
        String part = activity.getResources().getString(R.string.contacts_donvilabel);

        this.filterText.setText(part + " " + GlobalInfo.managementOrgs.get(selectedUnitIndex).getKey());
    }

    /**
     * The width is 90% of the screen in portrait and 50% in landscape: a 1080x1920 screen gives
     * 972, and 1920x1080 gives 960. The window layout is set after show so that it applies to the
     * visible window.
     */
    final void showStatusDialog() {
        DisplayMetrics matrix = getResources().getDisplayMetrics();
        int width = matrix.widthPixels < matrix.heightPixels ? matrix.widthPixels * 90 / 100 : matrix.widthPixels * 50 / 100;

        statusDialog.show();
        statusDialog.getWindow().setGravity(Gravity.CENTER);
        statusDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Uses the same width rule as showStatusDialog, recomputed on every show so that it follows
     * rotation.
     */
    private void showUnitDialog() {
        DisplayMetrics matrix = getResources().getDisplayMetrics();
        int width = matrix.widthPixels < matrix.heightPixels ? matrix.widthPixels * 90 / 100 : matrix.widthPixels * 50 / 100;

        unitDialog.show();
        unitDialog.getWindow().setGravity(Gravity.CENTER);
        unitDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);


    }

    /**
     * Stores the period data from a task answer, then redraws under the same loadCount rule as
     * showEmployees. An empty object leaves the period unchanged and sets assessPeriodValue to 10.
     */
    private void showAssessInfo(JSONObject jsobj) {
        loadingLayout.setVisibility(View.GONE);
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
        }

        parsePeriodInfo(jsobj);

        loadCount++;
        if (loadCount >= 2) {
            if (statusIndex == 2) {
                this.periodText.setClickable(true);
                this.periodText.setText(Html.fromHtml(activity.getResources().getString(R.string.text_time_card_assign_title, period)));
            } else {
                this.periodText.setClickable(false);
                this.periodText.setText(Html.fromHtml(activity.getResources().getString(R.string.text_time_card_assign_title_black, period)));
            }


            periodText.setVisibility(View.VISIBLE);
            filterEmployees(WorkSearchFragment.searchText, statusIndex);
            notificationText.setVisibility(View.GONE);
            if (filteredEmployees.size() == 0) {

                emptyText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                empty = true;

            } else {
                emptyText.setVisibility(View.GONE);
                empty = false;
                listView.setVisibility(View.VISIBLE);

            }


            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }

            busy = false;
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * The picker is built with the period at its first use. Later clicks reopen the same instance,
     * and DateSelectedListener receives the chosen value.
     */
    private void showPeriodPicker() {

        if (periodPicker == null) {
            periodPicker = new MonthYearPicker();
            periodPicker.show(activity, period, new DateSelectedListener(this));
        }

        periodPicker.showDialog();
    }

    /**
     * Each item's value is its index as a string, so the order of the string array decides which
     * position means "all", "0" or "1" in filterEmployees.
     */
    private void initStatusList() {
        statusList = new ArrayList<>();
        String[] sources = getResources().getStringArray(R.array.array_status_card_assign);
        for (int i = 0; i < sources.length; i++) {
            ChoiceItem item = new ChoiceItem();
            item.setTitle(sources[i]);
            item.setValue(i + "");
            statusList.add(item);

        }
    }

    /**
     * Does nothing if the dialog already exists. The adapter is given the statusList and
     * statusIndex current at that moment.
     */
    private void initStatusDialog() {
        if (statusDialog != null) {
            return;
        }

        Context context = this.activity.getBaseContext();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels;
        // Portrait gives 90% width and content height, and landscape gives 50% width and 70%
        // height. A 1920x1080 screen gives 960x756.
        final int width = screenWidth < screenHeight ? screenWidth * 90 / 100 : screenWidth * 50 / 100;
        final int height = screenWidth < screenHeight ? WindowManager.LayoutParams.WRAP_CONTENT : screenHeight * 70 / 100;
        final View layout = LayoutInflater.from(activity).inflate(R.layout.popup_choose_status, null);

        statusDialog = new Dialog(activity, R.style.MyDialogTheme);
        statusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        statusDialog.setContentView(layout);
        statusDialog.getWindow().setLayout(width, height);
        // The dismiss, item-click and cancel handlers receive this fragment so they can update its
        // status state.
        statusDialog.setOnDismissListener(new ResetOnDismissListener(this));

        statusDialog.setCanceledOnTouchOutside(true);
        ListView listView = (ListView) layout.findViewById(R.id.lv_chooseStatus);
        statusAdapter = new ChoiceAdapter(activity, statusIndex, statusList);
        listView.setAdapter(statusAdapter);
        listView.setOnItemClickListener(new OptionItemClickListener(this));
        TextView tvCancel = (TextView) layout.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new DialogCloseClickListener(this));

    }

    /**
     * Builds the unit dialog once, using the same popup layout and sizing as the status dialog
     * with a unit title. A later call does nothing.
     */
    private void initUnitDialog() {
        if (unitDialog != null) {
            return;
        }

        Context context = this.activity.getBaseContext();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels;
        final int width = screenWidth < screenHeight ? screenWidth * 90 / 100 : screenWidth * 50 / 100;
        final int height = screenWidth < screenHeight ? WindowManager.LayoutParams.WRAP_CONTENT : screenHeight * 70 / 100;
        final View layout = LayoutInflater.from(activity).inflate(R.layout.popup_choose_status, null);

        unitDialog = new Dialog(activity, R.style.MyDialogTheme);
        unitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        unitDialog.setContentView(layout);
        unitDialog.getWindow().setLayout(width, height);
        // The dismiss and cancel listeners receive this fragment, so the unit selection and
        // filterOpen state can be handled there.
        unitDialog.setOnDismissListener(new ConfirmDialogDismissListener(this));

        unitDialog.setCanceledOnTouchOutside(true);

        TextView titlePopup = (TextView) layout.findViewById(R.id.tv_title_popup);
        titlePopup.setText(activity.getResources().getString(R.string.title_choose_unit));
        ListView listView = (ListView) layout.findViewById(R.id.lv_chooseStatus);

        // Preselects the unit whose value equals GlobalInfo.orgId; with no match
        // selectedUnitIndex keeps its previous value, 0 at first.
        for (int i = 0; i < GlobalInfo.managementOrgs.size(); i++) {
            String docType = GlobalInfo.orgId;
            if (docType.equals(GlobalInfo.managementOrgs.get(i).getValue())) {
                selectedUnitIndex = i;
                break;
            }
        }
        unitAdapter = new StatusChoiceAdapter(activity, selectedUnitIndex, GlobalInfo.managementOrgs);
        listView.setAdapter(unitAdapter);
        listView.setOnItemClickListener(new FilterSelectItemClickListener(this));
        TextView tvCancel = (TextView) layout.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new PopupDismissClickListener(this));

    }

    /**
     * Rebuilds filteredEmployees from allEmployees using a text filter and a signed-state filter,
     * then toggles the empty text and notifies the adapter.
     */
    final void filterEmployees(String filter, int filterType) {

        filteredEmployees.clear();

        // With a non-empty filter, a row passes if its name, status, description or title contains
        // the filter. Both sides are upper-cased and passed through Constants.normalize.
        if (!VofficeUtils.equalsIgnoreCase(filter, "")) {
            for (int i = 0; i < allEmployees.size(); i++) {
                WorkRatingInfo employee = allEmployees.get(i);
                boolean accepted = false;
                String name = Constants.normalize(employee.getName().toUpperCase());
                if (name.contains(Constants.normalize(filter.toUpperCase())))
                    accepted = true;
                if (!accepted) {
                    // Status holds the email, description holds the mobile phone and title holds
                    // the employee code, as set in parseEmployees. The search therefore also
                    // matches those values.
                    String status = Constants.normalize(employee.getStatus().toUpperCase());
                    if (status.contains(Constants.normalize(filter.toUpperCase())))
                        accepted = true;
                }
                if (!accepted) {
                    String note = Constants.normalize(employee.getDescription().toUpperCase());
                    if (note.contains(Constants.normalize(filter.toUpperCase())))
                        accepted = true;
                }
                if (!accepted) {
                    String title = Constants.normalize(employee.getTitle().toUpperCase());
                    if (title.contains(Constants.normalize(filter.toUpperCase())))
                        accepted = true;
                }


                // Once the text matches, the type narrows by comment, which holds isSigned: type 1
                // keeps "0", type 2 keeps "1", and any other type keeps every match.
                if (accepted) {
                    if (filterType == 0) {
                        accepted = true;
                    } else {
                        if (filterType == 1) {
                            if (!employee.getComment().equalsIgnoreCase("0")) {
                                accepted = false;
                            }
                        } else if (filterType == 2) {
                            if (!employee.getComment().equalsIgnoreCase("1")) {
                                accepted = false;
                            }
                        }
                    }
                }

                if (accepted) {
                    filteredEmployees.add(employee);
                }
            }
        } else {
            // With an empty filter, type 0 copies every row, while types 1 and 2 keep rows by
            // comment. Any other type keeps no rows here.
            if (filterType != 0) {
                for (int i = 0; i < allEmployees.size(); i++) {
                    WorkRatingInfo employee = allEmployees.get(i);
                    boolean accepted = false;
                    if (filterType == 1) {
                        if (employee.getComment().equalsIgnoreCase("0")) {
                            accepted = true;
                        }
                    } else if (filterType == 2) {
                        if (employee.getComment().equalsIgnoreCase("1")) {
                            accepted = true;
                        }
                    }
                    if (accepted) {
                        filteredEmployees.add(employee);
                    }
                }
            } else {
                filteredEmployees.addAll(allEmployees);
            }
        }

        // The empty text is set here as well, so callers such as reapplyFilter get the right empty
        // state without further work.
        if (filteredEmployees.size() <= 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    private void handleRatioConfig(ApiResponse response) {
        // Only a 200 answer stores the body. Any other answer leaves the empty value set by
        // loadRatioConfig.
        if (response.getStatusCode() == 200) {
            String ratioCfg = response.getBody();
            ratioConfig = ratioCfg;
        }
    }

    private void parsePeriodInfo(JSONObject jsobj) {
        // A value that is present but not an integer leaves assessPeriodValue unchanged and is
        // only logged.
        if (jsobj.has("isAssessPeriod")) {
            try {
                assessPeriodValue = jsobj.getInt("isAssessPeriod");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            assessPeriodValue = 10;
        }
        // The period is read through periodKey and formatted at once, so currentPeriod and period
        // always change together.
        if (jsobj.has("period"))
            try {
                currentPeriod = jsobj.getString(periodKey);
                period = formatPeriod(currentPeriod);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        if (jsobj.has("assessTime"))
            try {
                // The presence check and the value read both use "assessTime".
                assessTime = formatAssessTime(jsobj.getString("assessTime"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Requests the employees of the selected unit for currentPeriod. The answer comes back as code
     * 3 in onResultReceived.
     */
    final void loadEmployees() {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            // With no network, a ResetStateRunnable is posted 200 ms later on this thread's
            // Handler and nothing is requested.
            new Handler().postDelayed(new ResetStateRunnable(this), 200);
            return;
        }
        // The adapter is created if it is missing, so the list is bound to filteredEmployees
        // before any rows arrive.
        if (adapter == null) {
            adapter = new RecipientRatingAdapter(activity, filteredEmployees, true);
            listView.setAdapter(adapter);
        }


        // The previous request is cancelled and dropped, so the field always refers to the newest
        // request.
        if (employeeRequest != null) {
            employeeRequest.cancel(true);
            employeeRequest = null;
        }

        employeeRequest = new ApiRequest();
        employeeRequest.setRequestCode(typeAssess);
        Map<String, Object> params = new HashMap<>();

        params.put(RequestKeys.ORG_ID, GlobalInfo.managementOrgs.get(selectedUnitIndex).getValue());
        params.put(periodKey, currentPeriod);


        employeeRequest.execute(this.activity, params, "taskAction.GetEmployeeListToAssess", this);
    }

    /**
     * Turns each array element into a WorkRatingInfo and copies only the keys that are present. A
     * null or empty array gives an empty list.
     */
    private List<WorkRatingInfo> parseEmployees(JSONArray responseString) {
        List<WorkRatingInfo> list = new ArrayList<>();


        JSONArray array = responseString;

        if (array != null && array.length() > 0) {


            for (int i = 0; i < array.length(); ++i) {
                WorkRatingInfo employee = new WorkRatingInfo();


                try {
                    JSONObject item = array.getJSONObject(i);
                    // The JSON keys map to differently named setters: employeeId to code, fullName
                    // to name, employeeCode to title, mobilePhone to description, email to status,
                    // labourContractTypeId to note, isSigned to comment, totalTask to percent, and
                    // position to rank.
                    if (item.has("employeeId"))
                        employee.setCode(item.getString("employeeId"));
                    if (item.has("fullName"))
                        employee.setName(item.getString("fullName"));
                    if (item.has("employeeCode"))
                        employee.setTitle(item.getString("employeeCode"));
                    if (item.has("mobilePhone"))
                        employee.setDescription(item.getString("mobilePhone"));
                    if (item.has("email"))
                        employee.setStatus(item.getString("email"));
                    if (item.has("labourContractTypeId"))
                        employee.setNote(item.getString("labourContractTypeId"));
                    if (item.has("isSigned"))
                        employee.setComment(item.getString("isSigned"));
                    if (item.has("totalTask"))
                        employee.setPercent(item.getString("totalTask"));
                    if (item.has("position"))
                        employee.setRank(item.getString("position"));
                    // The score is the row's index in the answer, so the first employee has score
                    // 0.
                    employee.setScore(i);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // If an element throws JSONException, the row is still added with whatever fields
                // were set before the error.
                list.add(employee);
            }
        }

        return list;
    }

    /**
     * Parses the employee answer. A body that is not a JSON array leaves jsonArray null, which
     * parseEmployees treats as empty.
     */
    private void handleEmployeeResponse(ApiResponse response) {
        int code = response.getStatusCode();
        String message = response.getBody();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(response.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On a non-200 answer the spinner and refresh indicator stop, and an error dialog is
        // shown: code -100 with the body as message, or 404 when the body is empty. Nothing is
        // redrawn and loadCount is not changed, and the dialog is skipped when the fragment has no
        // activity.
        if (code != 200) {
            loadingLayout.setVisibility(View.GONE);
            refreshing = false;
            progressBar.setVisibility(View.GONE);
            this.listView.onRefreshComplete();
            if (message != null && message.length() > 0) {
                if (getActivity() == null) {
                    return;
                }
                DialogUtils.showError(-100, message, getActivity());
            } else {
                if (getActivity() == null) {
                    return;
                }
                DialogUtils.showError(404, "", getActivity());
            }
            return;
        }

        showEmployees(jsonArray);

    }

    private void handleAssessInfoResponse(ApiResponse response) {
        int code = response.getStatusCode();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A non-200 code shows an error and still advances loadCount without period data, so the
        // list is not left waiting.
        if (code == 200) {

            showAssessInfo(jsonObject);
        } else {
            String message = response.getBody();
            if (getActivity() != null) {
                if (message != null && message.length() > 0) {
                    DialogUtils.showError(-100, message, getActivity());
                } else {
                    DialogUtils.showError(404, "", getActivity());
                }
            }
            showAssessInfo(new JSONObject());
        }

    }

    /**
     * Requests the tasks to assess for the selected unit. The answer comes back as code 1 and
     * supplies the period data.
     */
    private void loadTasks() {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            // With no network, a TaskLoadRetryRunnable is posted 200 ms later instead of a
            // request.
            new Handler().postDelayed(new TaskLoadRetryRunnable(this), 200);
            return;
        }


        if (taskRequest != null) {
            taskRequest.cancel(true);
            taskRequest = null;
        }
        taskRequest = new ApiRequest();
        taskRequest.setRequestCode(typeView);
        MissionRequestBuilder builder = new MissionRequestBuilder();
        // Only the unit value comes from state. The other builder arguments are fixed.
        Map<String, Object> params = builder.buildPagedTaskAssignParams(1, "0", GlobalInfo.managementOrgs.get(selectedUnitIndex).getValue(), "", 0, 1);
        taskRequest.execute(this.activity, params, "taskAction.getListTaskToAssess", this);
    }

    private void setupListeners() {

        // DelayedShowRunnable is queued on the list view, so it runs on the UI thread after
        // onCreateView has returned.
        listView.post(new DelayedShowRunnable(this));
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnItemClickListener(new ProcessItemClickListener(this));
    }

    /**
     * Looks up the views and binds the adapter. The lists and the adapter are created only once
     * per fragment instance, so the rows loaded earlier survive when the view is recreated.
     */
    private void initViews(View v) {

        emptyText = (TextView) v.findViewById(R.id.tvNodata);
        notificationText = (TextView) v.findViewById(R.id.tvNotification);
        if (allEmployees == null) {
            allEmployees = new ArrayList<>();
            filteredEmployees = new ArrayList<>();
        }

        progressBar = (ProgressBar) v.findViewById(R.id.prBar);
        loadingLayout = (LinearLayout) v.findViewById(R.id.ll_loading);
        listView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
        if (adapter == null) {
            adapter = new RecipientRatingAdapter(activity, filteredEmployees, true);
        }

        listView.setAdapter(adapter);

        // Restores the no-data text on a recreated view whose last load was empty. On the first
        // creation viewReady is still false.
        if (empty && viewReady) {
            emptyText.setVisibility(View.VISIBLE);
        }
        filterLayout = (RelativeLayout) v.findViewById(R.id.layout_filter);

        filterLayout.setOnClickListener(this);
        filterText = (TextView) v.findViewById(R.id.tv_filter);

        this.periodText = (TextView) v.findViewById(R.id.tv_period);
        this.periodText.setOnClickListener(this);
        if (statusIndex == 2) {
            this.periodText.setClickable(true);
            this.periodText.setText(Html.fromHtml(activity.getResources().getString(R.string.text_time_card_assign_title, period)));
        } else {
            this.periodText.setClickable(false);
            this.periodText.setText(Html.fromHtml(activity.getResources().getString(R.string.text_time_card_assign_title_black, period)));
        }
        // The status list must exist before initStatusDialog and updateStatusText, which both read
        // it.
        initStatusList();

        statusText = (TextView) v.findViewById(R.id.tvStatus);
        initStatusDialog();
        updateStatusText();

        ImageButton button = (ImageButton) v.findViewById(R.id.imbt_text_mark_sync_info);
        button.setOnClickListener(new RatingInfoClickListener(this));

    }


    public static RatingFragment newInstance() {
        return new RatingFragment();
    }

    /**
     * Splits the time on "-" and formats exactly two parts into the signTime string, so "a-b"
     * yields signTime with "a" and "b". An empty string or any other count of parts gives "".
     */
    private String formatAssessTime(String time) {
        if (time.length() > 0) {
            String[] parts = time.split("-");
            if (parts.length == 2) {
                return activity.getResources().getString(R.string.signTime, parts[0], parts[1]);
            }

        }
        return "";
    }

    /**
     * Reruns the filter with the current static search text and status. It does nothing before any
     * employees are loaded.
     */
    public void reapplyFilter() {
        if (allEmployees != null && allEmployees.size() > 0) {
            filterEmployees(WorkSearchFragment.searchText, statusIndex);
        }
    }
}
