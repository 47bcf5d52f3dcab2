/*
 * Menu fragment for the "more" tab. onCreateView works out which main-tab ids the shortcut rows
 * stand for, binds and labels the rows, and registers itself as click listener. onClick opens
 * settings, the support, about and logout popups, the PDF user guide, email or phone support, or a
 * main-tab fragment through openTab and VOfficeActivity.showFragment. The popups are given this
 * fragment as their listener, so their button ids reach the same onClick. State comes from the
 * static GlobalInfo fields and from the activity set in onAttach, which must run before
 * onCreateView.
 */
package com.jalrolix.voffice.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilaria.list.DocumentTabsFragment;
import com.pelrito.list.ElectronicSignFragment;
import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.sellador.ui.SignTabFragment;
import com.cydanix.picker.AboutAppDialog;
import com.cydanix.picker.LogoutDialog;
import com.cydanix.picker.SupportPopup;
import com.jalrolix.activity.GotoOtherActivity;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.calendar.CalendarFragment;
import com.jalrolix.voffice.contact.ContactListFragment;
import com.jalrolix.voffice.document.libsearch.SearchFragment;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.work.WorkTabFragment;
import com.jalrolix.voffice.workpersonal.WorkSearchFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class ShowMoreFragment extends Fragment implements View.OnClickListener, Runnable, ResultListener {
  public static final int RESULT_CODE = 1;
  /**
   * Assigned in onAttach; every method that uses it assumes attachment has happened.
   */
  VOfficeActivity activity;
  private TextView fullnameText;
  private LinearLayout calendarLayout;
  private LinearLayout chartLayout;
  private LinearLayout financialLayout;
  private LinearLayout statisticLayout;
  private LinearLayout settingLayout;
  private LinearLayout supportLayout;
  private LinearLayout productInfoLayout;
  private LinearLayout logoutLayout;
  private LinearLayout workLayout;
  private LinearLayout workPersonalLayout;
  private LinearLayout searchLayout;

  private ImageView calendarIcon;
  private ImageView chartIcon;
  private ImageView financialIcon;
  private ImageView statisticIcon;
  private ImageView workIcon;
  private ImageView workPersonalIcon;
  private ImageView searchIcon;

  private TextView calendarText;
  private TextView chartText;
  private TextView financialText;
  private TextView statisticText;
  private TextView workText;
  private TextView workPersonalText;
  private TextView searchText;
  private View workPersonalDivider;
  private View searchDivider;

  /**
   * Set only once onCreateView has bound the views, so that refresh does not touch null views
   * before then.
   */
  private boolean initialized = false;

  /**
   * Tab id array returned by VofficeUtils; only its last three entries are read, so it needs at
   * least three elements.
   */
  private int[] tabIndexes;
  /**
   * Each index holds a tab id in the range 0 to 7, read by setTabContent for the label and by
   * openTab for the screen.
   */
  private int calendarIndex;
  private int chartIndex;
  private int financialIndex;
  private int documentIndex;
  private int workIndex;
  private int workPersonalIndex;
  private int searchIndex;

  /**
   * Copies in 1 KB chunks until read returns -1. Neither stream is closed here; the caller owns
   * both.
   */
  private void copyStream(InputStream inputStream, OutputStream outputStream)
          throws IOException {
    byte[] buf = new byte[1024];
    int len;
    while ((len = inputStream.read(buf)) != -1) {
      outputStream.write(buf, 0, len);
    }
  }

  /**
   * Picks one of four tab id arrays. The first choice is whether both GlobalInfo.managementOrgs
   * and selectedDepartUsers are empty; the second is whether pendingCount equals 1. The calendar,
   * work and work-personal ids are then taken from the tail of the chosen array.
   */
  private void loadTabIndexes() {
    // Search is fixed to tab id 7 whatever array is chosen.
    searchIndex = 7;
    if (GlobalInfo.managementOrgs.size() <= 0 && GlobalInfo.selectedDepartUsers.size() <= 0) {
      if (GlobalInfo.pendingCount == 1) {
        tabIndexes = VofficeUtils.getTaskTabIds(activity);
        calendarIndex = tabIndexes[tabIndexes.length - 3];
        workIndex = tabIndexes[tabIndexes.length - 2];
        workPersonalIndex = tabIndexes[tabIndexes.length - 1];
      } else {
        tabIndexes = VofficeUtils.getTaskTabIdsFive(activity);
        // In this branch alone the calendar and work positions are swapped. For a tail of {a, b,
        // c}, calendar is b and work is a, where the other branches give calendar a and work b.
        calendarIndex = tabIndexes[tabIndexes.length - 2];
        workIndex = tabIndexes[tabIndexes.length - 3];
        workPersonalIndex = tabIndexes[tabIndexes.length - 1];
      }
    } else {
      if (GlobalInfo.pendingCount == 1) {
        tabIndexes = VofficeUtils.getTabIdsOrDefault(activity);
        calendarIndex = tabIndexes[tabIndexes.length - 3];
        workIndex = tabIndexes[tabIndexes.length - 2];
        workPersonalIndex = tabIndexes[tabIndexes.length - 1];
      } else {
        tabIndexes = VofficeUtils.getTabIdsOrDefault6(activity);
        calendarIndex = tabIndexes[tabIndexes.length - 3];
        workIndex = tabIndexes[tabIndexes.length - 2];
        workPersonalIndex = tabIndexes[tabIndexes.length - 1];
      }
    }
  }

  // Binding Resource
  private void bindViews(View rootView) {
    fullnameText = (TextView) rootView.findViewById(R.id.tvFullname);
    calendarLayout = (LinearLayout) rootView.findViewById(R.id.llCalendar);
    chartLayout = (LinearLayout) rootView.findViewById(R.id.llChart);
    financialLayout = (LinearLayout) rootView.findViewById(R.id.llFinancialData);
    statisticLayout = (LinearLayout) rootView.findViewById(R.id.llStatistic);
    settingLayout = (LinearLayout) rootView.findViewById(R.id.llSetting);
    supportLayout = (LinearLayout) rootView.findViewById(R.id.llSupport);
    productInfoLayout = (LinearLayout) rootView.findViewById(R.id.llProductInfo);
    logoutLayout = (LinearLayout) rootView.findViewById(R.id.llLogout);

    // The header shows the logout label followed by GlobalInfo.vof2FullName in parentheses.
    fullnameText.setText(getString(R.string.TEXT_LOGOUT) + " (" + GlobalInfo.vof2FullName + ")");

    statisticIcon = (ImageView) rootView.findViewById(R.id.img_llStatistic);
    financialIcon = (ImageView) rootView.findViewById(R.id.img_llFinancialData);
    calendarIcon = (ImageView) rootView.findViewById(R.id.img_llCalendar);
    calendarText = (TextView) rootView.findViewById(R.id.tvCalendar);

    chartIcon = (ImageView) rootView.findViewById(R.id.img_llchart);
    chartText = (TextView) rootView.findViewById(R.id.tvChart);
    financialText = (TextView) rootView.findViewById(R.id.tvFinancialData);
    statisticText = (TextView) rootView.findViewById(R.id.tvStatistic);

    workText = (TextView) rootView.findViewById(R.id.tvWork);
    workLayout = (LinearLayout) rootView.findViewById(R.id.lnWork);
    workIcon = (ImageView) rootView.findViewById(R.id.img_work);

    workPersonalText = (TextView) rootView.findViewById(R.id.tvWorkPersonal);
    workPersonalLayout = (LinearLayout) rootView.findViewById(R.id.lnWorkPersonal);
    workPersonalIcon = (ImageView) rootView.findViewById(R.id.img_work_personal);

    searchText = (TextView) rootView.findViewById(R.id.tvSearch);
    searchLayout = (LinearLayout) rootView.findViewById(R.id.lnSearch);
    searchIcon = (ImageView) rootView.findViewById(R.id.img_search);

    searchDivider = rootView.findViewById(R.id.v_search);
    workPersonalDivider = rootView.findViewById(R.id.vWorkPersonal);
  }

  /**
   * The fragment takes no arguments; all of its setup comes from GlobalInfo and the host activity.
   */
  public static ShowMoreFragment newInstance() {
    return new ShowMoreFragment();
  }

  /**
   * Sends Authenticate.logOut with the session id as request 1, with this fragment as listener. It
   * does not wait for the reply: the login state is cleared, the login screen is opened and the
   * dialog is dismissed straight away, and onResultReceived ignores the response.
   */
  private void logout() {
    ApiRequest apiRequest = new ApiRequest();
    apiRequest.setRequestCode(1);
    Map<String, Object> parameters = new HashMap<String, Object>();
    parameters.put("strSessionId", GlobalInfo.sessionId);
    apiRequest.execute(activity, parameters, "Authenticate.logOut", this);
    Bundle bundle = new Bundle();
    VofficeUtils.setLoginState(activity, false);
    GotoOtherActivity.gotoLogin(activity, bundle);
    LogoutDialog.dismissLogout();
  }

  // Click Listener Setup Intent
  private void setClickListeners() {
    calendarLayout.setOnClickListener(this);
    chartLayout.setOnClickListener(this);
    financialLayout.setOnClickListener(this);
    statisticLayout.setOnClickListener(this);
    settingLayout.setOnClickListener(this);
    supportLayout.setOnClickListener(this);
    productInfoLayout.setOnClickListener(this);
    logoutLayout.setOnClickListener(this);
    workLayout.setOnClickListener(this);
    searchLayout.setOnClickListener(this);
    workPersonalLayout.setOnClickListener(this);
  }

  /**
   * Labels the calendar, financial, work and search rows from their indices; the work-personal row
   * keeps whatever its layout defines. The chart, financial and statistic rows are then hidden
   * along with their icon and text.
   */
  private void updateTabVisibility() {
    setTabContent(calendarIcon, calendarText, calendarIndex);
    setTabContent(financialIcon, financialText, financialIndex);
    setTabContent(workIcon, workText, workIndex);
    setTabContent(searchIcon, searchText, searchIndex);

    // Không show 3 button này
    chartLayout.setVisibility(View.GONE);
    chartIcon.setVisibility(View.GONE);
    chartText.setVisibility(View.GONE);
    financialLayout.setVisibility(View.GONE);
    financialIcon.setVisibility(View.GONE);
    financialText.setVisibility(View.GONE);
    statisticLayout.setVisibility(View.GONE);
    statisticIcon.setVisibility(View.GONE);
    statisticText.setVisibility(View.GONE);
  }

  /**
   * Maps a tab id to an icon and title, using the same numbering as openTab; ids 0 and 1 share an
   * icon. An id outside 0 to 7 leaves the views unchanged.
   */
  private void setTabContent(ImageView tabIcon, TextView tabText, int tabIndex) {
    switch (tabIndex) {
      case 0:
        tabIcon.setImageResource(R.drawable.ic_kyvanban);
        tabText.setText(getResources().getString(R.string.title_document_review));
        break;
      case 1:
        tabIcon.setImageResource(R.drawable.ic_kyvanban);
        tabText.setText(getResources().getString(R.string.title_tab_sign));
        break;
      case 2:
        tabIcon.setImageResource(R.drawable.ic_congvan);
        tabText.setText(getResources().getString(R.string.lable_congvan));
        break;
      case 3:
        tabIcon.setImageResource(R.drawable.ic_danhba);
        tabText.setText(getResources().getString(R.string.lable_danhba));
        break;
      case 4:
        tabIcon.setImageResource(R.drawable.ic_lichhop);
        tabText.setText(getResources().getString(R.string.lable_lich));
        break;
      case 5:
        tabIcon.setImageResource(R.drawable.ic_folder);
        tabText.setText(getResources().getString(R.string.title_tab_work));
        break;
      case 6:
        tabIcon.setImageResource(R.drawable.ic_congvieccanhan_gray);
        tabText.setText(getResources().getString(R.string.work_personal_title));
        break;
      case 7:
        tabIcon.setImageResource(R.drawable.ic_search_gray);
        tabText.setText(getResources().getString(R.string.search_title));
        break;
    }
  }

  /**
   * Copies the bundled PDFs first, so that hdsd.pdf exists in internal storage before a viewer is
   * asked to open it. If no activity can handle the intent, the generic catch shows a dialog whose
   * buttons are handled by ManagementFragment and CancelDialogClickListener, both given this
   * fragment.
   */
  protected void showUserGuide() {
    copyPdfAssets();

    File file = new File(activity.getFilesDir(), "hdsd.pdf");
    String path = file.getPath();
    try {
      Intent target = new Intent(Intent.ACTION_VIEW);
      target.setDataAndType(Uri.fromFile(file), "application/pdf");
      startActivity(target);
    } catch (Exception e) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle("Ch\u00c6\u00b0a c\u0102\u00b3 Ph\u00e1\u00ba\u00a7n m\u00e1\u00bb\ufffdm \u00c4\u2018\u00e1\u00bb\ufffdc v\u00c4\u0192n b\u00e1\u00ba\u00a3n!");
      builder.setMessage("B\u00e1\u00ba\u00a1n ph\u00e1\u00ba\u00a3i c\u0102\u00a0i \u00c4\u2018\u00e1\u00ba\u00b7t \u00c4\u2018\u00e1\u00bb\u0192 s\u00e1\u00bb\u00ad d\u00e1\u00bb\u00a5ng")
              .setCancelable(false)
              .setPositiveButton("C\u0102\u00a0i \u00c4\u2018\u00e1\u00ba\u00b7t", new ManagementFragment(this))
              .setNegativeButton("B\u00e1\u00bb\ufffd qua", new CancelDialogClickListener(this));
      AlertDialog alert = builder.create();
      alert.show();
    }
  }

  /**
   * Copies each file under the "PDF" asset folder into the app's files directory under the same
   * name. It uses MODE_WORLD_READABLE so an outside viewer app can read the file through a file
   * URI. An IOException on one file is swallowed and the loop goes on to the next.
   */
  protected void copyPdfAssets() {
    AssetManager assetManager = activity.getAssets();

    String[] files = null;
    try {

      files = assetManager.list("PDF");
    } catch (IOException e) {
    }

    for (String filename : files) {
      InputStream in = null;
      OutputStream out = null;
      try {
        in = assetManager.open("PDF/" + filename);
        out = activity.openFileOutput(filename, Context.MODE_WORLD_READABLE);

        copyStream(in, out);

        activity.openFileOutput("filename", Context.MODE_PRIVATE);

        // The streams are nulled after closing, so each loop pass starts with fresh locals.
        in.close();
        in = null;
        out.flush();
        out.close();
        out = null;
      } catch (IOException e) {
      }
    }
  }

  /**
   * Builds a new fragment each time it is called. For ids 0 to 4 it also stores that fragment in
   * the matching field on the activity; ids 5 to 7 instead switch their top bar on. Ids 0 and 1
   * both use the "tab_sign" tag. An unknown id returns before showFragment, so nothing changes.
   */
  public void openTab(int tabId) {
    Fragment fragment = null;
    String tabTag = "";
    switch (tabId) {
      case 0:
        activity.reviewFragment = ElectronicSignFragment.newInstance(false);
        fragment = activity.reviewFragment;
        tabTag = "tab_sign";
        break;
      case 1:
        activity.signFragment = SignTabFragment.newInstance(false);
        fragment = activity.signFragment;
        tabTag = "tab_sign";
        break;
      case 2:
        activity.documentFragment = DocumentTabsFragment.newInstance(false);
        fragment = activity.documentFragment;
        tabTag = "tab_document";
        break;
      case 3:
        activity.contactFragment = ContactListFragment.newInstance(false);
        fragment = activity.contactFragment;
        tabTag = "tab_contact";
        break;
      case 4:
        activity.calendarFragment = CalendarFragment.newInstance(false);
        fragment = activity.calendarFragment;
        tabTag = "tab_calendar";
        break;
      case 5:
        fragment = WorkTabFragment.newInstance();
        ((WorkTabFragment) fragment).setHideTopBar(false);
        tabTag = "tab_work";
        break;
      case 6:
        fragment = WorkSearchFragment.newInstance();
        ((WorkSearchFragment) fragment).setHideTopBar(false);
        tabTag = "tab_work_personal";
        break;
      case 7:
        fragment = SearchFragment.newInstance();
        ((SearchFragment) fragment).setHideTopBar(false);
        tabTag = "tab_search";
        break;
      default:
        return;
    }
    activity.showFragment(tabTag, fragment);
  }

  /**
   * Runs again after GlobalInfo changes, so the rows follow the new tab arrays; it does nothing
   * before the first onCreateView.
   */
  public void refresh() {
    if (initialized) {
      loadTabIndexes();
      updateTabVisibility();
    }
  }

  /**
   * The cast means the fragment can only be hosted by VOfficeActivity; any other host throws
   * ClassCastException here.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = (VOfficeActivity) activity;
  }

  /**
   * Handles both the menu rows and the buttons inside the support, about and logout popups,
   * because those popups were given this fragment as their listener.
   */
  @Override
  public void onClick(View v) {
    Intent intent;
    switch (v.getId()) {
      case R.id.llSetting:
        intent = new Intent(activity, SettingListActivity.class);
        activity.startActivityForResult(intent, 1110);
        break;
      case R.id.llSupport:
        // The popup classes keep their dialog in a static field; checking it for null stops a
        // second copy from opening.
        if (SupportPopup.dialog == null)
          SupportPopup.show(activity, activity, this);
        break;
      case R.id.llProductInfo:
        if (AboutAppDialog.dialog == null)
          AboutAppDialog.show(activity, activity, this, this);
        break;
      case R.id.llLogout:
        if (LogoutDialog.dialog == null) {
          LogoutDialog.showLogoutDialog(activity, this);
        }
        break;
      // Confirm button of the logout dialog opened in the llLogout case.
      case R.id.tv_confirm:
        logout();
        break;
      case R.id.btn_close_version:
        SupportPopup.dismiss();
        break;
      case R.id.ll_hdsd:
        showUserGuide();
        break;
      case R.id.ll_email:
        // ACTION_SEND with the message/rfc822 type limits the chooser to mail apps. If none
        // exists, the chooser launch throws ActivityNotFoundException and a toast is shown
        // instead.
        String[] to = {GlobalInfo.supportEmail};
        intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");

        try {
          startActivity(Intent.createChooser(intent, getString(R.string.choose_an_email)));
        } catch (ActivityNotFoundException ex) {
          Toast.makeText(activity, getString(R.string.no_email_client),
                  Toast.LENGTH_LONG).show();
        }
        break;
      case R.id.ll_phone:
        VofficeUtils.callPhone(activity, GlobalInfo.supportCode);
        break;
      // These rows open whatever tab id loadTabIndexes assigned, so the same row can lead to
      // different screens depending on GlobalInfo.
      case R.id.llCalendar:
        openTab(calendarIndex);
        break;
      case R.id.lnWork:
        openTab(workIndex);
        break;
      case R.id.lnWorkPersonal:
        openTab(workPersonalIndex);
        break;
      case R.id.lnSearch:
        openTab(searchIndex);
        break;
      default:
        break;
    }
  }

  /**
   * The app locale is applied again because a configuration change can bring back the system
   * locale.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    VofficeUtils.setAppLocale(activity);
  }

  /**
   * The order matters here. The indices must exist before updateTabVisibility labels the rows, and
   * the views must be bound before labelling and before listeners are set. initialized is set only
   * after all of that.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    VofficeUtils.setAppLocale(activity);
    View rootView = inflater.inflate(R.layout.tab_showmore, container, false);
    loadTabIndexes();
    bindViews(rootView);
    updateTabVisibility();
    setClickListeners();
    initialized = true;
    // Hides the dividers belonging to the three rows that updateTabVisibility hid.
    rootView.findViewById(R.id.v_chart).setVisibility(View.GONE);
    rootView.findViewById(R.id.v_FinancialData).setVisibility(View.GONE);
    rootView.findViewById(R.id.v_Statistic).setVisibility(View.GONE);
    return rootView;
  }

  /**
   * The only request sent is the logout call, and its response is dropped because logout has
   * already moved on to the login screen.
   */
  @Override
  public void onResultReceived(int requestId, ApiResponse res) {
  }

  @Override
  public void run() {

  }
}
