/*
 * Page transformer that holds pages within one width of the centre in place against the pager's
 * scroll and fades their landing image, via DocumentSendActivity's helper setters.
 */
package com.jalrolix.voffice.document.detail;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalrolix.voffice.flc.R;

public class SlidePageTransformer implements ViewPager.PageTransformer {

    final DocumentSendActivity activity;

    public SlidePageTransformer(DocumentSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        View landingPageImage = view.findViewById(R.id.landing_img_slide);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
        } else if (position <= 0) { // [-1,0]
            // pageWidth times -position undoes the scroll offset; at -0.5 on a 1080-px page the
            // view moves 540 px right and the image alpha is 0.5.
            activity.setViewTranslationX(view, pageWidth * (-position));
            if (landingPageImage != null) {
                activity.setViewAlpha(landingPageImage, 1 + position);
            }
        } else if (position <= 1) { // (0,1]
            activity.setViewTranslationX(view, pageWidth * (-position));
            if (landingPageImage != null) {
                // Alpha falls from 1 at position 0 to 0 at position 1, e.g. 0.75 at 0.25.
                activity.setViewAlpha(landingPageImage, 1 - position);
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
        }
    }
}
