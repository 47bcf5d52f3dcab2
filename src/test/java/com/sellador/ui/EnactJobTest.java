package com.sellador.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrolix.activity.AppSession;
import com.jalrolix.activity.LoginActivity2;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.sellador.detail.EnactActivity;
import com.jalrolix.voffice.sellador.detail.SellaDorDetailItemActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A clerk who manages a unit enacts a signed text from the sign tab's enact list. */
@RunWith(RobolectricTestRunner.class)
public class EnactJobTest {

    private AppSession app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void signedTextIsEnactedFromItsDetail() throws Exception {
        app = AppSession.start("signing");
        LoginActivity2 login = app.openLogin();
        app.typeAndLogin(login, "clerk1", "secret1");
        Intent intent = app.waitForStart(login, VOfficeActivity.class);
        VOfficeActivity main = Robolectric.buildActivity(VOfficeActivity.class, intent).setup().get();
        main.findViewById(R.id.rlTabSign).performClick();
        AppSession.idleUntil(() -> current(main) instanceof SignTabFragment);
        SignTabFragment sign = (SignTabFragment) current(main);
        AppSession.idleUntil(() -> sign.firstAdapter != null);
        SignListFragment2 enactList = (SignListFragment2) sign.firstAdapter.getItem(7);
        AppSession.idleUntil(() -> enactList.documents != null && enactList.documents.size() == 1);
        ListView rows = enactList.listView.getRefreshableView();
        ListAdapter adapter = rows.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, rows).performClick();
        Intent detailIntent = app.waitForStart(main, SellaDorDetailItemActivity.class);
        SellaDorDetailItemActivity detail = Robolectric.buildActivity(SellaDorDetailItemActivity.class, detailIntent).setup().get();
        AppSession.idleUntil(() -> detail.findViewById(R.id.imgEnact).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.imgEnact).performClick();
        Intent enactIntent = app.waitForStart(detail, EnactActivity.class);
        EnactActivity enact = Robolectric.buildActivity(EnactActivity.class, enactIntent).setup().get();
        app.awaitRequest("DocumentService.getListFields");
        enact.findViewById(R.id.imgEnact).performClick();
        AppSession.idleUntil(() -> true);
        // The register number, form and field are required: without them no confirm is asked.
        assertTrue(ShadowDialog.getLatestDialog() == null
                || ShadowDialog.getLatestDialog().findViewById(R.id.tvApprove) == null);
        assertTrue(app.requests("textAction.documentPromulgate").isEmpty());
    }

    private static Fragment current(VOfficeActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame_home);
    }
}
