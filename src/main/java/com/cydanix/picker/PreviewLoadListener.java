/*
 * Image loading callbacks for ContactPhotoPopup that track a full-size photo load on the popup's
 * static views: the progress wheel, the no-image text and the OK button. OK becomes clickable only
 * after success, when the bitmap is stored in photoBitmap. On failure the wheel stays visible and
 * loadThumbnail is called instead of showing the no-image text. Start and cancel keep OK grey and
 * disabled.
 */
package com.cydanix.picker;

import android.graphics.Bitmap;
import android.view.View;

import com.jalrolix.voffice.flc.R;

final class PreviewLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ContactPhotoPopup.progressWheel.setVisibility(View.GONE);
		ContactPhotoPopup.noImageText.setVisibility(View.GONE);

		ContactPhotoPopup.okButton.setClickable(true);
		// Only a completed load stores a bitmap; the other paths leave photoBitmap unchanged.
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

		ContactPhotoPopup.okButton.setClickable(false);

		// Unlike AvatarLoadListener, a failure keeps the wheel showing and the no-image text
		// hidden while loadThumbnail follows.
		ContactPhotoPopup.progressWheel.setVisibility(View.VISIBLE);
		ContactPhotoPopup.noImageText.setVisibility(View.GONE);
		ContactPhotoPopup.okButton.setTextColor(ContactPhotoPopup.activity.getResources().getColor(R.color.GREY));

		// Fall back to the thumbnail when the full image fails.
		ContactPhotoPopup.loadThumbnail();

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		ContactPhotoPopup.progressWheel.setVisibility(View.GONE);
		ContactPhotoPopup.noImageText.setVisibility(View.GONE);

		ContactPhotoPopup.okButton.setClickable(false);
		ContactPhotoPopup.okButton.setTextColor(ContactPhotoPopup.activity.getResources().getColor(R.color.GREY));
	}
}
