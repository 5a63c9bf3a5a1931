/*
 * Plain holder for one search result: every field is a String that a caller fills through the
 * setters, and nothing is parsed, checked or derived here. Fields that are never set read as null,
 * so a result from a district search returns null from getDistrict, getState, the application
 * getters and both date getters.
 */
package in.privaza.ocmmsproject.model;

/**
 * One application found by a public search. A district search fills only id, name and address.
 */
public class IndustryDetails {

    /**
     * The id is kept as text, not as a number, so it is compared and shown exactly as it was set.
     */
    private String industryID;
    private String industryName;
    private String district;
    private String address;
    private String state;
    private String applicationFor;
    private String applicationType;
    private String applicationStatus;
    private String PDFLink;
    /**
     * Both dates stay plain strings; this class neither parses them nor checks their format, so
     * any ordering or formatting is left to the code that reads them.
     */
    private String submissionDate;
    private String approvalDate;

    public String getIndustryID() {
        return industryID;
    }

    public void setIndustryID(String industryID) {
        this.industryID = industryID;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getApplicationFor() {
        return applicationFor;
    }

    public void setApplicationFor(String applicationFor) {
        this.applicationFor = applicationFor;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public void setPDFLink(String PDFLink) {
        this.PDFLink = PDFLink;
    }

    public String getSubmissionDate() {
        return submissionDate;
    }

    public void setSubmissionDate(String submissionDate) {
        this.submissionDate = submissionDate;
    }

    public String getApprovalDate() {
        return approvalDate;
    }

    public void setApprovalDate(String approvalDate) {
        this.approvalDate = approvalDate;
    }
}
