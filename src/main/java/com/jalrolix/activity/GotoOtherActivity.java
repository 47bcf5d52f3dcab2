/*
 * Each public method starts one activity through the shared open helper, which copies the caller's
 * bundle into the intent's extras when it isn't null and adds the given flags. The login and
 * main-screen methods also clear the task and finish the calling activity, so Back can't return to
 * earlier screens. The detail, password and custom-tab screens are pushed on top with no flags.
 */
package com.jalrolix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalrolix.voffice.more.CustomTabActivity;
import com.jalrolix.voffice.more.Setting_ChangePass_Activity;
import com.jalrolix.voffice.more.StatisticUserDetail_Activity;
import com.jalrolix.voffice.more.StatistisDocDetail_Activity;

/**
 * Opens the screens reached from the more tab, passing the caller's bundle as extras.
 */
public class GotoOtherActivity {

    private static void open(Activity activity, Class<?> target, Bundle bundle, int flags) {
        Intent intent = new Intent(activity, target);
        // A null bundle, which openCustomTab always passes, leaves the intent without extras.
        if (bundle != null) intent.putExtras(bundle);
        // A flags value of 0 adds nothing, so the default launch behaviour applies.
        intent.addFlags(flags);
        activity.startActivity(intent);
    }

    /** Back to the login screen; the task is cleared so the old screens are gone. */
    public static void gotoLogin(Activity activity, Bundle bundle) {
        open(activity, LoginActivity2.class, bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.finish();
    }

    /** Restarts the main screen, so it is built again in the current locale. */
    public static void openMainActivity(Activity activity, Bundle bundle) {
        open(activity, VOfficeActivity.class, bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.finish();
    }

    public static void openTextDetail(Activity activity, Bundle bundle) {
        open(activity, StatistisDocDetail_Activity.class, bundle, 0);
    }

    public static void openStatisticUserDetail(Activity activity, Bundle bundle) {
        open(activity, StatisticUserDetail_Activity.class, bundle, 0);
    }

    public static void openChangePassword(Activity activity, Bundle bundle) {
        open(activity, Setting_ChangePass_Activity.class, bundle, 0);
    }

    public static void openCustomTab(Activity activity) {
        open(activity, CustomTabActivity.class, null, 0);
    }
}
