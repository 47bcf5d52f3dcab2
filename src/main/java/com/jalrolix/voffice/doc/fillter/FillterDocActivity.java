/*
 * Lets the user choose whose documents to show, give each person a color, and pick all, TO or CC
 * documents. On create it reads the saved filter type and select-all flag, and copies
 * GlobalInfo.filterList into a local users list shown by FillterUserAdapter. The add-user dialog,
 * the user picker and the color picker gather new people into pendingUsers, and OK moves them into
 * users. The TO/CC/all choice is saved the moment it is tapped. The user list and the select-all
 * flag reach GlobalInfo.filterList and preferences only when the filter button is pressed.
 */
package com.jalrolix.voffice.doc.fillter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.templatecomment.TemplateActionListener;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.cydanix.picker.UserPickerDialog;
import com.cydanix.picker.DepartTreePopup2;

import it.gmariotti.android.example.colorpicker.calendarstock.ColorPickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for choosing which users' documents to show and which recipient type (all, TO or CC) to
 * filter by. Settings are stored per user, keyed by the userId when it is non-empty and
 * otherwise by the vof2UserId.
 */
public class FillterDocActivity extends Activity implements View.OnClickListener, TemplateActionListener,
        View.OnLongClickListener {
    private ImageView backButton, addUserButton, filterButton, selectAllCheck, allDocCheck, toCheck, ccCheck,
            imgSelectUser;
    private LinearLayout selectAllLayout, allDocLayout, toLayout, ccLayout;
    private Button okButton, closeButton;
    private ListView listView;
    private FillterUserAdapter adapter;
    private List<FillterDocItem> users;
    /**
     * These recipient codes are saved as an int preference; initViews shows CC for any stored
     * value other than ALL or TO.
     */
    private static final int TO = 1, CC = 2, ALL = 0;
    private RelativeLayout filterPersonLayout;
    /**
     * Starts at ALL and is replaced by the saved value in initViews.
     */
    private int docFilterType = ALL;
    // these are the colors that we allow to the user to choose from
    int[] presetColors = new int[]{Color.parseColor("#ff724c"), Color.parseColor("#2196f3"),
            Color.parseColor("#8dc63f"), Color.parseColor("#f82a2b"),
            Color.parseColor("#b39ddb"), Color.parseColor("#ffb400"),
            Color.parseColor("#ba8d60"), Color.parseColor("#ff70a0")};
    /**
     * This is the color given to users added through the add-user dialog. It is set to
     * presetColors[0] in onCreate and reset to it after OK or Close.
     */
    int selectedColor;
    TextView addUserText, selectColorView;
    /**
     * addUserDialog is rebuilt every time showAddUserDialog runs, while userPicker is created once
     * and then reused.
     */
    Dialog addUserDialog;
    UserPickerDialog userPicker;
    /**
     * pendingUsers holds picks waiting for OK and is cleared whenever the add-user dialog opens.
     * selectedUsers keeps every user added by OK and is used to preselect them in the picker.
     */
    List<FillterDocItem> pendingUsers, selectedUsers;
    /**
     * Set to null each time the add-user dialog opens; ColorPickerListener recolors it only when
     * it is non-null.
     */
    FillterDocItem editingUser;
    /**
     * When true, the adapter hides the check icon on every row.
     */
    private boolean selectAll;

    /**
     * Converts dp to pixels using the screen density and truncates the result; at density 2.0, 70
     * dp gives 140 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    private void initViews() {
        // showAddUserDialog clears pendingUsers without a null check, so both lists must exist
        // before any dialog opens.
        pendingUsers = new ArrayList();
        selectedUsers = new ArrayList();
        backButton = (ImageView) findViewById(R.id.imgBack);
        selectAllCheck = (ImageView) findViewById(R.id.imgCheckAll);
        addUserButton = (ImageView) findViewById(R.id.imgAddUser);
        filterButton = (ImageView) findViewById(R.id.imgFillter);
        listView = (ListView) findViewById(R.id.lvFilter);
        selectAllLayout = (LinearLayout) findViewById(R.id.lnSelectAll);
        allDocLayout = (LinearLayout) findViewById(R.id.lnDocumentAll);
        allDocCheck = (ImageView) findViewById(R.id.imgCheckDocumentAll);
        toLayout = (LinearLayout) findViewById(R.id.lnDocumentTO);
        toCheck = (ImageView) findViewById(R.id.imgCheckDocumentTO);
        ccLayout = (LinearLayout) findViewById(R.id.lnDocumentCC);
        ccCheck = (ImageView) findViewById(R.id.imgCheckDocumentCC);
        //check fillter
        filterPersonLayout = (RelativeLayout) findViewById(R.id.rlFillterPerson);
        // The preference key suffix is the userId when present, else the vof2UserId. The
        // same rule has to hold for every read and write, or the settings split across two keys.
        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
            // Falls back to ALL when nothing has been saved for this user.
            docFilterType = VofficeUtils.getIntPreference(this,
                    "type_fillter_document" + GlobalInfo.userId, ALL);
        } else {
            docFilterType = VofficeUtils.getIntPreference(this,
                    "type_fillter_document" + GlobalInfo.vof2UserId, ALL);
        }
        // Exactly one of the three icons is shown as checked. A stored 2, or any value that is
        // neither 0 nor 1, lands in the CC branch.
        if (docFilterType == ALL) {
            allDocCheck.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
            toCheck.setImageResource(R.drawable.ic_uncheck);
            ccCheck.setImageResource(R.drawable.ic_uncheck);
        } else if (docFilterType == TO) {
            toCheck.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
            ccCheck.setImageResource(R.drawable.ic_uncheck);
            allDocCheck.setImageResource(R.drawable.ic_uncheck);
        } else {
            ccCheck.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
            allDocCheck.setImageResource(R.drawable.ic_uncheck);
            toCheck.setImageResource(R.drawable.ic_uncheck);
        }
        // Applies the same userId-or-vof2UserId rule, computed once here. The saved flag decides
        // whether the person filter section and the add-user button appear at all.
        String key = GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId : GlobalInfo.vof2UserId;
        if (VofficeUtils.getBooleanPref(this, key + "fillterDoc", false)) {
            filterPersonLayout.setVisibility(View.VISIBLE);
            addUserButton.setVisibility(View.VISIBLE);
        } else {
            filterPersonLayout.setVisibility(View.GONE);
            addUserButton.setVisibility(View.GONE);
        }
        // users is created only if it does not exist yet; the loop below then appends to it.
        if (users == null) {
            users = new ArrayList();
        }
        // Each entry is copied into a new item, so color and selection edits on this screen leave
        // GlobalInfo.filterList untouched until the filter button copies users back.
        for (int i = 0; i < GlobalInfo.filterList.size(); i++) {
            FillterDocItem user = new FillterDocItem();
            user.setPages(GlobalInfo.filterList.get(i).getPages());
            user.setSelected(GlobalInfo.filterList.get(i).isSelected());
            user.setId(GlobalInfo.filterList.get(i).getId());
            user.setName(GlobalInfo.filterList.get(i).getName());
            users.add(user);
        }
        // With nobody in the list, select-all is forced on and saved. Otherwise the saved flag is
        // read, defaulting to false.
        if (users.size() == 0) {
            selectAll = true;
            if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                VofficeUtils.saveBoolean(FillterDocActivity.this, "fillter_all_doc" + GlobalInfo.userId, selectAll);
            } else {
                VofficeUtils.saveBoolean(FillterDocActivity.this, "fillter_all_doc" + GlobalInfo.vof2UserId, selectAll);
            }
        } else {
            if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                selectAll = VofficeUtils.getBooleanPref(FillterDocActivity.this,
                        "fillter_all_doc" + GlobalInfo.userId, false);
            } else {
                selectAll = VofficeUtils.getBooleanPref(FillterDocActivity.this,
                        "fillter_all_doc" + GlobalInfo.vof2UserId, false);
            }
        }
        if (!selectAll) {
            selectAllCheck.setImageResource(R.drawable.ic_uncheck);
        } else {
            selectAllCheck.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
        }
        // The adapter keeps this same users list as its items, so anything added to users appears
        // after notifyDataSetChanged.
        adapter = new FillterUserAdapter(this, R.layout.item_fillter_doc, users); // Create the adapter to
        // convert the array to views
        adapter.setSelectHidden(selectAll);
        listView.setAdapter(adapter);
        // empty footer so the last row is not hidden
        View footerView = new View(this);
        // The footer is 1 px wide and 70 dp tall, which leaves blank space below the last row.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(1, dpToPx(70));
        footerView.setLayoutParams(lp);
        listView.addFooterView(footerView);
    }

    /**
     * Every click is dispatched by view id in onClick. Each layout and its check icon map to the
     * same case there, so tapping either one has the same effect. Only the add-user and filter
     * buttons also get long-click hints.
     */
    private void setListeners() {
        backButton.setOnClickListener(this);
        selectAllCheck.setOnClickListener(this);
        addUserButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        addUserButton.setOnLongClickListener(this);
        filterButton.setOnLongClickListener(this);
        allDocLayout.setOnClickListener(this);
        toLayout.setOnClickListener(this);
        ccLayout.setOnClickListener(this);
        allDocCheck.setOnClickListener(this);
        toCheck.setOnClickListener(this);
        ccCheck.setOnClickListener(this);
    }

    // display color picker dialog
    final void showColorPicker() {
        // calls color picker dialog with predefined color choose values
        ColorPickerDialog cpd = ColorPickerDialog
                .e(R.string.color_picker_default_title, // dialog title
                        presetColors, // predefined choices
                        selectedColor, // current chosen color
                        4, // number of columns of predefined colors
                        VofficeUtils.isTablet(this) ? 1
                                : 2); // dialog size
        // The listener writes the pick into selectedColor and repaints selectColorView, so this is
        // reached only from the add-user dialog's swatch, through OpenColorPickerListener.
        cpd.j(new ColorPickerListener(this)); // color picked callback
        cpd.show(getFragmentManager(), "cal"); // show dialog
    }

    /**
     * Builds a fresh dialog each time. Back closes it, but a touch outside does not. Earlier picks
     * are dropped, and the swatch starts in selectedColor.
     */
    @SuppressLint("NewApi")
    private void showAddUserDialog() {
        addUserDialog = new Dialog(this, R.style.MyDialogTheme);
        addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.layout_add_user_fillter, null);
        addUserDialog.setContentView(dialogView);
        addUserDialog.setCancelable(true);
        addUserDialog.setCanceledOnTouchOutside(false);
        okButton = (Button) dialogView.findViewById(R.id.btnOk);
        closeButton = (Button) dialogView.findViewById(R.id.btnClose);
        addUserText = (TextView) dialogView.findViewById(R.id.tvAddUser);
        selectColorView = (TextView) dialogView.findViewById(R.id.tvSelectColor);
        imgSelectUser = (ImageView) dialogView.findViewById(R.id.imgSelectUser);
        // Clearing these means OK adds only the users picked since this dialog opened.
        editingUser = null;
        pendingUsers.clear();
        addUserText.setOnClickListener(this);
        imgSelectUser.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        addUserText.setTextColor(Color.parseColor("#B4B4B4"));
        selectColorView.setOnClickListener(new OpenColorPickerListener(this));
        // Four identical stops in a radial gradient give a solid oval, 48 dp square with a 45 dp
        // radius; ColorPickerListener draws the same shape when the color changes.
        GradientDrawable gd = new GradientDrawable();
        gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gd.setGradientRadius(VofficeUtils.dpToPx(45, this));
        gd.setShape(GradientDrawable.OVAL);
        gd.setColors(new int[]{selectedColor, selectedColor, selectedColor, selectedColor});
        gd.setSize(VofficeUtils.dpToPx(48, this), VofficeUtils.dpToPx(48, this));
        selectColorView.setBackground(gd);
        addUserDialog.show();
    }

    /**
     * Gathers the ids and names of users added on this screen so the picker can preselect them. It
     * also gathers the ids already in GlobalInfo.filterList and passes them as a separate list.
     */
    private void showUserPicker() {
        List<String> selectedIds = new ArrayList<>();
        List<Long> selectedUserIds = new ArrayList<>();
        List<Long> listFixUser = new ArrayList<>();
        List<String> selectedDeptNames = new ArrayList<>();

        for (int i = 0; i < GlobalInfo.filterList.size(); i++) {
            listFixUser.add(GlobalInfo.filterList.get(i).id);
        }

        if (selectedUsers != null) {
            for (FillterDocItem selectedUserItem : selectedUsers) {
                selectedIds.add(selectedUserItem.getId() + "");
                selectedUserIds.add(selectedUserItem.getId());
                selectedDeptNames.add(selectedUserItem.getName());
            }
        }
        // The add-user dialog is dismissed before the picker opens, but the field keeps its
        // reference.
        if (addUserDialog != null) {
            addUserDialog.dismiss();
        }
        // show contact picker
        if (userPicker == null) {
            userPicker = new UserPickerDialog(this, this, "0",
                    selectedIds, new FillterDocSelectCallback(this), true);
            userPicker.setSelectOnly(true);
            userPicker.show(selectedUserIds, null, selectedDeptNames, listFixUser);

            UserPickerDialog.pickerDialog.setOnDismissListener(new FillterDocDismissListener(
                    this));
        } else {
            userPicker.updateSelection(selectedUserIds, null, selectedDeptNames, listFixUser);
        }
    }

    @Override
    public void scrollToLast() {

    }

    /**
     * When the global filter list is empty, select-all is turned on, saved under the per-user key
     * and its icon checked. A non-empty list changes nothing here.
     */
    @Override
    public void updateEmptyState() {
        if (GlobalInfo.filterList.size() == 0) {
            selectAll = true;
            if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                VofficeUtils.saveBoolean(FillterDocActivity.this, "fillter_all_doc" + GlobalInfo.userId, selectAll);
            } else {
                VofficeUtils.saveBoolean(FillterDocActivity.this, "fillter_all_doc" + GlobalInfo.vof2UserId, selectAll);
            }
            selectAllCheck.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
        }
    }

    @Override
    public void onRefreshed() {

    }

    @Override
    public void onClick(View v) {
        String content;
        switch (v.getId()) {
            case R.id.tvAddUser:
            case R.id.imgSelectUser:
                showUserPicker();
                break;
            case R.id.imgAddUser:
                showAddUserDialog();
                break;
            case R.id.btnOk:
                // Pressing OK with no picked users only shows a toast and leaves the dialog open.
                if (pendingUsers == null || pendingUsers.size()
                        == 0) {
                    content = getResources().getString(R.string.chua_chon_nguoi_gui);
                    Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
                } else {
                    addUserDialog.dismiss();
                    // Every picked user takes the current swatch color. For example, two users
                    // picked while the swatch shows the second preset both get that color, and
                    // both are appended to users and to selectedUsers.
                    for (FillterDocItem user : pendingUsers) {
                        user.setPages(selectedColor);
                        selectedUsers.add(user);
                    }
                    users.addAll(pendingUsers);
                    // Reset so the next add-user dialog starts from the first preset.
                    selectedColor = presetColors[0];
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.btnClose:
                // Close discards the dialog color and drops the dialog reference. Any picks in
                // pendingUsers remain until the next dialog opens and clears them.
                selectedColor = presetColors[0];
                if (addUserDialog != null) {
                    addUserDialog.dismiss();
                    addUserDialog = null;
                }
                break;
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgCheckAll:
            case R.id.lnSelectAll:
                // The toggle lives only in this field and the adapter; it is saved only when the
                // filter button is pressed.
                if (selectAll) {
                    selectAll = false;
                    selectAllCheck.setImageResource(R.drawable.ic_uncheck);
                } else {
                    selectAll = true;
                    selectAllCheck.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                }
                adapter.setSelectHidden(selectAll);
                break;
            case R.id.imgFillter:
                // Without a network connection the filter is not applied and the screen stays
                // open.
                if (!VofficeUtils.isNetworkConnected(this)) {
                    content = this.getString(R.string.no_internet);
                    Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                    VofficeUtils.saveBoolean(FillterDocActivity.this, "fillter_all_doc" + GlobalInfo.userId, selectAll);
                } else {
                    VofficeUtils.saveBoolean(FillterDocActivity.this, "fillter_all_doc" + GlobalInfo.vof2UserId, selectAll);
                }
                // Clearing first is safe because users is a separate list; afterwards filterList
                // holds the very items shown on this screen.
                GlobalInfo.filterList.clear();
                GlobalInfo.filterList.addAll(users);
                VofficeUtils.saveUserSendDoc(users, this);
                // Reports RESULT_OK with the launching intent, then closes.
                setResult(RESULT_OK, this.getIntent());
                finish();
                break;
            case R.id.imgCheckDocumentTO:
            case R.id.lnDocumentTO:
                // Tapping the type already chosen does nothing. A new choice updates the icons and
                // is saved at once, so it survives leaving through back.
                if (docFilterType != TO) {
                    toCheck.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                    allDocCheck.setImageResource(R.drawable.ic_uncheck);
                    ccCheck.setImageResource(R.drawable.ic_uncheck);
                    docFilterType = TO;
                    if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                        VofficeUtils.saveInt(FillterDocActivity.this,
                                "type_fillter_document" + GlobalInfo.userId, docFilterType);
                    } else {
                        VofficeUtils.saveInt(FillterDocActivity.this,
                                "type_fillter_document" + GlobalInfo.vof2UserId, docFilterType);
                    }
                }
                break;
            case R.id.imgCheckDocumentAll:
            case R.id.lnDocumentAll:
                // Same pattern as TO: switching to ALL is saved immediately.
                if (docFilterType != ALL) {
                    allDocCheck.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                    toCheck.setImageResource(R.drawable.ic_uncheck);
                    ccCheck.setImageResource(R.drawable.ic_uncheck);
                    docFilterType = ALL;
                    if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                        VofficeUtils.saveInt(FillterDocActivity.this,
                                "type_fillter_document" + GlobalInfo.userId, docFilterType);
                    } else {
                        VofficeUtils.saveInt(FillterDocActivity.this,
                                "type_fillter_document" + GlobalInfo.vof2UserId, docFilterType);
                    }
                }
                break;
            case R.id.imgCheckDocumentCC:
            case R.id.lnDocumentCC:
                // Same pattern as TO: switching to CC is saved immediately.
                if (docFilterType != CC) {
                    ccCheck.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                    toCheck.setImageResource(R.drawable.ic_uncheck);
                    allDocCheck.setImageResource(R.drawable.ic_uncheck);
                    docFilterType = CC;
                    if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                        VofficeUtils.saveInt(FillterDocActivity.this,
                                "type_fillter_document" + GlobalInfo.userId, docFilterType);
                    } else {
                        VofficeUtils.saveInt(FillterDocActivity.this,
                                "type_fillter_document" + GlobalInfo.vof2UserId, docFilterType);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // set language if needed
        super.onConfigurationChanged(newConfig);
        // Reapplies the app locale after the change, then resizes the picker and department tree
        // windows for the new screen.
        VofficeUtils.setAppLocale(this);
        UserPickerDialog.resizeDialogHalf(this);
        DepartTreePopup2.resizeWindow(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is set before setContentView so the layout inflates with localized strings.
        VofficeUtils.setAppLocale(this);
        setContentView(R.layout.fillter_doc_activity);
        selectedColor = presetColors[0];
        // initViews must run before setListeners, which attaches to the views it finds.
        initViews();
        setListeners();
    }

    @Override
    public boolean onLongClick(View v) {
        String content;
        switch (v.getId()) {
            case R.id.imgFillter:
                content = getResources().getString(R.string.fillter);
                break;
            case R.id.imgAddUser:
                content = getResources().getString(R.string.them_ng_gui);
                break;
            default:
                return true;
        }
        VofficeUtils.showToastAboveView(this, content, v);
        return true;
    }
}
