/*
 * Downloads either one document or a list of files into the VOfficeFiles folder on external
 * storage, and shows a dialog with a progress bar or wheel and a speed read-out while it works.
 * Each constructor cleans the given file name, builds the dialog once and registers a screen-state
 * receiver on the application context. startDownload and restartDownload put a request on the
 * static shared queue, with a listener object bound to this instance. updateProgress,
 * updateMultiProgress and onDownloadFinished are package-visible so that such objects can move the
 * dialog forward and open the result. downloadFiles downloads the first file that is not yet on
 * disk and then returns, and it calls startTask only when every file is already present.
 */
package com.jalrolix.voffice.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.core.listener.MenuListener;
import com.w.g.net.request.ApiRequest;
import com.weltania.model.DocumentItem;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.pdfview.ViewPDFActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DocumentDownloader {
	/**
	 * Static, so it is shared by all instances. The two single-url constructors set it true, and
	 * onDownloadFinished clears it on every path.
	 */
	public static boolean isDownloading;
	public static final int STATE_IDLE = 0;
	/**
	 * Left null until initProgressDialog runs; that method returns early once the dialog exists,
	 * so a second call builds nothing.
	 */
	public Dialog progressDialog = null;

	Activity activity;
	String fileName;
	private String url;
	private View popupView;
	TextView percentText;
	private Toast toast;
	/**
	 * Set by onDownloadFinished to the file in VOfficeFiles named by fileName.
	 */
	File downloadedFile;
	ProgressWheel progressWheel;
	ProgressBar progressBar;
	/**
	 * Static and shared by all instances. startDownload and restartDownload call cancelAll() on an
	 * existing instance before each new request instead of creating a fresh one.
	 */
	static com.transfer.download.RequestQueue downloadManager;
	/**
	 * Starts at 0 in every constructor, and its status is read before any new request is queued.
	 */
	int downloadId;
	/**
	 * updateMultiProgress treats this as the number of files already finished. Nothing in this
	 * class changes it.
	 */
	int fileIndex = 0;
	long downloadedBytes;
	/**
	 * When true, onDownloadFinished shows no error toast for a missing or empty file.
	 */
	boolean downloadStopped = false;
	private AsyncTask<Void, Void, Void> downloadTask;
	private BroadcastReceiver screenReceiver = null;
	/**
	 * When true, onDownloadFinished keeps the finished file on disk but does not open it.
	 */
	boolean isSkipped = false;
	boolean isReviewing = false;
	boolean isDone = false;
	private DocumentItem documentItem;
	/**
	 * statusSign and isSignMode go into the viewer bundle only when isSign is true.
	 */
	private String statusSign;
	private boolean isSignMode;
	private boolean isSign;
	String folderName;
	ArrayList<String> fileUrls;
	ArrayList<String> fileNames;
	/**
	 * The cleaned name from the list constructors. openSafeFile passes it to the viewer in place
	 * of fileName.
	 */
	String safeFileName;
	/**
	 * Only the two list constructors create this list, and startDownload appends each id it
	 * queues.
	 */
	private List<Integer> downloadIds;
	private String title;
	MenuListener listener;
	/**
	 * Sent to the viewer as "index". The last constructor stores its version argument here.
	 */
	private int index;
	
	/**
	 * This list constructor leaves fileName unset, and downloadFiles later fills it in for each
	 * file. The progress widgets keep their layout visibility, so the bar and speed text stay
	 * shown.
	 */
	public DocumentDownloader(Activity activity, String folderName, ArrayList<String> fileNames,
			ArrayList<String> fileUrls, String fileName, boolean isSub, String title) {
		
		// Each constructor repeats this step. mkdir creates only the last folder level, and its
		// result is ignored.
		File directory = new File(Environment.getExternalStorageDirectory()
				.getAbsoluteFile() + "/VOfficeFiles");
		if (!directory.exists()) {
			directory.mkdir();
		}

		this.fileNames = fileNames;
		this.fileUrls = fileUrls;
		this.downloadIds = new ArrayList<Integer>();
		this.folderName = folderName;
		this.activity = activity;
		statusSign = "";
		isSignMode = false;
		index = 0;
		documentItem = null;
		this.title = title;

		// Replaces ?, * and : with fixed strings and removes \ | < > and /, so the name becomes a
		// single path segment. For example, "a/b:c?" becomes "a/b:choic", then "a/bhaicchoic",
		// then "abhaicchoic".
		this.safeFileName = fileName;
		this.safeFileName = this.safeFileName.replaceAll("\\?", "hoic");
		this.safeFileName = this.safeFileName.replaceAll("\\*", "s");
		this.safeFileName = this.safeFileName.replaceAll("\\:", "haic");
		this.safeFileName = this.safeFileName.replaceAll("\\\\", "");
		this.safeFileName = this.safeFileName.replaceAll("\\|", "");
		this.safeFileName = this.safeFileName.replaceAll("\\<", "");
		this.safeFileName = this.safeFileName.replaceAll("\\>", "");
		this.safeFileName = this.safeFileName.replaceAll("/", "");

		// Must run before anything touches the widgets, because percentText, progressBar and
		// progressWheel are only assigned inside it.
		initProgressDialog();

		downloadedBytes = 0;
		downloadStopped = false;
		downloadId = 0;
		// Needs activity to be set first, because the receiver is registered on its application
		// context.
		registerScreenReceiver();
		isSkipped = false;
		isReviewing = false;
		isDone = false;
		isSign = isSub;
	}


	/**
	 * Single-url constructor for review. It sets isDownloading straight away and switches the
	 * dialog to the indeterminate wheel, hiding the bar and speed text. statusSign and
	 * documentItem keep their null defaults.
	 */
	public DocumentDownloader(Activity activity, String url, String fileName, boolean isSub, String title, int index, MenuListener listener) {
		File directory = new File(Environment.getExternalStorageDirectory()
				.getAbsoluteFile() + "/VOfficeFiles");
		if (!directory.exists()) {
			directory.mkdir();
		}

		this.activity = activity;
		this.isSign = isSub;
		this.title = title;
		this.index = index;
		this.listener = listener;

		isDownloading = true;

		this.url = url;
		this.fileName = fileName;
		this.fileName = this.fileName.replaceAll("\\?", "hoic");
		this.fileName = this.fileName.replaceAll("\\*", "s");
		this.fileName = this.fileName.replaceAll("\\:", "haic");
		this.fileName = this.fileName.replaceAll("\\\\", "");
		this.fileName = this.fileName.replaceAll("\\|", "");
		this.fileName = this.fileName.replaceAll("\\<", "");
		this.fileName = this.fileName.replaceAll("\\>", "");
		this.fileName = this.fileName.replaceAll("/", "");

		initProgressDialog();
		// These lines rely on initProgressDialog having just set the three widgets; before that
		// call they are null.
		progressWheel.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		percentText.setVisibility(View.GONE);

		downloadedBytes = 0;
		downloadStopped = false;
		downloadId = 0;
		registerScreenReceiver();
		isSkipped = false;
		isReviewing = true;
		isDone = false;
	}

	/**
	 * Single-url constructor that carries signing data for the PDF viewer. Here listener is set to
	 * null explicitly.
	 */
	public DocumentDownloader(Activity activity, String url, String fileName,
			String statusSign, boolean isSignMode, DocumentItem documentItem, boolean isSub, String title, int index) {
		File directory = new File(Environment.getExternalStorageDirectory()
				.getAbsoluteFile() + "/VOfficeFiles");
		if (!directory.exists()) {
			directory.mkdir();
		}

		this.activity = activity;
		this.url = url;
		this.fileName = fileName;
		this.fileName = this.fileName.replaceAll("\\?", "hoic");
		this.fileName = this.fileName.replaceAll("\\*", "s");
		this.fileName = this.fileName.replaceAll("\\:", "haic");
		this.fileName = this.fileName.replaceAll("\\\\", "");
		this.fileName = this.fileName.replaceAll("\\|", "");
		this.fileName = this.fileName.replaceAll("\\<", "");
		this.fileName = this.fileName.replaceAll("\\>", "");
		this.fileName = this.fileName.replaceAll("/", "");
		this.isSignMode = isSignMode;
		this.documentItem = documentItem;
		this.isSign = isSub;
		this.title = title;

		this.statusSign = statusSign;
		this.index = index;
		
		isDownloading = true;

		initProgressDialog();
		progressWheel.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		percentText.setVisibility(View.GONE);

		downloadedBytes = 0;
		downloadStopped = false;
		listener = null;
		downloadId = 0;
		registerScreenReceiver();
		isSkipped = false;
		isReviewing = true;
		isDone = false;
	}

	/**
	 * List constructor built from a document item. documentItem must not be null, because the
	 * title is read from it, and the version number is stored in index.
	 */
	public DocumentDownloader(Activity activity, String folderName,
			ArrayList<String> fileNames, ArrayList<String> fileUrls,
			String statusVersion, boolean isSignMode, DocumentItem documentItem, int version, String fileName, boolean isSub) {
		File directory = new File(Environment.getExternalStorageDirectory()
				.getAbsoluteFile() + "/VOfficeFiles");
		if (!directory.exists()) {
			directory.mkdir();
		}
		this.fileNames = fileNames;
		this.fileUrls = fileUrls;
		this.downloadIds = new ArrayList<Integer>();
		this.folderName = folderName;
		this.activity = activity;
		this.statusSign = statusVersion;
		this.isSignMode = isSignMode;
		this.index = version;
		this.documentItem = documentItem;
		this.title = documentItem.getSubject();
		
		this.safeFileName = fileName;
		this.safeFileName = this.safeFileName.replaceAll("\\?", "hoic");
		this.safeFileName = this.safeFileName.replaceAll("\\*", "s");
		this.safeFileName = this.safeFileName.replaceAll("\\:", "haic");
		this.safeFileName = this.safeFileName.replaceAll("\\\\", "");
		this.safeFileName = this.safeFileName.replaceAll("\\|", "");
		this.safeFileName = this.safeFileName.replaceAll("\\<", "");
		this.safeFileName = this.safeFileName.replaceAll("\\>", "");
		this.safeFileName = this.safeFileName.replaceAll("/", "");

		initProgressDialog();

		downloadedBytes = 0;
		downloadStopped = false;
		downloadId = 0;
		registerScreenReceiver();
		isSkipped = false;
		isReviewing = false;
		isDone = false;
		this.isSign = isSub;
	}

	/**
	 * executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks
	 * instead of waiting on the default serial executor.
	 */
	private void startTask() {
		downloadTask = new DownloadTask(this);
		downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Builds the dialog from popupdownload_speed and wires the skip label and the cancel and key
	 * listeners to this instance.
	 */
	private void initProgressDialog() {
		if (progressDialog != null)
			return;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// The dialog takes 90% of the width in portrait and 50% in landscape. For example,
		// 1080x1920 gives 972 px and 1920x1080 gives 960 px.
		int dialogWidth = 0;
		if (width < height)
			dialogWidth = width * 90 / 100;
		else {
			dialogWidth = width * 50 / 100;
		}
		popupView = LayoutInflater.from(activity).inflate(
				R.layout.popupdownload_speed, null);
		progressDialog = new Dialog(activity, R.style.MyDialogTheme);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(popupView);
		// Back presses and outside taps do not close the dialog; closing goes through the tv_skip
		// label and the key listener.
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setGravity(Gravity.CENTER);
		progressDialog.getWindow().setLayout(dialogWidth,
				LayoutParams.WRAP_CONTENT);
		progressDialog.setOnCancelListener(new ProgressCancelListener(this));
		progressDialog.setOnKeyListener(new ProgressKeyListener(this));
		TextView tvSkip = (TextView) popupView.findViewById(R.id.tv_skip);
		tvSkip.setOnClickListener(new ProgressCancelClickListener(this));
		percentText = (TextView) popupView
				.findViewById(R.id.tv_percentdownload);
		progressBar = (ProgressBar) popupView
				.findViewById(R.id.progressbarloadding);
		progressWheel = (ProgressWheel) popupView
				.findViewById(R.id.progressloadding);
	}

	final void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Marks the download done and closes the dialog, then checks the file built from fileName. A
	 * non-empty file is opened unless it was skipped; a missing or zero-length file counts as a
	 * failure and shows a toast unless the download was stopped.
	 */
	final void onDownloadFinished() {
		isDone = true;
		dismissDialog();
		File dir = new File(Environment.getExternalStorageDirectory()
				.getAbsoluteFile() + "/VOfficeFiles");
		// Recreates the folder, with parent folders, in case it was removed during the download.
		if (!dir.isDirectory() || !dir.exists()) {
			dir.mkdirs();
		}

		downloadedFile = new File(dir, fileName);
		if (downloadedFile.exists() && downloadedFile.length() > 0) {
			if (!isSkipped)
				openDownloadedFile(downloadedFile);
		} else {
			if (!downloadStopped)
				showToast(activity
						.getString(R.string.document_alert_error_downloadfile));
		}
		isDownloading = false;
	}

	/**
	 * Cancels every request on the shared queue before adding this one, so a new call stops
	 * whatever any instance was downloading. The file is written to VOfficeFiles under the current
	 * fileName.
	 */
	private void startDownload(String url) {
		if (DocumentDownloader.downloadManager != null) {
			DocumentDownloader.downloadManager.cancelAll();
		} else
			DocumentDownloader.downloadManager = new com.transfer.download.RequestQueue();
		Uri downloadUri = Uri.parse(Environment.getExternalStorageDirectory()
				.getAbsoluteFile() + "/VOfficeFiles/" + fileName);
		// The session cookie is attached to every request. The retry policy is given 30000, 1 and 1.0f.
		com.transfer.download.DownloadRequest request = new com.transfer.download.DownloadRequest(Uri.parse(url))
				.addHeader(GlobalInfo.cookieKey, ApiRequest.cookie)
				.setRetryPolicy(new com.transfer.download.RetryPolicy(30000, 1, 1.0f)).setDestination(downloadUri)
				.setPriority(com.transfer.download.Priority.HIGH).setListener(new ProgressDialogCallback(this));
		// On the first call downloadId is still 0, so this asks for the status of id 0.
		int status = downloadManager.getStatus(downloadId);
		// a new request is queued only while the previous id reports status 64
		if (status == 64) {
			// If the status check fails, nothing is queued and the dialog stays hidden.
			downloadId = downloadManager.add(request);
			downloadIds.add(downloadId);
			progressDialog.show();
		}
	}

	/**
	 * Gives an average in MB/s over the whole download: the total bytes are scaled to MB times
	 * 1000 and divided by the milliseconds since lastTime, which this method does not update. For
	 * example, 2,097,152 bytes with lastTime 1000 ms ago gives 2.0.
	 */
	private double calculateSpeed(long total) {
		double speed = total * 1000 / (1024d * 1024);
		double currentTime = System.currentTimeMillis();
		speed = speed / (currentTime - lastTime);
		// The decimal separator is forced to '.' so that Double.valueOf can read the two-decimal
		// text back. If parsing fails, the unrounded value is returned.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("en",
				"en"));
		symbols.setDecimalSeparator('.');
		DecimalFormat decimalFormat = new DecimalFormat("#.##", symbols);
		try {
			speed = Double.valueOf(decimalFormat.format(speed));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return speed;
	}

	/**
	 * The byte total seen at the previous smoothSpeed sample. downloadFiles resets it for each
	 * file.
	 */
	private long lastBytes = 0;

	/**
	 * Turns the bytes received since the last sample into megabits per second and returns the mean
	 * of the last ten samples. For example, 262,144 new bytes over 250 ms gives
	 * 262144*8000/1048576/250 = 8 Mbps.
	 */
	private double smoothSpeed(long totalBytes, long deltaTime) {
		double speed = (totalBytes - lastBytes) * 1000 * 8 / (1024d * 1024) / deltaTime;
		lastBytes = totalBytes;
		speedSamples.add(speed);

		// Keeps a sliding window of at most ten samples, so the oldest one is dropped.
		if (speedSamples.size() > 10) speedSamples.remove(0);

		double sum = 0;
		for (int i = 0; i < speedSamples.size(); i++) {
			sum += speedSamples.get(i);
		}
		// The list is never empty here, because a sample was added just above.
		sum = sum / speedSamples.size();
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("en",
				"en"));
		symbols.setDecimalSeparator('.');
		DecimalFormat decimalFormat = new DecimalFormat("#.##", symbols);
		try {
			sum = Double.valueOf(decimalFormat.format(sum));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return sum;
	}

	/**
	 * Decides how to open the file from the last four characters of fileName. A case-sensitive
	 * ".pdf" goes to ViewPDFActivity, and anything else goes to an ACTION_VIEW chooser. A name
	 * shorter than four characters throws inside the try and is swallowed, as are launch failures.
	 * Both branches unregister the screen receiver before launching.
	 */
	final void openDownloadedFile(File file) {
		try {
			if (file.exists()) {
				long length = file.length();
				if (length > 0) {
					if (fileName.substring(fileName.length() - 4,
							fileName.length()).equals(".pdf")) {
						unregisterScreenReceiver();

						Bundle bundle = new Bundle();
						// The viewer reads the document item under the key "oject", so the key
						// must stay spelled this way.
						bundle.putSerializable("oject", documentItem);
						Intent intent = new Intent(activity,
								ViewPDFActivity.class);

						bundle.putString("title", title);
						bundle.putBoolean("isSign", isSign);
						bundle.putString("fileName", fileName);
						bundle.putInt("index", index);

						// The viewer's "isReviewing" extra is filled from isSignMode, not from the
						// isReviewing field.
						if (isSign) {
							bundle.putString("statusSign", statusSign);
							bundle.putBoolean("isReviewing", isSignMode);
						}
						intent.putExtras(bundle);

						activity.startActivity(intent);
					} else {
						unregisterScreenReceiver();
						String ext = android.webkit.MimeTypeMap
								.getFileExtensionFromUrl(file.getName());
						String type = android.webkit.MimeTypeMap
								.getSingleton().getMimeTypeFromExtension(ext);
						// Falls back to the wildcard type when the extension has no known MIME
						// type.
						if (type == null)
							type = "*/*";
						Intent intent = new Intent(Intent.ACTION_VIEW);
						Uri data = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
								? FileProvider.getUriForFile(activity, "com.jalrolix.voffice.flcnc.provider", file) : Uri.fromFile(file);
						intent.setDataAndType(data, type);
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						activity.startActivity(intent);

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same steps as openDownloadedFile, but the viewer gets safeFileName. The .pdf test still
	 * reads fileName, so fileName must be set before this is called.
	 */
	final void openSafeFile(File file) {
		try {
			if (file.exists()) {
				long length = file.length();
				if (length > 0) {
					if (fileName.substring(fileName.length() - 4,
							fileName.length()).equals(".pdf")) {
						unregisterScreenReceiver();

						Bundle bundle = new Bundle();
						bundle.putSerializable("oject", documentItem);
						Intent intent = new Intent(activity,
								ViewPDFActivity.class);

						bundle.putString("title", title);
						bundle.putBoolean("isSign", isSign);
						bundle.putString("fileName", safeFileName);
						bundle.putInt("index", index);

						if (isSign) {
							bundle.putString("statusSign", statusSign);
							bundle.putBoolean("isReviewing", isSignMode);
						}
						intent.putExtras(bundle);

						activity.startActivity(intent);
					} else {
						unregisterScreenReceiver();
						String ext = android.webkit.MimeTypeMap
								.getFileExtensionFromUrl(file.getName());
						String type = android.webkit.MimeTypeMap
								.getSingleton().getMimeTypeFromExtension(ext);
						if (type == null)
							type = "*/*";
						Intent intent = new Intent(Intent.ACTION_VIEW);
						Uri data = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
								? FileProvider.getUriForFile(activity, "com.jalrolix.voffice.flcnc.provider", file) : Uri.fromFile(file);
						intent.setDataAndType(data, type);
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						activity.startActivity(intent);

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Listens for screen on, screen off and user-present broadcasts. The receiver is registered on
	 * the application context, so it outlives the activity until unregisterScreenReceiver is
	 * called.
	 */
	private void registerScreenReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);

		screenReceiver = new ScreenStateReceiver2(this);
		activity.getApplicationContext().registerReceiver(screenReceiver,
				filter);
	}

	/**
	 * Cancels the previous toast first, so messages replace each other instead of queueing.
	 */
	final void showToast(String message) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * On API 7 and later, the IllegalArgumentException raised for a receiver that is not
	 * registered is swallowed, so calling this twice does no harm. screenReceiver is set to null
	 * only when that exception occurred.
	 */
	final void unregisterScreenReceiver() {
		if (Build.VERSION.SDK_INT >= 7) {
			try {
				activity.getApplicationContext().unregisterReceiver(
						screenReceiver);
				return;
			} catch (IllegalArgumentException e) {
			}
		} else
			activity.getApplicationContext().unregisterReceiver(screenReceiver);
		screenReceiver = null;
	}

	/**
	 * Time of the last speed refresh in milliseconds; 0 means no refresh has happened yet.
	 * downloadFiles resets it for each file.
	 */
	long lastTime = 0;
	/**
	 * Up to ten recent Mbps samples used by smoothSpeed. restartDownload and downloadFiles clear
	 * it.
	 */
	List<Double> speedSamples = new ArrayList<Double>();
	final void updateProgress(long totalBytes, int progress) 
	{
		// The speed-unit preference key is prefixed with the userId when one is set, and with
		// vof2UserId otherwise. The default is "Mbps".
		if(GlobalInfo.userId!=null && GlobalInfo.userId.length()>0)
		{
			if (!VofficeUtils
					.getStringPref(activity,
							GlobalInfo.userId + "unit_download", "Mbps")
					.equals("MB/s")) {
				long currentTime = System.currentTimeMillis();
				long deltaTime = currentTime - lastTime ;
				// Updates the Mbps text at most once every 200 ms. The first call always passes,
				// because lastTime starts at 0. The MB/s branch refreshes on every call instead.
				if(deltaTime > 200) {
					lastTime = currentTime;
					double speed = smoothSpeed(totalBytes,deltaTime);
					percentText.setText(speed + " Mbps");
				}
			} else {
				percentText.setText(calculateSpeed(totalBytes) + " MB/s");
			}
		}
		else
		{
			if (!VofficeUtils
					.getStringPref(activity,
							GlobalInfo.vof2UserId + "unit_download", "Mbps")
					.equals("MB/s")) {
				long currentTime = System.currentTimeMillis();
				long deltaTime = currentTime - lastTime ;
				if(deltaTime > 200) {
					lastTime = currentTime;
					double speed = smoothSpeed(totalBytes,deltaTime);
					percentText.setText(speed + " Mbps");
				}
			} else {
				percentText.setText(calculateSpeed(totalBytes) + " MB/s");
			}
		}
		// The bar is updated on every call, even when the speed text is throttled.
		progressBar.setProgress(progress);
	}

	/**
	 * Overall percent equals each file's share times the files already done, plus the current
	 * file's percent divided by the file count, all using integer division. For example, with 3
	 * files, fileIndex 1 and 50% done: 33*1 + 16 = 49. The speed is always shown in Mbps, whatever
	 * the unit preference says.
	 */
	final void updateMultiProgress(long totalBytes, int downloadPercent) {
		long currentTime = System.currentTimeMillis();
		long deltaTime = currentTime - lastTime ;
		if(deltaTime > 200) {
			lastTime = currentTime;
			double speed = smoothSpeed(totalBytes,deltaTime);
			percentText.setText(speed + " Mbps");
		}

		float percentOfFileIdx = (float) (100 / fileUrls.size()) * fileIndex;
		int percent = (int) (percentOfFileIdx + (float) (downloadPercent / fileUrls
				.size()));

		progressBar.setProgress(percent);
	}


	/**
	 * Adds the given byte count to a stored total whose key is the network status text, then the
	 * day of the month, then the month counted from 1. On 5 March, for example, the key ends in
	 * "53".
	 */
	public void addDataUsage(long bytes) {
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		long totalData = bytes
				+ Long.valueOf(VofficeUtils.getStringOrZero(VofficeUtils
						.getNetworkStatusText(activity)
						+ Calendar.getInstance().get(Calendar.DATE)
						+ month));

		VofficeUtils.putStringPref(
				VofficeUtils.getNetworkStatusText(activity)
						+ Calendar.getInstance().get(Calendar.DATE) + month,
				totalData + "");
	}

	/**
	 * Copies every page of each input, in list order, into one PDF written to output. Pages are
	 * numbered from 1, and the result is finished by document.close().
	 */
	public void mergePdfs(List<InputStream> pdfs, OutputStream output)
			throws DocumentException, IOException {

		Document document = new Document();
		PdfCopy copy = new PdfCopy(document, output);
		document.open();

		for (int i = 0; i < pdfs.size(); i++) {
			PdfReader reader = new PdfReader(pdfs.get(i));
			// Allows pages to be imported from inputs that only have an owner password.
			reader.setModificationAllowedWithoutOwnerPassword(true);

			int n = reader.getNumberOfPages();

			for (int page = 1; page <= n; page++) {
				PdfImportedPage pdfImportedPage = copy.getImportedPage(reader,
						page);
				copy.addPage(pdfImportedPage);
			}
		}
		document.close();
	}

	/**
	 * Sends the "pausedownloadbackground" broadcast, then queues the url field again with a
	 * PrimaryTransferListener. Unlike startDownload, the new id is not added to downloadIds. Only
	 * the single-url constructors set url.
	 */
	public void restartDownload() {
		speedSamples.clear();
		Intent intent = new Intent("pausedownloadbackground");
		activity.sendBroadcast(intent);

		if (DocumentDownloader.downloadManager != null) {
			DocumentDownloader.downloadManager.cancelAll();
		} else
			DocumentDownloader.downloadManager = new com.transfer.download.RequestQueue();
		Uri downloadUri = Uri.parse(Environment.getExternalStorageDirectory()
				.getAbsoluteFile() + "/VOfficeFiles/" + fileName);
		com.transfer.download.DownloadRequest request = new com.transfer.download.DownloadRequest(Uri.parse(url))
				.addHeader(GlobalInfo.cookieKey, ApiRequest.cookie)
				.setRetryPolicy(new com.transfer.download.RetryPolicy(30000, 1, 1.0f)).setDestination(downloadUri)
				.setPriority(com.transfer.download.Priority.HIGH).setListener(new PrimaryTransferListener(this));
		int status = downloadManager.getStatus(downloadId);
		if (status == 64) {
			downloadId = downloadManager.add(request);
			progressDialog.show();
		}
	}





	/**
	 * Builds each file's name as the user id, then folderName, then the position, then the file
	 * name, and cleans it. For example, userId "u1", folder "F", position 0 and "a.pdf" give
	 * "u1F0a.pdf". The first file not yet in the app folder is downloaded and the method returns
	 * at once, leaving fileName on that file so onDownloadFinished checks it. The remaining files
	 * wait for a later call.
	 */
	public void downloadFiles() {
		Intent intent = new Intent("pausedownloadbackground");
		activity.sendBroadcast(intent);

		for (int i = 0; i < fileUrls.size(); i++) {
			if(GlobalInfo.userId!=null && GlobalInfo.userId.length()>0)
				this.fileName = GlobalInfo.userId + folderName + i + this.fileNames.get(i);
			else
				this.fileName = GlobalInfo.vof2UserId + folderName + i + this.fileNames.get(i);
			this.fileName = this.fileName.replaceAll("\\?", "hoic");
			this.fileName = this.fileName.replaceAll("\\*", "s");
			this.fileName = this.fileName.replaceAll("\\:", "haic");
			this.fileName = this.fileName.replaceAll("\\\\", "");
			this.fileName = this.fileName.replaceAll("\\|", "");
			this.fileName = this.fileName.replaceAll("\\<", "");
			this.fileName = this.fileName.replaceAll("\\>", "");
			this.fileName = this.fileName.replaceAll("/", "");

			// Resets the speed state so each file's Mbps reading starts fresh.
			lastTime = 0 ;
			lastBytes = 0;
			speedSamples.clear();

			if (!VofficeUtils.fileExistsInAppFolder(this.fileName)) {
				startDownload(this.fileUrls.get(i));

				return;
			}
		}
		// Reached only when every file already exists; fileName is then the last file's name.
		startTask();
	}

}
