/*
 * Builds a family of modal alerts from one layout, popup_alert_cert, and keeps at most one of them
 * open through the static dialog field. Each show method first closes any current alert and
 * inflates a fresh view. It then shows a titleless, centred, non-cancelable dialog, fills the
 * message, wires the buttons and hides the layout parts that variant does not use. The views it
 * finds are stored in static fields so that separate listener classes, such as
 * ThreeDayClickListener, can reach them and call dismiss or saveAlertSchedule. saveAlertSchedule
 * records, per user and key, a future date and the current hour in app storage.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CertAlertDialog {
    /**
     * The one open alert, or null; every show method calls dismiss before replacing it, and
     * dismiss clears it.
     */
    static Dialog dialog;
    /**
     * Radio icons for the day rows; only showDayOptionsAlert, showValidityAlertWithDays and
     * showDayChoiceAlert assign them, and ThreeDayClickListener reads icon3Day, so its click must
     * come from a dialog one of those methods built.
     */
    static ImageView icon1Day;
    static ImageView icon3Day;
    static ImageView icon5Day;
    static LinearLayout layout1Day;
    static LinearLayout layout3Day;
    static LinearLayout layout5Day;
    static LinearLayout buttonLayout;
    static TextView messageView;
    /**
     * Holds tv_ok in most variants, but showValidityAlertWithDays and showDayChoiceAlert store
     * tv_OK_1 here instead, so what it refers to depends on the last show call.
     */
    static TextView okView;
    static TextView cancelView;
    static TextView singleOkView;
    static boolean visible;

    /**
     * Cancels the current alert and drops the reference, so a second call does nothing; the static
     * view fields keep pointing at views of the closed dialog until the next show call.
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public static void setDialogWidth(Context context) {
        if (dialog != null) {
            // Eighty percent of the screen width, multiplied before dividing so integer division
            // loses less: 1080 px gives 1080*80/100 = 864, where dividing first would give 800.
            // The -2 height is WRAP_CONTENT; nothing happens when no alert is open.
            int width = context.getResources().getDisplayMetrics().widthPixels * 80 / 100;
            dialog.getWindow().setLayout(width, -2);
        }
    }

    /**
     * Stores a date daysToAdd days from now as dd/MM/yyyy under userCode + "alert_cert" + key, and
     * the current hour under that same key with "hour" appended, so each user and key pair has its
     * own two values.
     */
    public static void saveAlertSchedule(Activity act, int daysToAdd, String key) {
        Calendar today = GregorianCalendar.getInstance();
        Date nowTime = new Date();
        today.setTime(nowTime);
        // Field 11 is Calendar.HOUR_OF_DAY, so this is 0 to 23, read from a second Calendar
        // instance rather than from today.
        int hour = Calendar.getInstance().get(11);
        // Field 6 is Calendar.DAY_OF_YEAR; add() carries into month and year, so adding 3 near a
        // year's end gives a date in the next year, and zero or a negative count gives today or a
        // past date.
        today.add(6, daysToAdd);
        Date alertTime = today.getTime();
        // Only the date is formatted; the time of day survives only in the separate hour value,
        // and the formatter uses the default locale and time zone.
        String dateStr = new SimpleDateFormat("dd/MM/yyyy").format(alertTime);
        VofficeUtils.saveString(act, GlobalInfo.userCode + "alert_cert" + key, dateStr);
        VofficeUtils.saveInt(act, GlobalInfo.userCode + "alert_cert" + key + "hour", hour);
    }

    /**
     * Plain message alert: the text is parsed as HTML, tv_ok and tv_cancel both get
     * DismissClickListener4, and the day rows, title, v_a, time area and tv_OK_1 are hidden.
     */
    public static void showSimpleAlert(Activity act, String text, boolean showProgress) {
        // Closes any earlier alert first; otherwise it would stay on screen with nothing referring
        // to it once dialog is overwritten.
        dismiss();
        View rootView = LayoutInflater.from(act).inflate(R.layout.popup_alert_cert, null);
        dialog = new Dialog(act, R.style.MyDialogTheme);
        // Feature 1 is Window.FEATURE_NO_TITLE and must be requested before setContentView, or the
        // window throws; gravity 17 below is Gravity.CENTER.
        dialog.requestWindowFeature(1);
        dialog.setContentView(rootView);
        dialog.show();
        // With setCancelable(false), neither the back key nor a tap outside closes the alert.
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(17);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        messageView.setText(Html.fromHtml(text));
        okView = (TextView) rootView.findViewById(R.id.tv_ok);
        okView.setOnClickListener(new DismissClickListener4());
        cancelView = (TextView) rootView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new DismissClickListener4());
        setDialogWidth(act);
        layout1Day = (LinearLayout) rootView.findViewById(R.id.ln1Day);
        layout3Day = (LinearLayout) rootView.findViewById(R.id.ln3Day);
        layout5Day = (LinearLayout) rootView.findViewById(R.id.ln5Day);
        // The three day-choice rows are not part of this variant and are hidden.
        layout1Day.setVisibility(View.GONE);
        layout3Day.setVisibility(View.GONE);
        layout5Day.setVisibility(View.GONE);
        TextView title = (TextView) rootView.findViewById(R.id.tvAlertTitle);
        rootView.findViewById(R.id.v_a).setVisibility(View.GONE);
        LinearLayout timeContainer = (LinearLayout) rootView.findViewById(R.id.lnTimeAlert);
        title.setVisibility(View.GONE);
        timeContainer.setVisibility(View.GONE);
        singleOkView = (TextView) rootView.findViewById(R.id.tv_OK_1);
        singleOkView.setVisibility(View.GONE);
    }

    /**
     * Message alert with two tappable ranges built from string resources; tv_ok and tv_cancel get
     * their own listeners, tv_OK_1 gets buttonText and ClosePopupClickListener22, and ln_button is
     * hidden at the end.
     */
    public static void showValidityAlert(Activity act, String message, boolean showProgress, String buttonText) {
        dismiss();
        View rootView = LayoutInflater.from(act).inflate(R.layout.popup_alert_cert, null);
        dialog = new Dialog(act, R.style.MyDialogTheme);
        dialog.requestWindowFeature(1);
        dialog.setContentView(rootView);
        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(17);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        okView = (TextView) rootView.findViewById(R.id.tv_ok);
        String part1 = act.getResources().getString(R.string.title_valid_to_sim_4_4);
        String part2 = act.getResources().getString(R.string.title_valid_to_sim_5);
        String part3 = act.getResources().getString(R.string.title_valid_to_sim_6_6);
        // The text is message + part1 + part2 + part3; the span offsets below are computed from
        // these same pieces, so reordering them here means changing the offsets too.
        SpannableStringBuilder ssb = new SpannableStringBuilder(message + part1 + part2 + part3);
        PlainLinkSpan clickableSpan1 = new PlainLinkSpan(act);
        SecondClickableSpan clickableSpan2 = new SecondClickableSpan(act);
        String prefix = message + part1;
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The first span covers exactly message; the
        // second runs from the end of part1 to the start of part3, which is exactly part2. With
        // lengths 3, 2, 4 and 1, the text has 10 chars, and the spans are 0 to 3 and 5 to 9.
        ssb.setSpan(clickableSpan1, 0, message.length(), 33);
        ssb.setSpan(clickableSpan2, prefix.length(), ssb.length() - part3.length(), 33);
        // Without LinkMovementMethod, the clickable spans would not receive taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setHighlightColor(Color.BLACK);
        messageView.setText(ssb);
        okView.setOnClickListener(new ClosePopupClickListener2());
        cancelView = (TextView) rootView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new CloseOverlayClickListener());
        setDialogWidth(act);
        layout1Day = (LinearLayout) rootView.findViewById(R.id.ln1Day);
        layout3Day = (LinearLayout) rootView.findViewById(R.id.ln3Day);
        layout5Day = (LinearLayout) rootView.findViewById(R.id.ln5Day);
        layout1Day.setVisibility(View.GONE);
        layout3Day.setVisibility(View.GONE);
        layout5Day.setVisibility(View.GONE);
        TextView title = (TextView) rootView.findViewById(R.id.tvAlertTitle);
        rootView.findViewById(R.id.v_a).setVisibility(View.GONE);
        LinearLayout timeContainer = (LinearLayout) rootView.findViewById(R.id.lnTimeAlert);
        title.setVisibility(View.GONE);
        timeContainer.setVisibility(View.GONE);
        singleOkView = (TextView) rootView.findViewById(R.id.tv_OK_1);
        singleOkView.setText(buttonText);
        singleOkView.setOnClickListener(new ClosePopupClickListener22());
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.ln_button);
        buttonLayout.setVisibility(View.GONE);
    }

    /**
     * Day-choice alert: a message with two spans, three rows whose listeners get act and key, and
     * tv_OK_1 labelled buttonText; showSaveOption both switches the title, v_a and time area on or
     * off and goes to ConditionalClickListener.
     */
    public static void showDayOptionsAlert(Activity act, String text, String key, boolean showSaveOption, String buttonText) {
        dismiss();
        View rootView = LayoutInflater.from(act).inflate(R.layout.popup_alert_cert, null);
        dialog = new Dialog(act, R.style.MyDialogTheme);
        dialog.requestWindowFeature(1);
        dialog.setContentView(rootView);
        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(17);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        okView = (TextView) rootView.findViewById(R.id.tv_ok);
        String part1 = act.getResources().getString(R.string.title_valid_to_sim_4_4);
        String part2 = act.getResources().getString(R.string.title_valid_to_sim_5);
        // Unlike showValidityAlert, the trailing piece is title_valid_to_sim_6_62, and the second
        // span, still covering exactly part2, is an UnderlinedLinkSpan.
        String part3 = act.getResources().getString(R.string.title_valid_to_sim_6_62);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text + part1 + part2 + part3);
        PlainLinkSpan span1 = new PlainLinkSpan(act);
        UnderlinedLinkSpan span2 = new UnderlinedLinkSpan(act);
        String prefix = text + part1;
        ssb.setSpan(span1, 0, text.length(), 33);
        ssb.setSpan(span2, prefix.length(), ssb.length() - part3.length(), 33);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setHighlightColor(Color.BLACK);
        messageView.setText(ssb);
        okView.setOnClickListener(new DialogDismissClickListener());
        cancelView = (TextView) rootView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new DialogDismissClickListener());
        setDialogWidth(act);
        layout1Day = (LinearLayout) rootView.findViewById(R.id.ln1Day);
        layout3Day = (LinearLayout) rootView.findViewById(R.id.ln3Day);
        layout5Day = (LinearLayout) rootView.findViewById(R.id.ln5Day);
        icon1Day = (ImageView) rootView.findViewById(R.id.img1Day);
        icon3Day = (ImageView) rootView.findViewById(R.id.img3Day);
        icon5Day = (ImageView) rootView.findViewById(R.id.img5Day);
        // Each row listener gets the same key; ThreeDayClickListener passes it to
        // saveAlertSchedule and reads icon3Day, which was assigned just above.
        layout1Day.setOnClickListener(new RadioSelectClickListener(act, key));
        layout3Day.setOnClickListener(new ThreeDayClickListener(act, key));
        layout5Day.setOnClickListener(new RadioCheckClickListener(act, key));
        singleOkView = (TextView) rootView.findViewById(R.id.tv_OK_1);
        singleOkView.setText(buttonText);
        singleOkView.setOnClickListener(new ConditionalClickListener(showSaveOption, act, key));
        singleOkView.setVisibility(View.VISIBLE);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.ln_button);
        buttonLayout.setVisibility(View.GONE);
        TextView title = (TextView) rootView.findViewById(R.id.tvAlertTitle);
        View buttonArea = rootView.findViewById(R.id.v_a);
        LinearLayout timeContainer = (LinearLayout) rootView.findViewById(R.id.lnTimeAlert);
        // With showSaveOption the title, v_a and time area are shown; without it they are hidden,
        // as ln_button already is.
        if (showSaveOption) {
            timeContainer.setVisibility(View.VISIBLE);
            buttonArea.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
        } else {
            timeContainer.setVisibility(View.GONE);
            buttonArea.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        }
    }

    /**
     * Alert whose tv_ok is relabelled with title_chuyen_den_cauhinh and gets
     * SignSettingClickListener with showProgress and act; tv_cancel gets DefaultClickListener, and
     * the day rows, title, v_a, time area and tv_OK_1 are hidden.
     */
    public static void showConfigRedirectAlert(Activity act, String text, boolean showProgress) {
        dismiss();
        View rootView = LayoutInflater.from(act).inflate(R.layout.popup_alert_cert, null);
        dialog = new Dialog(act, R.style.MyDialogTheme);
        dialog.requestWindowFeature(1);
        dialog.setContentView(rootView);
        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(17);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        messageView.setText(Html.fromHtml(text));
        okView = (TextView) rootView.findViewById(R.id.tv_ok);
        okView.setText(act.getResources().getString(R.string.title_chuyen_den_cauhinh));
        okView.setOnClickListener(new SignSettingClickListener(showProgress,act));
        cancelView = (TextView) rootView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new DefaultClickListener());
        setDialogWidth(act);
        layout1Day = (LinearLayout) rootView.findViewById(R.id.ln1Day);
        layout3Day = (LinearLayout) rootView.findViewById(R.id.ln3Day);
        layout5Day = (LinearLayout) rootView.findViewById(R.id.ln5Day);
        layout1Day.setVisibility(View.GONE);
        layout3Day.setVisibility(View.GONE);
        layout5Day.setVisibility(View.GONE);
        TextView title = (TextView) rootView.findViewById(R.id.tvAlertTitle);
        rootView.findViewById(R.id.v_a).setVisibility(View.GONE);
        LinearLayout timeContainer = (LinearLayout) rootView.findViewById(R.id.lnTimeAlert);
        title.setVisibility(View.GONE);
        timeContainer.setVisibility(View.GONE);
        singleOkView = (TextView) rootView.findViewById(R.id.tv_OK_1);
        singleOkView.setVisibility(View.GONE);
    }

    /**
     * Alert built around a day count: tv_OK_1 shows buttonText and gets OptionClickListener, the
     * message is six resource strings with days formatted into the first, and the three day rows
     * get listeners keyed by text.
     */
    public static void showValidityAlertWithDays(Activity act, String buttonText, String days, String text) {
        dismiss();
        View rootView = LayoutInflater.from(act).inflate(R.layout.popup_alert_cert, null);
        dialog = new Dialog(act, R.style.MyDialogTheme);
        dialog.requestWindowFeature(1);
        dialog.setContentView(rootView);
        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(17);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        // Here okView is tv_OK_1, the single button, not tv_ok.
        okView = (TextView) rootView.findViewById(R.id.tv_OK_1);
        okView.setText(buttonText);
        okView.setOnClickListener(new OptionClickListener(act, text));
        // days fills the format argument of title_valid_to_sim_11 as given, with no parsing.
        String part1 = act.getResources().getString(R.string.title_valid_to_sim_11, days);
        String part2 = act.getResources().getString(R.string.title_valid_to_sim_2);
        String part3 = act.getResources().getString(R.string.title_valid_to_sim_3);
        String part4 = act.getResources().getString(R.string.title_valid_to_sim_4);
        String part5 = act.getResources().getString(R.string.title_valid_to_sim_5);
        String part6 = act.getResources().getString(R.string.title_valid_to_sim_6);
        SpannableStringBuilder ssb = new SpannableStringBuilder(part1 + part2 + part3 + part4 + part5 + part6);
        PlainLinkSpan2 span1 = new PlainLinkSpan2(act);
        BlueLinkSpan span2 = new BlueLinkSpan(act);
        String prefix = part1 + part2 + part3 + part4;
        // The first span covers exactly part2, starting at the end of part1; the second runs from
        // the end of part4 to the start of part6, which is exactly part5. With every piece 2 chars
        // long, the text has 12 chars, and the spans are 2 to 4 and 8 to 10.
        ssb.setSpan(span1, part1.length(), part1.length() + part2.length(), 33);
        ssb.setSpan(span2, prefix.length(), ssb.length() - part6.length(), 33);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setHighlightColor(Color.BLACK);
        messageView.setText(ssb);
        layout1Day = (LinearLayout) rootView.findViewById(R.id.ln1Day);
        layout3Day = (LinearLayout) rootView.findViewById(R.id.ln3Day);
        layout5Day = (LinearLayout) rootView.findViewById(R.id.ln5Day);
        icon1Day = (ImageView) rootView.findViewById(R.id.img1Day);
        icon3Day = (ImageView) rootView.findViewById(R.id.img3Day);
        icon5Day = (ImageView) rootView.findViewById(R.id.img5Day);
        // The 3-day row uses ThreeDayClickListener, which saves a schedule 3 days ahead under text
        // and closes the alert.
        layout1Day.setOnClickListener(new ConfirmSelectClickListener(act, text));
        layout3Day.setOnClickListener(new ThreeDayClickListener(act, text));
        layout5Day.setOnClickListener(new RadioCheckClickListener(act, text));
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.ln_button);
        buttonLayout.setVisibility(View.GONE);
        TextView title = (TextView) rootView.findViewById(R.id.tvAlertTitle);
        View buttonArea = rootView.findViewById(R.id.v_a);
        LinearLayout timeContainer = (LinearLayout) rootView.findViewById(R.id.lnTimeAlert);
        timeContainer.setVisibility(View.GONE);
        buttonArea.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
    }

    /**
     * Variant where option1 labels tv_OK_1, option2 and option3 fill title_valid_to_sim_1, and
     * detail goes to the button and all three row listeners; tv_OK_1 also gets the selector_alert
     * background, and the dialog is sized last.
     */
    public static void showDayChoiceAlert(Activity act, String option1, String option2, String option3, String detail) {
        dismiss();
        View rootView = LayoutInflater.from(act).inflate(R.layout.popup_alert_cert, null);
        dialog = new Dialog(act, R.style.MyDialogTheme);
        dialog.requestWindowFeature(1);
        dialog.setContentView(rootView);
        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(17);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        okView = (TextView) rootView.findViewById(R.id.tv_OK_1);
        okView.setVisibility(View.VISIBLE);
        okView.setText(option1);
        okView.setOnClickListener(new NumberCallClickListener(act, detail));
        okView.setBackground(act.getResources().getDrawable(R.drawable.selector_alert));
        // option2 and option3 fill the format arguments in that order; the spans below cover part2
        // and part5, as in showValidityAlertWithDays.
        String part1 = act.getResources().getString(R.string.title_valid_to_sim_1, option2, option3);
        String part2 = act.getResources().getString(R.string.title_valid_to_sim_2);
        String part3 = act.getResources().getString(R.string.title_valid_to_sim_3);
        String part4 = act.getResources().getString(R.string.title_valid_to_sim_4);
        String part5 = act.getResources().getString(R.string.title_valid_to_sim_5);
        String part6 = act.getResources().getString(R.string.title_valid_to_sim_6);
        SpannableStringBuilder ssb = new SpannableStringBuilder(part1 + part2 + part3 + part4 + part5 + part6);
        PlainClickableSpan span1 = new PlainClickableSpan(act);
        LinkClickableSpan span2 = new LinkClickableSpan(act);
        String prefix = part1 + part2 + part3 + part4;
        ssb.setSpan(span1, part1.length(), part1.length() + part2.length(), 33);
        ssb.setSpan(span2, prefix.length(), ssb.length() - part6.length(), 33);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setHighlightColor(Color.BLACK);
        messageView.setText(ssb);
        layout1Day = (LinearLayout) rootView.findViewById(R.id.ln1Day);
        layout3Day = (LinearLayout) rootView.findViewById(R.id.ln3Day);
        layout5Day = (LinearLayout) rootView.findViewById(R.id.ln5Day);
        icon1Day = (ImageView) rootView.findViewById(R.id.img1Day);
        icon3Day = (ImageView) rootView.findViewById(R.id.img3Day);
        icon5Day = (ImageView) rootView.findViewById(R.id.img5Day);
        layout1Day.setOnClickListener(new CheckClickListener(act, detail));
        layout3Day.setOnClickListener(new ThreeDayClickListener(act, detail));
        layout5Day.setOnClickListener(new CheckedOptionClickListener(act, detail));
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.ln_button);
        buttonLayout.setVisibility(View.GONE);
        setDialogWidth(act);
    }
}
