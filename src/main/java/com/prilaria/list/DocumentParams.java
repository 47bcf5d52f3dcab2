/*
 * Collects the string keys and request names the document list code works with. These are short
 * field keys such as "docId" or "pageSize", dotted request names of the form "Prefix.method",
 * three "tbl_" names, one "FN_" name and the bare suffix "Id". The class holds only static String
 * fields and has no behavior. The field keys are plain public static fields, so any code can
 * reassign them at runtime. The dotted names, table names and the other constant texts are
 * declared final. Several differently named fields carry identical text, so choosing one twin over
 * another yields the same string.
 */
package com.prilaria.list;

/**
 * Declares no constructor, so Java supplies a public no-argument one. Every member is static, so
 * callers read fields through the class name, as DocumentTabsFragment does with searchAllKey.
 */
public class DocumentParams {
    /**
     * The text "count" is also held by countValueKey, so the two fields give equal strings as long
     * as neither is reassigned.
     */
    public static String countKey = "count";
    public static String mainGroupNameKey = "mainGroupName";
    public static String docProcessingKey = "docProcessing";
    public static String fullNameKey = "fullname";
    public static String quantityTasksListKey = "quantityTasksList";
    public static String officialDispatchIdKey = "officialDispatchId";
    public static String rowIdKey = "rowid";
    public static String docSavedKey = "docSaved";
    /**
     * Three fields carry "mobile": this one, mobileNumberKey and mobilePhoneKey. senderMobileKey
     * and staffMobileKey are separate keys with their own text.
     */
    public static String mobileKey = "mobile";
    public static String quantityNotesResultKey = "quantityNotesResult";
    public static String arrJoinGroupIdNameKey = "arrJoinGroupIdName";
    public static String userIdKey = "userId";
    public static String docAllKey = "docAll";
    public static String jobTitleKey = "jobTitle";
    public static String quantityEmpSendDocKey = "quantityEmpSendDoc";
    public static String recvStaffIdKey = "recvStaffId";
    public static String searchStatusKey = "searchStatus";
    /**
     * DocumentTabsFragment passes this value to applySearchKey while building its views.
     * searchStatusKey just above is a different key, with the text "searchStatus".
     */
    public static String searchAllKey = "searchAll";
    public static String summaryKey = "summary";
    public static String listReceiversKey = "listReceiver";
    public static String listReceiverGroupsKey = "listReceiverGroup";
    public static String listSameReceiversKey = "listReceiverSameUser";
    public static String listReferencesKey = "listReference";
    public static String listCommentsKey = "listComment";
    public static String signerEmailKey = "signerEmail";
    public static String signCommentKey = "signComment";
    public static String workStatusKey = "workStatus";
    public static String listStaffKey = "listStaff";
    public static String quantityEmpRecipientDocKey = "quantityEmpRecipientDoc";
    public static String completedDateKey = "completedDate";
    public static String isNotReadKey = "isNotRead";
    public static String docNotReadKey = "docNotRead";
    /**
     * Holds "loginname", the same text as loginNameLowerKey, while userLoginKey holds the
     * differently spelled "userLogin".
     */
    public static String loginNameKey = "loginname";
    public static String quantityAttachFilesKey = "quantityAttachFiles";
    public static String creatorNameKey = "creatorName";
    public static String isImportantKey = "isImportant";
    public static String docIsReadKey = "docIsRead";
    public static String groupNameKey = "groupName";
    public static String quantityGroupReceiverDocKey = "quantityGroupReceiverDoc";
    public static String parentGroupIdKey = "parentGroupId";
    public static String isAllKey = "isAll";
    public static String countDocumentByStatusKey = "countDocumentByStatus";
    /**
     * The text "email" appears in three fields: this one, emailAddressKey and emailLowerKey.
     * signerEmailKey, senderEmailKey and staffEmailKey each carry a longer, distinct key.
     */
    public static String emailKey = "email";
    public static String staffCodeKey = "staffCode";
    public static String taskCountKey = "taskCount";
    public static String loadedKey = "loaded";
    public static String receiveDateKey = "receiveDate";
    /**
     * Holds the all-lower-case "staffid", equal to staffidLowerKey. staffIdParamKey holds
     * "staffId", and because Java string equality is case-sensitive, the two spellings are
     * different keys.
     */
    public static String staffIdKey = "staffid";
    public static String receiveNameKey = "receiveName";
    public static String monthKey = "month";
    public static String perLoadKey = "perLoad";
    public static String receiverIdKey = "receiverId";
    /**
     * Holds "groupid" in lower case, whereas groupIdParamKey and groupIdLowerKey both hold
     * "groupId". The two spellings are unequal strings.
     */
    public static String groupIdKey = "groupid";
    public static String mobileNumberKey = "mobile";
    public static String mainRecvGroupIdKey = "mainRecvGroupId";
    /**
     * pageSizeKey and startRecordKey hold only key names. No page size or starting record value is
     * defined in this class.
     */
    public static String pageSizeKey = "pageSize";
    public static String emailAddressKey = "email";
    /**
     * Equal to fullNameKey ("fullname"). fullNameParamKey further down holds "fullName" with a
     * capital N, which is a different string.
     */
    public static String fullNameLowerKey = "fullname";
    public static String senderMobileKey = "senderMobile";
    public static String taskProposalIdKey = "taskProposalId";
    public static String startRecordKey = "startRecord";
    public static String roleNameKey = "roleName";
    /**
     * Same "jobTitle" text as jobTitleKey above.
     */
    public static String jobTitleLabelKey = "jobTitle";
    public static String incomingNumberKey = "incomingNumber";
    public static String recvStaffNameKey = "recvStaffName";
    public static String addGroupKey = "addGroup";
    public static String fullNameParamKey = "fullName";
    public static String mobilePhoneKey = "mobile";
    public static String urlKey = "url";
    public static String typeIdKey = "typeId";
    public static String startSyncKey = "startSync";
    public static String userLoginKey = "userLogin";
    public static String countValueKey = "count";
    /**
     * Holds "creatorID" with a capital D, while creatorIdLowerKey holds "creatorId". The two are
     * unequal strings.
     */
    public static String creatorIdKey = "creatorID";
    public static String tasksListKey = "tasksList";
    /**
     * A final String initialised from a literal is a compile-time constant, usable for example in
     * switch case labels; the non-final keys around it are not. Its text is only "Id", not a
     * complete key.
     */
    public static final String idSuffixKey = "Id";
    public static String logOutKey = "logOut";
    /**
     * Uses the "document." prefix. tranferTextPromulgateActionKey further down carries the same
     * method part under "DocumentAction.", so the two names are different strings.
     */
    public static final String tranferTextPromulgateKey = "document.tranferTextPromulgateOrNotPromulgate";
    public static String isForwardAgentKey = "isForwardAgent";
    public static String commentFromDirKey = "commentFromDir";
    public static String textIdKey = "textId";
    public static String processTimeKey = "processTime";
    /**
     * Each dotted name pairs a prefix, such as "DocumentAction", "document", "staff",
     * "Authenticate" or "text", with a method part after the dot. The same method part can appear
     * under more than one prefix, as countDocument does here and in countDocumentKey.
     */
    public static final String documentSearchKey = "DocumentAction.search";
    public static String listUserSignKey = "listUserSign";
    public static String stateSignKey = "stateSign";
    public static String contentKey = "content";
    public static String isReceiveDirectKey = "isReceiveDirect";
    public static final String countDocumentActionKey = "DocumentAction.countDocument";
    public static String listTextSignReviewKey = "listTextSignReview";
    public static String documentItemKey = "documentItem";
    /**
     * Same "revcDate" text as revcDateLowerKey. receiveDateKey is a separate key, "receiveDate".
     */
    public static String revcDateKey = "revcDate";
    public static String fileNameKey = "fileName";
    public static final String getDocumentDetailActionKey = "DocumentAction.getDocumentDetail";
    public static String assignerCommentKey = "assignerComment";
    public static String priorityKey = "priority";
    public static String deadlineDateKey = "deadlineDate";
    public static String pathKey = "path";
    /**
     * getListGroupDocActionKey holds this exact text as well. cvGroupListActionKey shares only the
     * method part, under the "CvGroupAction" prefix.
     */
    public static final String getListGroupActionKey = "DocumentAction.getListGroup";
    public static String stateKey = "state";
    public static String areaKey = "area";
    public static String promulgateDateKey = "promulgateDate";
    public static String fileAttachmentIdKey = "fileAttachmentId";
    public static final String sendDocumentToGroupActionKey = "DocumentAction.sendDocumentToGroup";
    public static String textProcesssIdKey = "textProcesssId";
    public static String listAttachmentKey = "listAttachment";
    public static String staffNameKey = "staffName";
    public static String nameKey = "name";
    public static final String sendDocumentToStaffActionKey = "DocumentAction.sendDocumentToStaff";
    public static String textCommentKey = "textComment";
    public static String storageKey = "storage";
    public static String registerNumberKey = "registerNumber";
    public static String attachmentKey = "attachment";
    public static final String checkPermisionReadFileActionKey = "DocumentAction.checkPermisionReadFile";
    public static String sendDateKey = "sendDate";
    /**
     * Many "document." names here and below have a "DocumentAction." twin with the same method
     * part. Examples are sendDocumentToStaffKey beside sendDocumentToStaffActionKey, and
     * updateDocumentProcessingKey beside updateDocumentProcessingActionKey.
     */
    public static final String getSyncDocumentKey = "document.getSyncDocument";
    public static String isNewKey = "isNew";
    public static String pathClientKey = "pathClient";
    public static final String getListReceiverActionKey = "DocumentAction.getListReceiver";
    public static String signDateKey = "signDate";
    public static final String countDocumentNotSyncKey = "document.countDocumentNotSync";
    public static String isLockKey = "isLock";
    public static String noteTextKey = "noteText";
    /**
     * Both favourite-sync names use the "syncFavAction" prefix. syncFavouriteListKey holds a
     * separate name under "Authenticate.".
     */
    public static final String syncOrganizationFavKey = "syncFavAction.syncOrganizationFav";
    public static String chiefNameKey = "chiefName";
    public static final String updateListMarkKey = "document.updateListMark";
    public static String titleKey = "title";
    public static String noteTextUnsignedKey = "noteTextUnsigned";
    public static final String syncEmployeeFavKey = "syncFavAction.syncEmployeeFav";
    public static String stateNameKey = "stateName";
    public static final String updateReadDocumentKey = "document.updateReadDocument";
    public static String titleUnsignedKey = "titleUnsigned";
    public static String dateNoteKey = "dateNote";
    /**
     * Shares the method part "getListStaffOfGroup" with getListStaffOfGroupKey, which uses the
     * "staff." prefix instead.
     */
    public static final String cvGroupStaffListActionKey = "CvGroupAction.getListStaffOfGroup";
    public static String chiefIdKey = "chiefId";
    public static final String getListDocumentByStatusKey = "document.getListDocumentByStatus";
    public static String codeNumberKey = "codeNumber";
    public static String staffIdParamKey = "staffId";
    public static final String cvGroupListActionKey = "CvGroupAction.getListGroup";
    public static String revcDateLowerKey = "revcDate";
    public static String receivedIdKey = "receivedId";
    public static final String quickSearchKey = "document.quickSearch";
    public static String codeNumberUnsignedKey = "codeNumberUnsigned";
    public static String docIdKey = "docId";
    public static final String updateDocumentProcessingActionKey = "DocumentAction.updateDocumentProcessing";
    public static String groupNameLowerKey = "groupName";
    public static String listTextSignMainKey = "listTextSignMain";
    /**
     * Apart from "Id", this is the only final text here that is in neither dotted nor "tbl_" form.
     */
    public static final String userSelectFunctionKey = "FN_USERSELECT";
    public static String fromDateKey = "fromDate";
    public static String lstGroupIdKey = "lstGroupId";
    public static final String sendToListPersonalGroupActionKey = "DocumentAction.sendDocumentToListPersonalGroup";
    public static String staffEmailKey = "staffEmail";
    public static String listTextSignFlasingKey = "listTextSignFlasing";
    public static final String countDocumentKey = "document.countDocument";
    public static String toDateKey = "toDate";
    public static String lstStaffKey = "lstStaff";
    public static final String getInfoFileKey = "Files.getInfoFile";
    public static String staffMobileKey = "staffMobile";
    public static String recvGroupIdKey = "recvGroupId";
    public static final String countUnReadDocumentKey = "document.countUnReadDocument";
    public static String endDateKey = "endDate";
    public static String commentKey = "comment";
    public static final String getListReceivedPersonalGroupActionKey = "DocumentAction.getListReceivedPersonalGroup";
    public static final String getListReceivedStaffInDepartmentKey = "document.getListReceivedStaffInDepartment";
    public static String progressKey = "progress";
    public static final String getCountDocByStatusKey = "document.getCountDocByStatus";
    public static String signerKey = "signer";
    public static String groupIdParamKey = "groupId";
    /**
     * This name and the next differ only in prefix: "DocumentAction." against "document.". The
     * same split holds for getListReceivedPersonalGroup and getListReceivedStaffInDepartment.
     */
    public static final String getListReceivedStaffInPersonalGroupActionKey = "DocumentAction.getListReceivedStaffInPersonalGroup";
    public static final String getListReceivedStaffInPersonalGroupKey = "document.getListReceivedStaffInPersonalGroup";
    public static String conclusionNameKey = "conclusionName";
    public static final String actionSearchDocKey = "document.actionSearchDoc";
    public static String statusKey = "status";
    public static String publisherIdKey = "publisherId";
    /**
     * Duplicates the text of getListGroupActionKey exactly, so either field yields the same
     * string.
     */
    public static final String getListGroupDocActionKey = "DocumentAction.getListGroup";
    public static final String getListReceivedPersonalGroupKey = "document.getListReceivedPersonalGroup";
    public static String joinGroupNameKey = "joinGroupName";
    public static final String countSearchDocKey = "document.countSearchDoc";
    public static String commentContentKey = "commentContent";
    public static String isProcessingKey = "isProcessing";
    public static final String getListReceivedStaffInDepartmentActionKey = "DocumentAction.getListReceivedStaffInDepartment";
    public static final String getListMissionActionKey = "missionAction.getListMission";
    public static String startDateKey = "startDate";
    public static final String getListGroupDocSendToKey = "document.getListGroupDocSendTo";
    public static String isMarkKey = "isMark";
    public static String phoneNumberKey = "phoneNumber";
    public static final String getUserInforActionKey = "staffAction.getUserInfor";
    public static String cvGroupIdKey = "cvGroupId";
    public static String parentWorkIdKey = "parentWorkId";
    public static final String getListStaffByGroupIdKey = "staff.getListStaffByGroupId";
    public static String confirmDateKey = "confirmDate";
    public static String addInforKey = "addInfor";
    public static final String tranferTextPromulgateActionKey = "DocumentAction.tranferTextPromulgateOrNotPromulgate";
    public static String isLeaderKey = "isLeader";
    public static String parentWorkNameKey = "parentWorkName";
    public static final String getLstReceiveStaffDocKey = "document.getLstReceiveStaffDoc";
    public static String documentExtraKey = "documentExtra";
    public static String noteKey = "note";
    public static final String sendDocumentActionKey = "DocumentAction.sendDocument";
    public static String promulgateDateLowerKey = "promulgateDate";
    public static String taskTypeKey = "taskType";
    public static final String getListGroupByStaffIdKey = "staff.getListGroupByStaffId";
    public static String idDocumentInStaffKey = "idDocumentInStaff";
    public static String senderIdKey = "senderId";
    public static final String getListUserActionKey = "staffAction.getListUser";
    public static String senderEmailKey = "senderEmail";
    public static String proposalStatusKey = "proposalStatus";
    public static final String getListStaffOfGroupKey = "staff.getListStaffOfGroup";
    public static String documentIdKey = "documentId";
    public static String sendGroupIdKey = "sendGroupId";
    public static final String getListTaskFromDocumentActionKey = "taskAction.getListTaskFromDocument";
    public static String recevIdKey = "recevId";
    public static String isDeptWorkKey = "isDeptWork";
    public static final String sendDocumentToStaffKey = "document.sendDocumentToStaff";
    public static String isVoteKey = "isVote";
    public static String receiverGroupIdKey = "receiverGroupId";
    public static final String getMissionByMeetingIdKey = "Meeting.getMissionByMeetingId";
    public static String docDetailKey = "docDetail";
    public static String logUserNameKey = "logUserName";
    public static final String sendDocumentToGroupKey = "document.sendDocumentToGroup";
    public static String staffIdSendDocKey = "staffIdSendDoc";
    public static String docCodeKey = "docCode";
    public static final String updateStatusDocumentInStaffActionKey = "DocumentAction.updateStatusDocumentInStaff";
    public static String stateNumberKey = "stateNumber";
    public static String taskNameKey = "taskName";
    public static final String sendDocumentToListPersonalGroupKey = "document.sendDocumentToListPersonalGroup";
    public static String isReadKey = "isRead";
    public static String officeSenderKey = "officeSender";
    /**
     * Names under "Authenticate." mix capitalisation in the method part, for example
     * CheckServerStatus against checkLockAccountSSO. String comparison treats "CheckServerStatus"
     * and "checkServerStatus" as different, so each text has to be kept exactly as written.
     */
    public static final String checkServerStatusKey = "Authenticate.CheckServerStatus";
    public static String isCorporationKey = "isCorporation";
    public static String conclusionIdKey = "conclusionId";
    public static final String getDetailDocumentKey = "document.getDetailDocument";
    public static String homepageKey = "homepage";
    public static String listDocKey = "listDoc";
    public static final String encryptAccountSsoKey = "Authenticate.EncryptAccountSSOForSmartOffice";
    public static String idKey = "id";
    public static String descriptionKey = "description";
    public static final String getDetailFromTaskKey = "document.getDetailFromTask";
    public static String keywordKey = "keyword";
    public static String listStaffReceiveKey = "listStaffReceive";
    public static final String addTextMarkSyncKey = "textMarkSyncAction.addTextMarkSync";
    public static String isArriveKey = "isArrive";
    public static String parentGroupNameKey = "parentGroupName";
    public static final String updateDocumentProcessingKey = "document.updateDocumentProcessing";
    public static String dateNumberBeforKey = "dateNumberBefor";
    public static String groupIdLowerKey = "groupId";
    public static final String getTextMarkSyncKey = "textMarkSyncAction.getTextMarkSync";
    /**
     * Holds "publicerID", which shares no exact text with publisherIdKey ("publisherId").
     */
    public static String publicerIdKey = "publicerID";
    public static String yearKey = "year";
    public static final String getListReceiveFromDocKey = "document.getListReceiveFromDoc";
    public static String strStatusKey = "strStatus";
    public static String descriptionLowerKey = "description";
    public static final String checkIsOnlyReceiveDocKey = "DocumentAction.checkIsOnlyReceiveDoc";
    public static String statusNumberKey = "statusNumber";
    public static String isMainKey = "isMain";
    public static final String countReceiveFromDocKey = "document.countReceiveFromDoc";
    /**
     * Holds just "type". typeIdKey and taskTypeKey are distinct keys with longer texts.
     */
    public static String typeKey = "type";
    public static String nameLowerKey = "name";
    public static final String syncFavouriteListKey = "Authenticate.SyncFavouriteList";
    public static String receivedPlaceKey = "receivedPlace";
    public static String taskIdKey = "taskId";
    public static final String getListCommentByIdKey = "document.getListCommentById";
    public static String keySearchKey = "keySearch";
    public static String isPublicKey = "isPublic";
    public static final String getRsaKeyPublicKey = "Authenticate.getRsaKeyPublic";
    public static String attachFilesKey = "attachFiles";
    public static String otherTaskKey = "otherTask";
    public static final String getListSignUserByIdKey = "document.getListSignUserById";
    public static String attackKey = "attack";
    public static String listGroupKey = "listGroup";
    public static final String checkLockAccountSsoKey = "Authenticate.checkLockAccountSSO";
    public static String empRecipientDocKey = "empRecipientDoc";
    public static String creatorIdLowerKey = "creatorId";
    public static final String getInfoFlashSignKey = "text.getInfoFlashSign";
    public static String countDocKey = "countDoc";
    /**
     * Same "listStaff" text as listStaffKey. lstStaffKey holds the shorter "lstStaff".
     */
    public static String listStaffLowerKey = "listStaff";
    public static final String getProcessedDetailByUserKey = "DocumentAction.getProcessedDetailByUser";
    public static String empSendDocKey = "empSendDoc";
    public static String joinStaffNameKey = "joinStaffName";
    public static final String countTextTimeProcessKey = "text.countTextTimeProcess";
    public static String codeKey = "code";
    public static String loginNameLowerKey = "loginname";
    public static final String getListStaffReceiveFromDocKey = "DocumentAction.getListStaffReceiveFromDoc";
    public static String groupReceiverDocKey = "groupReceiverDoc";
    public static String arrJoinStaffIdNameKey = "arrJoinStaffIdName";
    /**
     * docTableName, docAttachTableName and docNoteTableName are the three final names with the
     * "tbl_" prefix.
     */
    public static final String docTableName = "tbl_Document";
    public static String noteIdKey = "noteId";
    public static String emailLowerKey = "email";
    public static final String loginKey = "Authenticate.login";
    public static String parentIdKey = "parentId";
    public static String arrJoinStaffGroupIdKey = "arrJoinStaffGroupId";
    public static final String docAttachTableName = "tbl_DocAttach";
    public static String docNewKey = "docNew";
    public static String staffidLowerKey = "staffid";
    /**
     * The login and log-out request names both sit under "Authenticate.". logOutKey earlier holds
     * the bare "logOut", not this dotted name.
     */
    public static final String logOutAuthKey = "Authenticate.logOut";
    public static final String docNoteTableName = "tbl_DocNote";

}
