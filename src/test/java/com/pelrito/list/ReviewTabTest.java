package com.pelrito.list;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.jalrolix.activity.AppSession;
import com.jalrolix.activity.LoginActivity2;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The review tab of a secretary, who reviews texts before the leader signs them. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTabTest {

    private AppSession app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void reviewTabShowsItsCountsAndWaitingList() throws Exception {
        app = AppSession.start("signing");
        LoginActivity2 login = app.openLogin();
        app.typeAndLogin(login, "secretary1", "secret1");
        Intent intent = app.waitForStart(login, VOfficeActivity.class);
        VOfficeActivity main = Robolectric.buildActivity(VOfficeActivity.class, intent).setup().get();
        main.findViewById(R.id.rlTabReview).performClick();
        AppSession.idleUntil(() -> current(main) instanceof ElectronicSignFragment);
        ElectronicSignFragment review = (ElectronicSignFragment) current(main);
        assertTrue(app.awaitRequest("textAction.countTextSignAll").stream().anyMatch(l -> l.contains("\"type\":2")));
        AppSession.idleUntil(() -> String.valueOf(review.adapter.getPageTitle(2)).endsWith("(6)"));
        assertTrue(String.valueOf(review.adapter.getPageTitle(4)).endsWith("(15)"));
        SignListFragment waiting = (SignListFragment) review.adapter.getItem(0);
        AppSession.idleUntil(() -> waiting.getView() != null && list(waiting).getAdapter() != null
                && list(waiting).getAdapter().getCount() >= 2);
        assertTrue(app.requests("textAction.searchText").stream()
                .anyMatch(l -> l.contains("\"type\":2") && l.contains("\"isCount\":\"0\"")));
    }

    private static Fragment current(VOfficeActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame_home);
    }

    private static ListView list(SignListFragment f) {
        return f.listView.getRefreshableView();
    }
}
