package com.cydanix.picker;

import android.graphics.Bitmap;
import android.view.View;

import com.jalrolix.voffice.flc.R;

/**
 * Image load callbacks for the photo popup; the OK button is enabled only when a bitmap has
 * loaded.
 */
final class PreviewLoadListener implements com.q.a.b.c0.a {
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		ContactPhotoPopup.progressWheel.setVisibility(View.GONE);
		ContactPhotoPopup.noImageText.setVisibility(View.GONE);

		ContactPhotoPopup.okButton.setClickable(true);
		ContactPhotoPopup.photoBitmap = loadedImage;
		ContactPhotoPopup.okButton.setTextColor(ContactPhotoPopup.activity.getResources().getColor(R.color.COLOR_BUTTON));
	}

	@Override
	public void b(String imageUri, View view) {
		ContactPhotoPopup.progressWheel.setVisibility(View.VISIBLE);
		ContactPhotoPopup.noImageText.setVisibility(View.GONE);

		ContactPhotoPopup.okButton.setClickable(false);
		ContactPhotoPopup.okButton.setTextColor(ContactPhotoPopup.activity.getResources().getColor(R.color.GREY));
	}

	@Override
	public void c(String imageUri, View view,
				  com.q.a.b.x.c_2 failReason) {

		// On failure the wheel stays visible while the thumbnail is loaded as a fallback.
		ContactPhotoPopup.okButton.setClickable(false);

		ContactPhotoPopup.progressWheel.setVisibility(View.VISIBLE);
		ContactPhotoPopup.noImageText.setVisibility(View.GONE);
		ContactPhotoPopup.okButton.setTextColor(ContactPhotoPopup.activity.getResources().getColor(R.color.GREY));

		// Fall back to the thumbnail when the full image fails.
		ContactPhotoPopup.loadThumbnail();

	}

	/**
	 * When loading stops without a bitmap, both indicators are hidden and OK stays disabled.
	 */
	@Override
	public void d(String imageUri, View view) {
		ContactPhotoPopup.progressWheel.setVisibility(View.GONE);
		ContactPhotoPopup.noImageText.setVisibility(View.GONE);

		ContactPhotoPopup.okButton.setClickable(false);
		ContactPhotoPopup.okButton.setTextColor(ContactPhotoPopup.activity.getResources().getColor(R.color.GREY));
	}
}
