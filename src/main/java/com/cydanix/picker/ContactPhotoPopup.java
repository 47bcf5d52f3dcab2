/*
 * Shows one staff photo in a static dialog and can copy that photo into a phone contact. show
 * stores the activity and photo url in static fields and starts a fresh, uncached download.
 * loadThumbnail repeats the download with caching. pickContact opens the contact picker, and
 * saveContactPhoto writes the bitmap into the picked contact. All state is static, so only one
 * such popup exists at a time and each show replaces the last.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.weltania.model.StaffInfo;

/**
 * Shows a staff photo large; OK lets the user pick a phone contact (request 1001) that gets the photo.
 */
public class ContactPhotoPopup {
	static Dialog dialog;
	static Activity activity;
	static ImageView photoView;
	static ProgressWheel progressWheel;
	static TextView noImageText, okButton;
	static Bitmap photoBitmap;
	static String photoUrl;

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public static void resize(Context context) {
		if (dialog != null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			dialog.getWindow().setLayout(dm.widthPixels * 90 / 100, WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

	public static void show(Activity act, StaffInfo contact) {
		dismiss();
		activity = act;
		// Cleared so a photo from an earlier popup is never saved onto a contact; saveContactPhoto
		// does nothing until it is set again.
		photoBitmap = null;
		// The photo url is read from the contact's note field.
		photoUrl = contact.getNote();
		View view = LayoutInflater.from(act).inflate(R.layout.popup_contact_photo, null);
		dialog = new Dialog(act, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		photoView = (ImageView) view.findViewById(R.id.imv_photo);
		progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
		noImageText = (TextView) view.findViewById(R.id.tv_no_image);
		okButton = (TextView) view.findViewById(R.id.tv_OK);
		okButton.setOnClickListener(new PickContactClickListener());
		view.findViewById(R.id.tv_close).setOnClickListener(new ResetClickListener());
		dialog.show();
		resize(act);
		dialog.getWindow().setGravity(Gravity.CENTER);
		ImageLoader loader = ImageLoader.getInstance();
		// Initialised on every show with the default configuration, before the first displayImage
		// call.
		loader.init(ImageLoaderConfiguration.createDefault(act));
		// Fresh copy first; PreviewLoadListener falls back to the cached one through loadThumbnail.
		loader.displayImage(photoUrl, photoView, new DisplayImageOptions.Builder().cacheOnDisk(false)
				.cacheInMemory(false).bitmapConfig(Bitmap.Config.ARGB_8888).build(), new PreviewLoadListener());
	}

	static void loadThumbnail() {
		ImageLoader.getInstance().displayImage(photoUrl, photoView, new DisplayImageOptions.Builder()
				.cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.ARGB_8888).build(), new AvatarLoadListener());
	}

	static void pickContact() {
		// The pick result comes back to this activity's onActivityResult with request code 1001.
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1001);
	}

	/**
	 * Stores the shown photo as the photo of every raw contact of the picked contact.
	 */
	public static void saveContactPhoto(String contactId) {
		// Nothing happens without an activity or a loaded bitmap.
		if (activity == null || photoBitmap == null) {
			return;
		}
		// Finds every raw contact of the contact, because one contact can merge several.
		Cursor cursor = activity.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
				new String[] { ContactsContract.RawContacts._ID }, ContactsContract.RawContacts.CONTACT_ID + "=?",
				new String[] { contactId }, null);
		if (cursor == null) {
			return;
		}
		// Encoded once and reused for each raw contact.
		byte[] photo = VofficeUtils.bitmapToPng(photoBitmap);
		while (cursor.moveToNext()) {
			String rawId = cursor.getString(0);
			String where = ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?";
			String[] args = { rawId, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE };
			ContentValues values = new ContentValues();
			values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo);
			// update returns the number of rows changed, and 0 means that raw contact has no photo
			// row yet, so one is inserted with its raw id and mime type. For example, with two raw
			// contacts where only one has a photo, this does one update and one insert.
			if (activity.getContentResolver().update(ContactsContract.Data.CONTENT_URI, values, where, args) == 0) {
				values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
				values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
				activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}
		}
		cursor.close();
		// The popup closes once the photo has been written.
		dismiss();
	}
}
