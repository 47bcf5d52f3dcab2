/*
 * Robolectric UI tests that drive the personal-work screens end to end and check both what the
 * screens show and the request bodies the session records under each action name. Before each
 * test, setUp logs in through the session helper, stores a tab order that puts the personal work
 * tab first, and builds the main activity. tearDown stops the session. The helpers chain together:
 * openPersonalList feeds openDetail, which feeds openEdit, while openPage, openProcessorPicker and
 * createTaskFromTheFirstDocument start the other flows. Most checks come after a polling wait
 * (idleUntil and similar), so they read settled state rather than state mid-load.
 */
package com.jalrolix.voffice.workpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.activity.AppSession;
import com.jalrolix.activity.LoginActivity2;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.workpersonal.createoredit.CreateOrEditWorkActivity;
import com.jalrolix.voffice.workpersonal.createoredit.UserItem;
import com.jalrolix.voffice.workpersonal.detail.TaskPersionDetaiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonalWorkJobsTest {

    /**
     * Session for one test: it drives login, reports started intents through waitForStart and
     * keeps the sent requests, which requests and awaitRequest return by action name.
     */
    private AppSession app;
    /**
     * Built in setUp from the intent that login launched, so it gets the same extras as a real
     * start; tests reach its fragments through its public fields.
     */
    private VOfficeActivity main;

    @Before
    public void setUp() throws Exception {
        app = AppSession.start("documents", "personalwork");
        LoginActivity2 login = app.openLogin();
        app.typeAndLogin(login, "user1", "secret1");
        // Robolectric records started activities rather than running them, so the launched intent
        // is fetched here and the activity is built from it by hand at the end of setUp.
        Intent intent = app.waitForStart(login, VOfficeActivity.class);
        // The user's tab order puts the personal work tab (id 6) first.
        String key = GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId : GlobalInfo.vof2UserId;
        // These preferences are written before main is built, so the tab order is already stored
        // when the activity is created.
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.jalrolix", Context.MODE_PRIVATE).edit();
        // Writes two sets of keys. With kind "" the keys are "Tab_Count"+key and "TabId_"+key+i.
        // With "_task" they are "Tab_Count_task"+key and "TabId_task"+key+i. For i=0 the value is
        // 6 and for i=1 it is 0, so tab 6 leads and tabs 0 to 5 follow.
        for (String kind : new String[]{"", "_task"}) {
            prefs.putInt("Tab_Count" + kind + key, 7);
            for (int i = 0; i < 7; i++) {
                prefs.putInt("TabId" + (kind.isEmpty() ? "_" : "_task") + key + i, new int[]{6, 0, 1, 2, 3, 4, 5}[i]);
            }
        }
        // commit writes synchronously, so every value is stored before the activity is built on
        // the next line.
        prefs.commit();
        main = Robolectric.buildActivity(VOfficeActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        // Stops the session, so each test's setUp starts a new one.
        app.stop();
    }

    /**
     * Taps the tab, then waits for the fragment, its pager adapter and page 0's view, and then for
     * the two tasks that later tests treat as the starting list. It returns page 0 as a
     * WorkPersonalFragment.
     */
    private WorkPersonalFragment openPersonalList() {
        AppSession.tap(main.findViewById(R.id.rlTabWorkPersonal));
        // The checks are joined with && so they short-circuit: no null field is dereferenced while
        // the fragment or its adapter is still being built.
        AppSession.idleUntil(() -> main.workPersonalFragment != null && main.workPersonalFragment.pagerAdapter != null
                && main.workPersonalFragment.pagerAdapter.getItem(0).getView() != null);
        WorkPersonalFragment list = (WorkPersonalFragment) main.workPersonalFragment.pagerAdapter.getItem(0);
        // Two tasks is the baseline. The delete test expects one after removing task 501, and the
        // status filter expects one.
        AppSession.idleUntil(() -> list.tasks != null && list.tasks.size() == 2);
        return list;
    }

    @Test
    public void personalTabListsTasksWithCountAndRefreshes() {
        WorkPersonalFragment list = openPersonalList();
        ListView rows = list.refreshListView.getRefreshableView();
        // The second row, scrolled into view, opens the second task (the first is opened in openDetail).
        AppSession.idleUntil(() -> AppSession.row(rows, 0) != null);
        // Scrolls the list so that row 1 is laid out before it is tapped.
        AppSession.dragUp(rows);
        AppSession.tapRow(rows, 1);
        // Row 1 carries task id "502", while row 0 carries "501", as openDetail checks.
        assertEquals("502", app.waitForStart(main, TaskPersionDetaiActivity.class).getStringExtra("KEY_TASK_ID"));
        // The status label shows the count in brackets: "(2)" for the two loaded tasks.
        AppSession.idleUntil(() -> ((TextView) list.getView().findViewById(R.id.tvStatus)).getText().toString().contains("(2)"));

        // Request count before the pull; the wait below needs at least two more than this.
        int sent = app.requests("taskAction.getListTask").size();
        // In portrait the refresh button is hidden: a pull on the list refreshes it.
        AppSession.dragDown(rows);
        // The drag down above brings the list back to its top before the pull gesture.
        AppSession.pullDown(list.refreshListView);
        // Waits for the new requests and for isLoading to clear, so the size check reads the
        // reloaded list.
        AppSession.idleUntil(() -> app.requests("taskAction.getListTask").size() >= sent + 2 && !list.isLoading);
        assertEquals(2, list.tasks.size());
    }

    @Test
    public void searchPagesOnAndTheStatusFilterReloads() {
        WorkPersonalFragment list = openPersonalList();
        EditText search = main.findViewById(R.id.editSearch);
        search.setText("budget");
        // Only the ACTION_DOWN of Enter is dispatched; that alone starts the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Search results go into searchTasks, not tasks. The first page holds at least 20.
        AppSession.idleUntil(() -> list.searchTasks != null && list.searchTasks.size() >= 20);
        // A full page means more may follow: the end of the list asks for the next one.
        ListView rows = list.refreshListView.getRefreshableView();
        // Drags again on every poll until the next page has been appended. Worked example: page
        // one holds items 0 to 19, the request with startRecord 20 brings one more, and the size
        // becomes 21.
        AppSession.idleUntil(() -> {
            AppSession.dragUp(rows);
            return list.searchTasks.size() == 21;
        });
        // The next page's offset equals the first page's size, 20.
        assertTrue(app.requests("taskAction.getListTask").stream().anyMatch(l -> l.contains("\"startRecord\":20")));
        // Index 20 is the 21st item, the one the second page brought.
        assertEquals("Budget item 21", list.searchTasks.get(20).getTaskName());

        // An 806 answer (no match) empties the list and shows the no-data line, not an error.
        search.setText("none");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Waits for the request that carries keyword "none", for loading to end and for the
        // no-data text to be visible before the list is checked as empty.
        AppSession.idleUntil(() -> app.requests("taskAction.getListTask").stream().anyMatch(l -> l.contains("\"keyword\":\"none\""))
                && !list.isLoading && list.noDataText.getVisibility() == android.view.View.VISIBLE);
        assertEquals(0, list.searchTasks.size());

        // Clearing the text, with no Enter, brings back the plain two-task list in tasks.
        search.setText("");
        AppSession.idleUntil(() -> !list.isLoading && list.tasks.size() == 2);
        // Scrolled back up, the list shows its filter bar again; its status opens the status choice.
        AppSession.dragDown(rows);
        // Waits frame by frame until the filter bar's translationY is back to 0, that is, fully
        // shown, before its status label is tapped.
        com.jalrolix.voffice.work.WorkSession.idleFramesUntil(() -> list.getView().findViewById(R.id.rlTopSearch).getTranslationY() == 0);
        // The status label is tapped through tapSpan, which opens the status choice dialog.
        AppSession.tapSpan(list.getView().findViewById(R.id.tvStatus));
        com.jalrolix.voffice.work.WorkSession.idleFramesUntil(() -> com.jalrolix.voffice.work.WorkSession.dialogWith(R.id.lv_chooseStatus) != null);
        // The local dialogWith finds the last showing dialog that holds the status list.
        ListView statuses = dialogWith(R.id.lv_chooseStatus).findViewById(R.id.lv_chooseStatus);
        AppSession.tapRow(statuses, 3);
        AppSession.idleUntil(() -> !list.isLoading && list.tasks.size() == 1);
        assertEquals("Review the contract", list.tasks.get(0).getTaskName());
        AppSession.idleUntil(() -> ((TextView) list.getView().findViewById(R.id.tvStatus)).getText().toString().contains("In progress (1)"));
    }

    /**
     * Opens row 0 (task "501") from the personal list and builds its detail activity from the
     * launched intent. It returns once the name is shown and the source request has been sent, so
     * the tests can read the detail's fields at once.
     */
    private TaskPersionDetaiActivity openDetail() {
        WorkPersonalFragment list = openPersonalList();
        ListView rows = list.refreshListView.getRefreshableView();
        AppSession.tapRow(rows, 0);
        Intent intent = app.waitForStart(main, TaskPersionDetaiActivity.class);
        assertEquals("501", intent.getStringExtra("KEY_TASK_ID"));
        TaskPersionDetaiActivity detail = Robolectric.buildActivity(TaskPersionDetaiActivity.class, intent).setup().get();
        AppSession.idleUntil(() -> text(detail, R.id.tv_task_persion_detail_name_content).contains("Prepare the budget")
                && !app.requests("taskAction.getSourceTask").isEmpty());
        return detail;
    }

    /** The latest shown dialog that holds the view. */
    private static Dialog dialogWith(int id) {
        // A one-element array, because the lambda can only capture effectively final locals; the
        // array lets it store the match.
        Dialog[] found = new Dialog[1];
        AppSession.idleUntil(() -> {
            // There is no break, so the last match in getShownDialogs order is kept.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // isShowing skips dialogs that were shown and later dismissed but are still in the
                // list.
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until an alert showing the message has been shown. */
    private static void awaitMessage(String message) {
        // Matches any recorded AlertDialog, whether showing or not, whose message equals the text.
        // String.valueOf turns a null message into "null" instead of throwing.
        AppSession.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.AlertDialog
                && message.equals(String.valueOf(org.robolectric.Shadows.shadowOf((android.app.AlertDialog) d).getMessage()))));
    }

    /**
     * Casts the view to TextView; a missing id gives a NullPointerException and a view of another
     * kind gives a ClassCastException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void taskDetailShowsFieldsPeopleHistoryAndUpdatesProgress() {
        TaskPersionDetaiActivity detail = openDetail();
        assertTrue(text(detail, R.id.tv_task_persion_user_perform).contains("Nguyen An"));
        assertTrue(text(detail, R.id.tv_task_persion_user_asign).contains("Test User"));
        assertTrue(text(detail, R.id.tv_task_persion_detail_time).contains("20/12/2026"));
        // The first history request carries the opened task's id as a quoted string.
        assertTrue(app.requests("taskAction.getUpdateTaskHistory").get(0).contains("\"taskId\":\"501\""));

        // A refused update (the back end answers 0) says so and takes the loading dialog away.
        AppSession.tap(detail.findViewById(R.id.task_persion_img_update));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_process)).setText("10");
        // This first update, with 10, is the one that is refused.
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.popup_update_select));
        awaitMessage(detail.getString(R.string.task_persion_update_process_unsuccess));
        // No progress dialog may still be showing once the refusal alert is up.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));

        AppSession.tap(detail.findViewById(R.id.task_persion_img_update));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_process)).setText("60");
        AppSession.tap(dialog.findViewById(R.id.popup_update_select));
        // Two update requests: the refused "10" and this "60". Index 1 is the second.
        AppSession.idleUntil(() -> app.requests("taskAction.updateTaskProcess").size() == 2);
        String sent = app.requests("taskAction.updateTaskProcess").get(1);
        // The body is passed as the assert message, so a failure prints what was sent.
        assertTrue(sent, sent.contains("\"completedPercent\":\"60\"") && sent.contains("\"taskId\":\"501\""));
        awaitMessage(detail.getString(R.string.task_persion_update_process_success));
    }

    @Test
    public void detailThatFailedToLoadStaysOpenWhenItsContactIconsAreTapped() {
        WorkPersonalFragment list = openPersonalList();
        ListView rows = list.refreshListView.getRefreshableView();
        AppSession.idleUntil(() -> AppSession.row(rows, 0) != null);
        AppSession.dragUp(rows);
        // The second task's detail fails to load (the stand-in answers 404).
        AppSession.tapRow(rows, 1);
        TaskPersionDetaiActivity detail = Robolectric.buildActivity(TaskPersionDetaiActivity.class,
                app.waitForStart(main, TaskPersionDetaiActivity.class)).setup().get();
        // Waits for the detail request and then for its answer, so the icons are tapped after the
        // failed load has been handled.
        app.awaitRequest("taskAction.getTaskDetail");
        AppSession.idleUntilAnswered();
        // Each contact icon is tapped in turn. The check after the loop is that none of them
        // closed the activity.
        for (int icon : new int[]{R.id.img_mail_user_asign, R.id.img_sms_user_asign, R.id.img_mobile_user_perform}) {
            AppSession.tap(detail.findViewById(icon));
        }
        assertFalse(detail.isFinishing());
    }

    @Test
    public void searchResultsShowAgainAfterPagingAwayAndAnUpdateReloadsThem() {
        WorkPersonalFragment list = openPersonalList();
        EditText search = main.findViewById(R.id.editSearch);
        search.setText("budget");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Also waits for loading to end, so the page is not left mid-request.
        AppSession.idleUntil(() -> list.searchTasks != null && list.searchTasks.size() >= 20 && !list.isLoading);
        // Two pages away the list page is let go; back on it, the search results show again.
        com.jalrolix.voffice.work.WorkSession.tapTab(main.workPersonalFragment.getView(), 2);
        // Draws frames until page 0's view is gone, which shows that the pager has released it.
        AppSession.drawFramesUntil(main.workPersonalFragment.getView(), () -> list.getView() == null);
        com.jalrolix.voffice.work.WorkSession.tapTab(main.workPersonalFragment.getView(), 0);
        // Back on page 0, the view is rebuilt; waiting for !isLoading lets its restored results
        // settle.
        AppSession.idleUntil(() -> list.getView() != null && !list.isLoading);
        ListView rows = list.refreshListView.getRefreshableView();
        AppSession.idleUntil(() -> AppSession.row(rows, 0) != null);

        // A task updated in its detail reloads the list.
        AppSession.tapRow(rows, 0);
        TaskPersionDetaiActivity detail = Robolectric.buildActivity(TaskPersionDetaiActivity.class,
                app.waitForStart(main, TaskPersionDetaiActivity.class)).setup().get();
        AppSession.idleUntil(() -> text(detail, R.id.tv_task_persion_detail_name_content).contains("Prepare the budget"));
        // Request count before the update; the skip at the end looks only at the requests sent
        // after it.
        int sent = app.requests("taskAction.getListTask").size();
        AppSession.tap(detail.findViewById(R.id.task_persion_img_update));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_process)).setText("60");
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.popup_update_select));
        awaitMessage(detail.getString(R.string.task_persion_update_process_success));
        // The reload after the update still carries the search keyword, which shows that the
        // search state was kept.
        AppSession.idleUntil(() -> app.requests("taskAction.getListTask").stream().skip(sent)
                .anyMatch(l -> l.contains("\"keyword\":\"budget\"")));
    }

    /**
     * Opens the more menu of task 501's detail, taps modify and builds the edit form from the
     * intent the detail launched.
     */
    private CreateOrEditWorkActivity openEdit() {
        TaskPersionDetaiActivity detail = openDetail();
        AppSession.tap(detail.findViewById(R.id.task_persion_img_more));
        AppSession.tap(detail.findViewById(R.id.ll_img_btn_modify_task_persion));
        Intent intent = app.waitForStart(detail, CreateOrEditWorkActivity.class);
        return Robolectric.buildActivity(CreateOrEditWorkActivity.class, intent).setup().get();
    }

    /** Waits for the app's delayed one-button alert and returns its text. */
    private static String delayedAlert() {
        // Each poll moves the main looper on by 400 ms, so an alert posted with a delay gets
        // shown. It ends once the latest dialog is showing and holds tv_message.
        AppSession.idleUntil(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tv_message) != null;
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void editTaskSendsTheTaskIdAndRefusesAnEmptyName() {
        CreateOrEditWorkActivity edit = openEdit();
        EditText title = edit.findViewById(R.id.editTitleWork);
        assertEquals("Prepare the budget", title.getText().toString());
        title.setText("");
        AppSession.tap(edit.findViewById(R.id.imgExcute));
        // An empty title is refused with the empty-title alert, and no addTask request goes out.
        assertEquals(edit.getString(R.string.alert_textemtytitle), delayedAlert());
        assertTrue(app.requests("TaskService.addTask").isEmpty());

        title.setText("Prepare the 2027 budget");
        AppSession.tap(edit.findViewById(R.id.imgExcute));
        String sent = app.awaitRequest("TaskService.addTask").get(0);
        // The edit sends the existing task id "501" with the new name.
        assertTrue(sent, sent.contains("\"taskId\":\"501\"") && sent.contains("Prepare the 2027 budget"));
    }

    @Test
    public void editTaskEndDatePickerOpensOnMidnightWhenTheDateHasNoTime() {
        // The task's end date (20/12/2026) carries no time, so the picker's time is unset.
        CreateOrEditWorkActivity edit = openEdit();
        // With no time in the end date, the calendar opens showing 00:00.
        AppSession.tap(edit.findViewById(R.id.imgDateEnd));
        Dialog calendar = dialogWith(R.id.calendar);
        assertEquals("00:00", ((TextView) calendar.findViewById(R.id.tvTime)).getText().toString());
    }

    @Test
    public void approveAndRejectWithAReasonFromTheDialogs() {
        TaskPersionDetaiActivity detail = openDetail();
        // Approving needs the task's update history loaded.
        AppSession.idleUntil(() -> text(detail, R.id.tv_history_update_progress_task_count).contains("(1)"));
        // The approve icon is tapped once the history count shows "(1)".
        AppSession.tap(detail.findViewById(R.id.task_persion_img_approve));
        Dialog approve = dialogWith(R.id.ed_process_approve);
        // The dialog fills its fields from its ratio config's answer: type once it has landed.
        AppSession.idleUntilAnswered();
        ((EditText) approve.findViewById(R.id.ed_process_approve)).setText("80");
        AppSession.tap(approve.findViewById(R.id.popup_update_select));
        String sent = app.awaitRequest("taskAction.approveOrRejectTaskProcess").get(0);
        // An approval sends isApprove "1" and the typed 80 as ratingPoint.
        assertTrue(sent, sent.contains("\"isApprove\":\"1\"") && sent.contains("\"ratingPoint\":\"80\""));
        awaitMessage(detail.getString(R.string.task_persion_approve_success));

        AppSession.tap(detail.findViewById(R.id.task_persion_img_reject));
        Dialog reject = dialogWith(R.id.ed_result_daipart_assign_persion);
        // Select with the reason left empty shows reject_not_input.
        AppSession.tap(reject.findViewById(R.id.popup_update_select));
        awaitMessage(detail.getString(R.string.reject_not_input));
        // Still one request, the approval, so the empty reject sent nothing.
        assertEquals(1, app.requests("taskAction.approveOrRejectTaskProcess").size());
        ((EditText) reject.findViewById(R.id.ed_result_daipart_assign_persion)).setText(" Figures missing ");
        AppSession.tap(reject.findViewById(R.id.popup_update_select));
        AppSession.idleUntil(() -> app.requests("taskAction.approveOrRejectTaskProcess").size() == 2);
        sent = app.requests("taskAction.approveOrRejectTaskProcess").get(1);
        // The reason typed as " Figures missing " is sent trimmed as "Figures missing", with
        // isApprove "0".
        assertTrue(sent, sent.contains("\"isApprove\":\"0\"") && sent.contains("\"taskResult\":\"Figures missing\""));
        awaitMessage(detail.getString(R.string.task_persion_reject_success));
    }

    @Test
    public void deleteFromTheDialogDropsTheRowAndClosesTheDetail() {
        TaskPersionDetaiActivity detail = openDetail();
        // Page 0's fragment is fetched now so its rows can be checked after the delete.
        WorkPersonalFragment list = (WorkPersonalFragment) main.workPersonalFragment.pagerAdapter.getItem(0);
        AppSession.tap(detail.findViewById(R.id.task_persion_img_more));
        AppSession.tap(detail.findViewById(R.id.ll_img_btn_delete_task_persion));
        // tv_confirm on the latest dialog confirms the delete.
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(app.awaitRequest("taskAction.deleteTask").get(0).contains("\"taskId\":\"501\""));
        AppSession.idleUntil(detail::isFinishing);
        // Two tasks minus task 501 leaves one: "Review the contract".
        assertEquals(1, list.tasks.size());
        assertEquals("Review the contract", list.tasks.get(0).getTaskName());
    }

    /** Opens the tab and swipes to the page of the pager. */
    private android.support.v4.app.Fragment openPage(int page) {
        // openPersonalList runs first so the tab and pager exist. The fragment is returned only
        // once its view has been created.
        openPersonalList();
        com.jalrolix.voffice.work.WorkSession.tapTab(main.workPersonalFragment.getView(), page);
        android.support.v4.app.Fragment f = main.workPersonalFragment.pagerAdapter.getItem(page);
        AppSession.idleUntil(() -> f.getView() != null);
        return f;
    }

    @Test
    public void cardAssignListsEmployeesAndOpensTheirTaskCard() {
        CardAssignFragment cards = (CardAssignFragment) openPage(1);
        // One employee is listed at first.
        AppSession.idleUntil(() -> cards.filteredItems.size() == 1);
        assertEquals("Nguyen An", cards.filteredItems.get(0).getName());
        // The tab's search box filters the employees of the page shown.
        EditText search = main.findViewById(R.id.editSearch);
        // Each pair is the typed text and the expected match count: "Tran" matches none and
        // "nguyen" matches "Nguyen An", so the filter ignores case.
        for (String[] typed : new String[][]{{"Tran", "0"}, {"nguyen", "1"}}) {
            search.setText(typed[0]);
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            AppSession.idleUntil(() -> cards.filteredItems.size() == Integer.parseInt(typed[1]));
        }
        AppSession.tapRow(cards.listView.getRefreshableView(), 0);
        Intent intent = app.waitForStart(main, CardAssignActivity.class);
        CardAssignActivity card = Robolectric.buildActivity(CardAssignActivity.class, intent).setup().get();
        AppSession.idleUntil(() -> text(card, R.id.tv_list_task_count).contains("(1)"));
        // The employee card request asks for period "12/2026".
        assertTrue(app.requests("taskAction.GetTaskListToAssignByEmployee").get(0).contains("\"period\":\"12/2026\""));

        // Signing the card exports its tasks and offers the made file.
        AppSession.tap(card.findViewById(R.id.button_sign));
        String export = app.awaitRequest("taskAction.exportListTaskFile").get(0);
        // Signing sends type "1" and the card task's id 701.
        assertTrue(export, export.contains("\"type\":\"1\"") && export.contains("701"));
        Dialog sign = dialogWith(R.id.tv3);
        // The sign dialog shows the made file's name in tv3.
        assertEquals("card_1002.pdf", ((TextView) sign.findViewById(R.id.tv3)).getText().toString());
        AppSession.tap(sign.findViewById(R.id.tv_cancel));

        AppSession.tap(card.findViewById(R.id.icon_create_task));
        Intent create = app.waitForStart(card, CreateOrEditWorkActivity.class);
        // The create form is opened with KEY_CREATE 1.
        assertEquals(1, create.getIntExtra("KEY_CREATE", 0));
        // A card's task goes to the card's employee, shown as its one processer.
        CreateOrEditWorkActivity form = Robolectric.buildActivity(CreateOrEditWorkActivity.class, create).setup().get();
        assertEquals("Nguyen An", text(form, R.id.tvUserProcess));
    }

    /** Opens the first document's detail from the documents tab and taps its create-task icon: the form it opens. */
    private CreateOrEditWorkActivity createTaskFromTheFirstDocument() {
        // Switches to the documents tab and waits for its first page view.
        AppSession.tap(main.findViewById(R.id.rlTabDocument));
        AppSession.idleUntil(() -> main.documentFragment != null && main.documentFragment.pagerAdapter != null
                && main.documentFragment.pagerAdapter.getItem(0).getView() != null);
        ListView docs = ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.documentFragment.pagerAdapter
                .getItem(0).getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Waits until row 0 and its content view are laid out, because the tap goes to that inner
        // view.
        AppSession.idleUntil(() -> AppSession.row(docs, 0) != null && AppSession.row(docs, 0).findViewById(R.id.ll_itemcontendocument) != null);
        AppSession.tap(AppSession.row(docs, 0).findViewById(R.id.ll_itemcontendocument));
        Intent open = app.waitForStart(main, com.jalrolix.voffice.document.detail.DocumentDetailActivity.class);
        android.app.Activity doc = Robolectric.buildActivity(com.jalrolix.voffice.document.detail.DocumentDetailActivity.class, open).setup().get();
        // Waits for the document's title before tapping its create-task icon; the form is then
        // built from the intent the document detail launched.
        AppSession.idleUntil(() -> text(doc, R.id.tvTitleDetail).contains("Budget plan 2027"));
        AppSession.tap(doc.findViewById(R.id.task_img_create_task));
        return Robolectric.buildActivity(CreateOrEditWorkActivity.class,
                app.waitForStart(doc, CreateOrEditWorkActivity.class)).setup().get();
    }

    @Test
    public void createTaskFromADocumentWithAssigneesFromTheTree() {
        createWithAssigneesFromTheTree(createTaskFromTheFirstDocument());
    }

    /**
     * Finds the showing user picker and returns its inner list once row 0 exists.
     */
    private static ListView pickerRows() {
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                dialogWith(R.id.pullLvUser).findViewById(R.id.pullLvUser)).getRefreshableView();
        AppSession.idleUntil(() -> AppSession.row(rows, 0) != null);
        return rows;
    }

    /** The create form: an empty name refused; assigner and processers picked from the employee tree; saved. */
    private void createWithAssigneesFromTheTree(CreateOrEditWorkActivity create) {
        EditText title = create.findViewById(R.id.editTitleWork);
        // The form starts with the document's title as the task name.
        assertEquals("Budget plan 2027", title.getText().toString());
        title.setText("");
        AppSession.tap(create.findViewById(R.id.imgExcute));
        assertEquals(create.getString(R.string.alert_textemtytitle), delayedAlert());
        assertTrue(app.requests("TaskService.addTask").isEmpty());

        AppSession.tap(create.findViewById(R.id.imvAssigner));
        Dialog picker = dialogWith(R.id.pullLvUser);
        // No assigner yet: none is handed in as chosen, so Select with no row picked asks for one.
        ListView assigners = pickerRows();
        // Select with no row picked shows user_process_empty.
        AppSession.tap(picker.findViewById(R.id.popuplistuser_btn_select));
        assertEquals(create.getString(R.string.user_process_empty), delayedAlert());
        AppSession.tapRow(assigners, 0);
        AppSession.tap(picker.findViewById(R.id.popuplistuser_btn_select));
        assertEquals("Test User", text(create, R.id.tvAssigner));

        AppSession.tap(create.findViewById(R.id.imgUserProcessCreate));
        // The processer picker loads its tree through getTreeEnforcement.
        app.awaitRequest("TaskService.getTreeEnforcement");
        picker = dialogWith(R.id.pullLvUser);
        ListView rows = pickerRows();
        AppSession.idleUntil(() -> AppSession.row(rows, 1) != null);
        // Both checks are kept here: the create form holds two processers. The processor filter
        // test below keeps only the last check.
        AppSession.tap(AppSession.row(rows, 0).findViewById(R.id.img_item_choose));
        AppSession.tap(AppSession.row(rows, 1).findViewById(R.id.img_item_choose));
        AppSession.tap(picker.findViewById(R.id.popuplistuser_btn_select));
        ListView chosen = create.findViewById(R.id.lvUserProcessCreate);
        assertEquals(2, chosen.getAdapter().getCount());
        // Item 1 of the chosen list is the second pick, "Tran Binh".
        assertEquals("Tran Binh", ((com.jalrolix.voffice.workpersonal.createoredit.UserItem) chosen.getAdapter().getItem(1)).getName());

        // Filled in (field from Meeting.getListField, end date from the calendar), the task is saved.
        title.setText("Close the year");
        ((EditText) create.findViewById(R.id.editContentWork)).setText("Year end books");
        // Retries the whole step: tap the field icon, take the application's latest PopupWindow
        // and click its "Finance" row. It repeats until a popup is showing and the row is found.
        AppSession.idleUntil(() -> {
            AppSession.tap(create.findViewById(R.id.imgFeild));
            android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return menu != null && menu.isShowing() && clickRow(menu.getContentView(), "Finance");
        });
        AppSession.tap(create.findViewById(R.id.imgDateEnd));
        Dialog calendar = dialogWith(R.id.calendar);
        AppSession.tap(calendar.findViewById(R.id.nextMonth));
        AppSession.idleUntil(() -> ((android.widget.GridView) calendar.findViewById(R.id.calendar)).getChildCount() > 7);
        // the next month's day carries the time that the picker shows
        String shownTime = ((TextView) calendar.findViewById(R.id.tvTime)).getText().toString();
        // After the month change the picker shows 17:30.
        assertEquals("17:30", shownTime);
        // clickRow matches the label exactly, so "1" clicks day 1, not 11 or 21.
        assertTrue(clickRow(calendar.findViewById(R.id.calendar), "1"));
        String end = text(create, R.id.tvDateEnd);
        // Worked example of the pattern: "1/1/2027 17:30" matches, meaning day 1, any month, a
        // four-digit year and the shown time.
        assertTrue(end, end.matches("1/\\d+/\\d{4} " + shownTime));
        AppSession.tap(create.findViewById(R.id.imgExcute));
        String sent = app.awaitRequest("TaskService.addTask").get(0);
        // The body must hold fieldId "3" for Finance, sourceType "4" and sourceId "101" from the
        // document, commanderId "1001", processer ids 1002 and 1003, and the end date text shown
        // on the form.
        assertTrue(sent, sent.contains("\"taskName\":\"Close the year\"") && sent.contains("\"fieldId\":\"3\"")
                && sent.contains("\"sourceType\":\"4\"") && sent.contains("\"sourceId\":\"101\"")
                && sent.contains("\"commanderId\":\"1001\"") && sent.contains("1002") && sent.contains("1003")
                && sent.contains(end));
        AppSession.idleUntil(create::isFinishing);
        // After saving, the form finishes and the last toast says the task was created.
        assertEquals(create.getString(R.string.taskrank_createtasksucess), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the clickable view under root that shows the text (a popup menu row, a calendar day). */
    private static boolean clickRow(android.view.View root, String label) {
        // Searches breadth first from root, so the shallowest match wins. It returns false if no
        // view matches.
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>(java.util.List.of(root));
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            // findViewById searches the view itself and its descendants, so a row matches through
            // its tv_title.
            TextView t = v instanceof TextView ? (TextView) v : v.findViewById(R.id.tv_title);
            // Only a view with a click listener counts, and the label must match exactly.
            if (v.hasOnClickListeners() && t != null && label.equals(t.getText().toString())) {
                AppSession.tap(v);
                return true;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        return false;
    }

    @Test
    public void ratingAWorkSendsTheRating() {
        RatingFragment ratings = (RatingFragment) openPage(2);
        // One employee is listed on the rating page.
        AppSession.idleUntil(() -> ratings.filteredEmployees.size() == 1);
        AppSession.tapRow(ratings.listView.getRefreshableView(), 0);
        Intent intent = app.waitForStart(main, RatingWorkActivity.class);
        RatingWorkActivity rating = Robolectric.buildActivity(RatingWorkActivity.class, intent).setup().get();
        android.view.ViewGroup inMonth = rating.findViewById(R.id.lv_task_in_month_personal);
        // Waits for the one registration task and for its row in the in-month list.
        AppSession.idleUntil(() -> rating.registrationTasks != null && rating.registrationTasks.size() == 1 && inMonth.getChildCount() == 1);

        AppSession.tap(inMonth.getChildAt(0));
        Intent open = app.waitForStart(rating, TaskPersionDetaiActivity.class);
        TaskPersionDetaiActivity detail = Robolectric.buildActivity(TaskPersionDetaiActivity.class, open).setup().get();
        // The rating icon is tapped once it is visible.
        AppSession.idleUntil(() -> detail.findViewById(R.id.task_persion_img_rating).getVisibility() == android.view.View.VISIBLE);
        AppSession.tap(detail.findViewById(R.id.task_persion_img_rating));
        Dialog dialog = dialogWith(R.id.ed_process_approve);
        // Waits for the dialog's own requests to be answered before typing, so they do not refill
        // the fields.
        AppSession.idleUntilAnswered();
        ((EditText) dialog.findViewById(R.id.ed_process_approve)).setText("90");
        ((EditText) dialog.findViewById(R.id.ed_result_daipart_assign_persion_approve)).setText("Well done");
        AppSession.tap(dialog.findViewById(R.id.popup_update_select));
        // The dialog's 90 shows up on the rating screen's task.
        AppSession.idleUntil(() -> "90".equals(rating.registrationTasks.get(0).getRatingLevel()));

        // Checks the item and signs all; the export must carry the rating and the comment.
        AppSession.tap(inMonth.getChildAt(0).findViewById(R.id.img_check_item_rating));
        AppSession.tap(rating.findViewById(R.id.sign_all));
        String sent = app.awaitRequest("taskAction.exportListTaskFile").get(0);
        assertTrue(sent, sent.contains("90") && sent.contains("Well done"));
    }

    /** Opens the personal list under the first type and its processor picker. */
    private Dialog openProcessorPicker() {
        // Picks type row 0 from the type dialog, waits for the reload, taps the processor label
        // and returns the picker once the tree request has gone out.
        WorkPersonalFragment list = openPersonalList();
        AppSession.tapSpan(list.getView().findViewById(R.id.tvType));
        AppSession.tapRow(dialogWith(R.id.lv_chooseStatus).findViewById(R.id.lv_chooseStatus), 0);
        AppSession.idleUntil(() -> !list.isLoading);
        AppSession.tapSpan(list.getView().findViewById(R.id.tvPersonal));
        app.awaitRequest("TaskService.getTreeEnforcement");
        return dialogWith(R.id.pullLvUser);
    }

    /** Taps the picker's Select and returns the list requests of the reload that it starts. */
    private java.util.stream.Stream<String> selectProcessor(Dialog picker) {
        // Count taken before Select; the returned stream skips the requests sent before it.
        int sent = app.requests("taskAction.getListTask").size();
        AppSession.tap(picker.findViewById(R.id.popuplistuser_btn_select));
        // Waiting for at least two new requests also means the allMatch checks on the result never
        // run on an empty stream.
        AppSession.idleUntil(() -> app.requests("taskAction.getListTask").size() >= sent + 2);
        return app.requests("taskAction.getListTask").stream().skip(sent);
    }

    @Test
    public void processorFilterOfTheFirstTypeSendsThePickedProcessor() {
        // The first type shows the processor line; a processor picked there reloads the list for that processor.
        Dialog picker = openProcessorPicker();
        AppSession.tapRow(pickerRows(), 0);
        // Every reload request carries enforcementId "1002" and type 2, sent as a number.
        assertTrue(selectProcessor(picker)
                .allMatch(l -> l.contains("\"enforcementId\":\"1002\"") && l.contains("\"type\":2")));
    }

    @Test
    public void processorFilterTakesTheProcessorWhoseCheckWasTappedLast() {
        Dialog picker = openProcessorPicker();
        ListView rows = pickerRows();
        AppSession.idleUntil(() -> AppSession.row(rows, 1) != null);
        // One processor only: a second check moves the pick from the first row to the second.
        AppSession.tap(AppSession.row(rows, 0).findViewById(R.id.img_item_choose));
        AppSession.tap(AppSession.row(rows, 1).findViewById(R.id.img_item_choose));
        // Counts the checked UserItem rows; rows of other kinds are skipped.
        int checked = 0;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object row = rows.getAdapter().getItem(i);
            if (row instanceof UserItem && ((UserItem) row).isChecked()) {
                checked++;
            }
        }
        assertEquals(1, checked);
        // The reload asks for the last-checked processor, 1003.
        assertTrue(selectProcessor(picker).allMatch(l -> l.contains("\"enforcementId\":\"1003\"")));
    }

    @Test
    public void taskFromADocumentNamesADocumentAsItsSource() {
        CreateOrEditWorkActivity create = createTaskFromTheFirstDocument();
        // The source line is the title_source string filled with the document's title and
        // "Document".
        assertEquals(create.getString(R.string.title_source, "Budget plan 2027", "Document"), text(create, R.id.tvSource));
    }
}
