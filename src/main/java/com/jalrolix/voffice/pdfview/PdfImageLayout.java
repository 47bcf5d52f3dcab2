/*
 * Vertical layout that wraps a single centered image view filling its whole area, exposed through
 * getImageView so callers can set the content.
 */
package com.jalrolix.voffice.pdfview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PdfImageLayout extends LinearLayout {

	private ImageView imageView;

	public PdfImageLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setWeightSum(5);
		imageView = new ImageView(context);

        final LayoutParams imageViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        imageView.setLayoutParams(imageViewParams);
        // The image is scaled down only when it is larger than the view, and the view bounds
        // follow the image's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setAdjustViewBounds(true);
        setGravity(Gravity.CENTER);

        addView(imageView);
        
	}

    public ImageView getImageView() {
        return imageView;
    }

}
