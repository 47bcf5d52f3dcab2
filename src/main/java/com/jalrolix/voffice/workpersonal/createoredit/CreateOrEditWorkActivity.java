/*
 * Runs one screen that creates or edits a personal work item, picked by the integer extra
 * "KEY_CREATE". A value of 0 reads a TaskDetailData from "WORK_DETAIL" and prefills the form; any
 * other value starts a new item whose source comes from the "sourceType", "sourceName" and
 * "sourceId" extras. onCreate builds the views, wires the listeners and requests the field list.
 * Server replies come back through onResultReceived, which routes them by request code. Popups and
 * pickers write into shared fields such as the 1-based menu indexes, areaId, assigner and
 * processers, which validateCreate or validateEdit check before the save request is built. Source
 * type "5" switches to a document-source layout, where a successful save shows a YES/NO dialog
 * instead of closing the screen.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weltania.model.KeyValuePair;
import com.app.core.listener.ItemsListener;
import com.app.core.listener.LifecycleListener;
import com.app.core.listener.RequestCodes;
import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.cydanix.picker.DelayedDialogHelper;
import com.cydanix.picker.AttachmentPopup;
import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.common.CalendarPickerDialog;
import com.jalrolix.voffice.document.detail.DocumentInfo;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.lib.common.CustomAutoCompleteView;
import com.jalrolix.voffice.lib.common.UserAdapter;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.DateUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.ApproverRow;
import com.jalrolix.voffice.work.MissionRequestBuilder;
import com.jalrolix.voffice.work.TaskItem;
import com.jalrolix.voffice.work.WorkRequestBuilder;
import com.jalrolix.voffice.workpersonal.WorkRatingInfo;
import com.jalrolix.voffice.workpersonal.detail.SourceAdapter;
import com.jalrolix.voffice.workpersonal.detail.TaskDetailData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, long clicks, touches, server replies
 * (ResultListener), picker selections (ItemsListener) and date results (dispatchResult), so most
 * state changes happen on fields of this one object.
 */
public class CreateOrEditWorkActivity extends Activity
        implements View.OnClickListener, RequestCodes, ResultListener, ItemsListener,
        View.OnTouchListener, View.OnLongClickListener {

    public static final int ACTION_EDIT_WORK = 0;
    public static final int ACTION_CREATE_WORK = 1;
    public static final int ACTION_CREATE_ALT = 1;
    public static final int ACTION_LOAD_FIELDS = 2;
    public static final int ACTION_LOAD_USER = 3;

    /**
     * Compared in several separate roles: the body of a successful save, the process position of
     * the main processer, source type 1, the flag sent when progress changed, and the last
     * argument of the field-list request.
     */
    private String SUCCESS_CODE = "1";
    /**
     * The source type that turns on the document-source layout in setupSourceMode; submitCreate
     * compares the same value to replace sourceName with the typed source content.
     */
    private String SOURCE_TYPE_OTHER = "5";
    private String tag = "CreateOrEditWork";

    /**
     * MODE_ASSIGN_SINGLE is the assignType value under which validateCreate checks the assigner
     * and the processers.
     */
    final int MODE_ASSIGN_SINGLE = 1;
    final int MODE_ASSIGN_MULTI = 2;
    final int RESULT_MAX_LENGTH = 4;
    private final int CREATE_MODE_FLAG = 2;

    /**
     * Adapter for the processer list in create mode. It is built in setupSourceMode over the
     * processers list, so it stays null in edit mode.
     */
    WorkUserAdapter userAdapter;
    /**
     * The current processers. In create mode this same list object is given to userAdapter, so
     * each change here is followed by notifyDataSetChanged. In edit mode it holds the single
     * processer of the item.
     */
    List<UserItem> processers;
    /**
     * A copy of processers taken by hideAssignerViews when switching to assignType 2, and copied
     * back when tvWorkAssigned is picked again. It is created only in setupSourceMode.
     */
    List<UserItem> manyWorkList;
    /**
     * Fields from the field-list reply. It stays null until a 200 reply parses, and showFieldPopup
     * does nothing while it is null or empty.
     */
    List<ApproverRow> fieldList;
    /**
     * Holds at most the current assigner. It is handed to the assigner picker so the picker opens
     * with that user selected.
     */
    private List<UserItem> assignerList;
    /**
     * Attachments from the "listFile" extra. The attach button opens them only when the list is
     * non-empty.
     */
    private List<DocumentInfo> attachFiles;
    UserItem selectedUser;
    /**
     * The user the work is assigned by. It is set from the "dateDone" extras, the user-info reply,
     * the assigner picker or, in edit mode, the work detail. Its code seeds the processer pickers
     * and the commander query.
     */
    private UserItem assigner;
    /**
     * A separate copy of the user from onUserInfoResult. resetForm uses it to restore the assigner
     * after the assigner was changed.
     */
    private UserItem originalAssigner;
    /**
     * The single processer used in edit mode. validateEdit compares its code with the assigner's
     * code.
     */
    private UserItem processer;

    /**
     * The initial progress text that initViews puts into processEdit.
     */
    String defaultProcess = "";
    private String processerText = "";
    String sourceName = "";
    String sourceId = "";
    /**
     * The source type as text. setupSourceMode stores Integer.toString of the int extra, so a
     * missing extra becomes "0". It stays empty in edit mode, which keeps the attach button
     * hidden.
     */
    String sourceType = "";
    /**
     * The process type of the edited item. When it is non-empty, onClick refuses to open the
     * field, group and type popups in edit mode.
     */
    private String workDetailStatus = "";
    String placeholderText = "";
    String hintText = "";
    String orgIdText = "";
    /**
     * The selected field id, taken from the "areaId" extra, the edited item or the field popup. An
     * empty value fails validation, and parseFieldList uses this id to show the matching field
     * name.
     */
    String areaId = "";

    /**
     * 0 for edit and 1 for create, read from "KEY_CREATE" with 0 as the default. onClick submits a
     * create only when the value is exactly 1.
     */
    int createMode = 1;
    /**
     * Sent unchanged as the action argument of the add-task request.
     */
    int actionType = 1;
    /**
     * 1 means assigned work with an assigner and processers. 2 hides those views, and submitCreate
     * then sends an empty assigner code and no processers.
     */
    int assignType = 1;
    /**
     * The menu indexes are 1-based: each label is read at index - 1 from its string array. So
     * groupWorkIndex 1 shows the first entry of menu_group_work, and markIndex 3 shows the third
     * entry of menu_mark.
     */
    int groupWorkIndex = 1;
    int markIndex = 3;
    int frequencyIndex = 1;
    /**
     * Status 1 hides the mark and result views and skips the result and progress checks. Any other
     * status makes those fields required.
     */
    int statusIndex = 1;
    int typeIndex = 2;
    /**
     * Set by loadFieldList when there was no network for the field-list request.
     */
    boolean loadFailed = false;
    /**
     * When true, processers may have any process positions. When false, validateCreate requires
     * exactly one processer with position "1", and updateProcesserRoles rewrites the positions.
     */
    private boolean multiCreateMode = true;
    /**
     * True only for source type "5". It switches the layout, makes source content required and
     * changes what a successful save does.
     */
    private boolean documentSource = false;

    JSONArray dataArray = null;
    JSONArray extraArray = null;

    TextView typeOfWorkText;
    TextView groupWorkText;
    TextView frequencyText;
    TextView markText;
    TextView statusText;
    TextView fieldText;
    TextView workNameCounter;
    TextView contentCounter;
    TextView resultTitle;
    TextView sourceCountText;
    private TextView dateAssignText, dateEndText, resultText, processerEditTitle, assignerTitle;
    private TextView workAssignedText, workProfessionalText, sourceText, createManyText, selectManyText;
    private TextView dateAssignTitle, dateEndTitle, progressTitle, fieldTitle, itemCategoryTitle, groupTitle;
    private TextView frequencyTitle, statusTitle, processerTitle, evaluationTitle, titleText, assignerText;
    private TextView processerNameText;

    EditText titleEdit;
    EditText contentEdit;
    EditText resultEdit;
    EditText processEdit;
    private EditText sourceContentEdit;

    private ImageView backButton, assignerButton, processerButton, typeOfWorkButton, dateEndButton;
    private ImageView groupWorkButton, frequencyButton, dateAssignButton, markButton, executeButton;
    private ImageView fieldButton, statusButton, processerCreateButton;
    ImageView attachButton;

    private LinearLayout markLayout, frequencyLayout, processerEditLayout, assignerLayout, sourceContentLayout;
    LinearLayout processerCreateLayout;

    private RelativeLayout typeLayout;
    RelativeLayout manyWorkLayout;

    ListView processerList;
    private ListView sourceList;

    /**
     * The edited item from the "WORK_DETAIL" extra, set only when createMode is 0.
     */
    TaskDetailData workDetail;
    /**
     * At most one date picker is kept. A new tap dismisses the previous picker, and dispatchResult
     * dismisses it once a date is picked.
     */
    CalendarPickerDialog datePickerDialog;
    private SourceAdapter editUserAdapter;
    private WorkRatingInfo workItem;

    /**
     * Set up in bindCommanders from the commander list. userNames and userIds stay parallel to
     * userList because all three are appended together.
     */
    public CustomAutoCompleteView userAutoComplete;
    public ArrayAdapter<String> userNameAdapter;
    ArrayList<UserItem> userList;
    public ArrayList<String> userNames;
    public ArrayList<String> userIds;
    UserAdapter userListAdapter;

    /**
     * These dialogs are built on first use and kept, so onConfigurationChanged can resize
     * whichever ones exist.
     */
    AttachmentPopup attachDialog;
    UserSelectDialog assignerPicker;
    UserSelectDialog processerPicker;

    /**
     * The action sheets are created on first use and refilled each time they open, so the check
     * mark follows the current index.
     */
    ActionSheetDialog markMenu, frequencyMenu, groupMenu, statusMenu, typeMenu, fieldMenu;

    /**
     * The watchers are built in field initializers with this activity before onCreate runs.
     * initViews and setClickListeners attach them to the edit fields.
     */
    TextWatcher processerWatcher = new ProgressTextWatcher(this);
    TextWatcher titleWatcher = new TitleCounterWatcher(this);
    TextWatcher contentWatcher = new ContentCounterWatcher(this);
    TextWatcher resultWatcher = new ResultCounterWatcher(this);

    /**
     * Reads the intent extras, finds and labels the views, applies default values and then
     * branches into setupEditMode or setupSourceMode. Several lists must exist before that branch,
     * because both setup methods use them.
     */
    @SuppressLint("StringFormatMatches")
    void initViews() {
        // The "oject" extra becomes the first processer below, and "listFile" supplies the files
        // for the attach button. Both extras are optional.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("oject");
            if (serializable != null) {
                this.workItem = (WorkRatingInfo) serializable;
            }
            Serializable fileList = bundle.getSerializable("listFile");
            if (fileList != null) {
                this.attachFiles = (List) fileList;
            }
        }

        // Each findViewById here needs the layout to be set, which onCreate does before calling
        // initViews.
        this.sourceContentLayout = (LinearLayout) findViewById(R.id.ll_enter_content_source);
        this.sourceList = (ListView) findViewById(R.id.lvSource);
        this.backButton = (ImageView) findViewById(R.id.imgBack);

        this.assignerButton = (ImageView) findViewById(R.id.imvAssigner);

        this.titleText = (TextView) findViewById(R.id.tvTitleCreateWorkPersional);
        this.assignerText = (TextView) findViewById(R.id.tvAssigner);
        this.titleEdit = ((EditText) findViewById(R.id.editTitleWork));
        this.contentEdit = ((EditText) findViewById(R.id.editContentWork));

        this.processerNameText = (TextView) findViewById(R.id.tvUserProcess);

        this.assignerTitle = (TextView) findViewById(R.id.tvTitleAssigner);
        this.assignerTitle.setText(Html.fromHtml(getResources().getString(R.string.create_work_assigner)));

        this.evaluationTitle = (TextView) findViewById(R.id.title_danhgia);
        this.evaluationTitle.setText(Html.fromHtml(getResources().getString(R.string.danh_gia_html)));

        this.processerButton = (ImageView) findViewById(R.id.imgUserProcess);

        this.typeOfWorkText = (TextView) findViewById(R.id.tvTypeWork);
        this.typeOfWorkButton = (ImageView) findViewById(R.id.imgTypeOfWork);

        this.groupWorkText = (TextView) findViewById(R.id.tvGroupWork);
        this.groupWorkButton = (ImageView) findViewById(R.id.imgGroupWork);

        this.frequencyText = (TextView) findViewById(R.id.tvFrequency);
        this.frequencyButton = (ImageView) findViewById(R.id.imgFrequency);

        this.dateAssignText = (TextView) findViewById(R.id.tvDateAssign);
        this.dateAssignButton = (ImageView) findViewById(R.id.imgDateAssign);

        this.dateEndText = (TextView) findViewById(R.id.tvDateEnd);
        this.dateEndButton = (ImageView) findViewById(R.id.imgDateEnd);

        this.resultText = (TextView) findViewById(R.id.tvResult);
        this.resultEdit = (EditText) findViewById(R.id.editTextResult);
        this.processEdit = (EditText) findViewById(R.id.editProcess);

        this.markText = (TextView) findViewById(R.id.tvMark);
        this.markButton = (ImageView) findViewById(R.id.imgMark);
        this.markLayout = (LinearLayout) findViewById(R.id.lnMark);
        this.frequencyLayout = (LinearLayout) findViewById(R.id.lnFrequency);
        this.statusText = (TextView) findViewById(R.id.tvStatus);
        this.statusButton = (ImageView) findViewById(R.id.imgStatus);

        this.fieldText = (TextView) findViewById(R.id.tvFeild);
        this.fieldButton = (ImageView) findViewById(R.id.imgFeild);

        // The default labels come from the 1-based indexes. With statusIndex 1, the mark and
        // result views start hidden.
        this.typeOfWorkText.setText(getResources().getStringArray(R.array.menu_typeOfWork)[this.typeIndex - 1]);
        this.groupWorkText.setText(getResources().getStringArray(R.array.menu_group_work)[this.groupWorkIndex - 1]);
        this.frequencyText.setText(getResources().getStringArray(R.array.menu_frequencey)[this.frequencyIndex - 1]);
        this.statusText.setText(getResources().getStringArray(R.array.menu_status)[this.statusIndex - 1]);
        if (this.statusIndex - 1 == 0) {
            setMarkVisible(false);
        } else {
            setMarkVisible(true);
        }
        this.markText.setText(getResources().getStringArray(R.array.menu_mark)[this.markIndex - 1]);
        this.fieldText.setText(getResources().getString(R.string.text_title_input_feild));
        // The start date defaults to the current time as formatted by DateUtils. The end date
        // starts empty and must be picked before saving.
        this.dateAssignText.setText(DateUtils.getCurrentDateTime());
        this.processEdit.setText(this.defaultProcess);
        this.processerCreateLayout = (LinearLayout) findViewById(R.id.rlUserProcessCreate);

        this.processerEditTitle = (TextView) findViewById(R.id.tvTitleUseprocessEdit);
        this.processerEditTitle.setText(Html.fromHtml(getResources().getString(R.string.work_received_progress_task_title_ex_person)));

        this.dateAssignTitle = (TextView) findViewById(R.id.title_date_assign);
        this.dateAssignTitle.setText(Html.fromHtml(getResources().getString(R.string.date_assign_html)));

        this.dateEndTitle = (TextView) findViewById(R.id.title_date_end);
        this.dateEndTitle.setText(Html.fromHtml(getResources().getString(R.string.date_end_html)));

        this.progressTitle = (TextView) findViewById(R.id.title_tien_do);
        this.progressTitle.setText(Html.fromHtml(getResources().getString(R.string.tien_do_html)));

        this.fieldTitle = (TextView) findViewById(R.id.title_linh_vuc);
        this.fieldTitle.setText(Html.fromHtml(getResources().getString(R.string.linh_vuc_html)));

        this.itemCategoryTitle = (TextView) findViewById(R.id.title_item_category);
        this.itemCategoryTitle.setText(Html.fromHtml(getResources().getString(R.string.task_item_category)));

        this.groupTitle = (TextView) findViewById(R.id.title_group);
        this.groupTitle.setText(Html.fromHtml(getResources().getString(R.string.text_title_group)));

        this.frequencyTitle = (TextView) findViewById(R.id.title_frequency);
        this.frequencyTitle.setText(Html.fromHtml(getResources().getString(R.string.text_title_frequency)));

        this.statusTitle = (TextView) findViewById(R.id.title_status);
        this.statusTitle.setText(Html.fromHtml(getResources().getString(R.string.text_title_status)));

        this.processerTitle = (TextView) findViewById(R.id.tvTitleProcesserCreate);
        this.processerTitle.setText(Html.fromHtml(getResources().getString(R.string.task_received_progress_task_title_ex_person_html)));
        this.processerEditLayout = (LinearLayout) findViewById(R.id.lnUserProcessEdit);
        this.processerList = (ListView) findViewById(R.id.lvUserProcessCreate);

        this.executeButton = (ImageView) findViewById(R.id.imgExcute);
        this.executeButton.setOnLongClickListener(this);

        this.typeLayout = (RelativeLayout) findViewById(R.id.rlTypeCreateWork);
        this.manyWorkLayout = (RelativeLayout) findViewById(R.id.rl_choose_many_work);

        this.workAssignedText = (TextView) findViewById(R.id.tvWorkAssigned);
        this.workProfessionalText = (TextView) findViewById(R.id.tvWorkProfessional);

        this.contentCounter = (TextView) findViewById(R.id.tvCountContent);
        this.workNameCounter = (TextView) findViewById(R.id.tvCountWorkName);

        this.contentEdit.addTextChangedListener(this.contentWatcher);
        this.titleEdit.addTextChangedListener(this.titleWatcher);
        this.resultEdit.addTextChangedListener(this.resultWatcher);
        this.resultTitle = (TextView) findViewById(R.id.tvTitleResult);

        this.sourceText = (TextView) findViewById(R.id.tvSource);
        this.sourceText.setText(this.sourceName);
        this.processerCreateButton = (ImageView) findViewById(R.id.imgUserProcessCreate);

        // The counters pass the limits 500 and 2000 into their format strings. The result title
        // shows 2000 minus the length of the text already in that field, for example 2000 when the
        // field is empty.
        this.workNameCounter.setText(Html.fromHtml(getResources().getString(R.string.text_title_work, Integer.valueOf(500))));
        this.contentCounter.setText(Html.fromHtml(getResources().getString(R.string.text_title_content_work, Integer.valueOf(2000))));
        this.resultTitle.setText(Html.fromHtml(getResources().getString(R.string.ket_qua_html, Integer.valueOf(2000 - this.resultEdit.getText().toString().length()))));

        // processers must exist before setupSourceMode or setupEditMode runs, since both read or
        // fill it.
        this.processers = new ArrayList<>();
        // A work item passed in becomes the only processer, marked as main with position "1". Its
        // status value is stored as both email and status, and the "orgID" extra is stored as the
        // title.
        if (this.workItem != null) {
            String orgId = getIntent().getStringExtra("orgID");
            UserItem userItem = new UserItem();
            userItem.setName(this.workItem.getName());
            userItem.setCode(this.workItem.getCode());
            userItem.setEmail(this.workItem.getStatus());
            userItem.setAvatar(this.workItem.getAvatar());
            userItem.setStatus(this.workItem.getStatus());
            userItem.setTitle(orgId);
            userItem.setProcessPosition(this.SUCCESS_CODE);
            this.processers.add(userItem);
        }
        // assignerList must also exist before setupEditMode, which adds the edited item's assigner
        // to it.
        this.assignerList = new ArrayList<>();
        // Any value other than 0 takes the create path below.
        this.createMode = getIntent().getIntExtra("KEY_CREATE", 0);

        this.createManyText = (TextView) findViewById(R.id.tvCreateManyWork);
        this.selectManyText = (TextView) findViewById(R.id.tvSelectManyWork);
        this.createManyText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check), null);

        if (this.createMode == 0) {
            // Edit mode expects a "WORK_DETAIL" extra, and setupEditMode uses it at once.
            this.workDetail = (TaskDetailData) getIntent().getExtras().getSerializable("WORK_DETAIL");
            setupEditMode();
        } else {
            setupSourceMode();
            // A "dateDone" extra fixes the end date at midnight of that day, so "15/3/2024"
            // becomes "15/3/2024 00:00". It also disables the end-date button and makes the
            // recipient from the extras the assigner.
            String dateDone = getIntent().getStringExtra("dateDone");
            String recipientId = getIntent().getStringExtra("recipientId");
            String recipientName = getIntent().getStringExtra("curRecipientFullname");
            if (dateDone != null) {
                this.assignerText.setText(recipientName);
                this.dateEndText.setText(dateDone.trim() + " 00:00");
                this.dateEndButton.setEnabled(false);
                this.assigner = new UserItem();
                this.assigner.setCode(recipientId);
                this.assigner.setName(recipientName);
            }
        }
        this.assignerLayout = (LinearLayout) findViewById(R.id.lnAsigner);
        hideKeyboard();
        // bindCommanders appends to these three lists, so they must exist before a commander reply
        // is handled.
        this.userList = new ArrayList<>();
        this.userNames = new ArrayList<>();
        this.userIds = new ArrayList<>();

        this.attachButton = (ImageView) findViewById(R.id.img_file_attach);
        // The attach button is shown only for source type "4". In edit mode sourceType is empty,
        // so the button stays hidden.
        if (VofficeUtils.equalsIgnoreCase(this.sourceType, "4")) {
            this.attachButton.setVisibility(View.VISIBLE);
            this.attachButton.setOnClickListener(this);
        } else {
            this.attachButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters. The layout is set before initViews looks up its views, and the
        // listeners are wired after the views exist. The field list is requested last, so
        // parseFieldList can compare against an areaId already set by the setup.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        VofficeUtils.setAppLocale(this);
        setContentView(R.layout.create_work_personal);

        initViews();
        setClickListeners();
        loadFieldList();
    }

    /**
     * Sets up the create layout. The processer list replaces the single-processer row, the
     * assignment-type switch is shown and assignType starts at 1. The screen is then adjusted to
     * the source type.
     */
    @SuppressLint("StringFormatMatches")
    private void setupSourceMode() {
        this.titleText.setText(getResources().getString(R.string.create_work_persional));
        this.processerCreateLayout.setVisibility(View.VISIBLE);
        this.processerList.setVisibility(View.VISIBLE);
        this.processerEditTitle.setVisibility(View.GONE);
        this.processerEditLayout.setVisibility(View.GONE);
        this.typeLayout.setVisibility(View.VISIBLE);
        this.assignType = 1;
        this.resultText.setVisibility(View.GONE);

        // The source extras. sourceName also prefills the title below and appears in the source
        // label.
        this.sourceType = Integer.toString(getIntent().getIntExtra("sourceType", 0));
        this.sourceName = getIntent().getStringExtra("sourceName");
        this.sourceId = getIntent().getStringExtra("sourceId");

        if (getIntent().hasExtra("areaId")) {
            this.areaId = getIntent().getStringExtra("areaId");
        }
        // Source types "1", "3", "4", "6", "7" and "8" show the name with a type label, and "6"
        // and "8" share one label. "5" switches to typed source content. Any other type leaves the
        // label with the empty text set in initViews.
        if (VofficeUtils.equalsIgnoreCase(this.sourceType, this.SUCCESS_CODE)) {
            this.sourceText.setText(Html.fromHtml(getResources().getString(R.string.title_source, this.sourceName, getResources().getString(R.string.str_tas_persion_source_type1))));
        } else if (VofficeUtils.equalsIgnoreCase(this.sourceType, "3")) {
            this.sourceText.setText(Html.fromHtml(getResources().getString(R.string.title_source, this.sourceName, getResources().getString(R.string.str_tas_persion_source_type3))));
        } else if (VofficeUtils.equalsIgnoreCase(this.sourceType, "4")) {
            this.sourceText.setText(Html.fromHtml(getResources().getString(R.string.title_source, this.sourceName, getResources().getString(R.string.str_tas_persion_source_type4))));
        } else if (VofficeUtils.equalsIgnoreCase(this.sourceType, this.SOURCE_TYPE_OTHER)) {
            this.sourceContentLayout.setVisibility(View.VISIBLE);

            this.sourceList.setVisibility(View.GONE);
            this.sourceText.setText("(" + getResources().getString(R.string.str_tas_persion_source_type5) + ")");

            this.documentSource = true;
        } else if (VofficeUtils.equalsIgnoreCase(this.sourceType, "6")) {
            this.sourceText.setText(Html.fromHtml(getResources().getString(R.string.title_source, this.sourceName, getResources().getString(R.string.str_tas_persion_source_type8))));
        } else if (VofficeUtils.equalsIgnoreCase(this.sourceType, "7")) {
            this.sourceText.setText(Html.fromHtml(getResources().getString(R.string.title_source, this.sourceName, getResources().getString(R.string.str_tas_persion_source_type7))));
        } else if (VofficeUtils.equalsIgnoreCase(this.sourceType, "8")) {
            this.sourceText.setText(Html.fromHtml(getResources().getString(R.string.title_source, this.sourceName, getResources().getString(R.string.str_tas_persion_source_type8))));
        }
        this.titleEdit.setText(this.sourceName);
        this.manyWorkList = new ArrayList<>();

        // The adapter is built over the processers list itself, so later edits of that list only
        // need notifyDataSetChanged. The current multiCreateMode reaches it through
        // setHidePosition.
        this.userAdapter = new WorkUserAdapter(this.processers, this, 2);

        this.userAdapter.setHidePosition(this.multiCreateMode);
        this.userAdapter.setListener(new LayoutUpdater(this));

        this.processerList.setAdapter(this.userAdapter);
        // The multi-work switch appears only with two or more processers. The same rule is
        // repeated wherever processers change.
        if (this.processers.size() >= 2) {
            this.manyWorkLayout.setVisibility(View.VISIBLE);
        } else {
            this.manyWorkLayout.setVisibility(View.GONE);
        }

        // When GlobalInfo.selectedDepartUsers is non-empty, the logged-in user is fetched with
        // request 3. Its reply then triggers the commander request 4.
        ArrayList<KeyValuePair> delegates = GlobalInfo.selectedDepartUsers;
        if (delegates != null && !delegates.isEmpty()) {
            loadUserInfo();
        }

        // The source-content editor and its 2000-character counter are set up only here, so they
        // exist only in create mode.
        this.sourceContentEdit = (EditText) findViewById(R.id.ed_document_note);
        this.sourceCountText = (TextView) findViewById(R.id.tv_countlengthconten);
        SourceCountWatcher sourceCountWatcher = new SourceCountWatcher(this);
        this.sourceCountText.setText(Html.fromHtml(getResources().getString(R.string.title_count_conten_source, Integer.valueOf(2000))));
        this.sourceContentEdit.addTextChangedListener(sourceCountWatcher);

        // The document-source layout reuses the edit-mode single-processer row and hides the type
        // switch and source label. The assigner and processer buttons become invisible and
        // unclickable, so the assigner and processer cannot be changed.
        if (this.documentSource) {
            this.processerCreateLayout.setVisibility(View.GONE);
            this.processerList.setVisibility(View.GONE);
            this.processerCreateButton.setVisibility(View.GONE);
            this.processerEditTitle.setVisibility(View.VISIBLE);
            this.processerEditLayout.setVisibility(View.VISIBLE);

            this.typeLayout.setVisibility(View.GONE);
            this.manyWorkLayout.setVisibility(View.GONE);
            this.sourceText.setVisibility(View.GONE);
            this.processerButton.setVisibility(View.INVISIBLE);
            this.processerButton.setClickable(false);
            this.assignerButton.setVisibility(View.INVISIBLE);
            this.assignerButton.setClickable(false);

            this.sourceList.setVisibility(View.VISIBLE);
            // processers.get(0) needs the processer built from the "oject" extra in initViews;
            // without it this line throws.
            this.processerNameText.setText(this.processers.get(0).getName());
        }
    }

    private void setupEditMode() {
        // The edit layout shows one processer name instead of the list and hides the
        // assignment-type switch and source label. assignType keeps its default of 1.
        this.titleText.setText(getResources().getString(R.string.edit_work_persional));
        this.processerCreateLayout.setVisibility(View.GONE);
        this.processerList.setVisibility(View.GONE);
        this.processerEditTitle.setVisibility(View.VISIBLE);
        this.processerEditLayout.setVisibility(View.VISIBLE);
        this.typeLayout.setVisibility(View.GONE);

        this.manyWorkLayout.setVisibility(View.GONE);
        this.sourceText.setVisibility(View.GONE);

        this.sourceList.setVisibility(View.VISIBLE);
        // The source list shows the item's attachments through SourceAdapter.
        this.editUserAdapter = new SourceAdapter(this.workDetail.getAttachments(), this, true);
        this.sourceList.setAdapter(this.editUserAdapter);
        // The detail getters fill the form fields exactly as written here. For example, content
        // comes from getCreatorId, the start and end dates from getContent and getSourceName, and
        // progress from getAssigneeId. Each field is set only when its value is present.
        if (this.workDetail != null) {
            if (this.workDetail.getTitle() != null) {
                this.titleEdit.setText(this.workDetail.getTitle());
            }
            this.processer = new UserItem();
            if (this.workDetail.getCreatorId() != null) {
                this.contentEdit.setText(this.workDetail.getCreatorId());
            }
            this.workDetailStatus = this.workDetail.getProcessType();
            if (this.workDetail.getFieldName() != null) {
                this.assignerText.setText(this.workDetail.getFieldName());
                // The assigner is also put into assignerList, so the assigner picker opens with it
                // selected.
                UserItem userItem = new UserItem(this.workDetail.getRequestFile(), this.workDetail.getCategory(), "", this.workDetail.getFieldName(), "");
                this.assigner = userItem;
                this.assignerList.add(userItem);
            }
            if (this.workDetail.getAttachmentInfo() != null) {
                this.processerNameText.setText(this.workDetail.getAttachmentInfo());
                this.processer.setName(this.workDetail.getAttachmentInfo());
                this.processer.setCode(this.workDetail.getCommanderName());
                this.processer.setTitle(this.workDetail.getCommandCode());
                // The edited processer keeps getRequestFile as its process position, and
                // onItemsAdded gives a replacement processer the same value.
                this.processer.setProcessPosition(this.workDetail.getRequestFile());
                this.processers.add(this.processer);
                if (this.processers.size() >= 2) {
                    this.manyWorkLayout.setVisibility(View.VISIBLE);
                } else {
                    this.manyWorkLayout.setVisibility(View.GONE);
                }
            }
            // Each number below is parsed and then used minus one as an array index, so it must
            // lie from 1 to the array length. If parsing fails, the default index stays and its
            // label is shown.
            if (this.workDetail.getEndTime() != null) {
                try {
                    this.typeIndex = Integer.parseInt(this.workDetail.getEndTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.typeOfWorkText.setText(getResources().getStringArray(R.array.menu_typeOfWork)[this.typeIndex - 1]);
            }
            if (this.workDetail.getRatingPoint() != null) {
                try {
                    this.groupWorkIndex = Integer.parseInt(this.workDetail.getRatingPoint());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.groupWorkText.setText(getResources().getStringArray(R.array.menu_group_work)[this.groupWorkIndex - 1]);
            }
            if (this.workDetail.getTaskId() != null) {
                try {
                    this.frequencyIndex = Integer.parseInt(this.workDetail.getTaskId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.frequencyText.setText(getResources().getStringArray(R.array.menu_frequencey)[this.frequencyIndex - 1]);
            }
            if (this.workDetail.getContent() != null && this.workDetail.getContent().length() > 0) {
                this.dateAssignText.setText(this.workDetail.getContent());
            }
            if (this.workDetail.getSourceName() != null && this.workDetail.getSourceName().length() > 0) {
                this.dateEndText.setText(this.workDetail.getSourceName());
            }
            // getStatus gives the field id and getPriority gives its label. parseFieldList later
            // replaces the label when the id matches a returned field.
            if (this.workDetail.getStatus() != null) {
                this.areaId = this.workDetail.getStatus();
                this.fieldText.setText(this.workDetail.getPriority());
            }
            // Any status other than 1 shows the mark and result views.
            if (this.workDetail.getProcessType() != null) {
                try {
                    this.statusIndex = Integer.parseInt(this.workDetail.getProcessType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.statusText.setText(getResources().getStringArray(R.array.menu_status)[this.statusIndex - 1]);
                if (this.statusIndex != 1) {
                    setMarkVisible(true);
                }
            }
            // The net effect is that the progress field takes getAssigneeId whenever it is
            // non-null and otherwise keeps defaultProcess.
            if (this.workDetail == null || this.workDetail.getAssigneeId() == null) {
                if (this.workDetail != null && this.workDetail.getAssigneeId() != null && this.workDetail.getAssigneeId().length() != 0) {
                    this.processEdit.setText(this.workDetail.getAssigneeId());
                }
            } else {
                this.processEdit.setText(this.workDetail.getAssigneeId());
            }
            // In the same way, the result field takes getStartTime whenever it is non-null. A null
            // value returns early, which skips nothing because this is the last step.
            if (this.workDetail == null || this.workDetail.getStartTime() == null) {
                if (this.workDetail == null || this.workDetail.getStartTime() == null || this.workDetail.getStartTime().length() == 0) {
                    return;
                }
            }
            this.resultEdit.setText(this.workDetail.getStartTime());
        }
    }

    /**
     * Requests the logged-in user's info under a progress dialog, with request code 3.
     * onUserInfoResult fills the assigner from the reply and then calls loadTreeEnforcement.
     */
    private void loadUserInfo() {
        DialogUtils.showProgress(getString(R.string.EXECUTING), this, null);
        Map<String, Object> map = new HashMap<>();
        map.put("data", "");
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setRequestCode(3);
        apiRequest.execute(this, map, "staffAction.getUserInfor", this);
    }

    private void loadTreeEnforcement() {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setRequestCode(4);
        // Request code 4. The query is built from the assigner's code, so this call must follow
        // onUserInfoResult, which sets the assigner first.
        apiRequest.execute(this, new TaskParamBuilder().buildCommanderQueryParams(2, this.assigner.getCode(), null, null, 0, 100000, null, null, this.orgIdText), "TaskService.getTreeEnforcement", this);
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse apiResponse) {
        // Every reply first closes any progress dialog and is then routed by request code: 2 is
        // the field list, 3 the user info and 4 the commanders. Everything else, that is 0 for
        // edit and 1 for create, is the save result.
        DialogUtils.dismissProgress();
        if (requestCode == 2) {
            onFieldListResult(apiResponse);
        } else if (requestCode == 3) {
            onUserInfoResult(apiResponse);
        } else if (requestCode != 4) {
            onSubmitResult(apiResponse);
        } else {
            onCommanderResult(apiResponse);
        }
    }

    private void bindCommanders(JSONArray commanders) {
        // Every key is optional. A JSONException inside one entry drops only that entry, because
        // the three lists are appended after all its values are read. Nothing here clears the
        // lists, so a second reply adds to the first.
        for (int i = 0; i < commanders.length(); i++) {
            UserItem userItem = new UserItem();
            try {
                JSONObject commander = commanders.getJSONObject(i);
                if (commander.has("sysOrganizationId")) {
                    userItem.setTitle(commander.getString("sysOrganizationId"));
                }
                if (commander.has("displayName")) {
                    userItem.setName(commander.getString("displayName"));
                }
                if (commander.has("employeeId")) {
                    userItem.setCode(commander.getString("employeeId"));
                }
                if (commander.has("position")) {
                    userItem.setPosition(commander.getString("position"));
                }
                if (commander.has("email")) {
                    userItem.setEmail(commander.getString("email"));
                }
                this.userList.add(userItem);
                this.userNames.add(userItem.getName());
                this.userIds.add(userItem.getCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The auto-complete view is bound to a UserAdapter over userList, and
        // CommanderSelectListener receives the pick.
        this.userNameAdapter = new ArrayAdapter<>(this, R.layout.item_list, this.userNames);
        this.userAutoComplete = (CustomAutoCompleteView) findViewById(R.id.tv_popupmenu_user_send);
        this.userListAdapter = new UserAdapter(this, R.layout.layout_item_group_user_send_to_cc, this.userList, new CommanderSelectListener(this));
        this.userAutoComplete.setAdapter(this.userListAdapter);
    }

    private void onCommanderResult(ApiResponse apiResponse) {
        // Only a 200 reply is read, from its "listCommander" array. Other statuses and bad JSON
        // change nothing on screen.
        if (apiResponse.getStatusCode() == 200) {
            try {
                bindCommanders(new JSONObject(apiResponse.getBody()).getJSONArray("listCommander"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadFieldList() {
        // Without a network, the error dialog shows, loadFailed is set and fieldList stays null,
        // so the field popup will not open.
        this.loadFailed = false;
        if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showError(-1, "", this);
            this.loadFailed = true;
            DialogUtils.dismissProgress();
            return;
        }
        DialogUtils.showProgress(getString(R.string.TEXT_LOADING), this, null);
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setRequestCode(2);
        // Request code 2. The language argument is "en" when the english_text preference is on and
        // "vi" otherwise.
        apiRequest.execute(this, new WorkRequestBuilder().buildTypeParams("0", VofficeUtils.getBooleanPref(this, getResources().getString(R.string.english_text), false) ? "en" : "vi", this.SUCCESS_CODE), "Meeting.getListField", this);
    }

    private void onFieldListResult(ApiResponse apiResponse) {
        JSONArray fields;
        // The body is parsed before the status is checked. A body that is not a JSON array leaves
        // fields null, and parseFieldList then returns null.
        try {
            fields = new JSONArray(apiResponse.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
            fields = null;
        }
        if (apiResponse.getStatusCode() != 200) {
            // This error handling is shared with onSubmitResult. An empty body or status 803, 804
            // or 805 shows the generic 404 error; any other body is shown as the message with code
            // -100.
            if (apiResponse.getBody() == null || apiResponse.getBody().length() <= 0 || apiResponse.getStatusCode() == 803 || apiResponse.getStatusCode() == 804 || apiResponse.getStatusCode() == 805) {
                DialogUtils.showError(404, "", this);
                return;
            } else {
                DialogUtils.showError(-100, apiResponse.getBody(), this);
                return;
            }
        }

        try {
            // A malformed element throws here and leaves fieldList as it was.
            this.fieldList = parseFieldList(fields);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onSubmitResult(ApiResponse apiResponse) {
        if (apiResponse.getStatusCode() == 200) {
            // Traced for status 200 with body "1": the result is set to RESULT_OK. With a document
            // source, the YES/NO dialog is shown and the screen stays open. Otherwise finish() is
            // called, the success toast for the mode still shows, and the second chain returns.
            if (apiResponse.getBody().equals(this.SUCCESS_CODE)) {
                setResult(RESULT_OK, getIntent());
                if (this.documentSource) {
                    showSuccessDialog();
                    LifecycleListener lifecycleListener = MissionRequestBuilder.pendingRequest;
                    if (lifecycleListener != null) {
                        // pendingRequest is a static field on MissionRequestBuilder and is
                        // notified only when non-null.
                        lifecycleListener.onPause2();
                    }
                    return;
                }
                // finish() does not end this method, so the toasts below still run.
                finish();
            }
            // createMode 1 shows the create toast and notifies pendingRequest, 0 shows the edit
            // toast, and any other mode shows the mission toast.
            if (this.createMode == 1 && apiResponse.getBody().equals(this.SUCCESS_CODE)) {
                Toast.makeText(this, getResources().getString(R.string.taskrank_createtasksucess), Toast.LENGTH_LONG).show();
                LifecycleListener lifecycleListener = MissionRequestBuilder.pendingRequest;
                if (lifecycleListener != null) {
                    lifecycleListener.onPause2();
                }
            } else if (this.createMode == 0 && apiResponse.getBody().equals(this.SUCCESS_CODE)) {
                Toast.makeText(this, getResources().getString(R.string.edit_task_success), Toast.LENGTH_LONG).show();
            } else if (apiResponse.getBody().equals(this.SUCCESS_CODE)) {
                Toast.makeText(this, getResources().getString(R.string.edit_mission_success), Toast.LENGTH_LONG).show();
            }
            // A 200 reply with any body other than "1" does not close the screen. It shows the
            // failure toast for the mode, picked in the same way.
            if (!apiResponse.getBody().equals(this.SUCCESS_CODE) && this.createMode == 1) {
                Toast.makeText(this, getResources().getString(R.string.taskrank_createtask_unsucess), Toast.LENGTH_LONG).show();
            } else if (!apiResponse.getBody().equals(this.SUCCESS_CODE) && this.createMode == 0) {
                Toast.makeText(this, getResources().getString(R.string.edit_task_unsuccess), Toast.LENGTH_LONG).show();
            } else if (apiResponse.getBody().equals(this.SUCCESS_CODE)) {
                return;
            } else {
                Toast.makeText(this, getResources().getString(R.string.edit_mission_unsuccess), Toast.LENGTH_LONG).show();
            }
        } else if (apiResponse.getBody() == null || apiResponse.getBody().length() <= 0 || apiResponse.getStatusCode() == 803 || apiResponse.getStatusCode() == 804 || apiResponse.getStatusCode() == 805) {
            DialogUtils.showError(404, "", this);
        } else {
            DialogUtils.showError(-100, apiResponse.getBody(), this);
        }
    }

    private void onUserInfoResult(ApiResponse apiResponse) {
        JSONObject userJson;
        try {
            // A body that is not a JSON object leaves userJson null, so the reply is ignored and
            // no commander request is sent.
            userJson = new JSONObject(apiResponse.getBody());
        } catch (Exception e) {
            e.printStackTrace();
            userJson = null;
        }
        if (userJson != null) {
            // assigner and originalAssigner are separate objects filled from the same keys, so
            // later changes to assigner leave the saved copy intact. A missing key leaves that
            // value unset on both.
            this.assigner = new UserItem();
            this.originalAssigner = new UserItem();
            try {
                if (userJson.has("userId")) {
                    this.assigner.setCode(userJson.getString("userId"));
                    this.originalAssigner.setCode(userJson.getString("userId"));
                }
                if (userJson.has("fullName")) {
                    this.assigner.setName(userJson.getString("fullName"));
                    this.originalAssigner.setName(userJson.getString("fullName"));
                }
                if (userJson.has("adOrgId")) {
                    this.assigner.setTitle(userJson.getString("adOrgId"));
                    this.originalAssigner.setTitle(userJson.getString("adOrgId"));
                }
                this.assignerText.setText(this.assigner.getName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The commander list is requested only once the assigner has its code.
            loadTreeEnforcement();
        }
    }

    /**
     * Runs when switching to assignType 2. It keeps a copy of the processers in manyWorkList for a
     * later switch back, then hides the processer and assigner views; processers itself is not
     * cleared.
     */
    private void hideAssignerViews() {
        this.manyWorkList.clear();
        this.manyWorkList.addAll(this.processers);
        this.processerEditLayout.setVisibility(View.GONE);
        this.processerList.setVisibility(View.GONE);
        this.assignerLayout.setVisibility(View.GONE);
        this.processerCreateLayout.setVisibility(View.GONE);
        this.assignerTitle.setVisibility(View.GONE);
    }

    private void setClickListeners() {
        // Labels and their icon buttons share one handler, onClick, which tells them apart by view
        // id.
        this.backButton.setOnClickListener(this);
        this.assignerButton.setOnClickListener(this);
        this.processerButton.setOnClickListener(this);
        this.typeOfWorkButton.setOnClickListener(this);
        this.dateEndButton.setOnClickListener(this);
        this.groupWorkButton.setOnClickListener(this);
        this.frequencyButton.setOnClickListener(this);
        this.markLayout.setOnClickListener(this);
        this.frequencyLayout.setOnClickListener(this);
        this.groupWorkText.setOnClickListener(this);
        this.statusText.setOnClickListener(this);
        this.statusButton.setOnClickListener(this);
        this.typeOfWorkButton.setOnClickListener(this);
        this.typeOfWorkText.setOnClickListener(this);
        this.dateAssignText.setOnClickListener(this);
        this.dateAssignButton.setOnClickListener(this);
        this.dateEndText.setOnClickListener(this);
        this.dateEndButton.setOnClickListener(this);
        this.fieldText.setOnClickListener(this);
        this.fieldButton.setOnClickListener(this);
        this.executeButton.setOnClickListener(this);

        this.processEdit.addTextChangedListener(this.processerWatcher);
        this.workAssignedText.setOnClickListener(this);
        this.workProfessionalText.setOnClickListener(this);

        // The four EditTexts go to onTouch, which may show the keyboard. Taps on the root and on
        // the scroll content go to HideKeyboardTouchListener and HideKeyboardClickListener.
        this.contentEdit.setOnTouchListener(this);
        this.titleEdit.setOnTouchListener(this);
        this.resultEdit.setOnTouchListener(this);
        this.processEdit.setOnTouchListener(this);
        this.selectManyText.setOnClickListener(this);
        this.createManyText.setOnClickListener(this);

        this.processerCreateButton.setOnClickListener(this);

        findViewById(R.id.rlRootCreateWorkPersional).setOnTouchListener(new HideKeyboardTouchListener(this));

        findViewById(R.id.lnInScroll).setOnClickListener(new HideKeyboardClickListener(this));
    }

    final void setListViewHeight(ListView listView, WorkUserAdapter listAdapter) {
        // Only the first row is measured, and the total assumes every row has that height. The
        // adapter must have at least one row for getView(0).
        View view = listAdapter.getView(0, null, listView);
        // With mode UNSPECIFIED the row reports its natural height.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredHeight = view.getMeasuredHeight();
        // For example, 3 rows of 120 px give a 360 px list.
        listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, measuredHeight * listAdapter.getCount()));
    }

    /**
     * Shown after a successful document-source save. The message joins the create-success text
     * with a prompt. NO goes to DismissAndFinishListener and YES to DismissAndSaveListener, and
     * both are given the dialog.
     */
    private void showSuccessDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_setting_sign_confirm, null);
        Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        // A touch outside does not close the dialog, so one of its two buttons must be used.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView messageText = (TextView) dialogView.findViewById(R.id.tile);
        messageText.setText(getResources().getString(R.string.taskrank_createtasksucess) + ". " + getResources().getString(R.string.text_cf_create_multi_cv));
        TextView closeText = (TextView) dialogView.findViewById(R.id.tv_close);
        closeText.setText(getResources().getString(R.string.NO));
        TextView confirmText = (TextView) dialogView.findViewById(R.id.tv_confirm);
        confirmText.setText(getResources().getString(R.string.YES));
        closeText.setOnClickListener(new DismissAndFinishListener(this, dialog));
        confirmText.setOnClickListener(new DismissAndSaveListener(this, dialog));
    }

    /**
     * Lists the fields from the last field-list reply, with the check mark on the one whose id
     * equals areaId. FieldSelectListener receives the choice.
     */
    private void showFieldPopup() {
        List<ApproverRow> list = this.fieldList;
        if (list == null || list.isEmpty()) {
            return;
        }
        if (this.fieldMenu == null) {
            this.fieldMenu = new ActionSheetDialog(this, 1, true);
        }
        // Unlike the other popups, this sheet is cleared on every open, including the first.
        this.fieldMenu.clear();
        for (int i = 0; i < this.fieldList.size(); i++) {
            ApproverRow approverRow = this.fieldList.get(i);
            String fieldId = approverRow.getId().trim();
            String fieldName = approverRow.getName().trim();
            // The item id is the field id as a number, or -1 when the id is not numeric.
            int itemId = -1;
            try {
                itemId = Integer.valueOf(fieldId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ActionSheetItem actionSheetItem = this.areaId.equals(fieldId)
                    ? new ActionSheetItem(itemId, fieldName, getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check))
                    : new ActionSheetItem(itemId, fieldName, getResources().getDrawable(R.drawable.ic_uncheck));
            // Every item except the last is added with true and the last with false. The other
            // popups follow the same rule.
            if (i < this.fieldList.size() - 1) {
                this.fieldMenu.addItemTall(actionSheetItem, true);
            } else {
                this.fieldMenu.addItemTall(actionSheetItem, false);
            }
        }

        this.fieldMenu.setListener(new FieldSelectListener(this));
        this.fieldMenu.showAt(this.fieldButton, true);
    }

    private void showFrequencyPopup() {
        if (this.frequencyMenu == null) {
            this.frequencyMenu = new ActionSheetDialog(this, 1, true);
        } else {
            this.frequencyMenu.clear();
        }

        String[] stringArray = getResources().getStringArray(R.array.menu_frequencey);
        for (int i = 0; i < stringArray.length; i++) {
            // Item ids are zero-based while frequencyIndex is 1-based, so frequencyIndex 1 checks
            // item 0. The same offset holds in the group, mark, status and type popups.
            ActionSheetItem actionSheetItem = this.frequencyIndex == i + 1
                    ? new ActionSheetItem(i, stringArray[i], getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check))
                    : new ActionSheetItem(i, stringArray[i], getResources().getDrawable(R.drawable.ic_uncheck));
            if (i < stringArray.length - 1) {
                this.frequencyMenu.addItemTall(actionSheetItem, true);
            } else {
                this.frequencyMenu.addItemTall(actionSheetItem, false);
            }
        }

        // The listener also gets the label array, and the sheet is anchored to the frequency
        // button.
        this.frequencyMenu.setListener(new FrequencySelectListener(this, stringArray));
        this.frequencyMenu.showAt(this.frequencyButton, true);
    }

    /**
     * onClick keeps this popup closed in edit mode once the item has a process type.
     */
    private void showGroupPopup() {
        if (this.groupMenu == null) {
            this.groupMenu = new ActionSheetDialog(this, 1, true);
        } else {
            this.groupMenu.clear();
        }

        String[] stringArray = getResources().getStringArray(R.array.menu_group_work);
        for (int i = 0; i < stringArray.length; i++) {
            ActionSheetItem actionSheetItem = this.groupWorkIndex == i + 1
                    ? new ActionSheetItem(i, stringArray[i], getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check))
                    : new ActionSheetItem(i, stringArray[i], getResources().getDrawable(R.drawable.ic_uncheck));
            if (i < stringArray.length - 1) {
                this.groupMenu.addItemTall(actionSheetItem, true);
            } else {
                this.groupMenu.addItemTall(actionSheetItem, false);
            }
        }

        this.groupMenu.setListener(new GroupSelectListener(this, stringArray));
        this.groupMenu.showAt(this.groupWorkButton, true);
    }

    /**
     * Opened from the mark row, which setMarkVisible shows only for a status other than 1.
     */
    private void showMarkPopup() {
        if (this.markMenu == null) {
            this.markMenu = new ActionSheetDialog(this, 1, true);
        } else {
            this.markMenu.clear();
        }

        String[] stringArray = getResources().getStringArray(R.array.menu_mark);
        for (int i = 0; i < stringArray.length; i++) {
            ActionSheetItem actionSheetItem = this.markIndex == i + 1
                    ? new ActionSheetItem(i, stringArray[i], getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check))
                    : new ActionSheetItem(i, stringArray[i], getResources().getDrawable(R.drawable.ic_uncheck));
            if (i < stringArray.length - 1) {
                this.markMenu.addItemTall(actionSheetItem, true);
            } else {
                this.markMenu.addItemTall(actionSheetItem, false);
            }
        }

        this.markMenu.setListener(new MarkSelectListener(this, stringArray));
        this.markMenu.showAt(this.markButton, true);
    }

    /**
     * Opened from the status label or button in both modes; edit mode does not lock it.
     */
    private void showStatusPopup() {
        if (this.statusMenu == null) {
            this.statusMenu = new ActionSheetDialog(this, 1, true);
        } else {
            this.statusMenu.clear();
        }

        String[] stringArray = getResources().getStringArray(R.array.menu_status);
        for (int i = 0; i < stringArray.length; i++) {
            ActionSheetItem actionSheetItem = this.statusIndex == i + 1
                    ? new ActionSheetItem(i, stringArray[i], getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check))
                    : new ActionSheetItem(i, stringArray[i], getResources().getDrawable(R.drawable.ic_uncheck));
            if (i < stringArray.length - 1) {
                this.statusMenu.addItemTall(actionSheetItem, true);
            } else {
                this.statusMenu.addItemTall(actionSheetItem, false);
            }
        }

        this.statusMenu.setListener(new StatusSelectListener(this, stringArray));
        this.statusMenu.showAt(this.statusButton, true);
    }

    /**
     * Like the group popup, this one stays closed in edit mode once the item has a process type.
     */
    private void showTypePopup() {
        if (this.typeMenu == null) {
            this.typeMenu = new ActionSheetDialog(this, 1, true);
        } else {
            this.typeMenu.clear();
        }

        String[] stringArray = getResources().getStringArray(R.array.menu_typeOfWork);
        for (int i = 0; i < stringArray.length; i++) {
            ActionSheetItem actionSheetItem = this.typeIndex == i + 1
                    ? new ActionSheetItem(i, stringArray[i], getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check))
                    : new ActionSheetItem(i, stringArray[i], getResources().getDrawable(R.drawable.ic_uncheck));
            if (i < stringArray.length - 1) {
                this.typeMenu.addItemTall(actionSheetItem, true);
            } else {
                this.typeMenu.addItemTall(actionSheetItem, false);
            }
        }

        this.typeMenu.setListener(new TypeSelectListener(this, stringArray));
        this.typeMenu.showAt(this.typeOfWorkButton, true);
    }

    public List<ApproverRow> parseFieldList(JSONArray fields) throws JSONException {
        // Null input, as from a body that could not be parsed, gives null rather than an empty
        // list.
        if (fields == null) {
            return null;
        }

        List<ApproverRow> arrayList = new ArrayList<>();
        for (int i = 0; i < fields.length(); i++) {
            JSONObject field = fields.getJSONObject(i);
            ApproverRow approverRow = new ApproverRow();
            // A missing key and the Constants.NULL_STRING value both become "", so ids and names
            // from here are never null.
            if (field.has("fieldId") && !field.getString("fieldId").equals(Constants.NULL_STRING)) {
                approverRow.setId(field.getString("fieldId"));
            } else {
                approverRow.setId("");
            }
            if (field.has("fieldName") && !field.getString("fieldName").equals(Constants.NULL_STRING)) {
                approverRow.setName(field.getString("fieldName"));
            } else {
                approverRow.setName("");
            }

            // As a side effect, a field whose id equals areaId puts its name on the field label.
            // For example, areaId "12" shows the name of the field with id "12".
            if (approverRow.getId().equals(this.areaId)) {
                this.fieldText.setText(approverRow.getName());
            }
            arrayList.add(approverRow);
        }
        return arrayList;
    }

    /**
     * Returns the same list object the adapter shows, so changes made by callers are the
     * activity's own changes.
     */
    public List<UserItem> getProcessers() {
        return this.processers;
    }

    public void hideKeyboard() {
        // Runs only when some view has focus, since that view's window token is needed.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, showing a delayed message
     * and usually focusing the field. It returns true only when every check passes.
     */
    boolean validateCreate() {
        String title = this.titleEdit.getText().toString().trim();
        if (title != null && title.length() != 0) {
            String content = this.contentEdit.getText().toString().trim();
            if (content == null || content.length() == 0) {
                DelayedDialogHelper.showTitledMessageDelayed(this, getResources().getString(R.string.alert_textemtyconten), getResources().getString(R.string.re_enter));
                this.contentEdit.requestFocus();
                return false;
            } else if (this.assignType == this.MODE_ASSIGN_SINGLE && this.assigner == null) {
                DelayedDialogHelper.showMessageDelayed(this, getString(R.string.task_assigntaskuser_alert_emty));
                return false;
            } else if (this.assignType == this.MODE_ASSIGN_SINGLE && this.assigner.getName() == null) {
                DelayedDialogHelper.showMessageDelayed(this, getString(R.string.task_assigntaskuser_alert_emty));
                return false;
            } else if (this.assignType == this.MODE_ASSIGN_SINGLE && this.assigner.getName().length() == 0) {
                DelayedDialogHelper.showMessageDelayed(this, getString(R.string.task_assigntaskuser_alert_emty));
                return false;
            } else if (this.assignType == this.MODE_ASSIGN_SINGLE && this.processers == null) {
                DelayedDialogHelper.showMessageDelayed(this, getString(R.string.user_process_empty));
                return false;
            } else if (this.assignType == this.MODE_ASSIGN_SINGLE && this.processers.isEmpty()) {
                DelayedDialogHelper.showMessageDelayed(this, getString(R.string.user_process_empty));
                return false;
            } else {
                // With multiCreateMode off, exactly one processer must have position "1". For
                // positions "1","2","1" the loop stops at the third entry with mainCount 2 and
                // fails. For "2","2", secondaryCount equals the size and fails. "1","2","2"
                // passes.
                if (!this.multiCreateMode) {
                    int secondaryCount = 0;
                    int mainCount = 0;
                    for (int i = 0; i < this.processers.size(); i++) {
                        if (this.processers.get(i).getProcessPosition().equals(this.SUCCESS_CODE)) {
                            mainCount++;
                        } else {
                            secondaryCount++;
                        }
                        if (mainCount > 1) {
                            break;
                        }
                    }
                    if (mainCount > 1) {
                        DelayedDialogHelper.showMessageDelayed(this, getString(R.string.processer_ismajor_1_is_only));
                        return false;
                    } else if (secondaryCount == this.processers.size()) {
                        DelayedDialogHelper.showMessageDelayed(this, getString(R.string.processer_ismajor_1_is_empty));
                        return false;
                    }
                }
                // With no delegates and assignType 1, the assigner must not also be a
                // processer.
                if (this.assignType == 1 && (GlobalInfo.selectedDepartUsers == null || GlobalInfo.selectedDepartUsers.isEmpty())) {
                    for (int i = 0; i < this.processers.size(); i++) {
                        if (this.assigner.getCode().equals(this.processers.get(i).getCode())) {
                            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.assigner_processer_is_same));
                            return false;
                        }
                    }
                }

                // Both dates must be non-empty, and the start must not be after the end; equal
                // times pass. For example, start "7/3/2024 09:00" with end "7/3/2024 08:00" fails
                // with str_validate_before.
                String startDate = this.dateAssignText.getText().toString();
                String endDate = this.dateEndText.getText().toString();
                if (VofficeUtils.equalsIgnoreCase(startDate, "")) {
                    DelayedDialogHelper.showMessageDelayed(this, getString(R.string.str_validate_missionStart));
                    this.dateAssignText.requestFocus();
                    return false;
                } else if (VofficeUtils.equalsIgnoreCase(endDate, "")) {
                    DelayedDialogHelper.showMessageDelayed(this, getString(R.string.str_validate_missionEnd));
                    this.dateEndText.requestFocus();
                    return false;
                } else if (VofficeUtils.equalsIgnoreCase(startDate, "") || VofficeUtils.equalsIgnoreCase(endDate, "") || !DateUtils.parseFlexibleDateTime(startDate).after(DateUtils.parseFlexibleDateTime(endDate))) {
                    // For any status but 1, the result and the progress are required, and the
                    // progress must parse as an integer from 0 to 100. "150" fails as invalid, and
                    // "abc" fails as not a number.
                    if (this.statusIndex != 1 && this.resultEdit.getText().toString().trim().length() == 0) {
                        DelayedDialogHelper.showMessageDelayed(this, getString(R.string.result_is_empty));
                        this.resultEdit.requestFocus();
                        return false;
                    } else if (this.statusIndex != 1 && this.processEdit.getText().toString().trim().length() == 0) {
                        DelayedDialogHelper.showMessageDelayed(this, getString(R.string.process_is_empty));
                        this.processEdit.requestFocus();
                        return false;
                    } else {
                        if (this.statusIndex != 1) {
                            String progressText = this.processEdit.getText().toString().trim();
                            try {
                                int progress = Integer.parseInt(progressText);
                                if (progress < 0 || progress > 100) {
                                    DelayedDialogHelper.showMessageDelayed(this, getString(R.string.process_invalid));
                                    return false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                DelayedDialogHelper.showMessageDelayed(this, getString(R.string.process_is_not_number));
                                return false;
                            }
                        }
                        // A field must have been set, whether from the extra, the edited item or
                        // the popup.
                        if (VofficeUtils.equalsIgnoreCase(this.areaId, "")) {
                            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.str_validate_field));
                            this.fieldText.requestFocus();
                            return false;
                        }
                        // Only a document source requires source content.
                        if (this.documentSource) {
                            String sourceContent = this.sourceContentEdit.getText().toString().trim();
                            if (sourceContent == null || sourceContent.length() == 0) {
                                DelayedDialogHelper.showTitledMessageDelayed(this, getResources().getString(R.string.alert_textemty_source_content), getResources().getString(R.string.re_enter));
                                this.sourceContentEdit.requestFocus();
                                return false;
                            }
                        }
                        return true;
                    }
                } else {
                    DelayedDialogHelper.showMessageDelayed(this, getString(R.string.str_validate_before));
                    return false;
                }
            }

        } else {
            DelayedDialogHelper.showTitledMessageDelayed(this, getResources().getString(R.string.alert_textemtytitle), getResources().getString(R.string.re_enter));
            this.titleEdit.requestFocus();
            return false;
        }
    }

    /**
     * Runs the same title, content, date, result, progress and field checks as validateCreate.
     * Here the processer is read from the displayed name, and an assigner equal to the processer
     * only triggers a warning. assigner must be set, because its name is read without a null
     * check.
     */
    boolean validateEdit() {
        String title = this.titleEdit.getText().toString().trim();
        if (title == null || title.length() == 0) {
            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.alert_textemtytitle));
            return false;
        }
        String content = this.contentEdit.getText().toString().trim();
        if (content == null || content.length() == 0) {
            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.alert_textemtyconten));
            return false;
        }
        if (this.assigner.getName() == null || this.assigner.getName().length() == 0) {
            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.task_assigntaskuser_alert_emty));
            return false;
        }
        // processerText is stored as a side effect of validation.
        this.processerText = this.processerNameText.getText().toString().trim();
        if (this.processerText == null || this.processerText.length() == 0) {
            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.user_process_empty));
            return false;
        }

        // The warning applies only when the edited item's getRequestFile is "1" and no delegates
        // are selected.
        if (this.workDetail.getRequestFile().equals(this.SUCCESS_CODE) && (GlobalInfo.selectedDepartUsers == null || GlobalInfo.selectedDepartUsers.isEmpty())) {
            int type = this.assignType;
            if ((type == 1 || type == 3) && this.assigner.getCode().equals(this.processer.getCode())) {
                // Only a warning here: editing still goes on.
                DelayedDialogHelper.showMessageDelayed(this, getString(R.string.assigner_processer_is_same));
            }
        }
        String startDate = this.dateAssignText.getText().toString();
        String endDate = this.dateEndText.getText().toString();
        if (VofficeUtils.equalsIgnoreCase(startDate, "")) {
            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.str_validate_missionStart));
            this.dateAssignText.requestFocus();
            return false;
        } else if (VofficeUtils.equalsIgnoreCase(endDate, "")) {
            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.str_validate_missionEnd));
            this.dateEndText.requestFocus();
            return false;
        } else if (VofficeUtils.equalsIgnoreCase(startDate, "") || VofficeUtils.equalsIgnoreCase(endDate, "") || !DateUtils.parseFlexibleDateTime(startDate).after(DateUtils.parseFlexibleDateTime(endDate))) {
            if (this.statusIndex != 1 && this.resultEdit.getText().toString().trim().length() == 0) {
                DelayedDialogHelper.showMessageDelayed(this, getString(R.string.result_is_empty));
                this.resultEdit.requestFocus();
                return false;
            } else if (this.statusIndex != 1 && this.processEdit.getText().toString().trim().length() == 0) {
                DelayedDialogHelper.showMessageDelayed(this, getString(R.string.process_is_empty));
                this.processEdit.requestFocus();
                return false;
            } else {
                if (this.statusIndex != 1) {
                    String progressText = this.processEdit.getText().toString().trim();
                    try {
                        int progress = Integer.parseInt(progressText);
                        if (progress < 0 || progress > 100) {
                            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.process_invalid));
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DelayedDialogHelper.showMessageDelayed(this, getString(R.string.process_is_not_number));
                        return false;
                    }
                }
                if (VofficeUtils.equalsIgnoreCase(this.areaId, "")) {
                    DelayedDialogHelper.showMessageDelayed(this, getString(R.string.str_validate_field));
                    this.fieldText.requestFocus();
                    return false;
                }
                return true;
            }
        } else {
            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.str_validate_before));
            return false;
        }
    }

    void submitCreate() {
        // Validation runs before the network check, so a form error shows even when offline.
        if (validateCreate()) {
            ApiRequest apiRequest = new ApiRequest();
            apiRequest.setRequestCode(1);
            String process = this.processEdit.getText().toString();
            // An empty progress field is sent as "0".
            String progress = process.length() == 0 ? "0" : process;
            if (!VofficeUtils.isNetworkConnected(this)) {
                DialogUtils.showError(-1, "", this);
                DialogUtils.dismissProgress();
                return;
            }
            DialogUtils.showProgress(getString(R.string.EXECUTING), this, null);

            // assignType 2 sends an empty assigner code and no processers.
            if (this.assignType == 2) {
                apiRequest.execute(this, new TaskParamBuilder().buildAddTaskParams(this.titleEdit.getText().toString(), this.contentEdit.getText().toString().trim(), this.dateAssignText.getText().toString(), this.dateEndText.getText().toString(), Integer.toString(this.groupWorkIndex), "", Integer.toString(this.frequencyIndex), this.areaId, Integer.toString(this.assignType), this.resultEdit.getText().toString(), Integer.toString(this.markIndex), Integer.toString(this.typeIndex), Integer.toString(this.statusIndex), this.sourceId, this.sourceName, this.sourceType, Integer.toString(this.actionType), null, progress), "TaskService.addTask", this);
            } else {
                // For source type "5", the typed source content replaces sourceName before
                // sending, and sourceName keeps that value afterwards.
                if (this.sourceType.equals("5")) {
                    this.sourceName = this.sourceContentEdit.getText().toString().trim();
                }

                apiRequest.execute(this, new TaskParamBuilder().buildAddTaskParams(this.titleEdit.getText().toString(), this.contentEdit.getText().toString().trim(), this.dateAssignText.getText().toString(), this.dateEndText.getText().toString(), Integer.toString(this.groupWorkIndex), this.assigner.getCode(), Integer.toString(this.frequencyIndex), this.areaId, Integer.toString(this.assignType), this.resultEdit.getText().toString(), Integer.toString(this.markIndex), Integer.toString(this.typeIndex), Integer.toString(this.statusIndex), this.sourceId, this.sourceName, this.sourceType, Integer.toString(this.actionType), this.processers, progress), "TaskService.addTask", this);
            }
        }
    }

    void submitEdit() {
        if (validateEdit()) {
            ApiRequest apiRequest = new ApiRequest();
            // Request code 0 routes the reply to onSubmitResult, which picks the edit messages.
            apiRequest.setRequestCode(0);
            if (!VofficeUtils.isNetworkConnected(this)) {
                DialogUtils.showError(-1, "", this);
                DialogUtils.dismissProgress();
                return;
            }
            DialogUtils.showProgress(getString(R.string.EXECUTING), this, null);
            // Sends "1" when the progress text differs from the item's original getAssigneeId and
            // "" otherwise, so changing "30" to "40" sends "1". The comparison uses the untrimmed
            // text.
            String progressChanged = !this.processEdit.getText().toString().equals(this.workDetail.getAssigneeId()) ? this.SUCCESS_CODE : "";
            // The update also posts to "TaskService.addTask", with the item's getParentName and
            // getProcessType next to the form values.
            apiRequest.execute(this, new TaskParamBuilder().buildUpdateTaskParams(this.titleEdit.getText().toString(), this.contentEdit.getText().toString().trim(), this.dateAssignText.getText().toString(), this.dateEndText.getText().toString(), Integer.toString(this.groupWorkIndex), "" + this.assigner.getCode(), Integer.toString(this.frequencyIndex), this.areaId, Integer.toString(this.assignType), this.resultEdit.getText().toString(), Integer.toString(this.markIndex), Integer.toString(this.typeIndex), Integer.toString(this.statusIndex), progressChanged, this.processers, this.workDetail.getParentName(), this.workDetail.getProcessType(), this.processEdit.getText().toString().trim()), "TaskService.addTask", this);
        }
    }

    public void showKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Focus is requested first, because showSoftInput acts on the focused view.
        view.requestFocus();
        inputMethodManager.showSoftInput(view, 0);
    }

    /**
     * Called by onClick after multiCreateMode was set to true. It checks the box and passes the
     * new mode to the adapter, leaving processer positions as they are.
     */
    void selectAllUsers() {
        this.createManyText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check), null);
        this.userAdapter.setHidePosition(this.multiCreateMode);
        this.userAdapter.notifyDataSetChanged();
    }

    /**
     * Called after multiCreateMode was set to false. It unchecks the box, passes the mode to the
     * adapter and makes the first processer main before redrawing.
     */
    void deselectAllUsers() {
        this.createManyText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_uncheck), null);
        this.userAdapter.setHidePosition(this.multiCreateMode);
        updateProcesserRoles();
        this.userAdapter.notifyDataSetChanged();
    }

    /**
     * This clears the form for another task after a save from a document source. The assigner goes
     * back to the logged-in user stored in originalAssigner when onUserInfoResult has set it.
     */
    final void resetForm() {
        // Values return to the defaults used by initViews: type 2, group 1, frequency 1, status 1
        // and mark 3. The field, end date and source content are cleared, while the start date and
        // the processers are kept.
        this.titleEdit.setText("");
        this.contentEdit.setText("");
        this.areaId = "";
        this.fieldText.setText(getResources().getString(R.string.text_title_input_feild));
        this.dateEndText.setText("");
        this.statusIndex = 1;
        this.statusText.setText(getResources().getStringArray(R.array.menu_status)[this.statusIndex - 1]);
        // statusIndex is 1 at this point, so the mark and result views are hidden.
        if (this.statusIndex - 1 == 0) {
            this.setMarkVisible(false);
        } else {
            this.setMarkVisible(true);
        }

        this.sourceContentEdit.setText("");

        this.typeIndex = 2;
        this.typeOfWorkText.setText(getResources().getStringArray(R.array.menu_typeOfWork)[this.typeIndex - 1]);

        this.groupWorkIndex = 1;
        this.groupWorkText.setText(getResources().getStringArray(R.array.menu_group_work)[this.groupWorkIndex - 1]);

        this.frequencyIndex = 1;
        this.frequencyText.setText(getResources().getStringArray(R.array.menu_frequencey)[this.frequencyIndex - 1]);

        // Only the code and name are copied from originalAssigner into a new object, so the org id
        // held in its title is not carried over. Without a user-info reply, the assigner stays as
        // it was.
        if (this.originalAssigner != null) {
            this.assigner = new UserItem();
            this.assigner.setCode(this.originalAssigner.getCode());
            this.assigner.setName(this.originalAssigner.getName());
            this.assignerText.setText(this.assigner.getName());
            this.assignerList.clear();
            this.assignerList.add(this.assigner);
        }

        this.resultEdit.setText("");
        // Progress becomes "0", unlike the empty defaultProcess used at start.
        this.processEdit.setText("0");
        this.markIndex = 3;
        this.markText.setText(getResources().getStringArray(R.array.menu_mark)[this.markIndex - 1]);
    }

    /**
     * Makes the first processer main with position "1" and every other processer "2", so three
     * processers become "1","2","2". A null or empty list is left alone, and callers redraw the
     * adapter afterwards.
     */
    private void updateProcesserRoles() {
        List<UserItem> list = this.processers;
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < this.processers.size(); i++) {
            if (i == 0) {
                this.processers.get(0).setProcessPosition(this.SUCCESS_CODE);
            } else {
                this.processers.get(i).setProcessPosition("2");
            }
        }
    }

    /**
     * Shows or hides four views together: the mark-and-progress row, its title, and the result
     * title and editor. initViews, setupEditMode and resetForm call it here after setting the
     * status.
     */
    void setMarkVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.lnMarkAndProcess).setVisibility(View.VISIBLE);
            findViewById(R.id.lnTitleMarkAndProcess).setVisibility(View.VISIBLE);
            findViewById(R.id.tvTitleResult).setVisibility(View.VISIBLE);
            findViewById(R.id.editTextResult).setVisibility(View.VISIBLE);
            return;
        }
        findViewById(R.id.lnMarkAndProcess).setVisibility(View.GONE);
        findViewById(R.id.lnTitleMarkAndProcess).setVisibility(View.GONE);
        findViewById(R.id.tvTitleResult).setVisibility(View.GONE);
        findViewById(R.id.editTextResult).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        Date pickerDate;
        // One handler serves all registered views, chosen by id, and every case returns at once.
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                return;
            case R.id.imgDateAssign:
            case R.id.imvChooseStartDate:
                // The picker starts at the date already shown. dispatchResult later compares
                // CalendarPickerDialog.userKey with fromDateKey or toDateKey to decide which field
                // to fill.
                pickerDate = DateUtils.parseDateTime(this.dateAssignText.getText().toString(), this);
                if (this.datePickerDialog != null) {
                    this.datePickerDialog.dismiss();
                }
                this.datePickerDialog = new CalendarPickerDialog();
                this.datePickerDialog.showDateTimePicker(this, GlobalInfo.fromDateKey, pickerDate, this, this.createMode);
                return;
            case R.id.imgDateEnd:
            case R.id.imvChooseEndDate:
                pickerDate = DateUtils.parseDateTime(this.dateEndText.getText().toString(), this);
                if (this.datePickerDialog != null) {
                    this.datePickerDialog.dismiss();
                }
                this.datePickerDialog = new CalendarPickerDialog();
                this.datePickerDialog.showDateTimePicker(this, GlobalInfo.toDateKey, pickerDate, this, this.createMode);
                return;
            case R.id.imgExcute:
                // createMode 1 creates; any other value edits.
                if (this.createMode == 1) {
                    submitCreate();
                    return;
                } else {
                    submitEdit();
                    return;
                }
            case R.id.imgFeild:
            case R.id.tvFeild:
                // In edit mode, the field, group and type popups stay closed once the item has a
                // process type.
                if (this.createMode == 0) {
                    String str = this.workDetailStatus;
                    if (str != null && str.length() != 0) {
                        return;
                    }
                }
                showFieldPopup();
                return;
            case R.id.imgFrequency:
            case R.id.lnFrequency:
                showFrequencyPopup();
                return;
            case R.id.imgGroupWork:
            case R.id.tvGroupWork:
                if (this.createMode == 0) {
                    String str = this.workDetailStatus;
                    if (str != null && str.length() != 0) {
                        return;
                    }
                }
                showGroupPopup();
                return;
            case R.id.imgMark:
            case R.id.lnMark:
                showMarkPopup();
                return;
            case R.id.imgStatus:
            case R.id.tvStatus:
                showStatusPopup();
                return;
            case R.id.imgTypeOfWork:
            case R.id.tvTypeWork:
                if (this.createMode == 0) {
                    String str = this.workDetailStatus;
                    if (str != null && str.length() != 0) {
                        return;
                    }
                }
                showTypePopup();
                return;
            case R.id.imgUserProcess:
            case R.id.tvUserProcess:
                // Pickers are ignored under assignType 2, whose views are hidden.
                if (this.assignType == 2) {
                    return;
                }
                if (this.processerPicker == null) {
                    // The picker is built once with the assigner's code at that moment.
                    // onItemsAdded drops it when the assigner changes, so it is rebuilt with the
                    // new code.
                    this.processerPicker = new UserSelectDialog(this, this.assigner.getCode(), 2, this, true);
                }
                this.processerPicker.show(this.processers);
                return;
            case R.id.imgUserProcessCreate:
                if (this.assignType == 2) {
                    return;
                }
                // The create-mode picker needs an assigner with a non-empty code. A reused picker
                // gets the current code through setKeyword, and multi-select is switched on every
                // time.
                if (this.assigner != null && this.assigner.getCode() != null && this.assigner.getCode().length() != 0) {
                    if (this.processerPicker == null) {
                        this.processerPicker = new UserSelectDialog(this, this.assigner.getCode(), 2, this, false);
                        this.processerPicker.setActivity(this);
                    } else {
                        this.processerPicker.setKeyword(this.assigner.getCode());
                    }
                    this.processerPicker.setMultiSelect(true);
                    this.processerPicker.show(this.processers);
                    return;
                }
                DelayedDialogHelper.showMessageDelayed(this, getString(R.string.task_assigntaskuser_alert_emty));
                return;
            case R.id.img_file_attach:
                // Opens only when files came with the "listFile" extra.
                if (this.attachFiles != null && this.attachFiles.size() > 0) {
                    if (this.attachDialog == null) {
                        this.attachDialog = new AttachmentPopup();
                    }
                    this.attachDialog.show(this, this.attachFiles);
                }
                return;
            case R.id.imvAssigner:
            case R.id.tvAssigner:
                if (this.assignType == 2) {
                    return;
                }
                if (this.assignerList == null) {
                    this.assignerList = new ArrayList<>();
                }
                // The assigner picker is seeded with the current assigner, if any, so it shows as selected.
                if (this.assignerList.isEmpty() && this.assigner != null) {
                    this.assignerList.add(this.assigner);
                }
                if (this.assignerPicker == null) {
                    this.assignerPicker = new UserSelectDialog(this, 1, this);
                    this.assignerPicker.setActivity(this);
                }
                this.assignerPicker.show(this.assignerList);
                return;
            case R.id.tvCreateManyWork:
            case R.id.tvSelectManyWork:
                // The mode is flipped before the helper runs, because the helper reads the new
                // value.
                if (this.multiCreateMode) {
                    this.multiCreateMode = false;
                    deselectAllUsers();
                    return;
                }
                this.multiCreateMode = true;
                selectAllUsers();
                return;
            case R.id.tvWorkAssigned:
                // Switching back to assigned work takes the assigner from assignerList and
                // restores processers from the manyWorkList copy made by hideAssignerViews.
                if (this.assignType == 1) {
                    return;
                }
                if (this.assignerList != null && !this.assignerList.isEmpty()) {
                    this.assigner = new UserItem();
                    this.assigner = this.assignerList.get(0);
                }

                this.processers.clear();
                this.processers.addAll(this.manyWorkList);
                if (this.processers.size() >= 2) {
                    this.manyWorkLayout.setVisibility(View.VISIBLE);
                } else {
                    this.manyWorkLayout.setVisibility(View.GONE);
                }
                this.workAssignedText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check), null, null, null);
                this.workProfessionalText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_uncheck), null, null, null);
                this.assignType = 1;
                this.userAdapter.setEnabled(true);

                this.userAdapter.notifyDataSetChanged();
                this.processerList.setVisibility(View.VISIBLE);
                this.assignerLayout.setVisibility(View.VISIBLE);
                this.processerCreateLayout.setVisibility(View.VISIBLE);
                this.assignerTitle.setVisibility(View.VISIBLE);
                return;
            case R.id.tvWorkProfessional:
                // Switching to assignType 2 swaps the check icons and hides the assigner and
                // processer views.
                if (this.assignType == 2) {
                    return;
                }
                this.workProfessionalText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check), null, null, null);
                this.workAssignedText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_uncheck), null, null, null);
                this.assignType = 2;
                hideAssignerViews();
                return;
            default:
                return;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The locale is reapplied, and only dialogs that were already built get resized.
        VofficeUtils.setAppLocale(this);
        UserSelectDialog assignerDialog = this.assignerPicker;
        if (assignerDialog != null) {
            assignerDialog.resizeDialog(this);
        }
        UserSelectDialog processerDialog = this.processerPicker;
        if (processerDialog != null) {
            processerDialog.resizeDialog(this);
        }
        AttachmentPopup attachmentPopup = this.attachDialog;
        if (attachmentPopup != null) {
            attachmentPopup.resize(this);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Only the execute button is registered for long clicks, and its description shows as a
        // toast above it. Returning true consumes the long press, so no click follows.
        if (view.getId() == R.id.imgExcute) {
            VofficeUtils.showToastAboveView(this, getResources().getString(R.string.description_button_create_task), view);
            return true;
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false lets the EditText still handle the touch itself, for example moving the
        // cursor.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The ratio is the root height minus this field's own height, divided by the root
            // height. With a 2000 px root and a 100 px field it is 0.95, so showKeyboard is
            // skipped; it runs only when the field is taller than 80% of the root.
            double uncoveredHeight = view.getRootView().getHeight() - view.getHeight();
            double rootHeight = view.getRootView().getHeight();
            Double.isNaN(uncoveredHeight);
            Double.isNaN(rootHeight);
            // Show the keyboard only while it is not already taking part of the screen.
            if (uncoveredHeight / rootHeight < 0.2d) {
                showKeyboard(view);
            }
            // The cast holds because only the four EditTexts are given this listener.
            EditText editText = (EditText) view;
            editText.setFocusableInTouchMode(true);
            return false;
        }
        return false;
    }

    @Override
    public void onItemsAdded(int type, List<UserItem> list) {
        // Type 1 comes from the assigner picker. The first user becomes the assigner, and
        // processerPicker is dropped so its next open uses the new assigner's code.
        if (type == 1) {
            this.assigner = list.get(0);
            this.processerPicker = null;
            this.assignerText.setText(this.assigner.getName());
            this.assignerList.clear();
            this.assignerList.add(this.assigner);
        } else if (this.createMode == 1) {
            this.processers.clear();
            this.processers.addAll(list);
            if (this.processers.size() >= 2) {
                this.manyWorkLayout.setVisibility(View.VISIBLE);
            } else {
                this.manyWorkLayout.setVisibility(View.GONE);
            }
            if (this.multiCreateMode) {
                this.userAdapter.notifyDataSetChanged();
            } else {
                updateProcesserRoles();
                this.userAdapter.notifyDataSetChanged();
            }
            setListViewHeight(this.processerList, this.userAdapter);
        } else {
            // In edit mode, only the first picked user is kept, and it takes the item's
            // getRequestFile as its position. With a single processer, the multi-work switch stays
            // hidden.
            this.processer = list.get(0);
            this.processer.setProcessPosition(this.workDetail.getRequestFile());
            this.processerNameText.setText(this.processer.getName());
            this.processers.clear();
            this.processers.add(this.processer);
            if (this.processers.size() >= 2) {
                this.manyWorkLayout.setVisibility(View.VISIBLE);
            } else {
                this.manyWorkLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemsChanged(int type, List<TaskItem> list) {
    }

    @Override
    public void dispatchResult(int requestCode, Object result) {
        // Results with any other request code are ignored; the accepted ones carry a Date.
        if (requestCode != 158111109) {
            return;
        }
        // CalendarPickerDialog.userKey is a static field. It is compared with the key onClick
        // passed to showDateTimePicker to tell the start field from the end field.
        if (CalendarPickerDialog.userKey.equals(GlobalInfo.fromDateKey)) {
            Date date = (Date) result;
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTime(date);
            // The month is zero-based, so it gets +1.
            // For example, 7 March 2024 becomes "7/3/2024"; day and month are not zero-padded.
            String startText = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + "/" + String.valueOf(calendar.get(Calendar.MONTH) + 1) + "/" + String.valueOf(calendar.get(Calendar.YEAR));
            // The hour of day (0 to 23) is padded to two digits, so 9 becomes " 09".
            if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
                startText = startText + " 0" + String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
            } else {
                startText = startText + " " + String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
            }
            // The minute is padded the same way, so 5 becomes ":05" and the result
            // reads like "7/3/2024 09:05".
            if (calendar.get(Calendar.MINUTE) < 10) {
                startText = startText + ":0" + String.valueOf(calendar.get(Calendar.MINUTE));
            } else {
                startText = startText + ":" + String.valueOf(calendar.get(Calendar.MINUTE));
            }
            this.dateAssignText.setText(startText);
        }
        if (CalendarPickerDialog.userKey.equals(GlobalInfo.toDateKey)) {
            Date endDate = (Date) result;
            Calendar endCalendar = Calendar.getInstance(Locale.getDefault());
            endCalendar.setTime(endDate);
            // The end date is formatted the same way as the start date, for example "15/3/2024
            // 17:30".
            String endText = String.valueOf(endCalendar.get(Calendar.DAY_OF_MONTH)) + "/" + String.valueOf(endCalendar.get(Calendar.MONTH) + 1) + "/" + String.valueOf(endCalendar.get(Calendar.YEAR));
            if (endCalendar.get(Calendar.HOUR_OF_DAY) < 10) {
                endText = endText + " 0" + String.valueOf(endCalendar.get(Calendar.HOUR_OF_DAY));
            } else {
                endText = endText + " " + String.valueOf(endCalendar.get(Calendar.HOUR_OF_DAY));
            }
            if (endCalendar.get(Calendar.MINUTE) < 10) {
                endText = endText + ":0" + String.valueOf(endCalendar.get(Calendar.MINUTE));
            } else {
                endText = endText + ":" + String.valueOf(endCalendar.get(Calendar.MINUTE));
            }
            this.dateEndText.setText(endText);
        }
        // The picker opened in onClick is dismissed after either field is set.
        this.datePickerDialog.dismiss();
    }
}
