/*
 * Builds a small tooltip popup from one layout in one of two modes. In switch mode, a slide switch
 * shows a per-user stored boolean and reports toggles to a ChangeSwitchButtonListener. In text
 * mode, a given title is shown and the switch and other parts are hidden. show configures the
 * PopupWindow and places it under the anchor's middle, and dismiss and isShowing check that the
 * popup exists and is showing. The DismissHandler created with the helper reads the same popup
 * field.
 */
package com.jalrolix.voffice.common;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kyleduo.switchbutton.ChangeSwitchButtonListener;
import com.leaking.slideswitch.SlideSwitch;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

public class SettingsHelper {
    /**
     * Same value the DismissHandler checks in msg.what.
     */
    private static final int MSG_DISMISS_DELAY = 100;
    private Context context;
    private View contentView;
    /**
     * Created during construction of the helper, so it runs on the thread that builds the helper.
     */
    Handler handler = new DismissHandler(this);
    private ImageView arrowUp;
    private LayoutInflater inflater;
    ChangeSwitchButtonListener switchListener;
    PopupWindow popup;
    SlideSwitch slideSwitch;
    TextView textView;

    /**
     * Switch mode: a non-null switchListener shows and wires the switch, and a null one hides it.
     * This constructor leaves textView unset.
     */
    public SettingsHelper(Context context, ChangeSwitchButtonListener switchListener) {
        this.context = context;
        this.switchListener = switchListener;
        this.popup = new PopupWindow(this.context);
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.contentView = this.inflater.inflate(R.layout.tooltip_layout, null);
        arrowUp = (ImageView) this.contentView.findViewById(R.id.tooltip_nav_up);
        if (switchListener != null) {
            this.slideSwitch = (SlideSwitch) this.contentView.findViewById(R.id.sb_touch_id);
            // The key adds GlobalInfo.vof2UserId to a fixed prefix, so each vof2UserId has its
            // own stored value, defaulting to true.
            boolean isClose = VofficeUtils.getBooleanPreference(context, "setting_pdf_close" + GlobalInfo.vof2UserId, true);
            slideSwitch.r(isClose);
            // SlideSwitchListener reads switchListener and slideSwitch back from this helper, and
            // both are assigned above.
            slideSwitch.p(new SlideSwitchListener(this));
            slideSwitch.setVisibility(View.VISIBLE);
        }else {
            this.slideSwitch = (SlideSwitch) this.contentView.findViewById(R.id.sb_touch_id);
            slideSwitch.setVisibility(View.GONE);
        }
    }
    /**
     * Text mode: switchListener and slideSwitch stay null. The switch, tooltip_text and v_a views
     * are hidden while setting_text shows the title.
     */
    public SettingsHelper(Context context, String title) {
        this.context = context;
        this.popup = new PopupWindow(this.context);
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.contentView = this.inflater.inflate(R.layout.tooltip_layout, null);
        this.textView = (TextView) this.contentView.findViewById(R.id.setting_text);
        arrowUp = (ImageView) this.contentView.findViewById(R.id.tooltip_nav_up);
        this.contentView.findViewById(R.id.sb_touch_id).setVisibility(View.GONE);
        this.contentView.findViewById(R.id.tooltip_text).setVisibility(View.GONE);
        this.contentView.findViewById(R.id.v_a).setVisibility(View.GONE);
        this.textView.setText(title);
    }

    /**
     * Does nothing when the popup is absent or not showing.
     */
    public void dismiss() {
        if (this.popup != null && this.popup.isShowing()) {
            this.popup.dismiss();
        }
    }

    public boolean isShowing() {
        return this.popup != null && this.popup.isShowing();
    }

    /**
     * Configures the popup on every call and then places it centred horizontally on the anchor,
     * with its top at the anchor's vertical middle. Example: anchor left 100, width 200, top 400,
     * height 100 and content width 300 give x 50 and y 450.
     */
    public void show(View anchorView) {
        this.popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.popup.setOutsideTouchable(true);
        this.popup.setTouchable(true);
        this.popup.setFocusable(true);
        // A background drawable is set because PopupWindow relies on one on older platform
        // versions to close on outside touches.
        this.popup.setBackgroundDrawable(new BitmapDrawable());
        this.popup.setContentView(this.contentView);
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        Rect anchorRect = new Rect(anchorLocation[0], anchorLocation[1], anchorLocation[0] + anchorView.getWidth(), anchorLocation[1] + anchorView.getHeight());
        this.contentView.measure(-2, -2);
        this.contentView.getMeasuredHeight();
        int rootWidth = this.contentView.getMeasuredWidth();
        int xPos = anchorRect.centerX() - (rootWidth / 2);
        int yPos = anchorRect.bottom - (anchorRect.height() / 2);
        // The arrow is placed after showing. Its x uses the anchor's position within its own
        // parent: getX 40, width 60 and left padding 8 give 62.
        this.popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos, yPos);
        // Point the arrow at the anchor's horizontal center.
        arrowUp.setX((anchorView.getX() + (anchorView.getWidth() / 2)) - anchorView.getPaddingLeft());
    }
}
