/*
 * Image loading callbacks that drive the static views of ContactPhotoPopup while a photo loads:
 * the progress wheel, the no-image text and the OK button. The OK button becomes clickable and
 * takes the button color only after a successful load, which also stores the bitmap in
 * ContactPhotoPopup.photoBitmap. Every other outcome leaves OK grey and unclickable.
 */
package com.cydanix.picker;

import android.graphics.Bitmap;
import android.view.View;

import com.jalrolix.voffice.flc.R;

final class AvatarLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ContactPhotoPopup.progressWheel.setVisibility(View.GONE);
		ContactPhotoPopup.noImageText.setVisibility(View.GONE);

		ContactPhotoPopup.okButton.setClickable(true);
		// Only a completed load stores a bitmap; the failed and cancelled paths leave photoBitmap
		// as it was.
		ContactPhotoPopup.photoBitmap = loadedImage;
		ContactPhotoPopup.okButton.setTextColor(ContactPhotoPopup.activity.getResources().getColor(R.color.COLOR_BUTTON));
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		ContactPhotoPopup.progressWheel.setVisibility(View.VISIBLE);
		ContactPhotoPopup.noImageText.setVisibility(View.GONE);

		ContactPhotoPopup.okButton.setClickable(false);

		ContactPhotoPopup.okButton.setTextColor(ContactPhotoPopup.activity.getResources().getColor(R.color.GREY));
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
				  com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		ContactPhotoPopup.progressWheel.setVisibility(View.GONE);
		// Only a failure shows the no-image text; a cancelled load hides both the wheel and the
		// text.
		ContactPhotoPopup.noImageText.setVisibility(View.VISIBLE);

		ContactPhotoPopup.okButton.setClickable(false);
		ContactPhotoPopup.okButton.setTextColor(ContactPhotoPopup.activity.getResources().getColor(R.color.GREY));
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		ContactPhotoPopup.progressWheel.setVisibility(View.GONE);
		ContactPhotoPopup.noImageText.setVisibility(View.GONE);

		ContactPhotoPopup.okButton.setClickable(false);
		ContactPhotoPopup.okButton.setTextColor(ContactPhotoPopup.activity.getResources().getColor(R.color.GREY));
	}
}
