/*
 * Static helpers shared across the app: preference-backed stores for favourite users, departments,
 * groups, sign markers, tab order and comment templates; ApiRequest calls that post action logs,
 * note queries and file metadata; AES file decryption keyed by a per-install password kept
 * encrypted in preferences; and phone, SMS, email, contact, permission, HTML-escaping and
 * formatting helpers. Many preference helpers reassign the shared static prefs and prefsEditor
 * before use, while a few read through prefs without reopening it, so another helper must have run
 * first and decides which file they see. Store keys end in GlobalInfo.userId, so each login keeps
 * separate data. Note loading keeps page and queue state in static fields between requests, and
 * the sign helpers keep the current sign id and file id in static fields that their clear methods
 * use to build the keys they remove.
 */
package com.jalrolix.voffice.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Data;
import android.security.KeyPairGeneratorSpec;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdfdemo.ListDrawNoteObject;
import com.weltania.model.PhoneNumberView;
import com.weltania.model.StaffInfo;
import com.w.g.net.request.ApiRequest;
import com.prilaria.list.DocumentInfo;
import com.app.core.listener.PermissionCallback;
import com.app.core.model.ContactInfo;
import com.app.core.model.UserProfile;
import com.cydanix.picker.ChangePasswordDialog;
import com.cydanix.picker.DelayedDialogHelper;
import com.jalrolix.templatecomment.CommentTemplate;
import com.jalrolix.voffice.doc.fillter.FillterDocItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.more.OnToggleListener;
import com.jalrolix.voffice.work.MissionRequestBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, and state lives only in static fields, which every caller on every
 * thread shares with no locking.
 */
public class VofficeUtils {

	/**
	 * Joined with GlobalInfo.userId, this forms both the delimiter between saved comment templates
	 * and part of their preference key; see saveCommentTemplates.
	 */
	public static String templateSeparator = "REPLACE_TEMPLATE_STRING";
	/**
	 * Suffix of the per-user first-use flag for comment templates; the flag reads "1" until
	 * getCommentTemplates first runs for a key, which then stores "0".
	 */
	public static String firstUseKey = "is_the_first_use";

	public static boolean ready = false, enabled = true, requestPending = false,
			showTips = true;

	/**
	 * loadTextFileComments replaces this with a new empty list on every call, while
	 * loadAttachmentNotes creates it only when null, so notes from a multi-file load accumulate in
	 * one list.
	 */
	public static ArrayList<ListDrawNoteObject> noteObjects;
	/**
	 * End of the running page window for note loading: loadTextFileComments sets it directly and
	 * loadAttachmentNotes advances it by each file's page count; zero or less means no file has
	 * been counted yet.
	 */
	public static int pageNumber;
	/**
	 * Queues consumed head-first by loadAttachmentNotes, one element per request; they are copied
	 * from the caller's lists only while null, so a new sequence needs them set back to null
	 * first.
	 */
	public static ArrayList<String> fileAttachmentIds;
	public static ArrayList<String> attachIds;
	public static ArrayList<Integer> pageCounts;

	/**
	 * Current sign id; clearSignId builds its removal key from it, so it must still hold the id
	 * that saveSignId stored.
	 */
	private static String signId = "";
	private static int signLevel = 0;
	/**
	 * In-memory flags set by saveSignId and saveSignFile and cleared by the matching clear
	 * methods; they are not reloaded from preferences, so both start false in a new process.
	 */
	public static boolean signIdSet = false;
	public static boolean signFileFlag = false;

	/**
	 * Shared handle that many helpers reassign, some to 'com.jalrolix' and others to
	 * 'com.jalrolix.preference'; helpers that do not reassign it use whichever file was opened
	 * last.
	 */
	static SharedPreferences prefs;
	/**
	 * Editor kept across calls; the sign helpers create it only when null and otherwise reuse the
	 * last editor any helper made, so its file is whichever that helper opened.
	 */
	private static SharedPreferences.Editor prefsEditor;
	private static String signFileId = "";
	private static int signFileType;
	/**
	 * commentCount is incremented or reset by loadTextFileComments; pageBase holds the page where
	 * the current attachment's window starts in loadAttachmentNotes.
	 */
	static int commentCount, pageBase;
	/**
	 * Thirty-six symbols, ten digits then the lowercase letters, drawn from by randomAlphanumeric.
	 */
	private static final String ALPHANUMERIC_CHARS = "0123456789qwertyuiopasdfghjklzxcvbnm";

	/**
	 * Generates an RSA key pair in the AndroidKeyStore under keyAlias only when the alias is
	 * absent, so repeat calls keep the existing key. The self-signed certificate runs from now to
	 * two years later with a fixed subject and serial number one. Any failure is printed and
	 * swallowed, so the caller cannot tell from this call whether a key exists afterwards.
	 */
	@SuppressLint("NewApi")
	public static void createSigningKey(final Context context,
										final KeyStore keyStore, final String keyAlias) {
		try {
			if (!keyStore.containsAlias(keyAlias)) {

				Calendar start = Calendar.getInstance();
				Calendar end = Calendar.getInstance();

				// The end date is two calendar years after the start; Calendar.add handles month
				// and leap-day rollover.
				end.add(Calendar.YEAR, 2);

				KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
						.setAlias(keyAlias)
						.setSubject(
								new X500Principal("CN=Sample Name, O=Android Authority"
								))
						.setSerialNumber(BigInteger.ONE)
						.setStartDate(start.getTime())
						.setEndDate(end.getTime()).build();
				KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA",
						"AndroidKeyStore");

				// initialize binds the spec and its alias; generateKeyPair then stores the pair in
				// the keystore itself, which is why the returned pair is not kept.
				generator.initialize(spec);

				generator.generateKeyPair();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the alias entry from the given keystore; a KeyStoreException is printed and
	 * swallowed, so the caller is not told when removal fails.
	 */
	public static void deleteSigningKey(Context context, KeyStore keyStore, String keyAlias) {
		try {
			keyStore.deleteEntry(keyAlias);
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
	}

	public static void setSignId(String _signId) {
		signId = _signId;
	}

	/**
	 * Returns the plain per-install file password, creating it on first use: 16 characters from
	 * randomAlphanumeric, encrypted through KeyStoreUtil under the alias shown and stored in
	 * 'com.jalrolix.preference'. Later calls decrypt the stored value. decryptFile and
	 * startEncryptedTask pass the result as the AES key, so its 16 ASCII characters become the 16
	 * key bytes.
	 */
	public static String getFilePassword(final Context context) {
		final SharedPreferences sharedPreferences = context.getSharedPreferences(
				"com.jalrolix.preference",
				Context.MODE_PRIVATE);
		String fileKey = sharedPreferences.getString(
				"com.jalrolix.pref_file_password2",
				"");
		// Empty means no password has been stored yet; the fresh plain value is returned directly
		// while only its encrypted form is written.
		if (TextUtils.isEmpty(fileKey)) {
			fileKey = randomAlphanumeric(16);
			String encryptKey = KeyStoreUtil.encryptString(context,
					"Voffice_file_password", fileKey);
			// apply writes to disk in the background, but SharedPreferences updates its in-memory
			// map at once, so a second call in the same process already finds the value and
			// decrypts it.
			sharedPreferences
					.edit()
					.putString(
							"com.jalrolix.pref_file_password2",
							encryptKey).apply();
		} else {
			fileKey = KeyStoreUtil.decryptString(context,
					"Voffice_file_password", fileKey);
		}
		return fileKey;
	}

	/**
	 * Maps a 1-based colour index to one of eight palette colours, using the absolute value so
	 * negatives behave like positives. Indices 5 to 8 are reversed onto palette slots 7 down to 4:
	 * index 5 gives palette[7] and index 8 gives palette[4], while 1 to 4 map straight to slots 0
	 * to 3. getColorIndex undoes this mapping.
	 */
	public static int getPaletteColor(int colorIndex) {
		int[] palette = new int[8];

		palette[0] = Color.parseColor("#ff724c");
		palette[1] = Color.parseColor("#2196f3");
		palette[2] = Color.parseColor("#8dc63f");
		palette[3] = Color.parseColor("#f82a2b");
		palette[4] = Color.parseColor("#b39ddb");
		palette[5] = Color.parseColor("#ffb400");
		palette[6] = Color.parseColor("#ba8d60");
		palette[7] = Color.parseColor("#ff70a0");

		// Example: colorIndex -10 has absolute value 10, above 8, so the first palette colour is
		// returned before any indexing.
		if (Math.abs(colorIndex) > 8)
			return Color.parseColor("#ff724c");
		int defaultIndex = (Math.abs(colorIndex) - 1);
		if (defaultIndex == 4) {
			defaultIndex = 7;
		} else if (defaultIndex == 5) {
			defaultIndex = 6;
		} else if (defaultIndex == 6) {
			defaultIndex = 5;
		} else if (defaultIndex == 7) {
			defaultIndex = 4;
		}
		// Only -1, from colorIndex 0, reaches this reset; the earlier return keeps every other
		// value within 0 to 7, so index 0 yields the first colour.
		if (defaultIndex < 0 || defaultIndex > 8) {
			defaultIndex = 0;
		}

		return palette[defaultIndex];
	}

	/**
	 * Reverse of getPaletteColor: finds the exact ARGB value in the palette and returns its
	 * 1-based index with slots 5 to 8 reversed the same way, so palette[7] yields 5 and palette[4]
	 * yields 8. A colour outside the palette returns 0. getPaletteColor(getColorIndex(c)) gives
	 * back c for every palette colour, while getPaletteColor(0) gives the first colour whose index
	 * here is 1.
	 */
	public static int getColorIndex(int colorValue) {
		int[] palette = new int[8];

		palette[0] = Color.parseColor("#ff724c");
		palette[1] = Color.parseColor("#2196f3");
		palette[2] = Color.parseColor("#8dc63f");
		palette[3] = Color.parseColor("#f82a2b");
		palette[4] = Color.parseColor("#b39ddb");
		palette[5] = Color.parseColor("#ffb400");
		palette[6] = Color.parseColor("#ba8d60");
		palette[7] = Color.parseColor("#ff70a0");

		for (int i = 0; i < 8; i++) {
			// Exact int equality: a colour that differs only in alpha from a palette entry does
			// not match and ends at 0.
			if (colorValue == palette[i]) {
				int index = i + 1;
				if (index == 5) {
					return 8;
				} else if (index == 6) {
					return 7;
				} else if (index == 7) {
					return 6;
				} else if (index == 8) {
					return 5;
				}
				return index;
			}
		}

		return 0;
	}

	/**
	 * Picks English (US) when the boolean preference is true and Vietnamese otherwise, makes it
	 * the JVM default and pushes it into the base context's resources, so strings looked up
	 * afterwards use it. The preference key is the text of R.string.english_text in the current
	 * configuration, read from 'com.jalrolix'.
	 */
	public static void setAppLocale(Activity activity) {

		Locale locale = null;

		if (getBooleanPref(activity, activity.getResources().getString(R.string.english_text), false))
			locale = new Locale("en", "US");
		else
			locale = new Locale("vi", "VN");

		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		activity.getBaseContext().getResources()
				.updateConfiguration(
						config,
						activity.getBaseContext().getResources()
								.getDisplayMetrics());

	}

	/**
	 * The first argument must be non-null, or String.equalsIgnoreCase throws NullPointerException;
	 * a null second argument just returns false. Callers in this class pass the value under test
	 * first, so a null status or code throws here.
	 */
	public static boolean equalsIgnoreCase(String first, String second) {
		return first.equalsIgnoreCase(second);
	}

	/**
	 * Returns true as soon as any of three checks sees a connected network: the Wi-Fi info, then
	 * the mobile info, then the active network. A null context returns false without touching
	 * services. The log and note request helpers call this first and send nothing when it is
	 * false.
	 */
	public static boolean isNetworkConnected(Context context) {
		if(context == null)
			return false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWifi != null && mWifi.isConnected())
			return true;
		else {
			mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mWifi != null && mWifi.isConnected()) {
				return true;
			} else {
				mWifi = connectivityManager.getActiveNetworkInfo();
				return mWifi != null && mWifi.isConnected();
			}
		}
	}

	/**
	 * Removes the marker saved by saveSignFile for the file id still held in signFileId, then
	 * clears the static id and flag. The key is built before signFileId is reset; swapping those
	 * steps would remove a key ending in the empty string instead.
	 */
	public static void clearSignFile(Activity activity) {

		// prefs and prefsEditor are created only when null; otherwise the handle and editor left
		// by the last helper are reused, whichever file they belong to.
		if (prefs == null) {
			prefs = activity.getSharedPreferences(
					"com.jalrolix", Activity.MODE_PRIVATE);
		}
		if (prefsEditor == null) {
			prefsEditor = prefs.edit();
		}
		prefsEditor.remove("sign_file_id_" + GlobalInfo.userId + signFileId);
		prefsEditor.commit();
		signFileId = "";
		signFileFlag = false;
	}

	/**
	 * Same pattern for the sign id: the removed key uses the current static signId, so this must
	 * run while that field still holds the id saveSignId stored.
	 */
	public static void clearSignId(Activity activity) {

		if (prefs == null) {
			prefs = activity.getSharedPreferences(
					"com.jalrolix", Activity.MODE_PRIVATE);
		}
		if (prefsEditor == null) {
			prefsEditor = prefs.edit();
		}
		prefsEditor.remove("sign_id_" + GlobalInfo.userId + signId);
		prefsEditor.commit();
		signId = "";
		signIdSet = false;
	}

	/**
	 * Returns the in-memory flag only; the activity is not consulted, so the flag starts false in
	 * a new process even though saveSignFile's marker persists.
	 */
	public static boolean isSignFileFlag(Activity activity) {
		return signFileFlag;
	}

	public static boolean isSignIdFlag(Activity activity) {
		return signIdSet;
	}

	/**
	 * Shows a titleless, cancellable dialog with one PhoneNumberView row per non-empty number,
	 * passing type_event to each row; callPhone passes 0 and sendSms passes 1. Only the close
	 * label gets a handler here, which dismisses the dialog; what tapping a number does belongs to
	 * PhoneNumberView.
	 */
	public static void showPhoneChooser(Activity activity, final String[] phones, final int type_event) {
		final Dialog dialog = new Dialog(activity, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view_content = inflater.inflate(R.layout.popup_choose_phonenumber, null);
		LinearLayout parent = (LinearLayout) view_content.findViewById(R.id.ll_addphone);
		TextView btn_ok = (TextView) view_content.findViewById(R.id.tvClose);

		for (int i = 0; i < phones.length; i++) {
			final PhoneNumberView mPhoneView = new PhoneNumberView(activity, type_event);
			mPhoneView.setPhoneNumber(phones[i]);
			// A view is built for every entry but only added when the number is non-empty, so
			// input such as {"0912", ""} from adjacent separators shows one row.
			if (phones[i].length() > 0) {
				parent.addView(mPhoneView);
			}

		}

		dialog.setContentView(view_content);
		dialog.setCancelable(true);
		dialog.show();
		// Size and gravity are set on the dialog window after show, wrapping it around its content
		// and centring it on screen.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.CENTER);

		btn_ok.setOnClickListener(new DismissClickListener(dialog));

		dialog.setOnCancelListener(new EmptyCancelListener());

		dialog.setOnDismissListener(new EmptyDismissListener());
	}

	/**
	 * Turns a signing error code string into a localized message by comparing it, ignoring case,
	 * against a fixed list in order. Some templates take the file name as a format argument and
	 * others ignore it. A code with no branch, such as "30", falls to the generic template with
	 * the code inserted.
	 */
	public static String getSignErrorMessage(Activity activity, String errorCode,
											 String file) {

		if (equalsIgnoreCase(errorCode, "2")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_DOCNOTEXIST);
		} else if (equalsIgnoreCase(errorCode, "3")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_CONNECT_SIM);
		} else if (equalsIgnoreCase(errorCode, "4")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_VERIFY_UNSUCCESS);
		} else if (equalsIgnoreCase(errorCode, "5")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_UPDATE_DATA);
		} else if (equalsIgnoreCase(errorCode, "6")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_INACTIVE_VOFFICE,
					file);
		} else if (equalsIgnoreCase(errorCode, "7")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_UNRERISTER_PERSONALID,
					file);
		} else if (equalsIgnoreCase(errorCode, "8")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_RERISTER_SERI_SIM, file);
		} else if (equalsIgnoreCase(errorCode, "9")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_DOC_SIGNED);
		} else if (equalsIgnoreCase(errorCode, "10")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_NOT_CREATE_CERTIFICATE,
					file);
		} else if (equalsIgnoreCase(errorCode, "11")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_CONFIRM_PHONENUMBER,
					file);
		} else if (equalsIgnoreCase(errorCode, "12")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_CERTIFICATE_OUTOFDATE,
					file);
		} else if (equalsIgnoreCase(errorCode, "13")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_CERTIFICATE_REVOKE,
					file);
		} else if (equalsIgnoreCase(errorCode, "14")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_DISCONECT_SYSTEM);
		} else if (equalsIgnoreCase(errorCode, "15")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_TIMEOUT);
		} else if (equalsIgnoreCase(errorCode, "16")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_MULTIDOCUMENT_SIGN);
		} else if (equalsIgnoreCase(errorCode, "17")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_UNSUCCESS_ALL_DOC);
		} else if (equalsIgnoreCase(errorCode, "18")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_NOTEXIT_SIMINFO, file);
		} else if (equalsIgnoreCase(errorCode, "19")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_OUT_OF_MEMORY);
		} else if (equalsIgnoreCase(errorCode, "20")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_UNCONFIRM);
		} else if (equalsIgnoreCase(errorCode, "21")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_UNFOMART_FILE);
		} else if (equalsIgnoreCase(errorCode, "22")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_PROCESS_SIGNATURE);
		} else if (equalsIgnoreCase(errorCode, "23")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_UNSIGN_FILE);
		} else if (equalsIgnoreCase(errorCode, "24")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_CERTIFICATE_OUTOFDATE24);
		} else if (equalsIgnoreCase(errorCode, "25")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_CERTIFICATE_REVOKE25);
		} else if (equalsIgnoreCase(errorCode, "26")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_CERTIFICATE_UNSUPPORT_ONLINE);
		} else if (equalsIgnoreCase(errorCode, "27")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_CERTIFICATE_UNSUPPORT_VIETTELCA);
		} else if (equalsIgnoreCase(errorCode, "28")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_CERTIFICATE_CONNECT_VIETTELCA);
		} else if (equalsIgnoreCase(errorCode, "29")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERROR_VIETTELCA);
		} else if (equalsIgnoreCase(errorCode, "31")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_DOCSINGED_VIETTELCA);
		} else if (equalsIgnoreCase(errorCode, "208")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_PHONENUMBERMISS,
					file);
		} else if (equalsIgnoreCase(errorCode, "401")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_SIGNRERECT);
		} else if (equalsIgnoreCase(errorCode, "1581111")) {
			return activity
					.getResources()
					.getString(
							R.string.DOCUMENT_SIGN_ERR_SIGNRERECT_1581111,
							file);
		} else if (equalsIgnoreCase(errorCode, "1581112")) {
			return activity
					.getResources()
					.getString(
							R.string.DOCUMENT_SIGN_ERR_SIGNRERECT_1581112,
							file);
		} else if (equalsIgnoreCase(errorCode, "1581113")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_SIGNRERECT_1581113);
		} else if (equalsIgnoreCase(errorCode, "1581114")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_SIGNRERECT_1581114);
		} else if (equalsIgnoreCase(errorCode, "1581115")) {
			return activity
					.getResources()
					.getString(
							R.string.DOCUMENT_SIGN_ERR_SIGNRERECT_1581115,
							file);
		} else if (equalsIgnoreCase(errorCode, "1581117")) {
			return activity
					.getResources()
					.getString(
							R.string.DOCUMENT_SIGN_ERR_SIGNRERECT_1581117,
							file);
		} else if (equalsIgnoreCase(errorCode, "1581118")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_SIGNRERECT_1581118);
		} else if (equalsIgnoreCase(errorCode, "1581119")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_SIGNRERECT_1581119);
		} else if (equalsIgnoreCase(errorCode, "15811110")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_SIGNRERECT_15811110);
		} else if (equalsIgnoreCase(errorCode, "15811111")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_SIGNRERECT_15811111);
		} else if (equalsIgnoreCase(errorCode, "15811112")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_SIGNRERECT_15811112);
		} else if (equalsIgnoreCase(errorCode, "15811113")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_SIGNRERECT_15811113);
		} else if (equalsIgnoreCase(errorCode, "15811116")) {
			return activity
					.getResources()
					.getString(
							R.string.DOCUMENT_SIGN_ERR_SIGNRERECT_15811116,
							file);
		} else if (equalsIgnoreCase(errorCode, "15811117")) {
			return activity
					.getResources()
					.getString(
							R.string.DOCUMENT_SIGN_ERR_SIGNRERECT_15811117,
							file);
		} else if (equalsIgnoreCase(errorCode, "15811118")) {
			return activity
					.getResources()
					.getString(
							R.string.DOCUMENT_SIGN_ERR_SIGNRERECT_15811118,
							file);
		} else if (equalsIgnoreCase(errorCode, "-1")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_SIGNRERECT_AM_1, file);
		} else if (equalsIgnoreCase(errorCode, "1002")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_SIGNRERECT_1002);
		} else if (equalsIgnoreCase(errorCode, "1003")) {
			return activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR_SIGNRERECT_1003);
		} else {
			// String.format with the default locale puts the raw code into the generic template's
			// placeholder; this is the only branch whose message shows the code itself.
			return String.format(activity.getResources().getString(
					R.string.DOCUMENT_SIGN_ERR), errorCode);
		}

	}

	public static String getSignId() {
		return signId;
	}

	/**
	 * Level recorded by the last saveSignId call; 0 until one has run in this process.
	 */
	public static int getSignLevel() {
		return signLevel;
	}

	/**
	 * Converts "dd/MM/yyyy HH:mm:ss.SSS" to "dd/MM/yyyy HH:mm:ss"; returns
	 * an empty string if the input cannot be parsed.
	 */
	public static String formatDateTime(String date) {
		// On a parse failure ret stays empty, so the log helpers send an empty start or end time
		// instead of failing. Milliseconds are dropped, not rounded: a time ending in 09.999
		// becomes one ending in 09.
		String ret = "";
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
		try {
			// SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
			// over into the next year instead of failing the parse.
			Date result = sdf.parse(date);
			sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			ret = sdf.format(result);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Posts one action-log record through ApiRequest with request code 1 when a network is
	 * connected and sends nothing otherwise. Every time string must use the dd/MM/yyyy
	 * HH:mm:ss.SSS pattern of getCurrentTimestamp. The record holds the start and end times
	 * without milliseconds, a pipe-separated description with user code, network label, file id
	 * and sizes, and two durations in milliseconds; replies go to TraceLogListener.
	 */
	public static void logFileAction(final Activity activity,
									 String functionName, String startTime, String executeTime,
									 String endTime, String fileId, String fileSize, long pageSize) {
		if (!isNetworkConnected(activity))
			return;
		ApiRequest mApiRequest = new ApiRequest();
		mApiRequest.setRequestCode(1);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("functionName", functionName);
		// Description example: user code u1, function f, network label w, file 9, size 100 and
		// pageSize 3 give "u1 | f | w | fileId: 9 | fileSize: 100 | TotalSize: 3".
		data.put("description", GlobalInfo.userCode + " | " + functionName
				+ " | " + getNetworkStatusText(activity) + " | fileId: "
				+ fileId + " | fileSize: " + fileSize + " | TotalSize: "
				+ pageSize);

		data.put("startTime", formatDateTime(startTime));
		data.put("endTime", formatDateTime(endTime));
		SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
		// dataExcute is endTime minus executeTime: executeTime at 10.000 s and endTime at 12.500 s
		// of the same minute give 2500. Either string failing to parse leaves 0.
		long dataExcute = 0;
		try {
			Date startDate = sdf2.parse(executeTime);
			Date endDate = sdf2.parse(endTime);
			dataExcute = endDate.getTime() - startDate.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		data.put("dataExcute", dataExcute);
		// subTime spans the whole action, endTime minus startTime, so it is at least dataExcute
		// whenever executeTime falls between the two.
		long subTime = 0;
		try {
			Date startDate = sdf2.parse(startTime);
			Date endDate = sdf2.parse(endTime);
			subTime = endDate.getTime() - startDate.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		data.put("subTime", subTime);
		mApiRequest.execute(activity, data, "Log.InsertActionLogMobile", new TraceLogListener());
	}

	/**
	 * Posts a transfer log through the same service method as logFileAction with a different
	 * description and three derived numbers; nothing is sent offline. The durations are split the
	 * other way from logFileAction: subTime here is endTime minus executeTime and dataExcute is
	 * executeTime minus startTime. Replies go to DebugLogListener.
	 */
	public static void logFunctionAction(final Activity activity,
										 String startTime, String endTime, String functionName,
										 String executeTime, String fileId, String dowloadfilePath, String fileSize,
										 String typeAction, String functionType, String typeSize) {
		if (!isNetworkConnected(activity))
			return;
		ApiRequest mApiRequest = new ApiRequest();
		mApiRequest.setRequestCode(1);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("startTime", formatDateTime(startTime));
		data.put("endTime", formatDateTime(endTime));
		data.put("functionName", functionName);
		data.put("description", typeSize + " | " + typeAction
				+ " | fileId: " + fileId + " | filePath: " + dowloadfilePath
				+ " | fileSize: " + fileSize);

		// temptime is the transfer rate over the executeTime-to-endTime span; a bad time string or
		// a fileSize that does not parse as a long leaves it at 0.
		double temptime = 0;
		SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
		try {
			Date startDate = sdf2.parse(executeTime);
			Date endDate = sdf2.parse(endTime);
			long duration = endDate.getTime() - startDate.getTime();
			// Example: fileSize 2048000 and a 1000 ms span give 2048000 * 1000 / 1024 / 1000 =
			// 2000.0. A zero span divides in floating point and gives Infinity rather than
			// throwing.
			long size = Long.parseLong(fileSize);
			// transfer rate: bytes * 1000 / 1024 per millisecond of transfer
			temptime = (double) (size * 1000L) / 1024.0 / duration;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Rounds to at most two decimals through DecimalFormat with a forced '.' separator, so
		// Double.valueOf can parse the text under any default locale; 2.456 becomes 2.46.
		try {
			DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(
					new Locale("en", "en"));
			otherSymbols.setDecimalSeparator('.');
			DecimalFormat df = new DecimalFormat("#.##", otherSymbols);
			temptime = Double.valueOf(df.format(Double.valueOf(temptime)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		data.put("temptime", temptime);

		data.put("deviceName", Build.MODEL);
		long subTime = 0;
		try {
			Date startDate = sdf2.parse(executeTime);
			Date endDate = sdf2.parse(endTime);
			subTime = endDate.getTime() - startDate.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		data.put("subTime", subTime);
		data.put("functionType", functionType);
		long dataExcute = 0;
		try {
			Date startDate = sdf2.parse(startTime);
			Date endDate = sdf2.parse(executeTime);
			dataExcute = endDate.getTime() - startDate.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		data.put("dataExcute", dataExcute);
		mApiRequest.execute(activity, data,
				"Log.InsertActionLogMobile", new DebugLogListener());
	}

	/**
	 * Produces the same dd/MM/yyyy HH:mm:ss.SSS pattern the log helpers parse, in the default time
	 * zone, so its output can be passed straight in as any of their time arguments.
	 */
	public static String getCurrentTimestamp() {
		String ret = "";
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
		Date currentdate = new Date();
		ret = sdf.format(currentdate);
		return ret;
	}

	/**
	 * Posts an error record whose description carries the user code, source, network label, object
	 * id and error code, with subTime as endTime minus startTime; skipped when offline, and
	 * replies go to VerboseLogListener.
	 */
	public static void logErrorAction(final Activity activity, String source,
									  String startTime, String endTime, String objectID, String errorCode) {
		if (!isNetworkConnected(activity))
			return;
		ApiRequest mApiRequest = new ApiRequest();
		mApiRequest.setRequestCode(1);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("functionName", source);
		data.put("description", GlobalInfo.userCode + " | " + source + " | "
				+ getNetworkStatusText(activity) + " | id: " + objectID
				+ " | errorCode: " + errorCode);
		data.put("startTime", formatDateTime(startTime));
		data.put("endTime", formatDateTime(endTime));
		long subTime = 0;
		SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
		try {
			Date startDate = sdf2.parse(startTime);
			Date endDate = sdf2.parse(endTime);
			subTime = endDate.getTime() - startDate.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		data.put("subTime", subTime);
		mApiRequest.execute(activity, data, "Log.InsertActionLogMobile", new VerboseLogListener());
	}

	/**
	 * Whether fewer than 30 minutes have passed since startTime.
	 */
	public static boolean isWithinLast30Min(long startTime) {
		// Integer division truncates to whole minutes: 29 min 59 s gives 29 and true, exactly 30
		// min gives false. A startTime in the future makes the difference negative, which also
		// returns true.
		long now = System.currentTimeMillis();
		long diffTime = (now - startTime) / (1000 * 60);
		return diffTime < 30;
	}

	/**
	 * Serializes favourite user profiles as a JSON array under 'Favo_User_V2' plus the user id, or
	 * plus vof2UserId when userId is null or empty. Sorting with FileItemComparator is optional
	 * and reorders the caller's list in place. A profile that fails to serialize is skipped. An
	 * empty list, or a null one with doSort false, stores the empty string, which getFavoUsers
	 * reads as an empty list because parsing it throws and is caught.
	 */
	public static void saveFavoUsersV2(Activity activity, ArrayList<UserProfile> userProfiles, boolean doSort) {
		String settingKeys = "";
		if (!(GlobalInfo.userId == null || GlobalInfo.userId.length() <= 0)) {
			settingKeys = GlobalInfo.userId;
		} else {
			settingKeys = GlobalInfo.vof2UserId;
		}
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		if (doSort)
			Collections.sort(userProfiles, new FileItemComparator());
		JSONArray itemsArr = null;
		if (userProfiles != null && userProfiles.size() > 0) {
			itemsArr = new JSONArray();
			for (int i = 0; i < userProfiles.size(); i++) {
				UserProfile item = userProfiles.get(i);
				try {
					JSONObject itemObj = new JSONObject();
					itemObj.put("groupId", item.getGroupId());
					itemObj.put("groupName", item.getGroupName());
					itemObj.put("email", item.getEmail());
					itemObj.put("fullName", item.getFullName());
					itemObj.put("jobTitle", item.getJobTitle());
					itemObj.put("loginName", item.getLoginName());
					itemObj.put("mobile", item.getMobile());
					itemObj.put("staffid", item.getStaffId());
					itemObj.put("employeeId", item.getEmployeeId());
					itemObj.put("employeeCode", item.getEmployeeCode());
					itemObj.put("isActive", item.getIsActive());
					itemObj.put("count", item.getCount());
					itemsArr.put(itemObj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		String itemStrings = "";
		if (itemsArr != null) {
			itemStrings = itemsArr.toString();
		}
		prefsEditor.putString(("Favo_User_V2" + settingKeys), itemStrings);
		prefsEditor.commit();
	}

	/**
	 * commit writes synchronously, so isLoggedIn sees the new value as soon as this returns.
	 */
	public static void setLoginState(Activity activity, boolean isLogin) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefs.edit().putBoolean("isLoginState", isLogin).commit();
	}

	public static boolean isLoggedIn(Activity activity) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		return prefs.getBoolean("isLoginState", false);
	}

	/**
	 * Merges a batch of chosen users into the favourites and saves the list to the change store.
	 * names, ids and groupIds are parallel and read at the same index. For each id, the first
	 * profile whose employeeId parses to the same number is removed and replaced by a new one with
	 * its count plus one; an id not found starts at 1. The replacement keeps only name, ids, count
	 * and this call's timestamp, so other fields of the old profile are dropped.
	 */
	public static void updateFavoUsersWithIds(Activity activity, ArrayList<String> names, ArrayList<Long> ids, ArrayList<Long> groupIds, ArrayList<UserProfile> userProfiles) {
		long currentTimeStamp = System.currentTimeMillis();
		// With an empty favourites list every entry is added at count 1 without searching; this
		// branch walks names and the other walks ids, so the three lists must be the same length.
		if (userProfiles.size() > 0) {
			for (int i = 0; i < ids.size(); i++) {
				Long evaluatedId = ids.get(i);
				int elementIndex = -1;
				int favoId = 0;
				for (int j = 0; j < userProfiles.size(); j++) {
					try {
						favoId = Integer.parseInt(userProfiles.get(j).getEmployeeId());
					} catch (Exception ex) {
						ex.printStackTrace();
						favoId = 0;
					}
					// Long against int unboxes and compares numerically, so id 7 matches
					// employeeId "7" and also "007"; an employeeId that does not parse is compared
					// as 0.
					if (evaluatedId == favoId) {
						elementIndex = j;
						break;
					}
				}
				int newCount = 0;
				if (elementIndex == -1) {
					newCount = 1;
				} else {
					// Example: stored count 3 for id 7 becomes 4. An id appearing twice in one
					// batch is found the second time in the entry just appended, so its count
					// rises by two.
					newCount = (userProfiles.get(elementIndex).getCount() + 1);

					userProfiles.remove(elementIndex);
				}
				UserProfile user = new UserProfile();
				user.setFullName(names.get(i));
				user.setEmployeeId(""
						+ String.valueOf(ids.get(i)));
				user.setGroupId(""
						+ String.valueOf(groupIds.get(i)));
				user.setCount(newCount);
				user.setTimestamp(currentTimeStamp);
				userProfiles.add(user);
			}
		} else {
			for (int i = 0; i < names.size(); i++) {
				UserProfile user = new UserProfile();
				user.setFullName(names.get(i));
				user.setEmployeeId(""
						+ String.valueOf(ids.get(i)));
				user.setGroupId(""
						+ String.valueOf(groupIds.get(i)));
				user.setCount(1);
				user.setTimestamp(currentTimeStamp);
				userProfiles.add(user);
			}
		}
		// Saved through saveFavoUserChanges, the change store, not the 'Favo_User_V2' store.
		saveFavoUserChanges(activity, userProfiles);
	}

	/**
	 * Same merge as updateFavoUsersWithIds for int ids, but the result is written by saveFavoUsers
	 * to 'Favo_User_V2' sorted with FileItemComparator.
	 */
	public static void updateFavoUserCounts(Activity activity, ArrayList<String> names, ArrayList<Integer> ids, ArrayList<Integer> groupIds, ArrayList<UserProfile> userProfiles) {
		long currentTimeStamp = System.currentTimeMillis();
		if (userProfiles.size() > 0) {
			for (int i = 0; i < ids.size(); i++) {
				int evaluatedId = ids.get(i);
				int elementIndex = -1;
				int favoId = 0;
				for (int j = 0; j < userProfiles.size(); j++) {
					try {
						favoId = Integer.parseInt(userProfiles.get(j).getEmployeeId());
					} catch (Exception ex) {
						ex.printStackTrace();
						favoId = 0;
					}
					if (evaluatedId == favoId) {
						elementIndex = j;
						break;
					}
				}
				int newCount = 0;
				if (elementIndex == -1) {
					newCount = 1;
				} else {
					newCount = (userProfiles.get(elementIndex).getCount() + 1);

					userProfiles.remove(elementIndex);
				}
				UserProfile user = new UserProfile();
				user.setFullName(names.get(i));
				user.setEmployeeId(""
						+ String.valueOf(ids.get(i)));
				user.setGroupId(""
						+ String.valueOf(groupIds.get(i)));
				user.setCount(newCount);
				user.setTimestamp(currentTimeStamp);
				userProfiles.add(user);
			}
		} else {
			for (int i = 0; i < names.size(); i++) {
				UserProfile user = new UserProfile();
				user.setFullName(names.get(i));
				user.setEmployeeId(""
						+ String.valueOf(ids.get(i)));
				user.setGroupId(""
						+ String.valueOf(groupIds.get(i)));
				user.setCount(1);
				user.setTimestamp(currentTimeStamp);
				userProfiles.add(user);
			}
		}
		saveFavoUsers(activity, userProfiles);
	}

	/**
	 * Always sorts the caller's list in place with FileItemComparator and writes under
	 * 'Favo_User_V2' plus GlobalInfo.userId, without the vof2UserId fallback of saveFavoUsersV2.
	 * The JSON layout matches saveFavoUsersV2, so getFavoUsers reads data from either.
	 */
	public static void saveFavoUsers(Activity activity, ArrayList<UserProfile> userProfiles) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		Collections.sort(userProfiles, new FileItemComparator());
		JSONArray itemsArr = null;
		if (userProfiles != null && userProfiles.size() > 0) {
			itemsArr = new JSONArray();
			for (int i = 0; i < userProfiles.size(); i++) {
				UserProfile item = userProfiles.get(i);
				try {
					JSONObject itemObj = new JSONObject();
					itemObj.put("groupId", item.getGroupId());
					itemObj.put("groupName", item.getGroupName());
					itemObj.put("email", item.getEmail());
					itemObj.put("fullName", item.getFullName());
					itemObj.put("jobTitle", item.getJobTitle());
					itemObj.put("loginName", item.getLoginName());
					itemObj.put("mobile", item.getMobile());
					itemObj.put("staffid", item.getStaffId());
					itemObj.put("employeeId", item.getEmployeeId());
					itemObj.put("employeeCode", item.getEmployeeCode());
					itemObj.put("isActive", item.getIsActive());
					itemObj.put("count", item.getCount());
					itemsArr.put(itemObj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		String itemStrings = "";
		if (itemsArr != null) {
			itemStrings = itemsArr.toString();
		}
		prefsEditor.putString(("Favo_User_V2" + GlobalInfo.userId),
				itemStrings);
		prefsEditor.commit();
	}

	/**
	 * Writes the same JSON layout under the separate 'Favo_User_Change_V2' key after sorting in
	 * place with StatisticComparator; getFavoUserChanges reads it back.
	 */
	public static void saveFavoUserChanges(Activity activity, ArrayList<UserProfile> userProfiles) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		Collections.sort(userProfiles, new StatisticComparator());
		JSONArray itemsArr = null;
		if (userProfiles != null && userProfiles.size() > 0) {
			itemsArr = new JSONArray();
			for (int i = 0; i < userProfiles.size(); i++) {
				UserProfile item = userProfiles.get(i);
				try {
					JSONObject itemObj = new JSONObject();
					itemObj.put("groupId", item.getGroupId());
					itemObj.put("groupName", item.getGroupName());
					itemObj.put("email", item.getEmail());
					itemObj.put("fullName", item.getFullName());
					itemObj.put("jobTitle", item.getJobTitle());
					itemObj.put("loginName", item.getLoginName());
					itemObj.put("mobile", item.getMobile());
					itemObj.put("staffid", item.getStaffId());
					itemObj.put("employeeId", item.getEmployeeId());
					itemObj.put("employeeCode", item.getEmployeeCode());
					itemObj.put("isActive", item.getIsActive());
					itemObj.put("count", item.getCount());
					itemsArr.put(itemObj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		String itemStrings = "";
		if (itemsArr != null) {
			itemStrings = itemsArr.toString();
		}
		prefsEditor.putString(("Favo_User_Change_V2" + GlobalInfo.userId),
				itemStrings);
		prefsEditor.commit();
	}

	/**
	 * Rebuilds profiles from the change store; a missing key defaults to "[]" and yields an empty
	 * list, and fields absent from an entry stay unset. A parse error, including a stored empty
	 * string or a non-object entry, ends the loop and returns the profiles built so far.
	 */
	public static ArrayList<UserProfile> getFavoUserChanges(Activity activity) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		String allData = prefs.getString(("Favo_User_Change_V2" + GlobalInfo.userId), "[]");
		ArrayList<UserProfile> data = new ArrayList<UserProfile>();

		try {
			JSONArray jsonarray = new JSONArray(allData);
			for (int i = 0; i < jsonarray.length(); i++) {
				UserProfile user = new UserProfile();
				JSONObject jsonobject = (JSONObject) jsonarray.get(i);
				if (jsonobject.has("groupId"))
					user.setGroupId(jsonobject.getString("groupId"));
				if (jsonobject.has("groupName"))
					user.setGroupName(jsonobject.getString("groupName"));
				if (jsonobject.has("email"))
					user.setEmail(jsonobject.getString("email"));
				if (jsonobject.has("fullName"))
					user.setFullName(jsonobject.getString("fullName"));
				if (jsonobject.has("jobTitle"))
					user.setJobTitle(jsonobject.getString("jobTitle"));
				if (jsonobject.has("mobile"))
					user.setMobile(jsonobject.getString("mobile"));
				if (jsonobject.has("staffid"))
					user.setStaffId(jsonobject.getString("staffid"));
				if (jsonobject.has("employeeId"))
					user.setEmployeeId(jsonobject.getString("employeeId"));
				if (jsonobject.has("employeeCode"))
					user.setEmployeeCode(jsonobject.getString("employeeCode"));
				if (jsonobject.has("isActive"))
					user.setIsActive(jsonobject.getString("isActive"));
				if (jsonobject.has("count"))
					user.setCount(jsonobject.getInt("count"));

				data.add(user);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Reader for 'Favo_User_V2' with the same defaults and partial-result behaviour as
	 * getFavoUserChanges; the list returned is newly built on each call.
	 */
	public static ArrayList<UserProfile> getFavoUsers(Activity activity) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		String allData = prefs.getString(("Favo_User_V2" + GlobalInfo.userId), "[]");
		ArrayList<UserProfile> data = new ArrayList<UserProfile>();

		try {
			JSONArray jsonarray = new JSONArray(allData);
			for (int i = 0; i < jsonarray.length(); i++) {
				UserProfile user = new UserProfile();
				JSONObject jsonobject = (JSONObject) jsonarray.get(i);
				if (jsonobject.has("groupId"))
					user.setGroupId(jsonobject.getString("groupId"));
				if (jsonobject.has("groupName"))
					user.setGroupName(jsonobject.getString("groupName"));
				if (jsonobject.has("email"))
					user.setEmail(jsonobject.getString("email"));
				if (jsonobject.has("fullName"))
					user.setFullName(jsonobject.getString("fullName"));
				if (jsonobject.has("jobTitle"))
					user.setJobTitle(jsonobject.getString("jobTitle"));
				if (jsonobject.has("mobile"))
					user.setMobile(jsonobject.getString("mobile"));
				if (jsonobject.has("staffid"))
					user.setStaffId(jsonobject.getString("staffid"));
				if (jsonobject.has("employeeId"))
					user.setEmployeeId(jsonobject.getString("employeeId"));
				if (jsonobject.has("employeeCode"))
					user.setEmployeeCode(jsonobject.getString("employeeCode"));
				if (jsonobject.has("isActive"))
					user.setIsActive(jsonobject.getString("isActive"));
				if (jsonobject.has("count"))
					user.setCount(jsonobject.getInt("count"));
				data.add(user);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Stores favourite groups as JSON under 'Favo_Group_User_V2' plus userId after sorting in
	 * place with DescendingItemComparator. DocumentInfo fields are reused under other JSON names:
	 * code as groupId, content as name, createdDate as isPublic and level as count.
	 * getFavoGroupUsers applies the same mapping in reverse.
	 */
	public static void saveFavoGroupUsersV2(Activity activity, List<DocumentInfo> docList) {
		int i;
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		Collections.sort(docList, new DescendingItemComparator());

		JSONArray itemsArr = null;
		if (docList != null && docList.size() > 0) {
			itemsArr = new JSONArray();
			for (i = 0; i < docList.size(); i++) {
				DocumentInfo item = docList.get(i);
				try {
					JSONObject itemObj = new JSONObject();
					itemObj.put("groupId", item.getCode());
					itemObj.put("name", item.getContent());
					itemObj.put("isPublic", item.getCreatedDate());
					itemObj.put("count", item.getLevel());
					itemsArr.put(itemObj);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		String itemStrings = "";
		if (itemsArr != null) {
			itemStrings = itemsArr.toString();
		}
		prefsEditor.putString(("Favo_Group_User_V2" + GlobalInfo.userId),
				itemStrings);
		prefsEditor.commit();
	}

	/**
	 * Same as saveFavoGroupUsersV2, except that sorting is optional and the key falls back to
	 * vof2UserId when userId is null or empty.
	 */
	public static void saveFavoGroupUsersOptionallySorted(Activity activity, List<DocumentInfo> docList, boolean doSort) {
		String settingKeys = "";
		if (!(GlobalInfo.userId == null || GlobalInfo.userId.length() <= 0)) {
			settingKeys = GlobalInfo.userId;
		} else {
			settingKeys = GlobalInfo.vof2UserId;
		}
		int i;
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		if (doSort)
			Collections.sort(docList, new DescendingItemComparator());

		JSONArray itemsArr = null;
		if (docList != null && docList.size() > 0) {
			itemsArr = new JSONArray();
			for (i = 0; i < docList.size(); i++) {
				DocumentInfo item = docList.get(i);
				try {
					JSONObject itemObj = new JSONObject();
					itemObj.put("groupId", item.getCode());
					itemObj.put("name", item.getContent());
					itemObj.put("isPublic", item.getCreatedDate());
					itemObj.put("count", item.getLevel());
					itemsArr.put(itemObj);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		String itemStrings = "";
		if (itemsArr != null) {
			itemStrings = itemsArr.toString();
		}
		prefsEditor.putString(("Favo_Group_User_V2" + settingKeys),
				itemStrings);
		prefsEditor.commit();
	}

	/**
	 * Writes the same group layout to the change key 'Favo_Group_User_Change_V2', sorted in place
	 * with ItemOrderComparator; getFavoGroupUserChanges reads it.
	 */
	public static void saveFavoGroupUsers(Activity activity, List<DocumentInfo> docList) {
		int i;
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		Collections.sort(docList, new ItemOrderComparator());

		JSONArray itemsArr = null;
		if (docList != null && docList.size() > 0) {
			itemsArr = new JSONArray();
			for (i = 0; i < docList.size(); i++) {
				DocumentInfo item = docList.get(i);
				try {
					JSONObject itemObj = new JSONObject();
					itemObj.put("groupId", item.getCode());
					itemObj.put("name", item.getContent());
					itemObj.put("isPublic", item.getCreatedDate());
					itemObj.put("count", item.getLevel());
					itemsArr.put(itemObj);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		String itemStrings = "";
		if (itemsArr != null) {
			itemStrings = itemsArr.toString();
		}
		prefsEditor.putString(("Favo_Group_User_Change_V2" + GlobalInfo.userId),
				itemStrings);
		prefsEditor.commit();
	}

	/**
	 * Merges chosen groups into favoGroups by case-insensitive code: a match is removed and the
	 * incoming group object is appended with level set to the old level plus one, while a new code
	 * starts at 1. The caller's DocumentInfo objects are changed and inserted, not copied. The
	 * result goes to the change store.
	 */
	public static void updateFavoGroupUserChanges(Activity activity, List<DocumentInfo> groups, List<DocumentInfo> favoGroups) {
		long currentTimeStamp = System.currentTimeMillis();
		if (favoGroups.size() > 0) {
			for (int i = 0; i < groups.size(); i++) {
				DocumentInfo group = groups.get(i);
				String groupId = groups.get(i).getCode();
				int newCount = 1;
				for (int j = 0; j < favoGroups.size(); j++) {
					// Removing at j and breaking at once means the element that shifts into j is
					// never skipped by the loop.
					if (groupId.equalsIgnoreCase(favoGroups.get(j).getCode())) {
						newCount = favoGroups.get(j).getLevel() + 1;
						favoGroups.remove(j);
						break;
					}
				}
				// level doubles as the use count: a group stored at level 2 is re-added at 3,
				// stamped with this call's time.
				group.setLevel(newCount);
				group.setUpdatedTime(currentTimeStamp);
				favoGroups.add(group);
			}
		} else {
			for (int i = 0; i < groups.size(); i++) {
				DocumentInfo group = groups.get(i);
				group.setLevel(1);
				group.setUpdatedTime(currentTimeStamp);
				favoGroups.add(group);
			}
		}
		saveFavoGroupUsers(activity, favoGroups);
	}

	/**
	 * Identical merge, saved through saveFavoGroupUsersV2 to 'Favo_Group_User_V2' instead of the
	 * change key.
	 */
	public static void updateFavoGroupUsers(Activity activity, List<DocumentInfo> groups, List<DocumentInfo> favoGroups) {
		long currentTimeStamp = System.currentTimeMillis();
		if (favoGroups.size() > 0) {
			for (int i = 0; i < groups.size(); i++) {
				DocumentInfo group = groups.get(i);
				String groupId = groups.get(i).getCode();
				int newCount = 1;
				for (int j = 0; j < favoGroups.size(); j++) {
					if (groupId.equalsIgnoreCase(favoGroups.get(j).getCode())) {
						newCount = favoGroups.get(j).getLevel() + 1;
						favoGroups.remove(j);
						break;
					}
				}
				group.setLevel(newCount);
				group.setUpdatedTime(currentTimeStamp);
				favoGroups.add(group);
			}
		} else {
			for (int i = 0; i < groups.size(); i++) {
				DocumentInfo group = groups.get(i);
				group.setLevel(1);
				group.setUpdatedTime(currentTimeStamp);
				favoGroups.add(group);
			}
		}
		saveFavoGroupUsersV2(activity, favoGroups);
	}

	/**
	 * Reverses the group mapping: groupId to code, name to content, isPublic to createdDate and
	 * count to level. A missing key gives "[]", and a parse error returns the groups built so far.
	 */
	public static ArrayList<DocumentInfo> getFavoGroupUsers(Activity activity) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		String allData = prefs.getString(("Favo_Group_User_V2" + GlobalInfo.userId), "[]");
		ArrayList<DocumentInfo> data = new ArrayList<DocumentInfo>();

		try {
			JSONArray jsonarray = new JSONArray(allData);
			for (int i = 0; i < jsonarray.length(); i++) {
				DocumentInfo docInfo = new DocumentInfo();
				JSONObject jsonobject = (JSONObject) jsonarray.get(i);
				if (jsonobject.has("groupId"))
					docInfo.setCode(jsonobject.getString("groupId"));
				if (jsonobject.has("name"))
					docInfo.setContent(jsonobject.getString("name"));
				if (jsonobject.has("isPublic"))
					docInfo.setCreatedDate(jsonobject.getString("isPublic"));
				if (jsonobject.has("count"))
					docInfo.setLevel(jsonobject.getInt("count"));

				data.add(docInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Reader for the group change key with the same field mapping and error handling as
	 * getFavoGroupUsers.
	 */
	public static ArrayList<DocumentInfo> getFavoGroupUserChanges(Activity activity) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		String allData = prefs.getString(("Favo_Group_User_Change_V2" + GlobalInfo.userId), "[]");
		ArrayList<DocumentInfo> data = new ArrayList<DocumentInfo>();

		try {
			JSONArray jsonarray = new JSONArray(allData);
			for (int i = 0; i < jsonarray.length(); i++) {
				DocumentInfo docInfo = new DocumentInfo();
				JSONObject jsonobject = (JSONObject) jsonarray.get(i);
				if (jsonobject.has("groupId"))
					docInfo.setCode(jsonobject.getString("groupId"));
				if (jsonobject.has("name"))
					docInfo.setContent(jsonobject.getString("name"));
				if (jsonobject.has("isPublic"))
					docInfo.setCreatedDate(jsonobject.getString("isPublic"));
				if (jsonobject.has("count"))
					docInfo.setLevel(jsonobject.getInt("count"));

				data.add(docInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * A null strA throws, and an empty strB always gives true, as with String.startsWith.
	 */
	public static boolean startsWith(String strA, String strB) {
		if (strA.startsWith(strB))
			return true;
		else
			return false;
	}

	/**
	 * Filters the caller's list in place and returns that same list, keeping only staff whose
	 * email field names documentId. A field with two or more ';'-separated parts is kept when any
	 * part equals documentId ignoring case; a single part must equal it whole. Example: "12;34" is
	 * kept for "34" and "12" is dropped. The index runs from the end so a removal never shifts an
	 * element still to be visited.
	 */
	public static List<StaffInfo> removeUnsigned(List<StaffInfo> toRecieves, String documentId) {
		String groupIds = "";
		int i;
		for (i = toRecieves.size() - 1; i >= 0; i--) {
			groupIds = toRecieves.get(i).getEmail();
			int g;
			String[] gIds = groupIds.split(";");
			if (gIds.length >= 2) {
				boolean contain = false;
				for (g = 0; g < gIds.length; g++) {
					if (gIds[g].equalsIgnoreCase(documentId)) {
						contain = true;
						break;
					}
				}
				if (!contain) {
					toRecieves.remove(i);
				}
			} else {
				if (!toRecieves.get(i).getEmail().equalsIgnoreCase(documentId)) {
					toRecieves.remove(i);
				}

			}
		}

		return toRecieves;
	}

	/**
	 * Reads from 'com.jalrolix', the file saveString writes; values written by saveStringPref live
	 * in the other file and are read with getStringPreference.
	 */
	public static String getStringPref(Activity activity, String key,
									   String defaultValue) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		return prefs.getString(key, defaultValue);
	}

	/**
	 * Writes to 'com.jalrolix.preference' and leaves prefs pointing at that file, so later helpers
	 * that do not reopen prefs read and write there until another helper reassigns it.
	 */
	public static void saveStringPref(Activity activity, String key,
									  String value) {
		prefs = activity.getSharedPreferences(
				"com.jalrolix.preference", Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.putString(key, value);
		prefsEditor.commit();
	}

	/**
	 * Writes to whatever file prefs last pointed at; prefs is null until some helper has assigned
	 * it, and then this call throws.
	 */
	public static void putStringPref(String key,
									 String value) {
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * Reads booleans from 'com.jalrolix'; setAppLocale gets its language flag through this.
	 */
	public static boolean getBooleanPref(Activity activity, String key,
										 boolean defaultValue) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		return prefs.getBoolean(key, defaultValue);
	}

	/**
	 * Context version of getBooleanPref for callers without an Activity, with the same file and
	 * default handling.
	 */
	public static boolean getBooleanPreference(Context context, String key,
											   boolean defaultValue) {
		prefs = context.getSharedPreferences("com.jalrolix",
				Context.MODE_PRIVATE);
		return prefs.getBoolean(key, defaultValue);
	}

	/**
	 * Counterpart of getStringPref in 'com.jalrolix'; commit blocks until written and its boolean
	 * result is not checked.
	 */
	public static void saveString(Activity activity, String key, String value) {
		prefs = activity.getSharedPreferences(
				"com.jalrolix", Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.putString(key, value);
		prefsEditor.commit();
	}

	/**
	 * Reader for 'com.jalrolix.preference', the file saveStringPref and getFilePassword use.
	 */
	public static String getStringPreference(Activity activity, String key,
											 String defaultValue) {
		prefs = activity.getSharedPreferences(
				"com.jalrolix.preference", Activity.MODE_PRIVATE);
		return prefs.getString(key, defaultValue);
	}

	public static void saveBoolean(Activity activity, String key, boolean value) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.putBoolean(key, value);
		prefsEditor.commit();
	}

	/**
	 * Stores ints in 'com.jalrolix'; checkBlacklistAndLimit uses it to reset the alert keys read
	 * later through getIntPreference.
	 */
	public static void saveInt(Activity activity, String key, int value) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.putInt(key, value);
		prefsEditor.commit();
	}

	public static int getIntPreference(Activity activity, String key,
									   int defaultValue) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		return prefs.getInt(key, defaultValue);
	}

	public static void saveLong(Activity activity, String key, long value) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.putLong(key, value);
		prefsEditor.commit();
	}

	public static long getLongPref(Activity activity, String key,
								   long defaultValue) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		return prefs.getLong(key, defaultValue);
	}

	/**
	 * Records one use of each given user in an indexed key scheme in 'com.jalrolix': 'User_Count_'
	 * plus userId holds the slot total, and slot k holds 'user_name_', 'user_id_',
	 * 'group_user_id_' and 'user_count_' keys ending in userId, '_' and k. A known id raises its
	 * slot count by one; an unknown id gets a new slot at the current total with count 1. The
	 * three lists are parallel, and all edits commit once at the end.
	 */
	public static void saveUserCounts(Activity activity, ArrayList<String> userNames, ArrayList<Integer> userIds, ArrayList<Integer> groupUserIds) {
		int i, k, userCount;

		boolean checkUserId = false;

		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// Lookups below read stored values through prefs, not the edits still pending in this
		// call's editor.
		userCount = prefs.getInt("User_Count_" + GlobalInfo.userId, 0);

		if (userCount > 0) {
			for (i = 0; i < userIds.size(); i++) {
				checkUserId = false;
				int userId = userIds.get(i);
				for (k = 0; k < userCount; k++) {
					// Match found: the slot's stored count plus one is queued, and the flag is
					// cleared so no new slot is made for this id.
					if (userId == prefs.getInt(
							"user_id_" + GlobalInfo.userId + "_" + k, 0)) {
						prefsEditor.putInt(
								"user_count_" + GlobalInfo.userId + "_" + k,
								prefs.getInt("user_count_"
										+ GlobalInfo.userId + "_" + k, 0) + 1);
						checkUserId = false;
						break;
					}
					// Reached after each non-matching slot; because userCount is positive the loop
					// runs at least once, so the flag ends true only when no slot matched.
					checkUserId = true;
				}
				if (checkUserId) {
					prefsEditor.putString("user_name_" + GlobalInfo.userId
							+ "_" + userCount, userNames.get(i));
					prefsEditor.putInt("user_id_" + GlobalInfo.userId + "_"
									+ userCount, userIds.get(i));
					prefsEditor.putInt("group_user_id_" + GlobalInfo.userId + "_" + userCount, groupUserIds.get(i));
					prefsEditor.putInt("user_count_" + GlobalInfo.userId
							+ "_" + userCount, 1);
					// The total is rewritten after every append so the final commit includes all
					// new slots: total 3 plus two unknown ids fills slots 3 and 4 and leaves total
					// 5.
					userCount++;
					prefsEditor
							.putInt("User_Count_" + GlobalInfo.userId,
									userCount);
				}
			}
		} else {
			// No slots yet: the whole batch is written at slots 0 to n-1 with count 1 each, with
			// no check for repeated ids inside the batch.
			for (i = 0; i < userNames.size(); i++) {
				prefsEditor.putString("user_name_" + GlobalInfo.userId + "_"
						+ i, userNames.get(i));
				prefsEditor.putInt("user_id_" + GlobalInfo.userId + "_" + i,
						userIds.get(i));
				prefsEditor.putInt("group_user_id_" + GlobalInfo.userId + "_" + i, groupUserIds.get(i));
				prefsEditor.putInt("user_count_" + GlobalInfo.userId + "_"
						+ i, 1);
			}
			prefsEditor.putInt("User_Count_" + GlobalInfo.userId,
					userNames.size());
		}
		prefsEditor.commit();
	}

	/**
	 * Department version of saveUserCounts, keyed by 'Depart_Count_' and the 'depart_name_',
	 * 'depart_id_', 'depart_id_parent_' and 'depart_count_' slot keys. Departments are matched by
	 * name ignoring case rather than by id.
	 */
	public static void updateDepartCounts(Activity activity, ArrayList<String> departNames,
										  ArrayList<Integer> departIds, ArrayList<Integer> parentDepartIds) {

		int i, k, departCount;

		boolean checkUserId = false;

		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		departCount = prefs.getInt("Depart_Count_" + GlobalInfo.userId, 0);

		if (departCount > 0) {
			for (i = 0; i < departNames.size(); i++) {
				checkUserId = false;
				String departName = departNames.get(i);
				for (k = 0; k < departCount; k++) {
					// A slot without a stored name reads as null, which equalsIgnoreCase treats as
					// no match.
					if (departName.equalsIgnoreCase(prefs.getString(
							"depart_name_" + GlobalInfo.userId + "_" + k,
							null))) {
						prefsEditor.putInt(
								"depart_count_" + GlobalInfo.userId + "_" + k,
								prefs.getInt("depart_count_"
										+ GlobalInfo.userId + "_" + k, 0) + 1);
						checkUserId = false;
						break;
					}
					checkUserId = true;
				}
				if (checkUserId) {
					prefsEditor.putString("depart_name_" + GlobalInfo.userId
							+ "_" + departCount, departNames.get(i));
					prefsEditor.putInt("depart_id_" + GlobalInfo.userId + "_"
									+ departCount, departIds.get(i));
					prefsEditor.putInt("depart_id_parent_"
							+ GlobalInfo.userId + "_" + departCount,
							parentDepartIds.get(i));
					prefsEditor.putInt("depart_count_" + GlobalInfo.userId
							+ "_" + departCount, 1);
					departCount++;
					prefsEditor.putInt(
							"Depart_Count_" + GlobalInfo.userId, departCount);
				}
			}
		} else {
			for (i = 0; i < departNames.size(); i++) {
				prefsEditor.putString("depart_name_" + GlobalInfo.userId
						+ "_" + i, departNames.get(i));
				prefsEditor.putInt("depart_id_parent_" + GlobalInfo.userId
						+ "_" + i, parentDepartIds.get(i));
				prefsEditor.putInt("depart_id_" + GlobalInfo.userId + "_" + i,
						departIds.get(i));
				prefsEditor.putInt("depart_count_" + GlobalInfo.userId + "_"
						+ i, 1);
			}
			prefsEditor.putInt("Depart_Count_" + GlobalInfo.userId,
					departNames.size());
		}
		prefsEditor.commit();

	}

	/**
	 * Returns stored user names by descending use count. numbers is sorted ascending while
	 * rootNumbers keeps slot order; for the i-th largest count the first slot with that count
	 * whose id is not yet taken is chosen, so ties keep slot order. Example: counts [2,5,2] sort
	 * to [2,2,5]; 5 picks slot 1, 2 picks slot 0, then 2 skips slot 0 and picks slot 2, giving 1,
	 * 0, 2. The work grows with the cube of the slot count.
	 */
	public static ArrayList<String> getSortedUserNames(Activity activity) {
		int totalCount = 0, maxCount = 0;
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		ArrayList<String> tempNames = new ArrayList<String>();
		ArrayList<Integer> tempIds = new ArrayList<Integer>();

		int[] rootNumbers;

		int userCount = prefs.getInt("User_Count_" + GlobalInfo.userId, 0);
		if (userCount > 0) {
			rootNumbers = new int[userCount];
			int[] numbers = new int[userCount];
			for (int i = 0; i < userCount; i++) {
				rootNumbers[i] = prefs.getInt("user_count_"
						+ GlobalInfo.userId + "_" + i, 0);
				numbers[i] = prefs.getInt("user_count_" + GlobalInfo.userId
						+ "_" + i, 0);
			}
			Arrays.sort(numbers);
			for (int i = 0; i < userCount; i++) {
				maxCount = numbers[userCount - 1 - i];
				for (int j = 0; j < userCount; j++) {
					String userName = prefs.getString("user_name_"
							+ GlobalInfo.userId + "_" + j, "");
					int userId = prefs.getInt("user_id_" + GlobalInfo.userId
							+ "_" + j, 0);
					boolean checkFavoOrderedUsers = true;
					// The already-taken test compares user ids, so two slots sharing an id yield
					// one entry and the list comes out shorter than the slot total.
					for (totalCount = 0; totalCount < tempIds.size(); totalCount++) {
						if (userId == tempIds.get(totalCount)) {
							checkFavoOrderedUsers = false;
							break;
						}
					}
					if (maxCount == rootNumbers[j] && checkFavoOrderedUsers) {
						tempNames.add(userName);
						tempIds.add(userId);
						break;
					}
				}
			}
		}
		return tempNames;
	}

	/**
	 * Same ordering as getSortedUserNames, returning ids; when stored ids are distinct the two
	 * lists align index by index.
	 */
	public static ArrayList<Integer> getSortedUserIds(Activity activity) {
		int totalCount = 0, maxCount = 0;
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		ArrayList<Integer> tempIds = new ArrayList<Integer>();

		int[] rootNumbers;

		int userCount = prefs.getInt("User_Count_" + GlobalInfo.userId, 0);
		if (userCount > 0) {
			rootNumbers = new int[userCount];
			int[] numbers = new int[userCount];
			for (int i = 0; i < userCount; i++) {
				rootNumbers[i] = prefs.getInt("user_count_"
						+ GlobalInfo.userId + "_" + i, 0);
				numbers[i] = prefs.getInt("user_count_" + GlobalInfo.userId
						+ "_" + i, 0);
			}
			Arrays.sort(numbers);
			for (int i = 0; i < userCount; i++) {
				maxCount = numbers[userCount - 1 - i];
				for (int j = 0; j < userCount; j++) {
					int userId = prefs.getInt("user_id_" + GlobalInfo.userId
							+ "_" + j, 0);
					boolean checkFavoOrderedUsers = true;
					for (totalCount = 0; totalCount < tempIds.size(); totalCount++) {
						if (userId == tempIds.get(totalCount)) {
							checkFavoOrderedUsers = false;
							break;
						}
					}
					if (maxCount == rootNumbers[j] && checkFavoOrderedUsers) {
						tempIds.add(userId);
						break;
					}
				}
			}
		}
		return tempIds;
	}

	/**
	 * Orders by the user slots' counts but returns group_user_id values and checks repeats among
	 * those values, so slots sharing a group id collapse to one entry and the result need not
	 * align with getSortedUserIds.
	 */
	public static ArrayList<Integer> getSortedGroupUserIds(Activity activity) {
		int totalCount = 0, maxCount = 0;
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		ArrayList<Integer> tempIds = new ArrayList<Integer>();

		int[] rootNumbers;

		int userCount = prefs.getInt("User_Count_" + GlobalInfo.userId, 0);
		if (userCount > 0) {
			rootNumbers = new int[userCount];
			int[] numbers = new int[userCount];
			for (int i = 0; i < userCount; i++) {
				rootNumbers[i] = prefs.getInt("user_count_" + GlobalInfo.userId + "_" + i, 0);
				numbers[i] = prefs.getInt("user_count_" + GlobalInfo.userId + "_" + i, 0);
			}
			Arrays.sort(numbers);
			for (int i = 0; i < userCount; i++) {
				maxCount = numbers[userCount - 1 - i];
				for (int j = 0; j < userCount; j++) {
					int userId = prefs.getInt("group_user_id_" + GlobalInfo.userId + "_" + j, 0);
					boolean checkFavoOrderedUsers = true;
					for (totalCount = 0; totalCount < tempIds.size(); totalCount++) {
						if (userId == tempIds.get(totalCount)) {
							checkFavoOrderedUsers = false;
							break;
						}
					}
					if (maxCount == rootNumbers[j] && checkFavoOrderedUsers) {
						tempIds.add(userId);
						break;
					}
				}
			}
		}
		return tempIds;
	}

	/**
	 * Just the stored user counts sorted descending; index-aligned with getSortedUserIds when
	 * stored ids are distinct.
	 */
	public static ArrayList<Integer> getSortedUserCounts(Activity activity) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		ArrayList<Integer> tempCounts = new ArrayList<Integer>();

		int[] rootNumbers;

		int userCount = prefs.getInt("User_Count_" + GlobalInfo.userId, 0);
		if (userCount > 0) {
			rootNumbers = new int[userCount];
			for (int i = 0; i < userCount; i++) {
				rootNumbers[i] = prefs.getInt("user_count_"
						+ GlobalInfo.userId + "_" + i, 0);
			}
			Arrays.sort(rootNumbers);
			for (int i = 0; i < userCount; i++) {
				tempCounts.add(rootNumbers[userCount - 1 - i]);
			}
		}
		return tempCounts;
	}

	/**
	 * Department counterpart of getSortedUserNames: descending count, ties in slot order, repeats
	 * detected by department id.
	 */
	public static ArrayList<String> getSortedDepartNames(Activity activity) {
		int totalCount = 0, maxCount = 0;
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		ArrayList<String> tempNames = new ArrayList<String>();
		ArrayList<Integer> tempIds = new ArrayList<Integer>();

		int[] rootNumbers;

		int departCount = prefs.getInt("Depart_Count_" + GlobalInfo.userId, 0);
		if (departCount > 0) {
			rootNumbers = new int[departCount];
			int[] numbers = new int[departCount];
			for (int i = 0; i < departCount; i++) {
				rootNumbers[i] = prefs.getInt("depart_count_"
						+ GlobalInfo.userId + "_" + i, 0);
				numbers[i] = prefs.getInt("depart_count_"
						+ GlobalInfo.userId + "_" + i, 0);
			}
			Arrays.sort(numbers);
			for (int i = 0; i < departCount; i++) {
				maxCount = numbers[departCount - 1 - i];
				for (int j = 0; j < departCount; j++) {
					int departId = prefs.getInt("depart_id_"
							+ GlobalInfo.userId + "_" + j, 0);
					String departName = prefs.getString("depart_name_"
							+ GlobalInfo.userId + "_" + j, "");
					boolean checkFavoOrderedDeparts = true;
					for (totalCount = 0; totalCount < tempIds.size(); totalCount++) {
						if (departId == tempIds.get(totalCount)) {
							checkFavoOrderedDeparts = false;
							break;
						}
					}
					if (maxCount == rootNumbers[j] && checkFavoOrderedDeparts) {
						tempNames.add(departName);
						tempIds.add(departId);
						break;
					}
				}
			}
		}
		return tempNames;
	}

	/**
	 * Department ids in the same order as getSortedDepartNames.
	 */
	public static ArrayList<Integer> getSortedDepartIds(Activity activity) {
		int totalCount = 0, maxCount = 0;
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		ArrayList<Integer> tempIds = new ArrayList<Integer>();

		int[] rootNumbers;

		int departCount = prefs.getInt("Depart_Count_" + GlobalInfo.userId, 0);
		if (departCount > 0) {
			rootNumbers = new int[departCount];
			int[] numbers = new int[departCount];
			for (int i = 0; i < departCount; i++) {
				rootNumbers[i] = prefs.getInt("depart_count_"
						+ GlobalInfo.userId + "_" + i, 0);
				numbers[i] = prefs.getInt("depart_count_"
						+ GlobalInfo.userId + "_" + i, 0);
			}
			Arrays.sort(numbers);
			for (int i = 0; i < departCount; i++) {
				maxCount = numbers[departCount - 1 - i];
				for (int j = 0; j < departCount; j++) {
					int departId = prefs.getInt("depart_id_"
							+ GlobalInfo.userId + "_" + j, 0);
					boolean checkFavoOrderedDeparts = true;
					for (totalCount = 0; totalCount < tempIds.size(); totalCount++) {
						if (departId == tempIds.get(totalCount)) {
							checkFavoOrderedDeparts = false;
							break;
						}
					}
					if (maxCount == rootNumbers[j] && checkFavoOrderedDeparts) {
						tempIds.add(departId);
						break;
					}
				}
			}
		}
		return tempIds;
	}

	/**
	 * Department counts sorted descending, matching the order of the other department readers when
	 * ids are distinct.
	 */
	public static ArrayList<Integer> getSortedDepartCounts(Activity activity) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		ArrayList<Integer> tempCounts = new ArrayList<Integer>();

		int[] rootNumbers;

		int departCount = prefs.getInt("Depart_Count_" + GlobalInfo.userId, 0);
		if (departCount > 0) {
			rootNumbers = new int[departCount];

			for (int i = 0; i < departCount; i++) {
				rootNumbers[i] = prefs.getInt("depart_count_" + GlobalInfo.userId + "_" + i, 0);
			}
			Arrays.sort(rootNumbers);
			for (int i = 0; i < departCount; i++) {
				tempCounts.add(rootNumbers[departCount - 1 - i]);
			}
		}
		return tempCounts;
	}

	/**
	 * Parent ids in descending count order. Unlike the other sorted readers it marks used slots by
	 * index, so every slot appears exactly once even when two share an id, and the list always has
	 * departCount entries.
	 */
	public static ArrayList<Integer> getDepartParentIds(Activity activity) {
		int drawCount;
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		ArrayList<Integer> tempIds = new ArrayList<Integer>();
		ArrayList<Integer> usedIndexes = new ArrayList<Integer>();
		int[] rootNumbers;

		int departCount = prefs.getInt("Depart_Count_" + GlobalInfo.userId,
				0);
		if (departCount > 0) {
			rootNumbers = new int[departCount];
			int[] numbers = new int[departCount];
			for (int i = 0; i < departCount; i++) {
				rootNumbers[i] = prefs.getInt("depart_count_"
						+ GlobalInfo.userId + "_" + i, 0);
				numbers[i] = prefs.getInt("depart_count_"
						+ GlobalInfo.userId + "_" + i, 0);
			}
			Arrays.sort(numbers);
			for (int i = 0; i < departCount; i++) {
				drawCount = numbers[departCount - 1 - i];
				for (int j = 0; j < departCount; j++) {
					int orgId = prefs.getInt("depart_id_parent_"
							+ GlobalInfo.userId + "_" + j, 0);
					if (drawCount == rootNumbers[j] && !usedIndexes.contains(j)) {
						usedIndexes.add(j);
						tempIds.add(orgId);
						break;
					}
				}
			}
		}
		return tempIds;
	}

	/**
	 * Removes only the 'Favo_Group_User_V2' store; the group change store and the indexed group
	 * slots stay.
	 */
	public static void clearFavoGroups(Activity activity) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.remove(("Favo_Group_User_V2" + GlobalInfo.userId));
		prefsEditor.commit();
	}

	/**
	 * Reads the indexed group slots written by saveGroups and returns DocumentInfo objects by
	 * descending count, ties in slot order, one per group id compared ignoring case. Each object's
	 * level is set to its count. The constructor receives the stored groupId, description, name,
	 * isPublic and check flag, then false.
	 */
	public static ArrayList<DocumentInfo> getSortedGroups(Activity activity) {
		int totalCount = 0, maxCount = 0;
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		ArrayList<DocumentInfo> docList = new ArrayList<DocumentInfo>();

		int[] rootNumbers;

		int groupCount = prefs.getInt("Group_Count_" + GlobalInfo.userId, 0);
		if (groupCount > 0) {
			rootNumbers = new int[groupCount];
			int[] numbers = new int[groupCount];
			for (int i = 0; i < groupCount; i++) {
				rootNumbers[i] = prefs.getInt("group_count_"
						+ GlobalInfo.userId + "_" + i, 0);
				numbers[i] = prefs.getInt("group_count_"
						+ GlobalInfo.userId + "_" + i, 0);
			}
			Arrays.sort(numbers);
			for (int i = 0; i < groupCount; i++) {
				maxCount = numbers[groupCount - 1 - i];
				for (int j = 0; j < groupCount; j++) {
					String groupId = prefs.getString("group_groupId_"
							+ GlobalInfo.userId + "_" + j, "");
					boolean checkFavoOrderedDeparts = true;
					for (totalCount = 0; totalCount < docList.size(); totalCount++) {
						if (groupId.equalsIgnoreCase(docList
								.get(totalCount).getCode())) {
							checkFavoOrderedDeparts = false;
							break;
						}
					}
					if (maxCount == rootNumbers[j] && checkFavoOrderedDeparts) {
						DocumentInfo doc = new DocumentInfo(prefs.getString(
								"group_groupId_" + GlobalInfo.userId + "_"
										+ j, ""), prefs.getString(
								"group_description_" + GlobalInfo.userId
										+ "_" + j, ""), prefs.getString(
								"group_name_" + GlobalInfo.userId + "_" + j,
								""), prefs.getString("group_isPublic_"
								+ GlobalInfo.userId + "_" + j, ""), prefs
								.getBoolean("group_Check_"
										+ GlobalInfo.userId + "_" + j,
										false), false);
						doc.setLevel(maxCount);
						docList.add(doc);
						break;
					}
				}
			}
		}
		return docList;
	}

	/**
	 * Indexed-slot counterpart of saveUserCounts for groups: codes are matched ignoring case and a
	 * match raises 'group_count_'; a new code fills 'group_groupId_', 'group_description_' from
	 * the title, 'group_name_' from the content, 'group_isPublic_' from createdDate, an unchecked
	 * flag and count 1.
	 */
	public static void saveGroups(Activity activity, List<DocumentInfo> docList) {
		int i, k, groupCount;
		boolean checkGroupId = false;

		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		groupCount = prefs.getInt("Group_Count_" + GlobalInfo.userId, 0);
		if (groupCount > 0) {
			for (i = 0; i < docList.size(); i++) {
				checkGroupId = false;
				String groupId = docList.get(i).getCode();
				for (k = 0; k < groupCount; k++) {
					if (groupId.equalsIgnoreCase(prefs.getString(
							"group_groupId_" + GlobalInfo.userId + "_" + k,
							""))) {
						prefsEditor.putInt(
								"group_count_" + GlobalInfo.userId + "_" + k,
								prefs.getInt("group_count_"
										+ GlobalInfo.userId + "_" + k, 0) + 1);
						checkGroupId = false;
						break;
					}
					checkGroupId = true;
				}
				if (checkGroupId) {
					prefsEditor.putString("group_groupId_"
							+ GlobalInfo.userId + "_" + groupCount, docList
							.get(i).getCode());
					prefsEditor.putString("group_description_"
							+ GlobalInfo.userId + "_" + groupCount, docList
							.get(i).getTitle());
					prefsEditor.putString("group_name_" + GlobalInfo.userId
							+ "_" + groupCount, docList.get(i).getContent());
					prefsEditor.putString("group_isPublic_"
							+ GlobalInfo.userId + "_" + groupCount, docList
							.get(i).getCreatedDate());
					prefsEditor.putBoolean("group_Check_"
							+ GlobalInfo.userId + "_" + groupCount, false);
					prefsEditor.putInt("group_count_" + GlobalInfo.userId
							+ "_" + groupCount, 1);
					groupCount++;
					prefsEditor.putInt("Group_Count_" + GlobalInfo.userId,
							groupCount);
				}
			}
		} else {
			for (i = 0; i < docList.size(); i++) {
				prefsEditor.putString("group_groupId_" + GlobalInfo.userId
						+ "_" + i, docList.get(i).getCode());
				prefsEditor.putString("group_description_"
						+ GlobalInfo.userId + "_" + i, docList.get(i).getTitle());
				prefsEditor.putString("group_name_" + GlobalInfo.userId + "_"
						+ i, docList.get(i).getContent());
				prefsEditor.putString("group_isPublic_" + GlobalInfo.userId
						+ "_" + i, docList.get(i).getCreatedDate());
				prefsEditor.putBoolean("group_Check_" + GlobalInfo.userId
						+ "_" + i, false);
				prefsEditor.putInt("group_count_" + GlobalInfo.userId + "_"
						+ i, 1);
			}
			prefsEditor.putInt("Group_Count_" + GlobalInfo.userId,
					docList.size());
		}
		prefsEditor.commit();

	}

	/**
	 * Merges chosen departments into mDepartmentsList by numeric orgId, counting uses as the user
	 * merges do, and saves through saveFavoDepartChanges to the change store. The outer loop walks
	 * names, so ids and groupIds need at least as many entries.
	 */
	public static void updateFavoDepartsWithIds(Activity activity, ArrayList<String> names, ArrayList<Long> ids, ArrayList<Long> groupIds, ArrayList<ContactInfo>
			mDepartmentsList) {
		long currentTimeStamp = System.currentTimeMillis();
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		if (mDepartmentsList.size() > 0) {
			for (int i = 0; i < names.size(); i++) {
				Long evaluatedId = ids.get(i);
				int elementIndex = -1;
				int favoId = 0;
				for (int j = 0; j < mDepartmentsList.size(); j++) {
					try {
						favoId = Integer.parseInt(mDepartmentsList.get(j).getOrgId());
					} catch (Exception ex) {
						ex.printStackTrace();
						favoId = 0;
					}
					// An orgId that fails to parse is compared as 0, so an incoming id of 0
					// matches the first such entry.
					if (evaluatedId == favoId) {
						elementIndex = j;
						break;
					}
				}
				int newCount = 0;

				if (elementIndex == -1) {
					newCount = 1;
				} else {
					newCount = (mDepartmentsList.get(elementIndex).getCount() + 1);
					mDepartmentsList.remove(elementIndex);
				}
				ContactInfo u = new ContactInfo();
				u.setOrgName(names.get(i));
				u.setOrgId(""
						+ String.valueOf(ids.get(i)));
				u.setOrgParentId(""
						+ String.valueOf(groupIds.get(i)));
				// The new entry holds only name, ids, count and timestamp; fields such as path or
				// level from the removed entry are not carried over.
				u.setCount(newCount);
				u.setTimestamp(currentTimeStamp);
				mDepartmentsList.add(u);
			}
		} else {
			for (int i = 0; i < names.size(); i++) {
				ContactInfo u = new ContactInfo();
				u.setOrgName(names.get(i));
				u.setOrgId(""
						+ String.valueOf(ids.get(i)));
				u.setOrgParentId(""
						+ String.valueOf(groupIds.get(i)));
				u.setCount(1);
				u.setTimestamp(currentTimeStamp);
				mDepartmentsList.add(u);
			}
		}
		saveFavoDepartChanges(activity, mDepartmentsList);
	}

	/**
	 * Sorts in place with DescendingEntryComparator and writes 'Favo_Depart_Change_V2' with keys
	 * path, orgParentId, orgLevel, orgId, orgName, groupIdVof1, isActive, orgLevelManage and
	 * count; getFavoDepartChanges reads the same keys.
	 */
	public static void saveFavoDepartChanges(Activity activity, ArrayList<ContactInfo> departList) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		Collections.sort(departList, new DescendingEntryComparator());
		JSONArray itemsArr = null;
		if (departList != null && departList.size() > 0) {
			itemsArr = new JSONArray();
			for (int i = 0; i < departList.size(); i++) {
				ContactInfo item = departList.get(i);
				try {
					JSONObject itemObj = new JSONObject();
					itemObj.put("path", item.getPath());
					itemObj.put("orgParentId", item.getOrgParentId());
					itemObj.put("orgLevel", item.getOrgLevel());
					itemObj.put("orgId", item.getOrgId());
					itemObj.put("orgName", item.getOrgName());
					itemObj.put("groupIdVof1", item.getGroupIdVof1());
					itemObj.put("isActive", item.getIsActive());
					itemObj.put("orgLevelManage",
							item.getOrgLevelManage());
					itemObj.put("count", item.getCount());
					itemsArr.put(itemObj);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		String itemStrings = "";
		if (itemsArr != null) {
			itemStrings = itemsArr.toString();
		}
		prefsEditor.putString(("Favo_Depart_Change_V2" + GlobalInfo.userId),
				itemStrings);
		prefsEditor.commit();
	}

	/**
	 * Same department layout under 'Favo_Depart_V2', sorted in place with SecondaryItemComparator;
	 * getFavoDeparts reads it.
	 */
	public static void saveFavoDeparts(Activity activity, ArrayList<ContactInfo> departList) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		Collections.sort(departList, new SecondaryItemComparator());
		JSONArray itemsArr = null;
		if (departList != null && departList.size() > 0) {
			itemsArr = new JSONArray();
			for (int i = 0; i < departList.size(); i++) {
				ContactInfo item = departList.get(i);
				try {
					JSONObject itemObj = new JSONObject();
					itemObj.put("path", item.getPath());
					itemObj.put("orgParentId", item.getOrgParentId());
					itemObj.put("orgLevel", item.getOrgLevel());
					itemObj.put("orgId", item.getOrgId());
					itemObj.put("orgName", item.getOrgName());
					itemObj.put("groupIdVof1", item.getGroupIdVof1());
					itemObj.put("isActive", item.getIsActive());
					itemObj.put("orgLevelManage",
							item.getOrgLevelManage());
					itemObj.put("count", item.getCount());
					itemsArr.put(itemObj);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		String itemStrings = "";
		if (itemsArr != null) {
			itemStrings = itemsArr.toString();
		}
		prefsEditor.putString(("Favo_Depart_V2" + GlobalInfo.userId),
				itemStrings);
		prefsEditor.commit();
	}

	/**
	 * Variant of saveFavoDeparts with optional sorting and the vof2UserId key fallback when userId
	 * is null or empty.
	 */
	public static void saveFavoDepartsOptionallySorted(Activity activity, ArrayList<ContactInfo> departList, boolean doSort) {
		String settingKeys = "";
		if (!(GlobalInfo.userId == null || GlobalInfo.userId.length() <= 0)) {
			settingKeys = GlobalInfo.userId;
		} else {
			settingKeys = GlobalInfo.vof2UserId;
		}
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		if (doSort)
			Collections.sort(departList, new SecondaryItemComparator());
		JSONArray itemsArr = null;
		if (departList != null && departList.size() > 0) {
			itemsArr = new JSONArray();
			for (int i = 0; i < departList.size(); i++) {
				ContactInfo item = departList.get(i);
				try {
					JSONObject itemObj = new JSONObject();
					itemObj.put("path", item.getPath());
					itemObj.put("orgParentId", item.getOrgParentId());
					itemObj.put("orgLevel", item.getOrgLevel());
					itemObj.put("orgId", item.getOrgId());
					itemObj.put("orgName", item.getOrgName());
					itemObj.put("groupIdVof1", item.getGroupIdVof1());
					itemObj.put("isActive", item.getIsActive());
					itemObj.put("orgLevelManage",
							item.getOrgLevelManage());
					itemObj.put("count", item.getCount());
					itemsArr.put(itemObj);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		String itemStrings = "";
		if (itemsArr != null) {
			itemStrings = itemsArr.toString();
		}
		prefsEditor.putString(("Favo_Depart_V2" + settingKeys),
				itemStrings);
		prefsEditor.commit();
	}

	/**
	 * Reader for the department change key; missing fields stay unset and a parse error returns
	 * the entries built so far.
	 */
	public static ArrayList<ContactInfo> getFavoDepartChanges(Activity activity) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		String allData = prefs.getString(("Favo_Depart_Change_V2" + GlobalInfo.userId), "[]");
		ArrayList<ContactInfo> data = new ArrayList<ContactInfo>();

		try {
			JSONArray jsonarray = new JSONArray(allData);
			for (int i = 0; i < jsonarray.length(); i++) {
				ContactInfo org = new ContactInfo();
				JSONObject jsonobject = (JSONObject) jsonarray.get(i);
				if (jsonobject.has("path"))
					org.setPath(jsonobject.getString("path"));
				if (jsonobject.has("orgParentId"))
					org.setOrgParentId(jsonobject.getString("orgParentId"));
				if (jsonobject.has("orgLevel"))
					org.setOrgLevel(jsonobject.getString("orgLevel"));
				if (jsonobject.has("orgId"))
					org.setOrgId(jsonobject.getString("orgId"));
				if (jsonobject.has("orgName"))
					org.setOrgName(jsonobject.getString("orgName"));
				if (jsonobject.has("groupIdVof1"))
					org.setGroupIdVof1(jsonobject.getString("groupIdVof1"));
				if (jsonobject.has("isActive"))
					org.setIsActive(jsonobject.getString("isActive"));
				if (jsonobject.has("orgLevelManage"))
					org.setOrgLevelManage(jsonobject.getString("orgLevelManage"));
				if (jsonobject.has("count"))
					org.setCount(jsonobject.getInt("count"));
				data.add(org);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Requests the text notes of one attachment. Offline, it returns before touching any state.
	 * commentCount grows by one when add is true and restarts at 1 otherwise; pageNumber is copied
	 * into the static field and noteObjects is replaced by an empty list before the request, so
	 * notes from any earlier load are dropped. The reply goes to NoteListCallback with both ids
	 * and the page.
	 */
	public static void loadTextFileComments(Activity activity, final String fileAttachmentId, String attachmentId, int pageNumber, boolean add) {
		if (!isNetworkConnected(activity))
			return;
		if (add)
			commentCount++;
		else
			commentCount = 1;
		VofficeUtils.pageNumber = pageNumber;
		ApiRequest mApiRequest = new ApiRequest();
		mApiRequest.setRequestCode(1);
		Map<String, Object> data = new HashMap<String, Object>();
		// Either id may be empty and is then left out of the request; with both empty no id is
		// sent at all.
		if (fileAttachmentId.length() > 0)
			data.put("fileAttachmentId", fileAttachmentId);
		if (attachmentId.length() > 0)
			data.put("attachId", attachmentId);
		noteObjects = new ArrayList<ListDrawNoteObject>();
		mApiRequest.execute(activity, data, "TextFileCommentAction.getListTextNote",
				new NoteListCallback(activity, fileAttachmentId, attachmentId, pageNumber));
	}

	/**
	 * Loads notes for a sequence of attachments, one request per call, from static queues. On the
	 * first call of a sequence the three lists are copied into fileAttachmentIds, attachIds and
	 * pageCounts; each call then pops one page count to advance the page window and one id from
	 * each queue for its request. It returns early offline or once a queue is empty. The reply
	 * goes to NoteListResponseHandler.
	 */
	public static void loadAttachmentNotes(Activity activity,
										   ArrayList<String> attachmentIds, ArrayList<String> fileIdList,
										   ArrayList<Integer> pageCountsList) {
		if (!isNetworkConnected(activity))
			return;
		if (fileAttachmentIds == null && attachmentIds != null) {
			fileAttachmentIds = new ArrayList<String>();
			fileAttachmentIds.addAll(attachmentIds);
		}

		if (VofficeUtils.attachIds == null && fileIdList != null) {
			VofficeUtils.attachIds = new ArrayList<String>();
			VofficeUtils.attachIds.addAll(fileIdList);
		}

		if (pageCounts == null) {
			pageCounts = new ArrayList<Integer>();
			pageCounts.addAll(pageCountsList);
		}

		// Page window: with counts [3, 5] and pageNumber 0, the first call sets pageBase 0 and
		// pageNumber 3 and the next sets pageBase 3 and pageNumber 8, so each file's pages follow
		// the previous file's.
		if (pageCounts != null && pageCounts.size() > 0) {

			if (pageNumber <= 0) {
				pageBase = 0;
				pageNumber = pageCounts.get(0);
			} else {
				pageBase = pageNumber;
				pageNumber = pageNumber + pageCounts.get(0);
			}

			// The count is consumed before the id queues are checked, so a call that then returns
			// early has still advanced the page window.
			pageCounts.remove(0);
		}

		if (fileAttachmentIds == null && VofficeUtils.attachIds == null)
			return;

		// An empty queue ends the sequence; when only one queue exists, only that one is checked.
		if (fileAttachmentIds != null && fileAttachmentIds.size() <= 0)
			return;

		if (VofficeUtils.attachIds != null && VofficeUtils.attachIds.size() <= 0)
			return;

		ApiRequest mApiRequest = new ApiRequest();
		mApiRequest.setRequestCode(1);
		Map<String, Object> data = new HashMap<String, Object>();
		if (fileAttachmentIds != null && fileAttachmentIds.get(0).length() > 0) {
			data.put("fileAttachmentId", fileAttachmentIds.get(0));
			fileAttachmentIds.remove(0);
		}
		// The attachIds head is removed whether or not it is empty; an empty id is simply left out
		// of the request.
		if (VofficeUtils.attachIds != null) {
			if (VofficeUtils.attachIds.get(0).length() > 0)
				data.put("attachId", VofficeUtils.attachIds.get(0));
			VofficeUtils.attachIds.remove(0);
		}

		// Unlike loadTextFileComments, an existing list is kept, so notes from every file in the
		// sequence accumulate.
		if (noteObjects == null)
			noteObjects = new ArrayList<ListDrawNoteObject>();
		mApiRequest.execute(activity, data, "TextFileCommentAction.getListTextNote", new NoteListResponseHandler(activity));
	}

	/**
	 * Looks up a flag keyed by the month number, "1" for January up to "12", in whatever file
	 * prefs last opened, so another helper must have set prefs first. The key has no year or user,
	 * so once set for a month it stays set when that month comes round again.
	 */
	public static boolean isMonthShown() {
		Calendar c = Calendar.getInstance();
		int mm = c.get(Calendar.MONTH) + 1;
		return prefs.getBoolean("" + mm, false);
	}

	/**
	 * Sets the current month's flag with commit in the same file that isMonthShown reads.
	 */
	public static void markCurrentMonthShown() {
		Calendar c = Calendar.getInstance();
		int mm = c.get(Calendar.MONTH) + 1;
		prefs.edit().putBoolean("" + mm, true).commit();
	}

	/**
	 * Checks for attachmentName in the VOfficeFiles folder on external storage, creating the
	 * folder first when missing, so this lookup can also create a directory.
	 */
	public static boolean fileExistsInAppFolder(String attachmentName) {
		String fileName = Environment.getExternalStorageDirectory()
				.getAbsoluteFile() + "/VOfficeFiles";
		File file = new File(fileName);
		if (!file.isDirectory() || !file.exists()) {
			file.mkdirs();
		}
		file = new File(file, attachmentName);
		return file.exists();
	}

	/**
	 * Decides whether to show ChangePasswordDialog before continuing; the listener gets
	 * onToggle(false) only when no dialog is shown. Users with status "1" skip both checks. A
	 * blacklisted department shows dialog type 0; otherwise, when GlobalInfo.filterCount is
	 * negative, dialog type 1 appears if no due date is stored, the due date has passed, or now
	 * equals it at or after the stored hour. On any exception it is printed and the listener is
	 * not called.
	 */
	public static void checkBlacklistAndLimit(Activity activity, String departId, OnToggleListener onChangeListener) {
		try {
			if (!equalsIgnoreCase(GlobalInfo.userStatus, "1")) {
				String listBlackListString = getStringPref(activity, "BLACK_LIST", "");
				// Membership is a substring test on the stored string, so departId "12" also
				// matches a list holding "312".
				if (departId != null && listBlackListString.contains(departId)) {
					ChangePasswordDialog cdd = new ChangePasswordDialog(activity, 0, onChangeListener);
					cdd.show();
					// Before returning, the stored type-0 alert time is reset to -1 and its hour
					// to 0, both under keys built from userCode plus
					// ChangePasswordDialog.alertTimeKey.
					VofficeUtils.saveInt(activity, GlobalInfo.userCode + ChangePasswordDialog.alertTimeKey + 0,
							-1);
					VofficeUtils.saveInt(activity, GlobalInfo.userCode + ChangePasswordDialog.alertTimeKey
							+ "hour0", 0);
					return;
				}
				if (GlobalInfo.filterCount < 0) {
					int changePasswordHour = VofficeUtils.getIntPreference(activity, GlobalInfo.userCode
							+ ChangePasswordDialog.alertTimeKey + "hour1", 0);
					Calendar c = Calendar.getInstance();
					int currentHour = c.get(Calendar.HOUR_OF_DAY);
					Date due24 = null;
					Date now = new Date();
					String dateString = "";
					try {
						dateString = VofficeUtils.getStringPref(
								activity,
								GlobalInfo.userCode
										+ ChangePasswordDialog.alertTimeKey
										+ "1", "");
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						if (dateString.length() > 0) {
							// A stored string that DateUtils cannot parse leaves due24 null, which
							// the check below treats like a missing date, so the dialog shows.
							due24 = DateUtils.parseDate(dateString, activity);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Given the first two tests, the third can hold only when now and due24 are
					// the same instant to the millisecond.
					if (due24 == null
							|| (due24 != null && now.after(due24))
							|| (due24 != null && !now.after(due24)
							&& !now.before(due24) && currentHour >= changePasswordHour)) {
						ChangePasswordDialog cdd = new ChangePasswordDialog(activity, 1, onChangeListener);
						cdd.show();
						VofficeUtils.saveInt(activity, GlobalInfo.userCode + ChangePasswordDialog.alertTimeKey
								+ 1, -1);
						VofficeUtils.saveInt(activity, GlobalInfo.userCode + ChangePasswordDialog.alertTimeKey
								+ "hour1", 0);
						return;
					}
				}
			}
			onChangeListener.onToggle(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For a non-empty key, shows a cancellable loading dialog and posts an employee search with
	 * request code 0, the root code, the normalized key wrapped in double quotes, offset 0 and
	 * GlobalInfo.listLimit; the dialog and key are handed to ContactSearchResponseHandler. An
	 * empty key sends nothing and shows the no-contact message with a close button.
	 */
	public static void searchEmployees(final Activity activity, final String searchKey) {
		if (searchKey.length() > 0) {
			ProgressDialog mCustomLoadingDialog = null;
			mCustomLoadingDialog = ProgressDialog.show(activity, "",
					activity.getResources().getString(R.string.LOADING), true,
					true);
			mCustomLoadingDialog.setCancelable(true);
			mCustomLoadingDialog.setCanceledOnTouchOutside(false);
			// Cancelling the dialog only closes it; the request already posted is not cancelled
			// here.
			mCustomLoadingDialog.setOnCancelListener(new NoOpCancelListener());

			ApiRequest mApiRequest = new ApiRequest();
			mApiRequest.setRequestCode(0);
			mApiRequest
					.execute(activity,
							new MissionRequestBuilder().buildParentParams(
									GlobalInfo.rootCode, "\""
									+ Constants.normalize(searchKey) + "\"",
									0, GlobalInfo.listLimit),
							"solrSearch.getEmployeeList", new ContactSearchResponseHandler(activity, searchKey, mCustomLoadingDialog));
		} else {
			String alertMessage = activity.getString(R.string.TEXT_NO_CONTACT);
			String positiveButtonLabel = activity.getResources().getString(R.string.btn_close);
			DelayedDialogHelper.showDialogDelayed(activity, alertMessage, positiveButtonLabel, new View.OnClickListener() {
				public void onClick(View v) {
					DelayedDialogHelper.dismiss();
				}
			});
		}
	}

	/**
	 * Builds a string of size symbols, each drawn independently from the 36 in ALPHANUMERIC_CHARS
	 * with SecureRandom.nextInt, which is uniform over its bound. Size 0 gives the empty string;
	 * getFilePassword asks for 16.
	 */
	public static String randomAlphanumeric(int size) {
		SecureRandom random = new SecureRandom();
		StringBuilder pass = new StringBuilder(size);
		for (int i = 0; i < size; i++) {
			int randomInt = random.nextInt(ALPHANUMERIC_CHARS.length());
			pass.append(ALPHANUMERIC_CHARS.charAt(randomInt));
		}
		return pass.toString();
	}

	/**
	 * Deletes files in VOfficeFiles older than one day.
	 */
	public static void cleanOldFiles() {
		// Age comes from lastModified: an entry modified 25 hours ago is deleted and one modified
		// 23 hours ago stays. listFiles returns null for a missing folder, which skips the loop;
		// subfolders are tried too, and File.delete leaves any that are not empty.
		String fileName = Environment.getExternalStorageDirectory()
				.getAbsoluteFile() + "/VOfficeFiles";
		File file = new File(fileName);
		File[] subFiles = file.listFiles();
		Long time;
		if (subFiles != null) {
			for (File child : subFiles) {
				time = child.lastModified();
				if (time + 86400000L < System.currentTimeMillis()) {
					child.delete();
				}
			}
		}
	}

	/**
	 * xoa cac file trong thu muc bieu do
	 */
	public static void clearChartFiles() {
		// Deletes only regular files directly inside VOfficeChart; subfolders and their contents
		// stay, and a missing folder does nothing.
		String fileName = Environment.getExternalStorageDirectory()
				.getAbsoluteFile() + "/VOfficeChart";
		File file = new File(fileName);
		File[] subFiles = file.listFiles();
		if (subFiles != null) {
			for (File child : subFiles) {
				if (!child.isDirectory()) {
					child.delete();
				}
			}
		}
	}

	/**
	 * Trims the input, removes every '+', strips a leading 84 or 0 through normalizePhoneNumber
	 * and requires the rest to match one of three national patterns of nine or ten digits.
	 * Example: "0972345678" becomes "972345678", which matches the first pattern. Input under 9 or
	 * over 13 characters after the cleanup becomes the empty string and fails.
	 */
	public static boolean isValidPhone(String phone) {
		final String PHONE_PATTERN = "^9[6-8][2-9][0-9]{6,6}$|^16[2-9][2-9][0-9]{6,6}$|^86[2-9][0-9]{6,6}$";
		Pattern pattern = Pattern.compile(PHONE_PATTERN);

		phone = phone.trim();
		phone = phone.replace("+", "");

		phone = VofficeUtils.normalizePhoneNumber(phone);

		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

	/**
	 * Turns commas, semicolons, colons, spaces and the whole words "and" and "or" into '/' and
	 * splits there. Each step trims first, so outer blanks vanish before spaces become slashes.
	 * Runs of separators leave empty entries: "a, b and c" becomes "a//b///c" and splits into a,
	 * "", b, "", "", c, while trailing empties are dropped by String.split.
	 */
	public static String[] splitRecipients(String data) {
		if (data.trim().contains(",")) {
			data = data.trim().replace(",", "/");
		}
		if (data.trim().contains(";")) {
			data = data.trim().replace(";", "/");
		}
		if (data.trim().contains(":")) {
			data = data.trim().replace(":", "/");
		}
		if (data.trim().contains(" ")) {
			data = data.trim().replace(" ", "/");
		}
		// contains is only a quick guard; the regex word boundaries leave words such as "band"
		// intact.
		if (data.trim().contains("and")) {
			data = data.trim().replaceAll("\\band\\b", "/");
		}
		if (data.trim().contains("or")) {
			data = data.trim().replaceAll("\\bor\\b", "/");
		}
		return data.split("/");
	}

	/**
	 * Masks the screen-size bits and accepts large and xlarge, since the size constants increase
	 * with screen size.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * applyDimension multiplies by the display density and the int cast truncates: 10 dp at
	 * density 2.625 is 26.25 and returns 26.
	 */
	public static int dpToPx(int dp, Context context) {
		Resources r = context.getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	}

	/**
	 * Compares raw screen coordinates with the view's on-screen bounds; Rect.contains excludes the
	 * right and bottom edges, so a touch exactly on them counts as outside.
	 */
	public static boolean isTouchOutsideView(View view, MotionEvent event) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
		return !rect.contains((int) event.getRawX(), (int) event.getRawY());
	}

	/**
	 * Deletes the direct children of docDir; nested folders go only when already empty, since
	 * File.delete does not recurse. A null, missing or non-directory path does nothing.
	 */
	public static void clearDirectory(String docDir) {
		if (docDir != null) {
			File dir = new File(docDir);
			if (dir.isDirectory()) {
				String[] children = dir.list();
				if (children != null) {
					for (int i = 0; i < children.length; i++) {
						new File(dir, children[i]).delete();
					}
				}
			}
		}
	}

	/**
	 * mkdirs also creates missing parent folders; a failure is not reported to the caller.
	 */
	public static void ensureDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists())
			dir.mkdirs();
	}

	public static void showToast(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Places a custom toast relative to the view's on-screen top-left: x moves left by half the
	 * view's width and y up by its height plus 50 pixels. Example: a 100 by 40 view at (200, 800)
	 * puts the toast at (150, 710).
	 */
	public static void showToastAboveView(Activity activity, String message, View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		View layout = activity.getLayoutInflater().inflate(R.layout.customtoast, null);
		((TextView) layout.findViewById(R.id.toasttext)).setText(message);
		Toast toast = new Toast(activity.getApplicationContext());
		toast.setView(layout);
		toast.setGravity(Gravity.TOP | Gravity.LEFT, location[0] - view.getWidth() / 2,
				location[1] - (view.getHeight() + 50));
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	/** Asks for one runtime permission and tells the callback the outcome under requestCode. */
	public static void showPermissionDialog(Activity activity, int requestCode, String permission, PermissionCallback callback) {
		// Already granted: the callback fires at once and no fragment is added. Otherwise a
		// headless PermissionFragment is attached with commitNow, so it is attached before
		// requestPermissions, which needs an attached fragment; the result then arrives at the
		// fragment rather than the activity.
		if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
			callback.onGranted(requestCode);
			return;
		}
		PermissionFragment fragment = new PermissionFragment();
		fragment.callback = callback;
		activity.getFragmentManager().beginTransaction().add(fragment, null).commitNow();
		fragment.requestPermissions(new String[]{permission}, requestCode);
	}

	/**
	 * Headless fragment that relays one permission result to its callback and removes itself. Only
	 * the first result is checked, matching the single permission requested; an empty result
	 * array, as when the request is interrupted, counts as denied.
	 */
	public static class PermissionFragment extends Fragment {
		PermissionCallback callback;

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
			if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED)
				callback.onGranted(requestCode);
			else
				callback.onDenied(requestCode);
			// Removal follows the report, so each request adds and then drops its own fragment.
			getFragmentManager().beginTransaction().remove(this).commit();
		}
	}

	/**
	 * Reader for 'Favo_Depart_V2' with the same field mapping and partial-result behaviour as
	 * getFavoDepartChanges.
	 */
	public static ArrayList<ContactInfo> getFavoDeparts(Activity activity) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		String allData = prefs.getString(("Favo_Depart_V2" + GlobalInfo.userId), "[]");
		ArrayList<ContactInfo> data = new ArrayList<ContactInfo>();

		try {
			JSONArray jsonarray = new JSONArray(allData);
			for (int i = 0; i < jsonarray.length(); i++) {
				ContactInfo org = new ContactInfo();
				JSONObject jsonobject = (JSONObject) jsonarray.get(i);
				if (jsonobject.has("path"))
					org.setPath(jsonobject.getString("path"));
				if (jsonobject.has("orgParentId"))
					org.setOrgParentId(jsonobject.getString("orgParentId"));
				if (jsonobject.has("orgLevel"))
					org.setOrgLevel(jsonobject.getString("orgLevel"));
				if (jsonobject.has("orgId"))
					org.setOrgId(jsonobject.getString("orgId"));
				if (jsonobject.has("orgName"))
					org.setOrgName(jsonobject.getString("orgName"));
				if (jsonobject.has("groupIdVof1"))
					org.setGroupIdVof1(jsonobject.getString("groupIdVof1"));
				if (jsonobject.has("isActive"))
					org.setIsActive(jsonobject.getString("isActive"));
				if (jsonobject.has("orgLevelManage"))
					org.setOrgLevelManage(jsonobject.getString("orgLevelManage"));
				if (jsonobject.has("count"))
					org.setCount(jsonobject.getInt("count"));
				data.add(org);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Strips one national or international prefix from a number 9 to 13 characters long and
	 * returns the empty string for any other length. All three checks look at the original string
	 * and a later match overwrites an earlier one: "84912345678" gives "912345678" and
	 * "0912345678" gives "912345678". A number without those prefixes comes back unchanged.
	 */
	private static String normalizePhoneNumber(String phoneNumber) {
		String result = "";
		if (phoneNumber.length() < 9 || phoneNumber.length() > 13)
			return result;
		String countryCode = phoneNumber.substring(0, 1);
		String countryCode2 = phoneNumber.substring(0, 2);
		String countryCode3 = phoneNumber.substring(0, 3);
		result = phoneNumber;
		int total = phoneNumber.length();
		if ("84".equals(countryCode2)) {
			result = phoneNumber.substring(2, total);
		}
		if ("0".equals(countryCode)) {
			result = phoneNumber.substring(1, total);
		}
		if ("+84".equals(countryCode3)) {
			result = phoneNumber.substring(3, total);
		}
		return result;
	}

	/**
	 * Removes spaces and returns the number in +84 form: a leading "84" just gains '+', a leading
	 * "00" is returned as it stands, a leading '0' is replaced by "+84", and anything else gets
	 * "+84" in front. Example: "0912 345 678" and "912345678" both become "+84912345678". At least
	 * two characters must remain after removing spaces, or substring throws.
	 */
	public static String formatInternationalPhone(String phoneNumber) {
		String phone = phoneNumber.replace(" ", "");
		String countryCode = phone.substring(0, 1);
		String countryCode2 = phone.substring(0, 2);
		int total = phone.length();
		StringBuilder builder;
		if ("84".equals(countryCode2)) {
			builder = new StringBuilder();
			builder.append("+");
		} else {
			if ("00".equals(countryCode2)) {
				return phone;
			}
			if ("0".equals(countryCode)) {
				builder = new StringBuilder();
				builder.append("+84");
				phone = phone.substring(1, total);
			} else {
				builder = new StringBuilder();
				builder.append("+84");
			}
		}
		return builder.append(phone).toString();
	}

	/**
	 * Does nothing for null or empty input and shows an error toast for a single character. From
	 * API 23 the permission flow decides what happens next through CallPermissionListener with all
	 * split numbers. Below that, one number opens the dialer with it in +84 form, and several open
	 * the chooser with type 0.
	 */
	public static void callPhone(Activity activity, String phone) {
		if (phone != null && !phone.equals("")) {
			if (phone.length() > 1) {
				String[] phones = splitPhoneNumbers(phone);
				if (getSdkVersion() >= 23) {
					showPermissionDialog(activity, 1, "android.permission.CALL_PHONE", new CallPermissionListener(phones, activity));
				} else if (phones.length < 2) {
					Intent intent = new Intent("android.intent.action.DIAL");
					intent.setData(Uri.parse("tel:" + formatInternationalPhone(phones[0])));
					// 0 is PackageManager.PERMISSION_GRANTED; without the call permission the
					// method returns without starting the dialer.
					if (ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != 0) {
						return;
					}
					activity.startActivity(intent);
				} else {
					showPhoneChooser(activity, phones, 0);
				}
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.alert_phone_error),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Same input rules as callPhone: several numbers open the chooser with type 1, one number
	 * opens an sms: URI in +84 form, and when no app handles it a toast says so.
	 */
	public static void sendSms(Activity activity, String phone) {
		if (phone != null && !phone.equals("")) {
			if (phone.length() > 1) {
				String[] phones = splitPhoneNumbers(phone);
				if (phones.length >= 2) {
					showPhoneChooser(activity, phones, 1);
					return;
				}
				try {
					activity.startActivity(new Intent("android.intent.action.VIEW",
							Uri.fromParts("sms", formatInternationalPhone(phones[0]), null)));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(activity, activity.getResources().getString(R.string.alert_isNotSendSMS),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.alert_phone_error),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Opens a mail chooser addressed to email. Types 1 to 5 put a localized subject before the
	 * quoted title, type 6 uses a fixed subject without the title, and any other type, such as
	 * openEmail's 0, leaves the subject unset. A null or empty address does nothing.
	 */
	public static void sendEmail(Activity activity, String email, String title, int type) {
		if (email != null && !email.equals("")) {
			Intent intent = new Intent("android.intent.action.SEND", Uri.parse("mailto:"));
			// setType clears the mailto: data set in the constructor, so the chooser lists apps
			// that handle the message/rfc822 type.
			intent.setType("message/rfc822");
			intent.putExtra("android.intent.extra.EMAIL", new String[]{email});
			if (type == 1) {
				intent.putExtra("android.intent.extra.SUBJECT", activity.getResources()
						.getString(R.string.txt_subject_send_mail_sign) + "\"" + title + "\"");
			} else if (type == 2) {
				intent.putExtra("android.intent.extra.SUBJECT", activity.getResources()
						.getString(R.string.txt_subject_send_mail_document) + "\"" + title + "\"");
			} else if (type == 3) {
				intent.putExtra("android.intent.extra.SUBJECT", activity.getResources()
						.getString(R.string.txt_subject_send_mail_statistic) + "\"" + title + "\"");
			} else if (type == 4) {
				intent.putExtra("android.intent.extra.SUBJECT", activity.getResources()
						.getString(R.string.txt_task_send_mail_statistic) + "\"" + title + "\"");
			} else if (type == 5) {
				intent.putExtra("android.intent.extra.SUBJECT", activity.getResources()
						.getString(R.string.txt_tasks_send_mail_statistic) + "\"" + title + "\"");
			} else if (type == 6) {
				intent.putExtra("android.intent.extra.SUBJECT", activity.getResources()
						.getString(R.string.txt_rate_send_mail_statistic));
			}
			intent.putExtra("android.intent.extra.TEXT", "");
			try {
				activity.startActivity(Intent.createChooser(intent,
						activity.getResources().getString(R.string.choose_an_email)));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(activity, activity.getResources().getString(R.string.no_email_client),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	public static void openEmail(Activity activity, String email) {
		sendEmail(activity, email, "", 0);
	}

	/**
	 * Removes only the saved filter list for the current user from 'com.jalrolix'.
	 */
	public static void clearUserSendDoc(Activity activity) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.remove(("user_send_doc" + GlobalInfo.userId));
		prefsEditor.commit();


	}

	/**
	 * Reads the filter list written by saveUserSendDoc, passing each entry's name, id, color and
	 * isSelect to the FillterDocItem constructor. A missing or empty value gives an empty list,
	 * and a malformed entry is skipped while the rest are kept.
	 */
	public static List<FillterDocItem> getUserSendDocFilters(Activity activity) {
		String allData = VofficeUtils.getStringPref(activity,
				"user_send_doc" + GlobalInfo.userId, "");
		List<FillterDocItem> data = new ArrayList<FillterDocItem>();
		JSONArray jsonarray = null;
		try {
			jsonarray = new JSONArray(allData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (allData != null && allData.length() != 0 && jsonarray != null
				&& jsonarray.length() != 0) {
			for (int i = 0; i < jsonarray.length(); i++) {
				try {
					JSONObject jsonobject = (JSONObject) jsonarray.get(i);
					int id = jsonobject.getInt("id");
					String name = jsonobject.getString("name");
					int back = jsonobject.getInt("color");
					boolean isSelect = jsonobject.getBoolean("isSelect");
					FillterDocItem mFillterDocItem = new FillterDocItem(name,
							id, back, isSelect);
					data.add(mFillterDocItem);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return data;
	}

	/**
	 * Writes each item's id, name, pages value and selection flag as a JSON array in
	 * 'com.jalrolix'; a null or empty list stores the empty string, which the reader turns into an
	 * empty list.
	 */
	public static void saveUserSendDoc(List<FillterDocItem> userSendDoc, Activity _activity) {
		JSONArray itemsArr = null;
		if (userSendDoc != null && userSendDoc.size() > 0) {
			itemsArr = new JSONArray();
			for (int i = 0; i < userSendDoc.size(); i++) {
				FillterDocItem item = userSendDoc.get(i);
				try {
					JSONObject itemObj = new JSONObject();
					itemObj.put("id", item.getId());
					itemObj.put("name", item.getName());
					// The value stored under "color" is getPages(), and the reader passes it back
					// as the constructor's third argument, so the pair round-trips.
					itemObj.put("color", item.getPages());
					itemObj.put("isSelect", item.isSelected());
					itemsArr.put(itemObj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		String itemStrings = "";
		if (itemsArr != null) {
			itemStrings = itemsArr.toString();
		}
		VofficeUtils.saveString(_activity, "user_send_doc" + GlobalInfo.userId, itemStrings);

	}

	/**
	 * Returns saved comment templates for key, split on userId plus templateSeparator, each built
	 * with false and an empty string as its other arguments. On the first call for a key the flag
	 * is "1": no saved text is read, the list starts empty, JoinBackgroundTask starts with that
	 * same list and the key, and the flag becomes "0" so later calls read the saved text.
	 */
	public static List<CommentTemplate> getCommentTemplates(Activity activity, String key) {
		List<CommentTemplate> data = new ArrayList<CommentTemplate>();
		String firstUse = getStringPref(activity, GlobalInfo.userId + firstUseKey + key, "1");
		String savedTemplates;
		String[] templates;
		if (!equalsIgnoreCase(firstUse, "1")
				&& (savedTemplates = getStringPref(activity, GlobalInfo.userId + templateSeparator + key, "")).length() > 0) {
			// Pattern.quote makes the delimiter literal. String.split drops trailing empty
			// strings, so a trailing empty template is lost, and a template containing the
			// delimiter text splits in two.
			templates = savedTemplates.split(Pattern.quote(GlobalInfo.userId + templateSeparator));
		} else {
			templates = null;
		}
		if (templates != null) {
			for (int i = 0; i < templates.length; i++) {
				data.add(new CommentTemplate(templates[i], false, ""));
			}
		}
		if (equalsIgnoreCase(firstUse, "1")) {
			AsyncTask<Void, Void, Void> task = new JoinBackgroundTask(activity, data, key);
			// From Honeycomb on, the task runs on the thread-pool executor rather than the default
			// serial one, so it does not wait behind other AsyncTasks.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				task.execute();
			}
			// The flag is stored right after the task starts, not when it finishes.
			saveString(activity, GlobalInfo.userId + firstUseKey + key, "0");
		}
		return data;
	}

	/**
	 * Joins template contents with userId plus templateSeparator between them and none after the
	 * last, then stores the text under userId plus templateSeparator plus key. Example: contents A
	 * and B for user u give "AuREPLACE_TEMPLATE_STRINGB". An empty list stores the empty string,
	 * which getCommentTemplates skips. Returns false only when building or saving throws.
	 */
	public static boolean saveCommentTemplates(Activity activity, List<CommentTemplate> templates, String key) {
		try {
			String joined = "";
			for (int i = 0; i < templates.size(); i++) {
				if (i < templates.size() - 1) {
					joined = joined + templates.get(i).getContent() + GlobalInfo.userId + templateSeparator;
				} else {
					joined = joined + templates.get(i).getContent();
				}
			}
			saveString(activity, GlobalInfo.userId + templateSeparator + key, joined);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Turns connecting words and punctuation into commas, removes dots, parentheses and spaces,
	 * then splits on commas. The word replacements are plain substring matches, so "or" or "and"
	 * inside other text is replaced too. Example: "(090) 1234567 or 0912345678" becomes
	 * "0901234567,0912345678", two entries. Adjacent separators leave empty entries, which
	 * showPhoneChooser skips; null or empty input gives an empty array.
	 */
	public static String[] splitPhoneNumbers(String phone) {
		if (phone != null && phone.length() > 0) {
			phone = phone.replaceAll("or", ",");
			phone = phone.replaceAll("and", ",");
			phone = phone.replaceAll("ho\u1eb7c", ",");
			phone = phone.replaceAll("-", ",");
			phone = phone.replaceAll(";", ",");
			phone = phone.replaceAll("_", ",");
			phone = phone.replaceAll("/", ",");
			// A lone backslash is not a valid regular expression, so it goes through the literal
			// replaceString instead of replaceAll.
			phone = replaceString(phone, "\\", ",");
			phone = phone.replaceAll("&", ",");
			// Dots are removed rather than treated as separators, so "090.123.4567" stays one
			// number.
			phone = phone.replaceAll("\\.", "");
			phone = phone.replaceAll("\\(", "");
			phone = phone.replaceAll("\\)", "");
			phone = phone.replaceAll(" ", "");
			String[] phoneArr = phone.split(",");
			return phoneArr;
		}
		return new String[0];
	}

	/**
	 * Replaces every literal occurrence of target in source, scanning from the end.
	 */
	public static String replaceString(String source, String target, String replacement) {
		// Working from the end, each replacement only changes text to the right of the next match
		// still to find, so indices found in source stay valid in buffer. A null source returns
		// the empty string and a null replacement deletes each match. Example: replacing a
		// backslash with a comma in a\b\c gives a,b,c.
		if (source == null) {
			return "";
		}
		StringBuffer buffer = new StringBuffer(source);
		if (replacement == null) {
			replacement = "";
		}
		int lastIndex;
		for (int index = source.length(); index > -1; index = lastIndex - target.length()) {
			lastIndex = source.lastIndexOf(target, index);
			if (lastIndex > -1) {
				buffer.replace(lastIndex, target.length() + lastIndex, replacement);
			}
		}
		return buffer.toString();
	}

	/**
	 * @param name
	 * @param phoneNumber
	 * @param email
	 * @throws RemoteException
	 * @throws OperationApplicationException
	 */
	public static void addContact(Context ctx, String name, String phoneNumber,
								  String email, Bitmap contactPhoto) throws RemoteException, OperationApplicationException {
		// Inserts a raw contact with no account, then one data row each for name, phone, email and
		// photo when given, all in one applyBatch. Each data row back-references result 0, the raw
		// contact insert, for its RAW_CONTACT_ID, so that insert must stay first in the list.
		// Failures surface as the declared exceptions.
		ArrayList < ContentProviderOperation > operationList = new ArrayList < ContentProviderOperation > ();
		ContentProviderOperation.Builder builder = ContentProviderOperation
				.newInsert(ContactsContract.RawContacts.CONTENT_URI);
		builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null);
		builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
		operationList.add(builder.build());

		if (name != null) {
			builder = ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI);
			builder.withValueBackReference(
					ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0);
			builder.withValue(ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
			builder.withValue(
					ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
					name);
			operationList.add(builder.build());
		}

		if (phoneNumber != null) {
			builder = ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI);
			builder.withValueBackReference(Phone.RAW_CONTACT_ID, 0);
			builder.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			builder.withValue(Phone.NUMBER, phoneNumber);
			builder.withValue(Phone.TYPE, Phone.TYPE_MOBILE);

			operationList.add(builder.build());
		}

		if (email != null) {
			builder = ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI);
			builder.withValueBackReference(Email.RAW_CONTACT_ID, 0);
			builder.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
			builder.withValue(Email.DATA, email);
			builder.withValue(Email.TYPE, Email.TYPE_WORK);
			operationList.add(builder.build());
		}
		if (contactPhoto != null) {
			// PNG is lossless, so the quality argument has no effect here and 0 gives the same
			// bytes as 100.
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Compress into png format image from 0% - 100%
			contactPhoto.compress(Bitmap.CompressFormat.PNG, 0, stream);
			byte[] byteArray = stream.toByteArray();

			builder = ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI);
			builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
			builder.withValue(ContactsContract.Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
			builder.withValue(Photo.PHOTO, byteArray);
			operationList.add(builder.build());
		}
		ctx.getContentResolver().applyBatch(ContactsContract.AUTHORITY,
				operationList);
	}

	/**
	 * Encodes the bitmap as PNG bytes; openAddContactIntent uses it for the avatar row.
	 */
	public static byte[] bitmapToPng(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Compress into png format image from 0% - 100%
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return stream.toByteArray();
	}

	/**
	 * Posts a file's page count and byte size when online through Files.updateFilePageFileSize
	 * with a listener named NoOpListener. The request keys differ from the parameter names:
	 * attachIdPush goes under "type", fileAttachId under "fileId" and roomId under "path".
	 */
	public static void updateFilePageSize(final Activity activity, String attachIdPush, String fileAttachId, String roomId, int nPage, long docSize) {
		if (!isNetworkConnected(activity))
			return;

		ApiRequest mApiRequest = new ApiRequest();
		mApiRequest.setRequestCode(1);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("type", attachIdPush);
		data.put("fileId", fileAttachId);
		data.put("path", roomId);
		data.put("filePage", nPage);
		data.put("fileSize", docSize);
		mApiRequest.execute(activity, data, "Files.updateFilePageFileSize", new NoOpListener());
	}

	/**
	 * Uses a folder named after the app on external storage when it is mounted, creating it if
	 * needed; an unmounted volume or failed mkdirs falls back to the app's internal cache
	 * directory, the latter after logging a warning.
	 */
	public static File getAppStorageDir(Context context) {
		File appStorageDir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			appStorageDir = new File(Environment.getExternalStorageDirectory(),
					context.getString(R.string.app_name));
			if (!appStorageDir.exists()) {
				if (!appStorageDir.mkdirs()) {
					com.nostra13.universalimageloader.utils.L.w("Unable to create external cache directory");
					return context.getCacheDir();
				}
			}
		}
		if (appStorageDir == null) {
			appStorageDir = context.getCacheDir();
		}
		return appStorageDir;
	}

	/**
	 * Creates dirName inside the app folder and, only when it is first created, adds an empty
	 * .nomedia file so media scanners skip it, except for ".picture_cache". An unmounted volume or
	 * failed mkdirs returns the cache directory itself rather than a subfolder.
	 */
	public static File getCacheSubDir(Context context, String dirName) {
		File subFileDir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			subFileDir = new File(getAppStorageDir(context), dirName);
			if (!subFileDir.exists()) {
				if (!subFileDir.mkdirs()) {
					return context.getCacheDir();
				} else {
					if (!dirName.equals(".picture_cache")) {
						File noMedia = new File(subFileDir, ".nomedia");
						try {
							noMedia.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		if (subFileDir == null) {
			subFileDir = context.getCacheDir();
		}
		return subFileDir;
	}

	/**
	 * Decrypts a file with the per-install password and returns the decrypted file, or the input
	 * file when it is missing, its path has no dot, or any step throws. With an empty fileName the
	 * output goes to the decrypt cache folder named by the current millisecond time plus the
	 * input's extension without any "_encrypted" suffix; otherwise fileName is the output path. An
	 * existing output is deleted first.
	 */
	public static File decryptFile(Context context, String dirName, String encryptedPath,
								   String fileName) {
		File input = new File(encryptedPath);
		if (!input.exists()) {
			return input;
		}
		File output = null;
		// lastIndexOf scans the whole path, so a dot in a folder name also counts when the file
		// name itself has none.
		int lastDot = encryptedPath.lastIndexOf(".");
		if (lastDot >= 0) {
			String path = encryptedPath.substring(0, lastDot);
			try {
				final String key = VofficeUtils.getFilePassword(context);
				File decryptedDir = getCacheSubDir(
						context,
						context.getString(R.string.dir_decrypt_name));
				String extension = encryptedPath.substring(lastDot,
						encryptedPath.length());
				// Example: "/data/report.pdf_encrypted" has extension ".pdf_encrypted", trimmed to
				// ".pdf", so the output is named like "<millis>.pdf".
				if (extension.endsWith("_encrypted")) {
					extension = extension.substring(0,
							extension.length() - "_encrypted".length());
				}
				if (!fileName.equals("")) {
					output = new File(fileName);
				} else {
					output = new File(decryptedDir, System.currentTimeMillis()
							+ extension);
				}
				if (output.exists()) {
					output.delete();
				}
				// If decryptAes returns null, writeBytes throws and the generic catch returns the
				// input file.
				if (output.createNewFile()) {
					byte[] bComplete = VofficeUtils.readFileBytes(input);
					byte[] decrypted = VofficeUtils.decryptAes(key, bComplete);
					VofficeUtils.writeBytes(output, decrypted);
				}
				return output;
			} catch (IOException e) {
				e.printStackTrace();
				return input;
			} catch (Exception e) {
				e.printStackTrace();
				return input;
			}
		}
		return input;
	}

	/**
	 * Starts CacheCleanupTask on the thread pool from Honeycomb on, so it runs alongside other
	 * AsyncTasks instead of queuing behind them.
	 */
	public static void startBackgroundTask(Context applicationContext) {
		AsyncTask<Void, Void, Void> task = new CacheCleanupTask(applicationContext);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
	 * has one, normally the main thread; HideKeyboardRunnable runs 250 ms later.
	 */
	public static void scheduleDelayedTask(Activity activity) {
		new Handler().postDelayed(new HideKeyboardRunnable(activity), 250L);
	}

	/**
	 * Uses the key string's default-charset bytes directly as the AES key and their first 16 bytes
	 * as the IV, so the key must give at least 16 bytes and 16, 24 or 32 in all. From Android P it
	 * decrypts AES/CBC/PKCS5Padding with that IV; below P it asks the provider for plain "AES"
	 * without an IV. Data must be decrypted on the same branch encryptAes used for it. Any failure
	 * returns null.
	 */
	public static byte[] decryptAes(String decrytedKey, byte[] encryted) {
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(decrytedKey.getBytes(), "AES");
			IvParameterSpec iv = new IvParameterSpec(decrytedKey.getBytes(), 0, 16);
			Cipher cipher;
			if (getSdkVersion() >= Build.VERSION_CODES.P) {
				cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			} else {
				cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			}
			return cipher.doFinal(encryted);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Replaces the file's contents with data; an IOException reaches the caller.
	 */
	public static void writeBytes(File file, byte[] data) throws IOException {
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(file));
		bos.write(data);
		bos.flush();
		bos.close();
	}

	/**
	 * Allocates the file's length as an int and fills it with one read call. A missing file has
	 * length 0 and gives an empty array; on an I/O error the array comes back as allocated, zeros
	 * where nothing was read.
	 */
	public static byte[] readFileBytes(File file) {
		int size = (int) file.length();
		byte[] bytes = new byte[size];
		try {
			BufferedInputStream buf = new BufferedInputStream(
					new FileInputStream(file));
			buf.read(bytes, 0, bytes.length);
			buf.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * Opens the system insert-contact screen prefilled with the staff email as work email, the
	 * given phone as work phone and the full name; when the staff has an avatar it is added as a
	 * PNG photo row through the DATA extra. The user confirms the save in that screen.
	 */
	public static void openAddContactIntent(Context context, StaffInfo staff, String phone) {
		// Creates a new Intent to insert a contact
		Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
		// Sets the MIME type to match the Contacts Provider
		intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
		intent.putExtra(ContactsContract.Intents.Insert.EMAIL, staff.getEmail())
				.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, Email.TYPE_WORK)
				.putExtra(ContactsContract.Intents.Insert.PHONE, phone)
				.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, Phone.TYPE_WORK)
				.putExtra(ContactsContract.Intents.Insert.NAME, staff.getFullName())
				.putExtra(ContactsContract.Intents.Insert.NAME, staff.getFullName());
		if (staff.getAvatar() != null) {
			ArrayList<ContentValues> data = new ArrayList<ContentValues>();
			ContentValues row = new ContentValues();
			row.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
			row.put(Photo.PHOTO, bitmapToPng(staff.getAvatar()));
			data.add(row);
			intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
		}
		context.startActivity(intent);
	}

	/**
	 * Runs DecryptFileTask on the thread pool with source path, target path and the per-install
	 * password as its three parameters, in that order, and returns the started task. The password
	 * is fetched on the calling thread, and both listeners are set before execution so no result
	 * arrives unobserved.
	 */
	public static AsyncTask startEncryptedTask(Context context,
											   String sourcePath, String targetPath, FileCallback listener, NamedFileCallback errorListener) {
		final String key = VofficeUtils.getFilePassword(context);

		DecryptFileTask task = new DecryptFileTask(context);
		task.setListener(listener);
		task.setErrorListener(errorListener);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{sourcePath, targetPath, key});
		return task;
	}

	/**
	 * Returns the Wi-Fi label when Wi-Fi is available and connected, otherwise the roaming or
	 * non-Wi-Fi label when mobile data is available, connected or not, otherwise the empty string;
	 * errors also give the empty string. The log helpers embed it in their descriptions.
	 */
	public static String getNetworkStatusText(Context context) {
		try {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobNetInfoMobile = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mWifi != null && mWifi.isAvailable() && mWifi.isConnected()) {
				return context.getString(R.string.wifi_text);
			} else if (mobNetInfoMobile != null
					&& mobNetInfoMobile.isAvailable()) {
				if (mobNetInfoMobile.isRoaming()) {
					return context.getString(R.string.roaming_text);
				} else {
					return context.getString(R.string.not_wifi_text);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Measures the whole volume, not free space. The cast to long before multiplying avoids int
	 * overflow on large volumes. Example: 4096-byte blocks times 200000 blocks is 819200000 bytes,
	 * 781 after division, so true.
	 */
	public static boolean hasEnoughStorage() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// total external storage in MB must exceed 500
		return (long) stat.getBlockSize() * stat.getBlockCount() / 1048576L > 500L;
	}

	/**
	 * True when any of three signals is present, tested in order and stopping at the first:
	 * test-keys in the build tags, a known su or Superuser file on disk, or which finding su. The
	 * last starts a process, so it runs only when the cheaper checks fail.
	 */
	public static boolean isDeviceRooted() {
		return hasTestKeys() || hasSuBinary() || canFindSuBinary();
	}

	private static boolean hasTestKeys() {
		String buildTags = android.os.Build.TAGS;
		return buildTags != null && buildTags.contains("test-keys");
	}

	private static boolean hasSuBinary() {
		String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
				"/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
				"/data/local/su"};
		for (String path : paths) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Any output line from which counts as found; any Throwable, such as a missing which binary,
	 * counts as not found, and the process is destroyed in every case.
	 */
	private static boolean canFindSuBinary() {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			return reader.readLine() != null;
		} catch (Throwable t) {
			return false;
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}

	/**
	 * Returns the encoded bytes of a 128-bit AES key, 16 bytes. The password seeds the random
	 * source: below P a SHA1PRNG from CryptoProvider, from P on a default SecureRandom. Whether
	 * equal passwords give equal keys depends on that random source.
	 */
	public static byte[] generateAesKey(String password) throws Exception {
		final KeyGenerator keyGen;
		final SecureRandom secureRandom;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			keyGen = KeyGenerator.getInstance("AES");
			secureRandom = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
			secureRandom.setSeed(password.getBytes());
		} else {
			keyGen = KeyGenerator.getInstance("AES");
			secureRandom = new SecureRandom();
			secureRandom.setSeed(password.getBytes());
		}
		keyGen.init(128, secureRandom);

		byte[] bCode = keyGen.generateKey().getEncoded();
		return bCode;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Mirror of decryptAes with the same key and IV rules and the same API-level split; returns
	 * null on failure.
	 */
	@SuppressLint("DeletedProvider")
	public static byte[] encryptAes(String encrytedKey, byte[] rawData) {
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(encrytedKey.getBytes(), "AES");
			IvParameterSpec iv = new IvParameterSpec(encrytedKey.getBytes(), 0, 16);
			Cipher cipher;
			if (getSdkVersion() >= Build.VERSION_CODES.P) {
				cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
			} else {
				cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			}
			return cipher.doFinal(rawData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Chooses an icon by case-insensitive extension; every other name, including .pdf files and
	 * names without an extension, gets the PDF icon.
	 */
	public static int getFileIconResource(String fileName) {
		int icon;
		if (fileName.toUpperCase().endsWith(".DOC")
				|| fileName.toUpperCase().endsWith(".DOCX")) {
			icon = R.drawable.ic_word;
		} else if (fileName.toUpperCase().endsWith(".PPT")
				|| fileName.toUpperCase().endsWith(".PPTX")) {
			icon = R.drawable.ic_powerpoint;
		} else if (fileName.toUpperCase().endsWith(".XLS")
				|| fileName.toUpperCase().endsWith(".XLSX")) {
			icon = R.drawable.ic_excel;
		} else if (fileName.toUpperCase().endsWith(".MPP")
				|| fileName.toUpperCase().endsWith(".MPPX")) {
			icon = R.drawable.mpp;
		} else if (fileName.toUpperCase().endsWith(".MSG")
				|| fileName.toUpperCase().endsWith(".MSGX")) {
			icon = R.drawable.msg;
		} else if (fileName.toUpperCase().endsWith(".TXT")
				|| fileName.toUpperCase().endsWith(".TXTX")) {
			icon = R.drawable.icon_txt;
		} else {
			icon = R.drawable.ic_pdf_03;
		}
		return icon;
	}

	/**
	 * Converts pairs of hex digits of either case into bytes: "1F" gives 31 and "ff" gives -1 as a
	 * signed byte. An odd length throws StringIndexOutOfBoundsException on the last pair, and a
	 * non-hex character counts as -1 in its pair without any error.
	 */
	public static byte[] hexToBytes(String sCode) {
		final int len = sCode.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(sCode.charAt(i), 16) << 4)
					+ Character.digit(sCode.charAt(i + 1), 16));
		}
		return data;
	}

	/**
	 * Whole days elapsed, truncated toward zero: 36 hours and 47 hours both give 1; a time in the
	 * future gives zero or a negative number.
	 */
	public static long daysSince(long dateInMilliseconds) {
		long now = System.currentTimeMillis();
		long diff = now - dateInMilliseconds;
		long different = diff / 86400000L;
		return different;
	}

	/**
	 * Divides by 1048576 and rounds to two decimals through a '.'-separated DecimalFormat so the
	 * text parses back in any locale: 1572864 bytes gives 1.5 and 1000000 gives 0.95.
	 */
	public static double bytesToMegabytes(long bytes) {
		double megs = 0;
		double bytesD = bytes;
		megs = bytesD / 1.048576E06;
		DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(
				new Locale("en", "en"));
		otherSymbols.setDecimalSeparator('.');
		DecimalFormat formater = new DecimalFormat("#.##", otherSymbols);
		double ret = 0;
		try {
			ret = Double.valueOf(formater.format(Double.valueOf(megs)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Masks each byte with 0xFF to drop sign extension, then writes its high and low nibbles as
	 * uppercase digits: byte -1 gives "FF" and 10 gives "0A". Inverse of hexToBytes for
	 * even-length input.
	 */
	public static String bytesToHex(byte[] sCode) {
		final char[] hexArray = "0123456789ABCDEF".toCharArray();
		char[] hexChars = new char[sCode.length * 2];
		int v;
		for (int j = 0; j < sCode.length; j++) {
			v = sCode[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

	/**
	 * Crop string if length too long
	 *
	 * @param input  string input
	 * @param length max length for title. If input string longer that length
	 * @return String
	 */
	public static String truncateText(String input, int length) {
		// Cuts to length characters and rejoins the space-separated pieces, so the last word can
		// be cut mid-word. Example: "hello big world" with length 8 cuts to "hello bi" and returns
		// "hello bi...". With no space inside the cut, the cut plus "..." is returned:
		// "abcdefghij" with 4 gives "abcd...". The final trim removes the leading space the join
		// adds.
		String truncate = "";
		if (input.length() <= length) {
			return input;
		} else {
			String[] split = input.substring(0, length).split(" ");
			if (split.length <= 1) {
				return split[0] + "...";
			}
			for (int i = 0; i <= split.length - 1; i++) {
				if (!equalsIgnoreCase(truncate, " ")) {
					truncate = truncate + " " + split[i];
				} else {
					truncate = split[i];
				}
			}
		}

		return (truncate + "...").trim();
	}

	/**
	 * Maps status codes "1" to "6" to their labels; any other value falls back to the label for
	 * "1", so the result is never empty.
	 */
	public static String getMissionStatusText(Activity activity, String status) {
		String ret = "";
		if (equalsIgnoreCase(status, "1")) {
			ret = activity.getResources().getString(R.string.mission_chua_thuc_hien);
		} else if (equalsIgnoreCase(status, "2")) {
			ret = activity.getResources().getString(R.string.mission_dang_thuc_hien);
		} else if (equalsIgnoreCase(status, "3")) {
			ret = activity.getResources().getString(R.string.mission_da_hoan_thanh);
		} else if (equalsIgnoreCase(status, "4")) {
			ret = activity.getResources().getString(R.string.str_task_approvaled);
		} else if (equalsIgnoreCase(status, "5")) {
			ret = activity.getResources().getString(R.string.str_task_request_close);
		} else if (equalsIgnoreCase(status, "6")) {
			ret = activity.getResources().getString(R.string.str_task_closed);
		} else {
			ret = activity.getResources().getString(R.string.mission_chua_thuc_hien);
		}
		return ret;
	}

	/**
	 * When rateStatus2 is "4", statusOrganPrecess "1" takes priority and gives request_status6;
	 * otherwise workDetailStatus decides. For other rate statuses, workDetailStatus "3" with
	 * statedPrecess "1" gives request_status6, otherwise workDetailStatus decides. Only "1" to "3"
	 * have labels, so any other workDetailStatus returns the empty string.
	 */
	public static String getTaskStatusText(Activity activity,
										   String workDetailStatus, String rateStatus2,
										   String statusOrganPrecess, String statedPrecess) {
		String ret = "";
		if (equalsIgnoreCase(rateStatus2, "4")) {
			if (equalsIgnoreCase(statusOrganPrecess, "1")) {
				ret = activity.getResources().getString(
						R.string.request_status6);

				return ret;
			}
			if (equalsIgnoreCase(workDetailStatus, "1"))
				ret = activity.getResources().getString(
						R.string.mission_chua_thuc_hien);
			else if (equalsIgnoreCase(workDetailStatus, "2"))
				ret = activity.getResources().getString(
						R.string.mission_dang_thuc_hien);
			else if (equalsIgnoreCase(workDetailStatus, "3"))
				ret = activity.getResources().getString(
						R.string.mission_da_hoan_thanh);
		} else {
			if (equalsIgnoreCase(workDetailStatus, "3")
					&& equalsIgnoreCase(statedPrecess, "1")) {
				ret = activity.getResources().getString(
						R.string.request_status6);

				return ret;
			}
			if (equalsIgnoreCase(workDetailStatus, "1"))
				ret = activity.getResources().getString(
						R.string.mission_chua_thuc_hien);
			else if (equalsIgnoreCase(workDetailStatus, "2"))
				ret = activity.getResources().getString(
						R.string.mission_dang_thuc_hien);
			else if (equalsIgnoreCase(workDetailStatus, "3"))
				ret = activity.getResources().getString(
						R.string.mission_da_hoan_thanh);
		}
		return ret;
	}

	/**
	 * Deletes one file in VOfficeFiles by name; a missing file is ignored.
	 */
	public static void deleteVOfficeFile(String fileName) {
		String filePath = Environment.getExternalStorageDirectory()
				.getAbsoluteFile()
				+ "/VOfficeFiles/" + fileName;
		File file = new File(filePath);
		file.delete();
	}

	/**
	 * Removes only 'Favo_Depart_V2'; the department change store and the indexed department slots
	 * remain.
	 */
	public static void clearFavoDeparts(Activity activity) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.remove(("Favo_Depart_V2" + GlobalInfo.userId));
		prefsEditor.commit();
	}

	/**
	 * Removes the four keys of each department slot up to the stored total and then the total
	 * itself, in one commit; with no total nothing is removed.
	 */
	public static void clearDepartments(Activity activity) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		int departCount = prefs.getInt("Depart_Count_" + GlobalInfo.userId, 0);
		if (departCount > 0) {
			for (int i = 0; i < departCount; i++) {
				prefsEditor.remove("depart_name_" + GlobalInfo.userId + "_"
						+ i);
				prefsEditor.remove("depart_id_" + GlobalInfo.userId + "_" + i);
				prefsEditor.remove("depart_id_parent_" + GlobalInfo.userId
						+ "_" + i);
				prefsEditor.remove("depart_count_" + GlobalInfo.userId + "_"
						+ i);
			}
			prefsEditor
					.remove(("Depart_Count_" + GlobalInfo.userId));
		}
		prefsEditor.commit();
	}

	/**
	 * Removes the count, name and id keys of each user slot up to the stored total, then the
	 * total, in one commit.
	 */
	public static void clearUsers(Activity activity) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		int userCount = prefs.getInt("User_Count_" + GlobalInfo.userId, 0);
		if (userCount > 0) {
			for (int i = 0; i < userCount; i++) {
				prefsEditor
						.remove("user_count_" + GlobalInfo.userId + "_" + i);
				prefsEditor.remove("user_name_" + GlobalInfo.userId + "_" + i);
				prefsEditor.remove("user_id_" + GlobalInfo.userId + "_" + i);
			}
			prefsEditor.remove(("User_Count_" + GlobalInfo.userId));
		}
		prefsEditor.commit();
	}

	/**
	 * Removes each group slot's id, description, isPublic, check flag and count keys up to the
	 * stored total, then the total.
	 */
	public static void clearGroups(Activity activity) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		int groupCount = prefs.getInt("Group_Count_" + GlobalInfo.userId, 0);
		if (groupCount > 0) {
			for (int i = 0; i < groupCount; i++) {
				prefsEditor.remove("group_groupId_" + GlobalInfo.userId + "_"
						+ i);
				prefsEditor.remove("group_description_"
						+ GlobalInfo.userId + "_" + i);
				prefsEditor.remove("group_isPublic_" + GlobalInfo.userId + "_"
						+ i);
				prefsEditor.remove("group_Check_" + GlobalInfo.userId + "_"
						+ i);
				prefsEditor.remove("group_count_" + GlobalInfo.userId + "_"
						+ i);
			}
			prefsEditor.remove(("Group_Count_" + GlobalInfo.userId));
		}
		prefsEditor.commit();
	}

	/**
	 * Stores the tab order as 'Tab_Count' plus userId and one 'TabId_' plus userId plus position
	 * key per tab, the position appended straight after the id.
	 */
	public static void saveTabIds(Activity activity, int[] ids) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		int amount = ids.length;
		prefsEditor.putInt("Tab_Count" + GlobalInfo.userId, amount);
		int k = 0;
		for (int j : ids) {
			prefsEditor.putInt("TabId_" + GlobalInfo.userId + k, j);
			k++;
		}
		prefsEditor.commit();
	}

	/**
	 * Reads the saved tab order, using vof2UserId when userId is null or empty. A stored count
	 * under 7 counts as nothing saved and returns the defaults 0 to 6; 7 or more returns the saved
	 * ids, a missing slot defaulting to its position. Example: a saved count of 5 gives the seven
	 * defaults.
	 */
	public static int[] getTabIdsOrDefault(Activity activity) {
		String settingKeys = "";
		if (!(GlobalInfo.userId == null || GlobalInfo.userId.length() <= 0)) {
			settingKeys = GlobalInfo.userId;
		} else {
			settingKeys = GlobalInfo.vof2UserId;
		}
		int[] result;
		int[] defaults = new int[]{0, 1, 2, 3, 4, 5, 6};
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		int amount = prefs.getInt("Tab_Count" + settingKeys, 0);
		if (amount < 7) {
			amount = 0;
		}
		result = new int[amount];

		for (int i = 0; i < amount; i++) {
			result[i] = prefs.getInt(
					"TabId_" + settingKeys + i, i);
		}
		if (amount > 0) {
			return result;
		} else {
			result = new int[7];
		}
		for (int j = 0; j < 7; j++) {
			result[j] = defaults[j];
		}
		return result;
	}

	/**
	 * Six-tab reader of the same keys with threshold 6 and defaults 1 to 6, so a saved count of 6
	 * is returned here while getTabIdsOrDefault would replace it with defaults.
	 */
	public static int[] getTabIdsOrDefault6(Activity activity) {
		String settingKeys = "";
		if (!(GlobalInfo.userId == null || GlobalInfo.userId.length() <= 0)) {
			settingKeys = GlobalInfo.userId;
		} else {
			settingKeys = GlobalInfo.vof2UserId;
		}
		int[] result;
		int[] defaults = new int[]{1, 2, 3, 4, 5, 6};
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		int amount = prefs.getInt("Tab_Count" + settingKeys, 0);
		if (amount < 6) {
			amount = 0;
		}
		result = new int[amount];

		for (int i = 0; i < amount; i++) {
			result[i] = prefs.getInt(
					"TabId_" + settingKeys + i, i);
		}
		if (amount > 0) {
			return result;
		} else {
			result = new int[6];
		}
		for (int j = 0; j < 6; j++) {
			result[j] = defaults[j];
		}
		return result;
	}

	/**
	 * Task-tab version of saveTabIds under the 'Tab_Count_task' and 'TabId_task' keys.
	 */
	public static void saveTaskTabIds(Activity activity, int[] ids) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		int amount = ids.length;
		prefsEditor.putInt("Tab_Count_task" + GlobalInfo.userId, amount);
		int k = 0;
		for (int j : ids) {
			prefsEditor.putInt("TabId_task" + GlobalInfo.userId + k, j);
			k++;
		}
		prefsEditor.commit();
	}

	/**
	 * Five-tab reader of the task keys: a count under 5 gives the defaults 1, 2, 3, 4 and 6.
	 */
	public static int[] getTaskTabIdsFive(Activity activity) {
		String settingKeys = "";
		if (!(GlobalInfo.userId == null || GlobalInfo.userId.length() <= 0)) {
			settingKeys = GlobalInfo.userId;
		} else {
			settingKeys = GlobalInfo.vof2UserId;
		}
		int[] result;
		int[] defaults = new int[]{1, 2, 3, 4, 6};
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		int amount = prefs.getInt("Tab_Count_task" + settingKeys, 0);
		if (amount < 5) {
			amount = 0;
		}
		result = new int[amount];

		for (int i = 0; i < amount; i++) {
			result[i] = prefs.getInt(
					"TabId_task" + settingKeys + i, i);
		}
		if (amount > 0) {
			return result;
		} else {
			result = new int[5];
		}
		for (int j = 0; j < 5; j++) {
			result[j] = defaults[j];
		}
		return result;
	}

	/**
	 * Six-tab reader of the task keys: a count under 6 gives the defaults 0, 1, 2, 3, 4 and 6.
	 */
	public static int[] getTaskTabIds(Activity activity) {
		String settingKeys = "";
		if (!(GlobalInfo.userId == null || GlobalInfo.userId.length() <= 0)) {
			settingKeys = GlobalInfo.userId;
		} else {
			settingKeys = GlobalInfo.vof2UserId;
		}
		int[] result;
		int[] defaults = new int[]{0, 1, 2, 3, 4, 6};
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		int amount = prefs.getInt("Tab_Count_task" + settingKeys, 0);
		if (amount < 6) {
			amount = 0;
		}
		result = new int[amount];

		for (int i = 0; i < amount; i++) {
			result[i] = prefs.getInt(
					"TabId_task" + settingKeys + i, i);
		}
		if (amount > 0) {
			return result;
		} else {
			result = new int[6];
		}
		for (int j = 0; j < 6; j++) {
			result[j] = defaults[j];
		}
		return result;
	}

	/**
	 * Same department merge as updateFavoDepartsWithIds, but saved to 'Favo_Depart_V2' through
	 * saveFavoDeparts. contactIds are matched against each entry's orgId, and orgIds become the
	 * parent ids.
	 */
	public static void updateFavoDepartsSorted(Activity activity, ArrayList<String> name, ArrayList<Long> contactIds,
											   ArrayList<Long> orgIds, ArrayList<ContactInfo> mDepartmentsList) {
		long currentTimeStamp = System.currentTimeMillis();
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		if (mDepartmentsList.size() > 0) {
			for (int i = 0; i < name.size(); i++) {
				Long evaluatedId = contactIds.get(i);
				int elementIndex = -1;
				int favoId = 0;
				for (int j = 0; j < mDepartmentsList.size(); j++) {
					try {
						favoId = Integer.parseInt(mDepartmentsList.get(j).getOrgId());
					} catch (Exception ex) {
						ex.printStackTrace();
						favoId = 0;
					}
					if (evaluatedId == favoId) {
						elementIndex = j;
						break;
					}
				}
				int newCount = 0;

				if (elementIndex == -1) {
					newCount = 1;
				} else {
					newCount = (mDepartmentsList.get(elementIndex).getCount() + 1);
					mDepartmentsList.remove(elementIndex);
				}
				ContactInfo u = new ContactInfo();
				u.setOrgName(name.get(i));
				u.setOrgId(""
						+ String.valueOf(contactIds.get(i)));
				u.setOrgParentId(""
						+ String.valueOf(orgIds.get(i)));
				u.setCount(newCount);
				u.setTimestamp(currentTimeStamp);
				mDepartmentsList.add(u);
			}
		} else {
			for (int i = 0; i < name.size(); i++) {
				ContactInfo u = new ContactInfo();
				u.setOrgName(name.get(i));
				u.setOrgId(""
						+ String.valueOf(contactIds.get(i)));
				u.setOrgParentId(""
						+ String.valueOf(orgIds.get(i)));
				u.setCount(1);
				u.setTimestamp(currentTimeStamp);
				mDepartmentsList.add(u);
			}
		}
		saveFavoDeparts(activity, mDepartmentsList);
	}

	/**
	 * Reads from whatever file prefs last opened, with "0" as default; prefs must already have
	 * been set by another helper.
	 */
	public static String getStringOrZero(String key) {
		return prefs.getString(key, "0");
	}

	/**
	 * Persists a marker whose key suffix and value are both the sign id, and records the id, level
	 * and flag in memory; isSignId later checks the marker and clearSignId removes it. prefs and
	 * prefsEditor are reused when already set, so the marker lands in the file of the last editor
	 * created.
	 */
	public static void saveSignId(Activity activity, String signIdData, int signLevelData) {

		if (prefs == null) {
			prefs = activity.getSharedPreferences(
					"com.jalrolix", Activity.MODE_PRIVATE);
		}
		if (prefsEditor == null) {
			prefsEditor = prefs.edit();
		}
		prefsEditor.putString("sign_id_" + GlobalInfo.userId + signIdData,
				signIdData);
		signId = signIdData;
		signIdSet = true;
		signLevel = signLevelData;
		prefsEditor.commit();
	}

	/**
	 * File counterpart of saveSignId: the parameter signId is the file id, stored as key suffix
	 * and value and kept in signFileId for clearSignFile, with signType kept in signFileType.
	 */
	public static void saveSignFile(Activity activity, String signId, int signType) {


		if (prefs == null) {
			prefs = activity.getSharedPreferences(
					"com.jalrolix", Activity.MODE_PRIVATE);
		}
		if (prefsEditor == null) {
			prefsEditor = prefs.edit();
		}
		prefsEditor.putString("sign_file_id_" + GlobalInfo.userId + signId,
				signId);
		signFileId = signId;
		signFileFlag = true;
		signFileType = signType;
		prefsEditor.commit();
	}

	/**
	 * True when the stored marker equals signId ignoring case; a missing marker reads as the empty
	 * string, so an empty signId also returns true.
	 */
	public static boolean isSignId(Activity activity, String signId) {

		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		String checkString = prefs.getString(
				"sign_id_" + GlobalInfo.userId + signId, "");

		if (checkString == null) {
			return false;
		} else if (checkString.equalsIgnoreCase(signId)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same check for file markers; as with isSignId, an empty fileId returns true.
	 */
	public static boolean isSignFile(Activity activity, String fileId) {

		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		String checkString = prefs.getString(
				"sign_file_id_" + GlobalInfo.userId + fileId, "");

		if (checkString.equalsIgnoreCase(fileId)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds StaffInfo objects from the array, treating a missing key or the text "null" as absent
	 * and storing empty strings for absent text fields and 0 for an absent group id. sex "1" maps
	 * to the male label and any other value to the female one. Image URLs come from
	 * ServerConfig.baseUrl and the staff id, one sized 400x600. JSON errors propagate; fullName
	 * must be present, since its getString runs before has.
	 */
	static List < StaffInfo > parseStaffList(Context context, JSONArray staffArr) throws JSONException {
		List < StaffInfo > tmp = new ArrayList < StaffInfo > ();
		for (int i = 0; i < staffArr.length(); i++) {
			JSONObject obj = staffArr.getJSONObject(i);
			StaffInfo info = new StaffInfo();
			// getString on a JSON null returns the text "null" in org.json, which is why every
			// field is compared against it.
			if (obj.has("staffId") && !(obj.getString("staffId").equals("null"))) {
				info.setId(obj.getInt("staffId"));
			} else {
				info.setFullName("");
			}
			if (obj.getString("fullName").equals("null")
					|| !obj.has("fullName")) {
				info.setFullName("");
			} else {
				info.setFullName(obj.getString("fullName"));
			}
			if (obj.has("email") && !(obj.getString("email").equals("null"))) {
				info.setEmail(obj.getString("email"));
			} else {
				info.setEmail("");
			}
			if (obj.has("position") && !(obj.getString("position").equals("null"))) {
				info.setPosition(obj.getString("position"));
			} else {
				info.setPosition("");
			}
			if (obj.has("sex") &&
					!obj.getString("sex").equals("null")) {
				String temp = obj.getString("sex").equals("1") ? context.getString(R.string.male) : context.getString(R.string.female);
				info.setGender(temp);
			} else {
				info.setGender("");
			}
			if (obj.has("birthDay") &&
					!obj.getString("birthDay").equals("null")) {
				info.setBirthDay(obj.getString("birthDay"));
			} else {
				info.setBirthDay("");
			}
			if (obj.has("mobile") && !(obj.getString("mobile").equals("null"))) {
				info.setMobile(obj.getString("mobile"));
			} else {
				info.setMobile("");
			}
			long groupId = 0;
			if (obj.has("groupId") && !obj.getString("groupId").equals("null")) {
				groupId = obj.getInt("groupId");
			}

			info.setGroupId(groupId);
			if (obj.has("groupName") && !(obj.getString("groupName").equals("null"))) {
				info.setGroupName(obj.getString("groupName"));
			} else {
				info.setGroupName("");
			}
			if (obj.has("loginName") && !(obj.getString("loginName").equals("null"))) {
				info.setLoginName(obj.getString("loginName"));
			} else {
				info.setLoginName("");
			}
			info.setImageUrl(ServerConfig.baseUrl + "Files/DownloadStaffImage/" + info.getId() + "/400x600");
			info.setFullImageUrl(ServerConfig.baseUrl + "Files/DownloadStaffImage/" + info.getId());
			tmp.add(info);
		}
		return tmp;
	}

	/**
	 * Removes only 'Favo_User_V2'; the user change store remains.
	 */
	public static void clearFavoUsers(Activity activity) {
		prefs = activity.getSharedPreferences("com.jalrolix",
				Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.remove(("Favo_User_V2" + GlobalInfo.userId));
		prefsEditor.commit();
	}

	/**
	 * Replaces each pair of spaces with two non-breaking space entities so HTML keeps the width;
	 * three spaces become two entities and a space. The trimmed check means text whose only double
	 * spaces sit at its ends comes back unchanged.
	 */
	public static String escapeDoubleSpaces(String bodyHtml) {
		if (bodyHtml.trim().contains("  ")) {
			return bodyHtml.replaceAll("  ", "&#160;&#160;");
		}
		return bodyHtml;
	}

	/**
	 * Prepares plain text for HTML display. Angle brackets are escaped only when the text contains
	 * !DOCTYPE, and before newlines become <br>, so the inserted breaks stay live markup. Double
	 * spaces then become non-breaking entities.
	 */
	public static String escapeHtmlContent(String text) {
		String temp = text.trim();
		if (temp.contains("!DOCTYPE")) {
			temp = temp.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
		}
		if (temp.contains("\n")) {
			temp = temp.replaceAll("\n", "<br>");
		}
		if (temp.trim().contains("  ")) {
			temp = temp.replaceAll("  ", "&#160;&#160;");
		}
		return temp;
	}

	/**
	 * Builds a one-line HTML preview: only the first line is kept, with "..." added, every space
	 * becomes a non-breaking entity, and angle brackets are escaped when the text contains
	 * !DOCTYPE or the upper-case IFRAME. Spaces are replaced first; the entity has no angle
	 * brackets, so the later escaping leaves it intact.
	 */
	public static String formatHtmlPreview(String text) {
		String temp = text.trim();
		if (temp.contains("\n")) {
			String[] split = temp.split("\n");
			temp = split[0] + "...";
		}

		// Process space for html source code
		if (temp.trim().contains(" ")) {
			temp = temp.replaceAll(" ", "&#160;");
		}
		if (temp.contains("!DOCTYPE")) {
			temp = temp.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
		}
		if (temp.contains("IFRAME")) {
			temp = temp.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
		}
		return temp;
	}

	/**
	 * Full-text variant: escapes angle brackets for !DOCTYPE or IFRAME content, then turns
	 * newlines into <br>, a space right after a break into a non-breaking entity so indentation
	 * shows, and double spaces into entities. Escaping runs first so the added <br> tags are not
	 * escaped.
	 */
	public static String escapeHtmlWithBreaks(String text) {
		String temp = text.trim();
		if (temp.contains("!DOCTYPE")) {
			temp = temp.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
		}
		if (temp.contains("IFRAME")) {
			temp = temp.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
		}
		if (temp.contains("\n")) {
			temp = temp.replaceAll("\n", "<br>");
		}
		if (temp.contains("<br> ")) {
			temp = temp.replaceAll("<br> ", "<br>&#160");
		}
		if (temp.trim().contains("  ")) {
			temp = temp.replaceAll("  ", "&#160;&#160;");
		}
		return temp;
	}
}
