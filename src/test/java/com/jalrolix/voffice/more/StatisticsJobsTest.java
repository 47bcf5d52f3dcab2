/*
 * Robolectric tests for the statistics, chart and financial-data fragments, each pushed over the
 * logged-in main screen through showFragment. setUp starts the "more" scenario and logs in. Tests
 * that need other server answers stop that session and start again with an extra scenario name. A
 * typical test waits for named requests and checks their JSON text, then polls adapters until rows
 * arrive. It taps views through AppSession, and builds any activity a tap launches from the intent
 * returned by waitForStart. The chart and year-picker checks go through static fields on
 * ChartFragment, DepartMapPopup and YearPickerDialog.
 */
package com.jalrolix.voffice.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.activity.AppSession;
import com.jalrolix.activity.VOfficeActivity;
import com.app.core.model.DisplayEntry;
import com.cydanix.picker.YearPickerDialog;
import com.jalrolix.voffice.flc.R;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Statistics screens. The more menu hides the statistics, chart and financial rows, so no user
 * path opens StatisticFragment: the test pushes it over the main screen as the menu's other rows
 * push theirs (VOfficeActivity.showFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {

    /**
     * Replaced, together with main, by tests that restart under another scenario. tearDown stops
     * whichever session is current.
     */
    private AppSession app;
    private VOfficeActivity main;

    @Before
    public void setUp() throws Exception {
        app = AppSession.start("more");
        main = app.login();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void statisticsByUserAndByDocumentOpenTheirDetails() {
        // The false argument is passed to the factory the same way in all three fragment tests.
        StatisticFragment statistic = StatisticFragment.newInstance(false);
        main.showFragment("tab_statistic", statistic);
        AppSession.idleUntil(() -> statistic.getView() != null);
        ListView list = statistic.getView().findViewById(R.id.lv_statistic);
        // The chart entry is left out of the two rows counted here.
        AppSession.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Calendar.MONTH counts from zero, so the last month is shown with 1 added. Going back
        // from January also rolls the year back, and December then gives "12/" followed by the
        // previous year.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        String month = (last.get(Calendar.MONTH) + 1) + "/" + last.get(Calendar.YEAR);
        assertTrue(app.requests("TextReportAction.getListStaffByRejectSign").get(0).contains(month));
        // The image entry is a chart, not a row.
        assertEquals(main.getString(R.string.statistic_title_listuser) + " (2)",
                ((TextView) statistic.getView().findViewById(R.id.tv_list_title)).getText().toString());

        AppSession.tapRow(list, 0);
        // Robolectric only records the start intent, so the detail activity is built by hand from
        // it.
        Intent intent = app.waitForStart(main, StatisticUserDetail_Activity.class);
        StatisticUserDetail_Activity user = Robolectric.buildActivity(StatisticUserDetail_Activity.class, intent).setup().get();
        String sent = app.awaitRequest("TextReportAction.getLstDetailDocRejectedOfStaff").get(0);
        // The request must carry the two staff ids of the tapped row.
        assertTrue(sent, sent.contains("\"staffIdVof1\":\"501\"") && sent.contains("\"staffIdVof2\":\"601\""));
        AppSession.idleUntil(() -> user.lvStatistic.getAdapter() != null && user.lvStatistic.getAdapter().getCount() == 2);
        // The detail's title names the person tapped.
        assertTrue(((TextView) user.findViewById(R.id.tv_list_title)).getText().toString().contains("Nguyen Van A"));

        // Switching to the by-document view leaves one row in the same list.
        AppSession.tap(statistic.getView().findViewById(R.id.tv_doc));
        AppSession.idleUntil(() -> list.getAdapter().getCount() == 1);
        AppSession.tapRow(list, 0);
        Intent docIntent = app.waitForStart(main, StatistisDocDetail_Activity.class);
        StatistisDocDetail_Activity doc = Robolectric.buildActivity(StatistisDocDetail_Activity.class, docIntent).setup().get();
        // The tapped document's text id 7001 goes into the text-detail request.
        assertTrue(app.awaitRequest("textAction.getTextDetail").get(0).contains("7001"));
        // The text's file row asks to read the file of that text.
        ViewGroup files = doc.findViewById(R.id.ll_sellador_listattacksign);
        AppSession.idleUntil(() -> files.getChildCount() == 1);
        // Each attached file is a child of this layout, and its extend button asks to read that
        // file.
        AppSession.tap(files.getChildAt(0).findViewById(R.id.tbDocumentExtend));
        String read = app.awaitRequest("DocumentAction.checkPermisionReadFile").get(0);
        assertTrue(read, read.contains("\"textId\":\"7001\"") && read.contains("\"type\":\"1\""));
    }

    @Test
    public void chartsShowTheSlidesThenADepartmentsReportImages() {
        ChartFragment chart = ChartFragment.newInstance(false);
        main.showFragment("tab_chart", chart);
        // Both the slide list and the department list are requested when the fragment opens.
        app.awaitRequest("SLKD.GetListSlide");
        app.awaitRequest("SLKD.GetDepartment");
        AppSession.idleUntil(() -> ChartFragment.chartListView.getAdapter().getCount() == 2);
        // Slides are put in their imageOrd order, each an image of the report service.
        DisplayEntry first = (DisplayEntry) ChartFragment.chartListView.getAdapter().getItem(0);
        // The second-to-last path segment is the previous day, formatted by the fragment's own
        // toCompactDate, so the test does not depend on a fixed date.
        assertTrue(first.getImageUrl(), first.getImageUrl().endsWith("SLKD/DownloadImageReport/KD/2/" + chart.toCompactDate(yesterday()) + "/VT"));

        // The department tap opens DepartMapPopup, whose static dialog holds the department list.
        AppSession.tap(chart.getView().findViewById(R.id.tv_chart_depart));
        ListView departs = com.cydanix.picker.DepartMapPopup.dialog.findViewById(R.id.lv_depart_map);
        AppSession.idleUntil(() -> AppSession.row(departs, 0) != null);
        AppSession.tap(AppSession.row(departs, 0).findViewById(R.id.tv_name));
        // Choosing the first department sends its id in the report request and appends one report
        // to the two slides, which is why the third item is read.
        assertTrue(app.awaitRequest("SLKD.GetListReport").get(0).contains("\"departmentId\":\"VT\""));
        AppSession.idleUntil(() -> ChartFragment.chartListView.getAdapter().getCount() == 3);
        DisplayEntry report = (DisplayEntry) ChartFragment.chartListView.getAdapter().getItem(2);
        assertTrue(report.getImageUrl(), report.getImageUrl().endsWith("/3/13/" + chart.toCompactDate(yesterday()) + "/77"));
        assertTrue(((TextView) chart.getView().findViewById(R.id.tv_chart_indicator)).getText().toString().contains("Revenue"));
    }

    @Test
    public void chartDepartmentMapOpensEachTopDepartmentOverItsOwnUnits() throws Exception {
        // Two top departments, each with one unit: the map opens with each unit under its own department.
        app.stop();
        app = AppSession.start("more", "more-departs");
        main = app.login();
        ChartFragment chart = ChartFragment.newInstance(false);
        main.showFragment("tab_chart", chart);
        app.awaitRequest("SLKD.GetDepartment");
        AppSession.idleUntil(() -> ChartFragment.chartListView.getAdapter().getCount() == 2);
        AppSession.tap(chart.getView().findViewById(R.id.tv_chart_depart));
        ListView departs = com.cydanix.picker.DepartMapPopup.dialog.findViewById(R.id.lv_depart_map);
        AppSession.idleUntil(() -> AppSession.row(departs, 0) != null);
        StringBuilder rows = new StringBuilder();
        // Rows are read in adapter order, so the expected string also checks that each unit
        // follows its own department.
        for (int i = 0; i < departs.getAdapter().getCount(); i++) {
            rows.append(((com.weltania.model.Region) departs.getAdapter().getItem(i)).getDescription()).append("; ");
        }
        assertEquals("Head Office; Head Sales; North Branch; North Sales; ", rows.toString());
    }

    /**
     * Returns the day before now as dd/MM/yyyy; Calendar.add carries the change across month and
     * year ends.
     */
    private static String yesterday() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        return new java.text.SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }

    @Test
    public void financialDataFollowsTheRegionTreeAndItsIndicators() {
        FinancialDataFragment finance = FinancialDataFragment.newInstance(false);
        main.showFragment("tab_finance", finance);
        app.awaitRequest("SLTC.getListIndicatorBase");
        app.awaitRequest("SLTC.getRegionTreeByRoleSmart");
        // The region tree's top region picks the indicator tree, whose monthly indicator picks the report.
        assertTrue(app.awaitRequest("SLTC.getTreeListIndicator").get(0).contains("\"orgId\":\"500\""));
        String report = app.awaitRequest("SLTC.getReportIndicatorData").get(0);
        // The report request pairs the chosen indicator 901 with the same org 500.
        assertTrue(report, report.contains("\"indicatorId\":\"901\"") && report.contains("\"orgId\":\"500\""));
        View root = finance.getView();
        assertEquals("Hanoi Region", ((TextView) root.findViewById(R.id.tv_financialdata_depart)).getText().toString());
        assertEquals("Revenue by region", ((TextView) root.findViewById(R.id.tv_financialdata_indicator)).getText().toString());
    }

    @Test
    public void financialDataWithOnlyIndicatorGroupsShowsNoData() throws Exception {
        // The region's indicator tree holds two groups and no monthly indicator.
        app.stop();
        app = AppSession.start("more", "more-indicatorgroups");
        main = app.login();
        FinancialDataFragment finance = FinancialDataFragment.newInstance(false);
        main.showFragment("tab_finance", finance);
        app.awaitRequest("SLTC.getTreeListIndicator");
        // The report request is never sent in this case, so the test waits until every request has
        // been answered instead of waiting for it.
        AppSession.idleUntilAnswered();
        TextView noData = finance.getView().findViewById(R.id.tv_nodata);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(main.getString(R.string.chart_nodata), noData.getText().toString());
        // With no monthly indicator in the tree, the report is never requested.
        assertTrue(app.requests("SLTC.getReportIndicatorData").isEmpty());
    }

    @Test
    public void aClearedYearFieldCountsFromTheChosenYear() {
        FinancialDataFragment finance = FinancialDataFragment.newInstance(false);
        main.showFragment("tab_finance", finance);
        app.awaitRequest("SLTC.getReportIndicatorData");
        AppSession.idleUntilAnswered();
        String thisYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        AppSession.tap(finance.getView().findViewById(R.id.tv_financialdata_date));
        EditText field = YearPickerDialog.yearEdit;
        // The right arrow counts up from the year already chosen, not from the empty text, so the
        // field shows this year plus one.
        field.setText("");
        AppSession.tap(YearPickerDialog.dialog.findViewById(R.id.imbt_right));
        assertEquals(String.valueOf(Integer.parseInt(thisYear) + 1), field.getText().toString());
        // a cleared field confirmed keeps the chosen year
        field.setText("");
        // Confirming an empty field sets the label to this year, not to the year the arrow had put
        // in the field.
        AppSession.tap(YearPickerDialog.dialog.findViewById(R.id.tv_confirm));
        assertEquals(thisYear, ((TextView) finance.getView().findViewById(R.id.tv_financialdata_date)).getText().toString());
    }
}
