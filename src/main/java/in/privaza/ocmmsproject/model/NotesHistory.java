/*
 * Holds one note entry tied to an application. It keeps free-text notes for approval, rejection,
 * inspection, inspection close, return and clarification, alongside boolean status flags,
 * attachment flags, role ids and timestamps. Each field has one getter and one setter that store
 * or return the value as given, so the class only carries data and enforces no rule linking a note
 * to its flag. Timestamps and several statuses are plain strings, and the nested activity list is
 * held by reference.
 */
package in.privaza.ocmmsproject.model;

import java.util.List;

/**
 * A newly built instance has every String and the list set to null, every int set to 0 and every
 * boolean set to false. Readers must treat these defaults as not set, since the class cannot tell
 * them apart from real values.
 */
public class NotesHistory {

    /**
     * Several note texts have a companion flag further down, for example approveNote with
     * approveStatus, and setting one never changes the other.
     */
    private String approveNote;
    private String rejectNote;
    private String inspectionNote;
    private String inspectionCloseNote;
    private String returnNote;
    private String officerForward;
    private String officer;
    private String clarificationNote;
    /**
     * Both timestamps are strings, so their format is whatever the setter received, and sorting
     * them as strings compares text, not time.
     */
    private String lastUpdated;
    private String dateCreated;
    private String noteBy;
    private String forwardedTo;
    /**
     * The id and appID ints are not cross-checked, and this class never increments version.
     */
    private int id;
    private int version;
    private int appID;
    /**
     * approveStatus and rejectStatus are independent flags with separate setters, so this class
     * alone does not stop both from being true.
     */
    private boolean approveStatus;
    private boolean rejectStatus;
    private boolean clarificationStatus;
    private boolean inspectionCloseStatus;
    /**
     * roleID and roleForwardID are two separate ints, and both default to 0 when unset.
     */
    private int roleID;
    private int roleForwardID;
    private String fileNote;
    /**
     * Five attachment flags follow, each with its own setter, so setting
     * clarificationReplyAttachedFileStatus does not touch clarificationAttachedFileStatus or
     * attachedFileStatus.
     */
    private boolean attachedFileStatus;
    private boolean clarificationAttachedFileStatus;
    private boolean inspectionAttachedFileStatus;
    private boolean inspectionCloseAttachedFileStatus;
    private boolean clarificationReplyAttachedFileStatus;
    /**
     * Its getter is isInspection, which matches the JavaBeans form for a boolean property named
     * inspection.
     */
    private boolean inspection;
    private boolean returnedStatus;
    private String securityDesc;
    /**
     * securityStatus and approvalStatus are free-form strings rather than booleans, unlike the
     * other status fields, so any allowed values are decided by callers.
     */
    private String securityStatus;
    private boolean resubmitStatus;
    private String approvalStatus;
    /**
     * This is kept as a String, so any day arithmetic needs parsing by the caller, and a null or
     * non-numeric value fails only at that point.
     */
    private String clarificationDays;

    private String noticeType;

    private String activityDescData;

    private List<ActivityDetails> activityDetaislList;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Accepts any int, including negatives, since the class does not enforce that versions only
     * grow.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public int getAppID() {
        return appID;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    /**
     * Boolean getters in this class use the is prefix, so the bean property for this one is
     * approveStatus.
     */
    public boolean isApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(boolean approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getApproveNote() {
        return approveNote;
    }

    public void setApproveNote(String approveNote) {
        this.approveNote = approveNote;
    }

    public String getNoteBy() {
        return noteBy;
    }

    public void setNoteBy(String noteBy) {
        this.noteBy = noteBy;
    }

    public String getForwardedTo() {
        return forwardedTo;
    }

    public void setForwardedTo(String forwardedTo) {
        this.forwardedTo = forwardedTo;
    }

    public boolean isClarificationStatus() {
        return clarificationStatus;
    }

    public void setClarificationStatus(boolean clarificationStatus) {
        this.clarificationStatus = clarificationStatus;
    }

    public String getClarificationNote() {
        return clarificationNote;
    }

    public void setClarificationNote(String clarificationNote) {
        this.clarificationNote = clarificationNote;
    }

    /**
     * dateCreated and lastUpdated are set independently, and nothing ensures lastUpdated is not
     * earlier than dateCreated.
     */
    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getFileNote() {
        return fileNote;
    }

    public void setFileNote(String fileNote) {
        this.fileNote = fileNote;
    }

    public boolean isInspection() {
        return inspection;
    }

    public void setInspection(boolean inspection) {
        this.inspection = inspection;
    }

    public boolean isInspectionCloseStatus() {
        return inspectionCloseStatus;
    }

    public void setInspectionCloseStatus(boolean inspectionCloseStatus) {
        this.inspectionCloseStatus = inspectionCloseStatus;
    }

    public String getInspectionCloseNote() {
        return inspectionCloseNote;
    }

    public void setInspectionCloseNote(String inspectionCloseNote) {
        this.inspectionCloseNote = inspectionCloseNote;
    }

    public String getInspectionNote() {
        return inspectionNote;
    }

    public void setInspectionNote(String inspectionNote) {
        this.inspectionNote = inspectionNote;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getOfficer() {
        return officer;
    }

    public void setOfficer(String officer) {
        this.officer = officer;
    }

    public String getOfficerForward() {
        return officerForward;
    }

    public void setOfficerForward(String officerForward) {
        this.officerForward = officerForward;
    }

    public boolean isRejectStatus() {
        return rejectStatus;
    }

    public void setRejectStatus(boolean rejectStatus) {
        this.rejectStatus = rejectStatus;
    }

    public String getRejectNote() {
        return rejectNote;
    }

    public void setRejectNote(String rejectNote) {
        this.rejectNote = rejectNote;
    }

    public int getRoleID() {
        return roleID;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public int getRoleForwardID() {
        return roleForwardID;
    }

    public void setRoleForwardID(int roleForwardID) {
        this.roleForwardID = roleForwardID;
    }

    public boolean isAttachedFileStatus() {
        return attachedFileStatus;
    }

    public void setAttachedFileStatus(boolean attachedFileStatus) {
        this.attachedFileStatus = attachedFileStatus;
    }

    public boolean isClarificationAttachedFileStatus() {
        return clarificationAttachedFileStatus;
    }

    public void setClarificationAttachedFileStatus(boolean clarificationAttachedFileStatus) {
        this.clarificationAttachedFileStatus = clarificationAttachedFileStatus;
    }

    public boolean isInspectionAttachedFileStatus() {
        return inspectionAttachedFileStatus;
    }

    public void setInspectionAttachedFileStatus(boolean inspectionAttachedFileStatus) {
        this.inspectionAttachedFileStatus = inspectionAttachedFileStatus;
    }

    public boolean isInspectionCloseAttachedFileStatus() {
        return inspectionCloseAttachedFileStatus;
    }

    public void setInspectionCloseAttachedFileStatus(boolean inspectionCloseAttachedFileStatus) {
        this.inspectionCloseAttachedFileStatus = inspectionCloseAttachedFileStatus;
    }

    public boolean isClarificationReplyAttachedFileStatus() {
        return clarificationReplyAttachedFileStatus;
    }

    public void setClarificationReplyAttachedFileStatus(boolean clarificationReplyAttachedFileStatus) {
        this.clarificationReplyAttachedFileStatus = clarificationReplyAttachedFileStatus;
    }

    public String getReturnNote() {
        return returnNote;
    }

    public void setReturnNote(String returnNote) {
        this.returnNote = returnNote;
    }

    public boolean isReturnedStatus() {
        return returnedStatus;
    }

    public void setReturnedStatus(boolean returnedStatus) {
        this.returnedStatus = returnedStatus;
    }

    public String getSecurityDesc() {
        return securityDesc;
    }

    public void setSecurityDesc(String securityDesc) {
        this.securityDesc = securityDesc;
    }

    public String getSecurityStatus() {
        return securityStatus;
    }

    public void setSecurityStatus(String securityStatus) {
        this.securityStatus = securityStatus;
    }

    /**
     * resubmitStatus and returnedStatus are separate flags with their own setters, and setting one
     * leaves the other as it was.
     */
    public boolean isResubmitStatus() {
        return resubmitStatus;
    }

    public void setResubmitStatus(boolean resubmitStatus) {
        this.resubmitStatus = resubmitStatus;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getClarificationDays() {
        return clarificationDays;
    }

    public void setClarificationDays(String clarificationDays) {
        this.clarificationDays = clarificationDays;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getActivityDescData() {
        return activityDescData;
    }

    public void setActivityDescData(String activityDescData) {
        this.activityDescData = activityDescData;
    }

    /**
     * Returns the stored list itself, not a copy, and a null result means no list was ever set.
     */
    public List<ActivityDetails> getActivityDetaislList() {
        return activityDetaislList;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to it show up
     * through getActivityDetaislList.
     */
    public void setActivityDetaislList(List<ActivityDetails> activityDetaislList) {
        this.activityDetaislList = activityDetaislList;
    }
}
