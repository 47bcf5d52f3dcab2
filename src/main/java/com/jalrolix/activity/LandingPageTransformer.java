/*
 * ViewPager page transformer that holds each page in place while the landing image fades in or out
 * with the page's offset.
 */
package com.jalrolix.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalrolix.voffice.flc.R;

public class LandingPageTransformer implements ViewPager.PageTransformer {
    final VOfficeActivity activity;

    public LandingPageTransformer(VOfficeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transformPage(View view, float position) {
        int width = view.getWidth();
        View img = view.findViewById(R.id.landing_img_slide);
        // Pages more than one width away (position below -1 or above 1) are left unchanged.
        if (position >= -1.0f) {
            // Shifting by width times -position cancels the pager's scroll. For example, position
            // 0.5 on a 400 px page moves it by -200 px and sets the image alpha to 0.5.
            float offset = -position;
            if (position <= 0.0f) {
                this.activity.setViewTranslationX(view, ((float) width) * offset);
                if (img != null) {
                    this.activity.setViewAlpha(img, position + 1.0f);
                }
            } else if (position <= 1.0f) {
                this.activity.setViewTranslationX(view, ((float) width) * offset);
                if (img != null) {
                    this.activity.setViewAlpha(img, 1.0f - position);
                }
            }
        }
    }
}
