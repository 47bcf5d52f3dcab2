/*
 * Holds the string names shared by request-building and response-reading code: dotted action
 * names, then field keys, then a KEY_-prefixed group. Values are plain strings matched by content,
 * so constants with equal text, such as FILE_NAME, KEY_FILE_NAME and REQ_FILE_NAME, stand for the
 * same key. The first group is final and the rest are not, which changes how an edit reaches
 * callers.
 */
package com.jalrolix.voffice.utils;

public class RequestKeys {
    /**
     * Final String fields initialised with literals are compile-time constants, so their text is
     * copied into every class that uses them; changing one here needs those classes rebuilt before
     * it takes effect.
     */
    public static final String MOBILE_DIGITAL_SIGN_ACTION_VT_DIGITAL_DOCUMENT = "MobileDigitalSign.actionVTDigitalDocument";
    public static final String MOBILE_DIGITAL_SIGN_ACTION_DIGITAL_DOCUMENT = "MobileDigitalSign.actionDigitalDocument";
    public static final String MOBILE_DIGITAL_SIGN_ACTION_COMMENT_TRANFORM_TO_PRE_SIGNER = "MobileDigitalSign.actionCommentTranformToPreSigner";
    public static final String MOBILE_DIGITAL_SIGN_ACTION_TRANFORM_TO_PRE_SIGNER = "MobileDigitalSign.actionTranformToPreSigner";
    public static final String MOBILE_DIGITAL_SIGN_REJECT_SIGN_DOCUMENT_ACTION = "MobileDigitalSign.rejectSignDocumentAction";
    public static final String MOBILE_DIGITAL_SIGN_REJECT_SIGN_DOC_BY_VT_ACTION = "MobileDigitalSign.rejectSignDocByVTAction";

    /**
     * This group mixes two prefixes, text. and textAction.; the part before the dot differs
     * between them even where the part after it is the same.
     */
    public static final String TEXT_SEARCH_TEXT = "text.searchText";
    public static final String TEXT_GET_INFOR_TRANSTION_SIGN = "text.getInforTranstionSign";
    public static final String TEXT_ACTION_COUNT_TEXT_SIGN_ALL = "textAction.countTextSignAll";
    public static final String TEXT_GET_LST_TEXT_TEXT_ATTACH = "text.getLstTextTextAttach";
    public static final String TEXT_GET_DETAIL = "text.getDetail";
    public static final String TEXT_SEARCH_TEXT_BY_VANTHU = "text.searchTextByVanthu";
    public static final String TEXT_COUNT_TEXT_BY_VANTHU = "text.countTextByVanthu";
    public static final String TEXT_GET_COUNT_TEXT_BY_STATUS = "text.getCountTextByStatus";
    public static final String TEXT_GET_TEXT_PROCESS_SIGN_MAIN_REVIEW_FLASHING_BY_TEXT_ID = "text.getTextProcessSignMainReviewFlashingByTextId";
    public static final String TEXT_GET_TEXT_PROCESS_BY_TEXT_ID = "text.getTextProcessByTextId";
    public static final String TEXT_GET_DETAIL_WITH_COMMENT = "text.getDetailWithComment";
    public static final String TEXT_COUNT_TEXT = "text.countText";
    /**
     * TEXT_ACTION_SEARCH_TEXT_ALT and TEXT_ACTION_SEARCH_TEXT hold identical text, so either works
     * and a lookup cannot tell them apart.
     */
    public static final String TEXT_ACTION_SEARCH_TEXT_ALT = "textAction.searchText";
    public static final String TEXT_ACTION_SEARCH_TEXT = "textAction.searchText";

    public static final String STAFF_GET_LIST_STAFF_BY_GROUP_ID = "staff.getListStaffByGroupId";

    /**
     * From here on the fields are static but not final. Each is one shared slot that any code in
     * the process can reassign, and every later reader sees the new value. They are not
     * compile-time constants, so callers read them at run time instead of holding a copy.
     */
    public static String RECEIVED_ID = "receivedId";
    public static String TEXT_COMMENT = "textComment";
    public static String TEXT_PROCESSS_ID = "textProcesssId";
    public static String STATE_NAME = "stateName";
    public static String CHIEF_NAME = "chiefName";
    public static String SIGN_DATE = "signDate";
    /**
     * TIME_PROCESS and OTHER_ATTACH start with a capital letter, unlike the rest of this group;
     * string keys match case-sensitively, so that case is part of the key.
     */
    public static String TIME_PROCESS = "Time_process";
    public static String LIST_TEXT_PROCESS_SIGN_REVIEW = "listTextProcessSignReview";
    public static String LIST_TEXT_PROCESS_SIGN_FLASING = "listTextProcessSignFlasing";
    public static String LIST_TEXT_TIME_PROCESS = "listTextTimeProcess";
    public static String TEXT_ID = "textId";
    public static String STATUS = "status";
    public static String STATE = "state";
    public static String LIST_TEXT_PROCESS_SIGN_MAIN = "listTextProcessSignMain";
    public static String CREATOR_ID = "creatorId";
    public static String JOB_NAME = "jobName";
    public static String LIST_INFO_FLASH_SIGN = "listInfoFlashSign";
    public static String IS_TRANFER_SIGN_COMMENT = "isTranferSignComment";
    public static String SENDER_ID = "senderId";
    public static String OFFICE_SENDER = "officeSender";
    public static String SIGN_LEVEL = "signLevel";
    public static String OFFICE_SENDER_ID = "officeSenderId";
    public static String CHIEF_ID = "chiefId";
    public static String IS_SECRETARY = "isSecretary";
    public static String RECEIVER_PLACE = "recieverPlace";
    public static String LOGIN_NAME = "loginName ";
    public static String OFFICE_PUBLISHED_NAME = "officePublishedName";
    public static String REJECT_TYPE = "rejectType";
    public static String COMMENT = "comment";
    public static String CODE = "code";
    public static String OTHER_ATTACH = "OtherAttach";
    public static String TITLE = "title";
    public static String TYPE = "type";
    public static String CREATE_DATE = "createDate";
    public static String PUBLISH_DATE = "publishDate";
    public static String AREA_NAME = "areaName";
    public static String AREA_TYPE = "areaType";
    public static String CREATOR_NAME = "creatorName";
    public static String AREA_ID = "areaId";
    public static String DESCRIPTION = "description";
    public static String TYPE_NAME = "typeName";
    public static String ASSIGNER_NAME = "assignerName";
    public static String IS_DELETED = "isDeleted";
    public static String PRIORITY_NAME = "priorityName";
    public static String ASSIGNER_COMMENT = "assignerComment";
    public static String STYPE_ID = "stypeId";
    public static String REGISTER_NUMBER = "registerNumber";
    public static String S_TYPE_NAME = "sTypeName";
    public static String TYPE_ID = "typeId";
    public static String PRIORITY_ID = "priorityId";
    public static String LIST_TEXT_ID = "listTextId";
    public static String LIST_TEXT = "listText";
    public static String USER_ID = "userId";
    public static String ROLE_USER_ID = "roleUserId";
    public static String IS_FROM_READ_FILE = "isFromReadFile";
    public static String STATUS_ALL = "statusAll";
    public static String IS_RESIGN = "isResign";
    public static String IS_SIGNED = "isSigned";
    public static String IS_COUNT = "isCount";
    public static String COUNT_TEXT_ALL = "countTextAll";
    public static String COUNT_TEXT_WAIT_SIGN = "countTextWaitSign";
    public static String COUNT_TEXT_WAITING_INITIAL = "countTextWaitingInitial";
    public static String COUNT_TEXT_SIGNED = "countTextSigned";
    public static String COUNT_TEXT_SIGNED_INITIAL = "countTextSignedInitial";
    public static String LST_PRE_SIGNER = "lstPreSigern";
    public static String LST_SIGN_DRAFF = "lstSignDraff";
    public static String MAIN_STATUS = "mainStatus";
    public static String CHK_SEND_SMS = "chkSendSms";
    public static String COUNT_TEXT_SIGN_REJECT_BY_LEADER = "countTextSignRejectByLeader";
    public static String GROUP_ID = "groupId";
    public static String COUNT_TEXT_ENACT = "countTextEnact";
    public static String PAGE_SIZE = "pageSize";
    public static String FILE_PATH = "filePath";
    public static String SERIAL = "serial";
    public static String DOCUMENT_ID = "documentId";
    public static String COUNT_TEXTREJECTD = "countTextrejectd";
    public static String FILE_NAME = "fileName";
    public static String FILTER_TYPE = "filterType";
    public static String SIGNED_HASH = "signedHash";
    public static String IS_ORDER_DESC = "isOrderDesc";
    public static String ENFORCEMENT_ID = "enforcementId";
    public static String COUNT_TEXT_SECRETARY_ALL = "countTextSecretaryAll";
    public static String SIGNATURE_TYPE = "signatureType";
    public static String PUBLIC_KEY = "publicKey";
    public static String COUNT_TEXT_SECRETARY_WAIT_SIGN = "countTextSecretaryWaitSign";
    public static String COUNT_TEXT_SECRETARY_SIGNED = "countTextSecretarySigned";
    public static String COUNT_TEXT_SECRETARY_REJECT = "countTextSecretaryReject";
    public static String START_EXPIRED_DATE = "startExpiredDate";
    public static String COUNT_TEXT_REJECT_INITIAL = "countTextRejectInitial";
    public static String COMPLETE_DATE = "completeDate";
    public static String ORDER_NUMBER_MAX = "orderNumberMax";
    public static String ORG_ID = "orgId";
    public static String ORDER_NUMBER = "orderNumber";
    public static String PHONE_NUMBER = "phoneNumber";
    public static String NUMBER_HTIME = "numberHtime";
    public static String STAFF_ID = "staffId";
    public static String ROLE_ID = "roleId";
    public static String START_DATE_TO = "startDateTo";
    public static String GROUP_NAME = "groupName";
    public static String END_EXPIRED_DATE = "endExpiredDate";
    public static String STR_SEARCH = "strSearch";
    public static String START_RECORD = "startRecord";
    public static String START_DATE_FROM = "startDateFrom";
    public static String START_DATE = "startDate";
    public static String IS_DOC = "isDoc";
    public static String STR_GROUP_ID = "strGroupId";
    public static String KEYWORD = "keyword";
    public static String ATTACK = "attack";

    /**
     * One statement declares separate non-final fields. KEY_START_RECORD, KEY_PAGE_SIZE, KEY_TYPE,
     * KEY_DESCRIPTION, KEY_ORG_ID, KEY_USER_ID, KEY_START_DATE, KEY_STATUS, KEY_FILE_NAME and
     * KEY_FILE_PATH repeat the text of START_RECORD, PAGE_SIZE, TYPE, DESCRIPTION, ORG_ID,
     * USER_ID, START_DATE, STATUS, FILE_NAME and FILE_PATH, and REQ_FILE_NAME also equals
     * FILE_NAME. Such pairs stay equal only while neither is reassigned. KEY_CREATED_DATE is
     * createdDate, a different key from CREATE_DATE's createDate.
     */
    public static String KEY_SEARCH_TEXT = "searchText", KEY_START_RECORD = "startRecord", KEY_PAGE_SIZE = "pageSize",
            KEY_TYPE = "type", KEY_CREATED_DATE = "createdDate", KEY_DESCRIPTION = "description", KEY_ORG_ID = "orgId",
            KEY_FOLDER_ID = "folderId", KEY_USER_ID = "userId", KEY_DATE_FROM = "FromDate", KEY_DATE_TO = "toDate",
            KEY_START_DATE = "startDate", KEY_END_DATE = "endDate", KEY_STATUS = "status", KEY_PIN = "pin",
            KEY_FILE_ID = "fileId", KEY_FILE_NAME = "fileName", KEY_FILE_PATH = "filePath",
            KEY_DOWNLOAD_TYPE = "downloadType", REQ_FILE_NAME = "fileName", ORG_FILTER = "orgFilter";
}
