package com.jalrolix.voffice.pdfview;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.weltania.model.DocumentItem;
import com.app.core.listener.ListenerHolder;
import com.app.core.listener.StateListener;
import com.serhatsurguvec.swipablelayout.SwipeableLayout;
import com.serhatsurguvec.swipablelayout.b_2;
import com.jalrolix.templatecomment.CommentTemplateActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.workpersonal.SignInfo;

import java.io.File;

/**
 * Full-screen viewer for one document. It picks a card-assignment, sign/reject or view-only
 * fragment based on the launching intent's extras.
 */
public class ViewPDFActivity extends FragmentActivity implements StateListener,
		b_2 {
	private PdfViewerFragment pdfFragment;// current pdf fragment
	private SwipeableLayout swipeableLayout;// layout that swipe to close
	private String title;//document title
	private boolean isReviewing , isSign , flagL;// a boolean flag indicates state of document
	private String filesFolder = "VOfficeFiles/";//file store folder
	private String filePathKey = "filepath";// file store key
	public String encryptedFilePath = "";// encryted file path
	public String decryptedFilePath = "";//decrypted file path
	private boolean isEncrypt = false;// a boolean flag indicate if this file is encrypted or not
	/**
	 * Request code used by openCommentTemplate. onActivityResult sends its result to the comment
	 * text and any other code to the note text.
	 */
	public final int requestCode = 1112;
	public static final int TEMPLATE_REQUEST_CODE = 1113;
	/**
	 * fileName : the name of current showing file
	 * fileType : the type of document
	 * */
	public static String fileName ,fileType = "";

	private DocumentItem signObject;//document info
	SignInfo signInfo;
	private int pageIndex;
	FinishReceiver finishReceiver;
	String signId = "";
	/**
	 * Keeps "0" when the caller passes no "statusSign" extra.
	 */
	private String statusSign = "0";//sign status passed in by the caller

	// Code run when the activity is created
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		// Lets onStateChanged reach this activity; onDestroy clears it again.
		ListenerHolder.secondaryListener = this;
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		setContentView(R.layout.pdf_viewer);
		Bundle bundle = getIntent().getExtras();
		// fileType is static and only overwritten when "type" is present, so with no extras it
		// keeps its previous value.
		if (bundle == null) {
			fileName = "";
		} else {
			// save down some params from bundle to class variable
			fileName = bundle.getString("fileName");
			if (bundle.getString("type") != null) {
				fileType = bundle.getString("type");
			}
			if (bundle.getSerializable("oject") != null) {
				signObject = (DocumentItem) bundle.getSerializable("oject");
			}
			if (bundle.getSerializable("oject2") != null) {
				signInfo = (SignInfo) bundle.getSerializable("oject2");
			}

			if (bundle.getString("statusSign") != null) {
				statusSign = bundle.getString("statusSign");
			}

			if (bundle.getString("title") != null) {
				title = bundle.getString("title");
			}
			// Without an explicit path, the file is expected under VOfficeFiles/ on external
			// storage, e.g. ".../VOfficeFiles/report.pdf".
			if (bundle.containsKey("EncryptfilePath")) {
				encryptedFilePath = bundle.getString("EncryptfilePath");
			} else {
				encryptedFilePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator
						+ filesFolder
						+ fileName;
			}
			isEncrypt = bundle.getBoolean("isEncrypt");
			isReviewing = bundle.getBoolean("isReviewing");
			isSign = bundle.getBoolean("isSign");
			pageIndex = bundle.getInt("index");
		}

		// read the stored sign id for this sign info
		if (signInfo != null) {
			SharedPreferences pref = this.getSharedPreferences(
				"com.jalrolix", MODE_PRIVATE);
			// Preference keys are scoped by userId when one is set, otherwise by orgName.
			// Comment drafts and guide flags follow the same rule.
			if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
				signId = pref.getString(
					"sign_id_" + GlobalInfo.userId + signInfo.getFullName(),
					"");
			} else {
				signId = pref.getString(
					"sign_id_" + GlobalInfo.orgName + signInfo.getFullName(),
					"");

			}
		}


		// create drag to close layout
		swipeableLayout = (SwipeableLayout) findViewById(R.id.content_frame);
		swipeableLayout.c(this);
		// Must run after swipeableLayout is found, because the fragment is placed into
		// R.id.content_frame.
		loadDocumentFragment();//show document

		// register a receiver that closes the viewer on the finish broadcast
		IntentFilter filter = new IntentFilter("broadcatst_finish_toolview");
		finishReceiver = new FinishReceiver(this);
		// A registration failure is only logged, so the viewer still opens.
		try {
			registerReceiver(finishReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		FileDownloader2.isDownloading = false;
	}

	public void openCommentTemplate() {
		Intent intent = new Intent(this, CommentTemplateActivity.class);
		intent.putExtra("TYPE", "sign");
		startActivityForResult(intent,requestCode);
	}

	// Code for action when this activity is destroyed
	@Override
	protected void onDestroy() {
		// Unregister errors are only logged, so teardown still goes on to delete the decrypted
		// files.
		try{
			if(finishReceiver != null)
				unregisterReceiver(finishReceiver);
		}catch(Exception e){
			e.printStackTrace();
		}
		if(ListenerHolder.secondaryListener != null)
			ListenerHolder.secondaryListener = null;
		// /when activity is destroyed decrypted file are deleted
		VofficeUtils.clearDirectory(VofficeUtils.getCacheSubDir(getApplicationContext(), getApplicationContext().getString(R.string.dir_decrypt_name)).getAbsolutePath());

		super.onDestroy();
	}

	// function that show document to activity
	public void loadDocumentFragment() {
		// card assignment document
		if (fileType.equals("cardAssign")) {
			// Encrypted files are read from the decrypt folder under the app name; plain files are
			// read from VOfficeFiles/.
			String filePath;
			if(isEncrypt){
				filePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator
						+ getString(R.string.app_name)
						+ "/"
						+ getApplicationContext().getString(
						R.string.dir_decrypt_name) + "/" + fileName;
				decryptedFilePath = filePath;
			}else{
				filePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator
						+ filesFolder + fileName;
			}
			pdfFragment = PdfViewerFragment.newCardAssignInstance(filePath, fileName, title, signInfo,
					fileType,signObject);
			// document opened for signing
		} else if(isSign) {
			// decryptedFilePath holds the file path even when the file is not encrypted.
			if (isEncrypt) {
				decryptedFilePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator
						+ getString(R.string.app_name)
						+ "/"
						+ getApplicationContext().getString(
						R.string.dir_decrypt_name) + "/" + fileName;
			} else {
				decryptedFilePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator
						+ filesFolder + fileName;
			}
			pdfFragment = PdfViewerFragment.newSignInstance(decryptedFilePath,
					isSign, fileName, title, statusSign, flagL, isReviewing, signObject, pageIndex);
		}else{
			if (isEncrypt) {
				decryptedFilePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator
						+ getString(R.string.app_name)
						+ "/"
						+ getApplicationContext().getString(
						R.string.dir_decrypt_name) + "/" + fileName;
			} else {
				decryptedFilePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator
						+ filesFolder + fileName;
			}
			pdfFragment = PdfViewerFragment.newInstance(decryptedFilePath,
					isSign, fileName, title,signObject);
		}


		// replace drops any fragment already in content_frame, so calling this again swaps the
		// shown document.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, pdfFragment).commit();
	}

	// Code for action when this activity is stoped
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Called by the swipeable layout: closes the viewer when it was swiped
	 * away, otherwise clears the fragment's placeholder.
	 * */
	@Override
	public void a(boolean swipedAway) {
		if (swipedAway) {
			onBackPressed();
		} else {
			if (pdfFragment != null) {
				pdfFragment.resetViewState();
			}
		}
	}

	@Override
	public void finish() {
		
		super.finish();
	}

	public SwipeableLayout getSwipeableLayout() {
		return swipeableLayout;
	}

	public void setSwipeableLayout(SwipeableLayout swipeableLayout) {
		this.swipeableLayout = swipeableLayout;
	}


	// code for pressing back button
	@Override
	public void onBackPressed() {
		// When isPending returns true, back does nothing here and the viewer stays open.
		if(pdfFragment != null){
			if (pdfFragment.isPending())
				return;
			pdfFragment.release();
		}

		finish();
		super.onBackPressed();
	}

	@Override
	public void onStateChanged(boolean isTerminated) {
		// Closes only when isSignId matches the current document's sender id.
		if (signObject != null
				&& VofficeUtils.isSignId(this,
						signObject.getSenderId())) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(pdfFragment != null) {
			// data is read only on RESULT_OK. The "data" extra is passed on as is.
			if (resultCode == Activity.RESULT_OK) {
				String message = data.getStringExtra("data");
				if (requestCode == this.requestCode)
					pdfFragment.setSignComment(message);
				else
					pdfFragment.setCardComment(message);
			}
		}
	}
}
