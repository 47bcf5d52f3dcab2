/*
 * Opens the calendar tab of a logged-in session on the calendar data and checks its pages against
 * the stub server's answers. setUp logs in, opens the tab and dismisses the first-visit guide.
 * openPage scrolls the pager by tapping the strip and stepping frames; weekPage opens page 2 and
 * waits until the week has loaded and all its answers have landed. The week tests read list rows
 * through hasText, a recursive text search. They compare meeting names built from today's weekday
 * number, so they hold on any day the test runs.
 */
package com.jalrolix.voffice.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.activity.AppSession;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;

import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The calendar tab's weeks, a meeting's detail and the director's and commander's results. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {

    private AppSession app;
    private VOfficeActivity main;
    /**
     * Looked up once in setUp, after the calendar fragment's view exists.
     */
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        app = AppSession.start("calendar");
        main = app.login();
        AppSession.tap(main.findViewById(R.id.rlTabCalendar));
        // The wait covers both the fragment field, filled after the tab tap, and its view.
        AppSession.idleUntil(() -> main.calendarFragment != null && main.calendarFragment.getView() != null);
        pager = main.calendarFragment.getView().findViewById(R.id.viewpager);
        // The calendar's guide shows on the first visit, above the pages, until the user skips it.
        View skip = main.calendarFragment.getView().findViewById(R.id.tv_skip);
        // isShown is false when the guide is hidden, so the tap happens only when the guide is up.
        if (skip.isShown()) AppSession.tap(skip);
    }

    /**
     * Taps the page's tab in the strip below the pages and lets the pager scroll to it: the pager
     * steps its scroll as frames are drawn, which Robolectric does not draw, so the frames are stepped here.
     */
    private void openPage(int page) {
        // The strip's tab views are the children of its first child, not of the strip itself.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.calendarFragment.getView().findViewById(R.id.indicatorCalendar)).getChildAt(0);
        AppSession.tap(tabs.getChildAt(page));
        // The tap sets the current item at once; the scroll still lags behind it.
        assertEquals(page, pager.getCurrentItem());
        // Each round moves the clock by 16 ms, about one frame, and lets computeScroll move the
        // pager; 100 rounds bound the wait. On a 480-pixel-wide pager, page 2 ends at scrollX 960.
        for (int frame = 0; frame < 100 && pager.getScrollX() != page * pager.getWidth(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        assertEquals(page * pager.getWidth(), pager.getScrollX());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static String today() {
        // Meetings carry their weekday as Calendar numbers it: 1 is Sunday.
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
    }

    /**
     * Depth-first search that stops at the first TextView whose text contains the given text.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private WeekMeetingFragment weekPage() {
        openPage(2);
        // weekFragment is set once page 2 has been created after the scroll.
        AppSession.idleUntil(() -> ((CalendarPagerAdapter) pager.getAdapter()).weekFragment != null);
        WeekMeetingFragment week = ((CalendarPagerAdapter) pager.getAdapter()).weekFragment;
        // dayGroups is filled from the first week answer.
        AppSession.idleUntil(() -> week.dayGroups != null && week.dayGroups.size() > 0);
        // The page asks for the current week more than once as it opens: a later answer rebuilds
        // the rows, and a tap on a row that is being rebuilt is lost, so those answers land first.
        AppSession.idleUntilAnswered();
        return week;
    }

    @Test
    public void weekShowsTodaysMeetingsWithTheCommandersAndOpensADetail() {
        WeekMeetingFragment week = weekPage();
        // The first week request asks for offset 0, the current week.
        assertTrue(app.awaitRequest("MettingWeek.getLstMeetingWeek").get(0).contains("\"weekAmount\":0"));
        app.awaitRequest("MettingWeek.getMeetingComanderResult");
        // The commander list is static on the class and must be non-empty before the row's
        // commander text is read.
        AppSession.idleUntil(() -> WeekMeetingFragment.commanders != null && !WeekMeetingFragment.commanders.isEmpty());
        android.widget.ListView list = week.meetingList.getRefreshableView();
        // Row 0 is today's group, titled with the day number today() gives; on a Tuesday that is
        // "Meeting day 3".
        AppSession.idleUntil(() -> AppSession.row(list, 0) != null && hasText(AppSession.row(list, 0), "Meeting day " + today()));
        View group = AppSession.row(list, 0);
        assertTrue(hasText(group, "Director A (1)"));
        assertTrue(hasText(group, "Meeting day " + today()));
        // Only level-0 commanders are named above the week.
        TextView commander = group.findViewById(R.id.tv_show_comander);
        assertTrue(commander.getText().toString(), commander.getText().toString().contains("Commander One"));
        assertTrue(!commander.getText().toString().contains("Deputy Two"));

        // The meeting opens from a tap on its title, within its row.
        AppSession.tap(group.findViewById(R.id.layout_chilrent_calendar).findViewById(R.id.tv_lich_title));
        // waitForStart returns the intent that main started; the detail is built from it, because
        // Robolectric does not start activities by itself.
        Intent intent = app.waitForStart(main, Calendar_Detail_ActivityNew.class);
        Calendar_Detail_ActivityNew detail = Robolectric.buildActivity(Calendar_Detail_ActivityNew.class, intent).setup().get();
        // Title, chair and room all carry today's weekday number in the calendar data.
        assertEquals("Meeting day " + today(), ((TextView) detail.findViewById(R.id.calendar_detail_tieude_value)).getText().toString());
        assertEquals("Chair " + today(), ((TextView) detail.findViewById(R.id.calendar_detail_nguoichutri_value)).getText().toString());
        assertEquals("Room " + today(), ((TextView) detail.findViewById(R.id.calendar_detail_phonghop_value)).getText().toString());
    }

    @Test
    public void aDayOfTheWeekShowsThatDaysMeetings() {
        WeekMeetingFragment week = weekPage();
        // Picks a weekday other than today: Wednesday (4), or Thursday (5) when today is
        // Wednesday, so the list must move away from today's group.
        String day = today().equals("4") ? "5" : "4";
        AppSession.tap(week.getView().findViewById(day.equals("4") ? R.id.layout_dayOfWeek4 : R.id.layout_dayOfWeek5));
        android.widget.ListView list = week.meetingList.getRefreshableView();
        AppSession.idleUntil(() -> AppSession.row(list, 0) != null && hasText(AppSession.row(list, 0), "Meeting day " + day));
        assertTrue(hasText(AppSession.row(list, 0), "Director A (1)"));
    }

    /** Taps the week button and waits until its week has loaded: the page keeps no track of which week an answer is for. */
    private static void tap(WeekMeetingFragment week, int button) {
        AppSession.tap(week.getView().findViewById(button));
        // Waiting for the loading bar to leave the screen keeps taps from overlapping a load that
        // is still running.
        AppSession.idleUntil(() -> week.loadingBar.getVisibility() != View.VISIBLE);
    }

    @Test
    public void nextAndPreviousWeekAskForThatWeek() {
        WeekMeetingFragment week = weekPage();
        tap(week, R.id.img_next_week);
        // The adapter's first group is laid out into a throwaway parent, so its title can be read
        // without the list.
        AppSession.idleUntil(() -> week.dayGroups.size() > 0 && hasText(week.adapter.getView(0, null, new android.widget.FrameLayout(main)), "Next week day"));
        assertTrue(app.requests("MettingWeek.getLstMeetingWeek").stream().anyMatch(l -> l.contains("\"weekAmount\":1")));
        // Two steps back from offset 1 land on offset -1, last week.
        tap(week, R.id.img_pre_week);
        tap(week, R.id.img_pre_week);
        AppSession.idleUntil(() -> week.dayGroups.size() > 0 && hasText(week.adapter.getView(0, null, new android.widget.FrameLayout(main)), "Last week day"));
        // Four weeks ahead is the limit: the next button stops there.
        tap(week, R.id.tv_rever_curent_week);
        // From offset 0, six taps would reach offset 6 if nothing stopped them; the requests must
        // stop at 4.
        for (int i = 0; i < 6; i++) tap(week, R.id.img_next_week);
        AppSession.idleUntil(() -> app.requests("MettingWeek.getLstMeetingWeek").stream().anyMatch(l -> l.contains("\"weekAmount\":4")));
        assertTrue(app.requests("MettingWeek.getLstMeetingWeek").stream().noneMatch(l -> l.contains("\"weekAmount\":5")));
    }

    @Test
    public void directorsResultsShowOnTheirPage() {
        // Page 4 holds the directors' results.
        openPage(4);
        // meetingFragment is set once page 4 has been created.
        AppSession.idleUntil(() -> ((CalendarPagerAdapter) pager.getAdapter()).meetingFragment != null);
        MeetingWeekFragment director = ((CalendarPagerAdapter) pager.getAdapter()).meetingFragment;
        assertNotNull(app.awaitRequest("MettingWeek.getWorkMeetingDirector"));
        AppSession.idleUntil(() -> director.dayGroups != null && director.dayGroups.size() > 0);
        // The board meetings' list lays out the day's row.
        android.widget.ListView list = director.pullRefreshList.getRefreshableView();
        AppSession.idleUntil(() -> AppSession.row(list, 0) != null && hasText(AppSession.row(list, 0), "Director work day"));
    }
}
