/*
 * Holds names for document text handling and signing: final dotted call names under text,
 * textAction, MobileDigitalSign, Brief and Sign, interleaved with many non-final keys. A few keys
 * differ from their field names in case or spacing, so what a caller gets is the value, not the
 * field name.
 */
package com.w.api;

public class TextApiConstants {
    public static String assignerComment = "assignerComment";
    public static String stateName = "stateName";
    public static String assignerName = "assignerName";
    /**
     * The value matches the field name with its three s letters, so a key typed with two would be
     * a different string.
     */
    public static String textProcesssId = "textProcesssId";
    public static String email = "email";
    public static String textComment = "textComment";
    public static String staffId = "staffId";
    public static String signDate = "signDate";
    public static String listTextId = "listTextId";
    public static String chiefId = "chiefId";
    /**
     * listInfoFlashSign, listTextProcessSignMain, listTextProcessSignReview and
     * listTextProcessSignFlasing form a group of list keys declared close together.
     */
    public static String listInfoFlashSign = "listInfoFlashSign";
    public static String receivedId = "receivedId";
    public static String listTextProcessSignMain = "listTextProcessSignMain";
    public static String senderId = "senderId";
    public static String listTextProcessSignReview = "listTextProcessSignReview";

    public static final String countTextPath = "text.countText";
    public static String listTextProcessSignFlasing = "listTextProcessSignFlasing";
    public static String roleUserId = "roleUserId";
    /**
     * The value Time_process differs from the field name timeProcess in both case and form, so
     * code should refer to the field rather than retype its name.
     */
    public static String timeProcess = "Time_process";
    public static String jobName = "jobName";
    public static String listTextTimeProcess = "listTextTimeProcess";
    public static String comment = "comment";
    public static final String getDetailPath = "text.getDetail";
    public static String rejectType = "rejectType";
    public static final String getDetailWithCommentPath = "text.getDetailWithComment";
    public static String phoneNumber = "phoneNumber";
    public static String textId = "textId";
    /**
     * The MobileDigitalSign names (this one, actionSignSoftPath and getCertStatusPath) are
     * separate from transferToPreSignerPath, which has a similar method name under the textAction
     * prefix.
     */
    public static final String actionTranformToPreSignerPath = "MobileDigitalSign.actionTranformToPreSigner";
    public static String lstPreSigern = "lstPreSigern";
    public static final String replaceUserSignPath = "text.replaceUserSign";
    public static String lstSignDraff = "lstSignDraff";
    public static final String actionSignSoftPath = "MobileDigitalSign.actionSignSoft";
    public static String state = "state";
    public static final String getCertStatusPath = "MobileDigitalSign.getCertStatus";
    public static final String transferToPreSignerPath = "textAction.transferToPreSigner";
    public static String officePublishedName = "officePublishedName";
    public static String areaId = "areaId";
    /**
     * Holds the same value as getInforTranstionSignPath, text.getInforTranstionSign.
     */
    public static final String getInforTranstionSignAltPath = "text.getInforTranstionSign";
    public static String officeSenderId = "officeSenderId";
    public static final String rejectSignDocByVTActionPath = "textAction.rejectSignDocByVTAction";
    public static String title = "title";
    public static final String rejectSignDocumentPath = "textAction.rejectSignDocument";
    public static String recieverPlace = "recieverPlace";
    /**
     * textAction.getTextDetail here and text.getTextDetail in getTextDetailPath share a method
     * name but not a prefix, so they are different strings.
     */
    public static final String getTextDetailActionPath = "textAction.getTextDetail";
    public static String description = "description";
    public static final String updateDatabaseCommentPath = "textAction.updateDatabaseComment";
    public static String priorityName = "priorityName";
    public static final String updateListSignerPath = "textAction.updateListSigner";
    public static String priorityId = "priorityId";
    public static final String getVotingListPath = "textAction.getVotingList";
    public static String createDate = "createDate";
    public static final String getListBriefInfoPath = "Brief.getListBriefInfo";
    public static final String searchTextPath = "text.searchText";
    public static String publishDate = "publishDate";
    public static final String signTextByCASIMPath = "Sign.SignTextByCASIM";
    /**
     * The value is loginName followed by one space, so it does not equal loginName, and trimming
     * or retyping it changes the key.
     */
    public static String loginNameTrailing = "loginName ";
    public static String signLevel = "signLevel";
    public static final String getInforTranstionSignPath = "text.getInforTranstionSign";
    /**
     * OtherAttach starts with a capital letter, unlike the field name otherAttach.
     */
    public static String otherAttach = "OtherAttach";
    public static final String getTextDetailPath = "text.getTextDetail";
    public static String creatorId = "creatorId";
    public static final String getLstTextTextAttachPath = "text.getLstTextTextAttach";
    public static String officeSender = "officeSender";
    public static final String searchTextByVanthuPath = "text.searchTextByVanthu";
    public static String code = "code";
    public static final String countTextByVanthuPath = "text.countTextByVanthu";
    public static String signer = "signer";
    public static String isDeleted = "isDeleted";
    public static String signerId = "signerId";
    public static String typeName = "typeName";
    public static String voteResult = "voteResult";
    /**
     * sTypeName and stypeId differ in the case of their T, and typeName and typeId are separate
     * keys beside them.
     */
    public static String sTypeName = "sTypeName";
    public static String status = "status";
    public static String creatorName = "creatorName";
    public static String note = "note";
    public static String areaName = "areaName";
    public static String isPresident = "isPresident";
    public static String stypeId = "stypeId";
    public static String fileAttachFromSign = "fileAttachFromSign";
    public static String registerNumber = "registerNumber";
    public static String fileAttachFromDoc = "fileAttachFromDoc";
    public static String typeId = "typeId";
    public static String fileMainSign = "fileMainSign";
    public static String documentId = "documentId";
    public static String areaType = "areaType";
    public static String signatureType = "signatureType";
    public static String strSearch = "strSearch";
    public static String attack = "attack";
    public static String strGroupId = "strGroupId";
    public static String mainStatus = "mainStatus";
    public static String chkSendSms = "chkSendSms";
    public static String listText = "listText";
    public static String roleId = "roleId";
    public static String isDoc = "isDoc";
    public static String userId = "userId";
    public static String listSubmitter = "listSubmitter";
    public static String groupId = "groupId";
    public static final String getTextProcessByTextIdPath = "text.getTextProcessByTextId";
    public static String pageSize = "pageSize";
    public static final String getTextProcessSignMainReviewFlashingByTextIdPath = "text.getTextProcessSignMainReviewFlashingByTextId";
    /**
     * pageSize and startRecord hold the same strings as the like-named fields in TaskApiConstants,
     * TaskPointApiConstants and StaffApiConstants.
     */
    public static String startRecord = "startRecord";
    public static String isOrderDesc = "isOrderDesc";
    public static String groupName = "groupName";
    public static String isFromReadFile = "isFromReadFile";
    public static String chiefName = "chiefName";
}
