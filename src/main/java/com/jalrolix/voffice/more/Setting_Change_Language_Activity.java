/*
 * Lets the user switch the app between Vietnamese and English. A choice saves an English flag and
 * changes the default locale and the application resources' configuration. It then reopens the
 * main activity and closes this one. When the screen opens, updateCheckmarks marks the current
 * language from the default locale.
 */
package com.jalrolix.voffice.more;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.activity.GotoOtherActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.Locale;

public class Setting_Change_Language_Activity extends Activity implements View.OnClickListener {
    LinearLayout vietnameseLayout;
    LinearLayout englishLayout;
    ImageView vietnameseCheck;
    ImageView englishCheck;
    ImageView backButton;
    TextView titleView;


    /**
     * Builds the Locale from the whole string as its language, so "vi_VN" becomes language vi_vn
     * with no country. The English flag is stored under the english_text string as its key and is
     * true only when lang starts with en.
     */
    private void setLanguage(String lang) {

        Locale locale = new Locale(lang);
        VofficeUtils.saveBoolean(this, getString(R.string.english_text), lang.startsWith("en"));
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Updates the application context's resources, not this activity's, before the main
        // activity is opened.
        getApplicationContext().getResources().updateConfiguration(config, null);
        Bundle data = new Bundle();
        GotoOtherActivity.openMainActivity(this, data);
        finish();

    }

    /**
     * updates the checkmarks to represent the active locale of the app
     */
    private void updateCheckmarks() {
        // Only the default locale decides: its text, lowercased, must be exactly vi_vn, as after
        // setLanguage("vi_VN"). Any other value, including vi alone, shows the English mark.
        Locale loc = getResources().getConfiguration().locale;
        if (Locale.getDefault().toString().toLowerCase().equals("vi_vn")) {
            vietnameseCheck.setVisibility(View.VISIBLE);
            englishCheck.setVisibility(View.GONE);
        } else {
            englishCheck.setVisibility(View.VISIBLE);
            vietnameseCheck.setVisibility(View.GONE);
        }
    }

    private void initViews() {

        vietnameseLayout = (LinearLayout) findViewById(R.id.ll_vietnamese);
        englishLayout = (LinearLayout) findViewById(R.id.ll_english);
        vietnameseCheck = (ImageView) findViewById(R.id.imv_vietnamese);
        englishCheck = (ImageView) findViewById(R.id.imv_english);
        backButton = (ImageView) findViewById(R.id.imv_back);
        titleView = (TextView) findViewById(R.id.tv_change_language_title);

        vietnameseLayout.setOnClickListener(this);
        englishLayout.setOnClickListener(this);
        vietnameseCheck.setOnClickListener(this);
        englishCheck.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Back always opens the main activity with an empty Bundle before this screen closes with the
     * reverse slide.
     */
    @Override
    public void onBackPressed() {
        Bundle data = new Bundle();
        GotoOtherActivity.openMainActivity(this, data);
        finish();
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(Setting_Change_Language_Activity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
        VofficeUtils.setAppLocale(Setting_Change_Language_Activity.this);
        setContentView(R.layout.setting_change_language);
        initViews();
        // Runs after initViews, since it sets visibility on the check views found there.
        updateCheckmarks();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Unlike onBackPressed, this path sets no exit animation.
            case R.id.imv_back:
                Bundle data = new Bundle();
                GotoOtherActivity.openMainActivity(this, data);
                finish();
                break;
            // Tapping the row or its check falls through to the same case.
            case R.id.ll_vietnamese:

            case R.id.imv_vietnamese:
                setLanguage("vi_VN");
                // setLanguage has already called finish, so these changes apply to a screen that
                // is closing.
                vietnameseCheck.setVisibility(View.VISIBLE);
                vietnameseCheck.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                englishCheck.setVisibility(View.GONE);
                break;
            case R.id.ll_english:
            case R.id.imv_english:
                setLanguage("en_EN");
                englishCheck.setVisibility(View.VISIBLE);
                englishCheck.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                vietnameseCheck.setVisibility(View.GONE);
                break;
        }
    }


}
