/*
 * Robolectric tests for the work features: the units assigned list and its paging, task detail
 * with its edit and coordination menus, the conclusions list and the missions created from a
 * conclusion, and the document and request sources of a task, including editing and forwarding a
 * request. Helpers chain screens: openUnitsAssigned leads to openTaskDetail, openConclusions to
 * openConclusionDetail, and openRequestOfTask goes through the personal work tab. Each screen is
 * built by hand from the intent the session says was started. WorkSession supplies the login with
 * the work tab first, frame-by-frame idling and lookups of dialogs and rows. Checks read recorded
 * requests, toasts, dialog text and fields of the screens.
 */
package com.jalrolix.voffice.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalrolix.activity.AppSession;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test starts its own session in setUp and stops it in tearDown, so the work scenarios do not
 * carry over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkJobsTest {

    /**
     * The session started with the "work" feature; it records requests and reports started
     * intents.
     */
    private AppSession app;
    private VOfficeActivity main;

    @Before
    public void setUp() throws Exception {
        app = AppSession.start("work");
        // Logs in with the work tab placed first, so the tab views the tests tap are present.
        main = WorkSession.loginWithWorkTabFirst(app);
    }

    @After
    public void tearDown() {
        // Stops the session so its state does not leak into the next test.
        app.stop();
    }

    private UnitsAssignedFragment openUnitsAssigned() {
        AppSession.tap(main.findViewById(R.id.rlTabWork));
        // Waits for the summary fragment's view, because the units list is a child fragment found
        // through that fragment's child manager.
        AppSession.idleUntil(() -> main.workFragment != null && main.workFragment.pagerAdapter != null
                && main.workFragment.pagerAdapter.taskFragment != null
                && main.workFragment.pagerAdapter.taskFragment.getView() != null);
        WorkSummaryFragment summary = main.workFragment.pagerAdapter.taskFragment;
        // The units list is a child fragment looked up by its tag, not by id.
        UnitsAssignedFragment units = (UnitsAssignedFragment) summary.getChildFragmentManager()
                .findFragmentByTag("fragment_work_units_assigned");
        // The first page holds two missions; waiting on that means the list has loaded.
        AppSession.idleUntil(() -> units.allMissions != null && units.allMissions.size() == 2);
        return units;
    }

    @Test
    public void workTabListsUnitsAssignedWithCounts() {
        UnitsAssignedFragment units = openUnitsAssigned();
        ListView rows = units.listView.getRefreshableView();
        // The full first page asks for the next from record 2; the stand-in's failure answer ends the list.
        app.awaitRequest("missionAction.findMissionByCondition");
        // Rows appear only after layout, so frames are run until row 0 exists.
        WorkSession.idleFramesUntil(() -> AppSession.row(rows, 0) != null);
        assertTrue(WorkSession.withText(AppSession.row(rows, 0), "1.\u00A0Prepare the yearly report") != null);
        // Dragging up reaches the end of the list and asks for the next page.
        AppSession.dragUp(rows);
        // The first page's two records make the next request start at record 2; the wait lasts
        // until loading stops.
        WorkSession.idleFramesUntil(() -> app.requests().stream().anyMatch(l -> l.contains("\"startRecord\":2")) && !units.isLoading);
        // The next page's failure answer adds no rows, so the list still has 2 missions.
        assertEquals(2, units.allMissions.size());
        WorkSession.idleFramesUntil(() -> AppSession.row(rows, 1) != null);
        // The second row opens the second mission (the first is opened in openTaskDetail).
        AppSession.tapRow(rows, 1);
        // The mission travels to the detail screen as a serializable extra.
        assertEquals("Check the contracts", ((MissionItem) app.waitForStart(main, TaskDitailActivity.class)
                .getSerializableExtra("BUNDLE_DATA_ITEM_TASK")).getMissionName());
        // Both counts (department and own work, 3 each) add up in the tab's title.
        AppSession.idleUntil(() -> main.workFragment.pagerAdapter.getTabTitles()[0].endsWith("(6)"));
        assertTrue(app.requests("missionAction.findMissionByCondition").stream().anyMatch(l -> l.contains("\"typeMission\":8")));
        // A pull refresh asks for the first page again and replaces the rows with it.
        int sent = app.requests("missionAction.findMissionByCondition").size();
        // Drags down first to reach the top, then pulls to start the refresh.
        AppSession.dragDown(rows);
        AppSession.pullDown(units.listView);
        // The refresh asks for record 0 without the count flag; the wait lasts until loading and
        // refreshing both end.
        WorkSession.idleFramesUntil(() -> app.requests("missionAction.findMissionByCondition").stream().skip(sent)
                .anyMatch(l -> l.contains("\"startRecord\":0") && !l.contains("\"isCount\":1")) && !units.isLoading
                && !units.listView.isRefreshing());
        // The refreshed page replaces the rows instead of adding to them, so the count stays 2.
        assertEquals(2, units.allMissions.size());
    }

    /**
     * Checks that own work with no units shows the empty view after a date is chosen.
     */
    @Test
    // The date links sit inside the text: the touched letter is found by measuring it.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myWorkWithNoUnitsShowsNoDataForAChosenDateRange() {
        openUnitsAssigned();
        WorkSummaryFragment summary = main.workFragment.pagerAdapter.taskFragment;
        // The stand-in has no unit list for the user's own work: it answers 404, so no unit is listed.
        AppSession.tap(summary.getView().findViewById(R.id.tvMyWork));
        app.awaitRequest("Meeting.getListOrganizationsAssign");
        // The unit list request fails with 404; waiting for every answer puts that failure into
        // the list before the next step.
        AppSession.idleUntilAnswered();
        // Own work is shown in a second child fragment, with a different tag.
        UnitsAssignedFragment myWork = (UnitsAssignedFragment) summary.getChildFragmentManager()
                .findFragmentByTag("fragment_work_assigned");
        // A from-date on the 1st of its month keeps the range valid.
        AppSession.tapSpan(myWork.getView().findViewById(R.id.tvTime));
        // Choosing day "1" in the calendar dialog keeps the range valid, as the from-date.
        WorkSession.clickRow(WorkSession.dialogWith(R.id.calendar).getWindow().getDecorView(), "1");
        // No unit is listed, so the list shows its empty view.
        assertEquals(View.VISIBLE, myWork.emptyView.getVisibility());
    }

    /**
     * Opens the first unit mission's detail and waits for its four parts to load.
     */
    private TaskDitailActivity openTaskDetail() {
        UnitsAssignedFragment units = openUnitsAssigned();
        AppSession.tapRow(units.listView.getRefreshableView(), 0);
        Intent intent = app.waitForStart(main, TaskDitailActivity.class);
        TaskDitailActivity detail = Robolectric.buildActivity(TaskDitailActivity.class, intent).setup().get();
        // Waits for one sub-mission, one attachment, one history item and the detail itself, so
        // tests can read all of them.
        AppSession.idleUntil(() -> detail.thirdItems.size() == 1 && detail.attachments.size() == 1 && detail.listItems.size() == 1
                && detail.detail != null);
        return detail;
    }

    /**
     * Checks that the detail request names mission 101 and that each loaded part is shown.
     */
    @Test
    public void unitsAssignedRowOpensTaskDetailWithSubMissionsAttachmentsAndHistory() {
        TaskDitailActivity detail = openTaskDetail();
        assertTrue(app.requests("missionAction.getMissionDetail").get(0).contains("101"));
        assertEquals("Collect the figures", detail.contentText.getText().toString());
        assertEquals("Gather bank statements", detail.thirdItems.get(0).getName());
        // The attachment's file name is read through getReceiver.
        assertEquals("figures.pdf", detail.attachments.get(0).getReceiver());
        assertEquals("Started the work", detail.listItems.get(0).getName());
    }

    /**
     * Covers the edit form reached from the detail's more menu: refused with empty content, then
     * saved.
     */
    @Test
    public void taskEditFromDetailMenuIsRefusedWithoutContentAndSavedThroughUpdateMission() {
        TaskDitailActivity detail = openTaskDetail();
        // The more button opens a menu dialog; its edit entry starts the edit screen.
        AppSession.tap(detail.findViewById(R.id.img_task_ditail_more));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_task_ditail_edit));
        Intent intent = app.waitForStart(detail, EditConclusionActivity.class);
        EditConclusionActivity edit = Robolectric.buildActivity(EditConclusionActivity.class, intent).setup().get();
        android.widget.EditText content = edit.findViewById(R.id.edTaskContent);
        assertEquals("Collect the figures", content.getText().toString());
        // Clearing the content makes the save show a validation dialog and send nothing.
        content.setText("");
        AppSession.tap(edit.findViewById(R.id.img_create_task));
        WorkSession.idleFramesUntil(() -> WorkSession.dialogShows(edit.getString(R.string.str_validate_missionContent)));
        assertTrue(app.requests("missionAction.updateMission").isEmpty());
        content.setText("Collect and check the figures");
        AppSession.tap(edit.findViewById(R.id.img_create_task));
        String sent = app.awaitRequest("missionAction.updateMission").get(0);
        // After a valid save, the update request carries the new content.
        assertTrue(sent.contains("Collect and check the figures"));
        // The mission's coordinating unit goes out once, though the refused save also listed it.
        assertEquals(sent, 1, sent.split("\"orgId\":\"14\"", -1).length - 1);
        // The success toast confirms the update's answer was handled.
        AppSession.idleUntil(() -> edit.getString(R.string.edit_mission_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void coordinationUpdateShowsTheContentOfThePickedUnit() {
        TaskDitailActivity detail = openTaskDetail();
        // Waits for both coordinating units to load before opening the update dialog.
        AppSession.idleUntil(() -> detail.combinations.size() == 2);
        AppSession.tap(detail.findViewById(R.id.img_task_ditail_more));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_task_ditail_update));
        android.app.Dialog update = WorkSession.dialogWith(R.id.img_choose_dipart);
        android.widget.TextView content = update.findViewById(R.id.tv_titleContent);
        // The update dialog first shows the content of the first unit.
        assertTrue(content.getText().toString().contains("Check the terms"));
        // The second unit picked in the unit menu shows its own content.
        AppSession.tap(update.findViewById(R.id.img_choose_dipart));
        // The unit menu is a popup window; picking its second entry shows that unit's content.
        WorkSession.clickRow(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Tax Office");
        assertEquals("Tax Office", ((android.widget.TextView) update.findViewById(R.id.tv_dipart_combine)).getText().toString());
        assertTrue(content.getText().toString(), content.getText().toString().contains("Review the filings"));
    }

    /**
     * Opens the work tab's second page, the conclusions list, and waits until it holds items.
     */
    private ConclusionListFragment openConclusions() {
        AppSession.tap(main.findViewById(R.id.rlTabWork));
        AppSession.idleUntil(() -> main.workFragment != null && main.workFragment.viewPager != null);
        // Taps tab 1 in the work fragment's tab strip to show the conclusions.
        WorkSession.tapTab(main.workFragment.getView(), 1);
        AppSession.idleUntil(() -> main.workFragment.pagerAdapter.conclusionFragment != null
                && main.workFragment.pagerAdapter.conclusionFragment.items.size() > 0);
        return main.workFragment.pagerAdapter.conclusionFragment;
    }

    @Test
    public void conclusionsPageOnAndRefreshFromTheStart() {
        ConclusionListFragment list = openConclusions();
        // A full first page (2 of 2) lets the list ask for the next one from record 2; the short page ends it.
        WorkSession.idleFramesUntil(() -> list.items.size() == 3 && list.listEnded);
        assertEquals("Quarter plan", list.items.get(2).getTitle());
        assertTrue(app.requests("Meeting.getListMeetingMinutes").stream().anyMatch(l -> l.contains("\"startRecord\":2")));
        // The second tab title shows the total count, 3.
        AppSession.idleUntil(() -> main.workFragment.pagerAdapter.getTabTitles()[1].endsWith("(3)"));
        // A refresh asks again from record 0 and replaces the list with that page.
        int sent = app.requests("Meeting.getListMeetingMinutes").size();
        AppSession.pullDown(list.listView);
        // Waits for a new request and for both refresh flags to clear.
        AppSession.idleUntil(() -> app.requests("Meeting.getListMeetingMinutes").size() > sent && !list.refreshing
                && !list.listView.isRefreshing());
        // The refresh asks from record 0 again.
        assertTrue(app.requests("Meeting.getListMeetingMinutes").get(sent).contains("\"startRecord\":0"));
        // After the refresh the list starts again with the first page's first item.
        assertEquals("Weekly briefing", list.items.get(0).getTitle());
        // The second row opens the second conclusion (the first is opened in openConclusionDetail).
        AppSession.tapRow(list.listView.getRefreshableView(), 1);
        // The conclusion is passed to the detail screen as the ITEM_CLICK extra.
        assertEquals("Monthly review", ((WorkItem) app.waitForStart(main, ConclusionDetailActivity.class)
                .getExtras().getSerializable("ITEM_CLICK")).getTitle());
    }

    /** Ticks the unit in the performing-unit tree picker of a create form and chooses it. */
    private void pickPerformingUnit(android.app.Activity form, String unit) {
        AppSession.tap(form.findViewById(R.id.img_don_vi_thuc_hien));
        // The picker loads the unit tree with this request before it lists any units.
        app.awaitRequest("DocumentService.getTreeDepartSign");
        // Waits until the picker dialog shows and its tree lists the named unit.
        AppSession.idleUntil(() -> WorkSession.dialogWith(R.id.popup_unit_btn_chose) != null
                && WorkSession.withText(WorkSession.dialogWith(R.id.popup_unit_btn_chose).getWindow().getDecorView(), unit) != null);
        android.app.Dialog picker = WorkSession.dialogWith(R.id.popup_unit_btn_chose);
        // The unit's label and its tick box share a parent row, so the tick box is found from the
        // label's parent.
        AppSession.tap(((android.view.View) WorkSession.withText(picker.getWindow().getDecorView(), unit).getParent())
                .findViewById(R.id.node_selector));
        // Choose closes the picker and hands the ticked units to the form.
        AppSession.tap(picker.findViewById(R.id.popup_unit_btn_chose));
    }

    /**
     * Opens the first conclusion's detail and waits until its one mission loads.
     */
    private ConclusionDetailActivity openConclusionDetail() {
        ConclusionListFragment list = openConclusions();
        AppSession.tapRow(list.listView.getRefreshableView(), 0);
        Intent intent = app.waitForStart(main, ConclusionDetailActivity.class);
        ConclusionDetailActivity detail = Robolectric.buildActivity(ConclusionDetailActivity.class, intent).setup().get();
        AppSession.idleUntil(() -> detail.missionList != null && detail.missionList.size() == 1);
        return detail;
    }

    /**
     * Checks that a mission with no assigner is refused.
     */
    @Test
    public void meetingMissionOfAConclusionIsRefusedWithoutAnAssigner() {
        ConclusionDetailActivity detail = openConclusionDetail();
        AppSession.tap(detail.findViewById(R.id.img_create_conclusion));
        Intent intent = app.waitForStart(detail, CreateConclusionActivity.class);
        CreateConclusionActivity create = Robolectric.buildActivity(CreateConclusionActivity.class, intent).setup().get();
        // Tapping create at once, with no assigner picked, shows the assigner validation dialog.
        AppSession.tap(create.findViewById(R.id.img_create_task));
        WorkSession.idleFramesUntil(() -> WorkSession.dialogShows(create.getString(R.string.str_validate_assigner)));
        // Nothing is sent when the check fails.
        assertTrue(app.requests("Meeting.addMission").isEmpty());
    }

    /**
     * Covers creating a mission from a conclusion, with an assigner and a performing unit picked,
     * through to the add request.
     */
    @Test
    public void meetingMissionOfAConclusionIsSentForThePickedAssignerAndUnit() {
        ConclusionDetailActivity detail = openConclusionDetail();
        AppSession.tap(detail.findViewById(R.id.img_create_conclusion));
        Intent intent = app.waitForStart(detail, CreateConclusionActivity.class);
        org.robolectric.android.controller.ActivityController<CreateConclusionActivity> screen =
                Robolectric.buildActivity(CreateConclusionActivity.class, intent).setup();
        CreateConclusionActivity create = screen.get();
        // The user's units come first; the assigner is picked from the unit's people in the menu.
        AppSession.idleUntil(() -> "Finance Department".equals(create.departText.getText().toString()));
        AppSession.tap(create.findViewById(R.id.tvAssigner));
        // The assigner is picked from the unit's people in the latest popup window.
        WorkSession.clickRow(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Lan Tran");
        assertEquals("Lan Tran", create.assignerText.getText().toString());
        // The performing unit is ticked in the unit tree picker.
        pickPerformingUnit(create, "Audit Office");
        // Exactly the one ticked unit is kept as performing unit.
        assertEquals(1, create.performUnits.size());
        // Without a mission name (and no mission listed) the create is refused and nothing goes out.
        AppSession.tap(create.findViewById(R.id.img_create_task));
        WorkSession.idleFramesUntil(() -> WorkSession.dialogShows(create.getString(R.string.str_validate_missionContent)));
        // Waits for every answer, so a late request would be recorded before checking that nothing
        // was sent.
        AppSession.idleUntilAnswered();
        assertTrue(app.requests("Meeting.addMission").isEmpty());
        create.taskNameInput.setText("Prepare the budget");
        AppSession.tap(create.findViewById(R.id.img_create_task));
        String sent = app.awaitRequest("Meeting.addMission").get(0);
        // The request carries the assigner, the unit, the name, the default target, the single
        // performing unit and the conclusion's id 31.
        assertTrue(sent, sent.contains("\"assignId\":\"501\"") && sent.contains("\"orgAssignId\":\"10\"")
                && sent.contains("\"missionName\":\"Prepare the budget\"") && sent.contains("\"target\":\"N/A\"")
                && sent.contains("\"listPerform\":[\"12\"]") && sent.contains("\"sourceId\":\"31\""));
        AppSession.idleUntil(() -> create.getString(R.string.create_mission_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(create.isFinishing());
        // The finished screen goes away as the system ends it (its chosen assigner is kept in a static until then).
        screen.pause().stop().destroy();
    }

    /**
     * Checks that the detail's missions come from a request for conclusion 31.
     */
    @Test
    public void conclusionRowOpensItsDetailWithMissions() {
        ConclusionDetailActivity detail = openConclusionDetail();
        assertTrue(app.requests("Meeting.getMissionByMeetingId").get(0).contains("31"));
        assertEquals("Follow up the briefing", detail.missionList.get(0).getMissionName());
    }

    /**
     * Checks that a task's document source opens that document's screen with its content and
     * attachment.
     */
    @Test
    public void documentSourceOfATaskOpensWorkFromDocument() {
        TaskDitailActivity detail = openTaskDetail();
        com.linearlistview.LinearListView sources = detail.findViewById(R.id.lv_task_ditail_source);
        // The first source row opens the document as a work source.
        AppSession.tap(sources.getChildAt(0));
        Intent intent = app.waitForStart(detail, SourceWorkFromDocumentActivity.class);
        SourceWorkFromDocumentActivity source = Robolectric.buildActivity(SourceWorkFromDocumentActivity.class, intent).setup().get();
        assertTrue(app.awaitRequest("Meeting.getSourceMapMission").get(0).contains("61"));
        android.widget.TextView content = source.findViewById(R.id.text_content);
        AppSession.idleUntil(() -> content.getText().toString().contains("Decision on the budget") && source.attachItems.size() == 1);
        // The attachment's file name is read through getSender.
        assertEquals("decision.pdf", source.attachItems.get(0).getSender());
    }

    /**
     * Opens a personal task's request source and waits for the request and the user's role on it.
     */
    private com.jalrolix.voffice.work.request.detail.NewRequestActivity openRequestOfTask() {
        // A request opened from a unit task's sources is shown read-only; a personal task's request
        // source opens it with the actions the user's role allows.
        AppSession.tap(main.findViewById(R.id.rlTabWorkPersonal));
        AppSession.idleUntil(() -> main.workPersonalFragment != null && main.workPersonalFragment.getView() != null);
        ListView tasks = ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.workPersonalFragment.getView()
                .findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The first personal task has a request source.
        AppSession.tapRow(tasks, 0);
        Intent open = app.waitForStart(main, com.jalrolix.voffice.workpersonal.detail.TaskPersionDetaiActivity.class);
        android.app.Activity task = Robolectric.buildActivity(com.jalrolix.voffice.workpersonal.detail.TaskPersionDetaiActivity.class, open).setup().get();
        com.linearlistview.LinearListView sources = task.findViewById(R.id.lv_list_sourse_ditail_task_pesion);
        // Waits until the task's single source row is listed before tapping it.
        AppSession.idleUntil(() -> sources.getChildCount() == 1);
        AppSession.tap(sources.getChildAt(0));
        Intent intent = app.waitForStart(task, com.jalrolix.voffice.work.request.detail.NewRequestActivity.class);
        com.jalrolix.voffice.work.request.detail.NewRequestActivity request = Robolectric.buildActivity(
                com.jalrolix.voffice.work.request.detail.NewRequestActivity.class, intent).setup().get();
        // The request detail asks for request 701.
        assertTrue(app.awaitRequest("requestAction.getRequestDetail").get(0).contains("701"));
        android.widget.TextView title = request.findViewById(R.id.tv_new_request_title);
        AppSession.idleUntil(() -> "Request for a budget review".equals(title.getText().toString()));
        // The actions show once the user's role on the request has come back.
        AppSession.idleUntilAnswered();
        return request;
    }

    /**
     * Covers editing a request: refused with an empty title, then sent through addRequest.
     */
    @Test
    public void requestEditIsRefusedWithoutTitleAndSentThroughAddRequest() {
        com.jalrolix.voffice.work.request.detail.NewRequestActivity request = openRequestOfTask();
        AppSession.tap(request.findViewById(R.id.tv_new_request_edit));
        Intent intent = app.waitForStart(request, com.jalrolix.voffice.work.request.detail.CreateNewRequest.class);
        com.jalrolix.voffice.work.request.detail.CreateNewRequest edit = Robolectric.buildActivity(
                com.jalrolix.voffice.work.request.detail.CreateNewRequest.class, intent).setup().get();
        // The request's current proposer is picked again from the proposer list.
        android.widget.TextView proposer = edit.findViewById(R.id.tvOponion);
        // Waits until the proposer list has loaded and the current proposer is chosen again.
        AppSession.idleUntil(() -> proposer.getText().toString().contains("Hung Pham"));
        android.widget.EditText title = edit.findViewById(R.id.edTitleCreateRequest);
        assertEquals("Request for a budget review", title.getText().toString());
        title.setText("");
        AppSession.tap(edit.findViewById(R.id.imgSend));
        // An empty title is refused with a toast and nothing is sent.
        assertEquals(edit.getString(R.string.note_title_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(app.requests("requestAction.addRequest").isEmpty());
        title.setText("Budget review, second round");
        AppSession.tap(edit.findViewById(R.id.imgSend));
        String sent = app.awaitRequest("requestAction.addRequest").get(0);
        // The edited request goes out with its new title and id 701.
        assertTrue(sent.contains("Budget review, second round") && sent.contains("701"));
        AppSession.idleUntil(() -> edit.getString(R.string.note_send_succes).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Covers forwarding a request: a blank title, a refused forward and a successful forward.
     */
    @Test
    public void requestSourceOfATaskOpensTheRequestAndForwardsItToAPickedProposer() {
        com.jalrolix.voffice.work.request.detail.NewRequestActivity request = openRequestOfTask();
        AppSession.tap(request.findViewById(R.id.tv_new_request_forward));
        Intent forwardIntent = app.waitForStart(request, com.jalrolix.voffice.work.request.detail.ForwardRequestActivity.class);
        com.jalrolix.voffice.work.request.detail.ForwardRequestActivity forward = Robolectric.buildActivity(
                com.jalrolix.voffice.work.request.detail.ForwardRequestActivity.class, forwardIntent).setup().get();
        // The proposer list fills the receiver with its first entry.
        android.widget.TextView receiver = forward.findViewById(R.id.tvReceiver);
        AppSession.idleUntil(() -> "Hung Pham".equals(receiver.getText().toString()));
        android.widget.EditText titleInput = forward.findViewById(R.id.editTitleRequest);
        assertEquals("Request for a budget review", titleInput.getText().toString());
        // A title of a single space counts as blank and shows the title dialog, with no request
        // sent.
        titleInput.setText(" ");
        AppSession.tap(forward.findViewById(R.id.imgForward));
        WorkSession.idleFramesUntil(() -> WorkSession.dialogShows(forward.getString(R.string.chua_nhap_tieu_de)));
        assertTrue(app.requests("TaskService.forwardRequest").isEmpty());
        // A forward the back end refuses (answer 0) shows the failure and keeps the screen open.
        titleInput.setText("Late");
        // The forward titled "Late" is the one the back end refuses.
        AppSession.tap(forward.findViewById(R.id.imgForward));
        AppSession.idleUntil(() -> forward.getString(R.string.chuyen_tiep_kien_nghi_dx_that_bai).equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open so the user can try again.
        assertTrue(!forward.isFinishing());
        titleInput.setText("Budget review");
        AppSession.tap(forward.findViewById(R.id.imgForward));
        // Two forward requests are recorded, the refused one and this one, so the second, index 1,
        // is checked.
        AppSession.idleUntil(() -> app.requests("TaskService.forwardRequest").size() == 2);
        String sent = app.requests("TaskService.forwardRequest").get(1);
        // The forward carries the new title, 88 and the request id 701.
        assertTrue(sent.contains("Budget review") && sent.contains("88") && sent.contains("701"));
        AppSession.idleUntil(() -> forward.getString(R.string.chuyen_tiep_kien_nghi_dx_thanh_cong).equals(ShadowToast.getTextOfLatestToast()));
        // A successful forward closes the screen.
        assertTrue(forward.isFinishing());
    }

    /**
     * Covers the manager picker: the picked person is sent as the mission's performer id.
     */
    @Test
    public void managerPickedInThePickerIsSentWithTheMission() {
        // The conclusions page is shown at once: the pager's slide to it runs only as the screen draws.
        AppSession.tap(main.findViewById(R.id.rlTabWork));
        AppSession.idleUntil(() -> main.workFragment != null && main.workFragment.viewPager != null);
        // Switches to the conclusions page without animation, so it is current before
        // openConclusionDetail runs.
        main.workFragment.viewPager.setCurrentItem(1, false);
        ConclusionDetailActivity detail = openConclusionDetail();
        AppSession.tap(detail.findViewById(R.id.img_create_conclusion));
        org.robolectric.android.controller.ActivityController<CreateConclusionActivity> screen =
                Robolectric.buildActivity(CreateConclusionActivity.class, app.waitForStart(detail, CreateConclusionActivity.class)).setup();
        CreateConclusionActivity create = screen.get();
        AppSession.idleUntil(() -> "Finance Department".equals(create.departText.getText().toString()));
        // The manager picker lists its people; a row picked there and Select make them the manager.
        AppSession.tap(create.findViewById(R.id.imgManager));
        // The manager picker loads its people with this request before it shows them.
        app.awaitRequest("DocumentAction.getListStaffReceiveFromDoc");
        android.app.Dialog picker = WorkSession.dialogWith(R.id.popuplistuser_btn_select);
        ListView people = ((com.handmark.pulltorefresh.library.PullToRefreshListView) picker.findViewById(R.id.lv_user)).getRefreshableView();
        // Rows appear after layout, so frames run until row 1 exists.
        WorkSession.idleFramesUntil(() -> AppSession.row(people, 1) != null);
        AppSession.tapRow(people, 1);
        // Select makes the ticked person the manager and closes the picker.
        AppSession.tap(picker.findViewById(R.id.popuplistuser_btn_select));
        assertEquals("Hoa Vu", create.managerText.getText().toString());
        // With an assigner, a performing unit and a name, the mission goes out with the manager.
        AppSession.tap(create.findViewById(R.id.tvAssigner));
        WorkSession.clickRow(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Lan Tran");
        pickPerformingUnit(create, "Audit Office");
        // With an assigner, a performing unit and a name filled, the create passes validation.
        create.taskNameInput.setText("Prepare the budget");
        AppSession.tap(create.findViewById(R.id.img_create_task));
        String sent = app.awaitRequest("Meeting.addMission").get(0);
        // The picked manager goes out as performId 602.
        assertTrue(sent, sent.contains("\"performId\":\"602\""));
        // Waits for the screen to finish after the success, then drives it to destroy.
        AppSession.idleUntil(create::isFinishing);
        screen.pause().stop().destroy();
    }
}
