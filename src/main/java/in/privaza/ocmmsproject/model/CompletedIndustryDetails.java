/*
 * A mutable bean filled through setters. CompletedFragment reads it to fill its cards, launch
 * NotesHistory, open the map and request inspection permission. Serialization works because
 * ApplicationForms, the only non-primitive, non-String field type, is also Serializable.
 */
package in.privaza.ocmmsproject.model;

import java.io.Serializable;

/**
 * One application whose inspection is completed. Serializable so it can travel as an Intent extra.
 */
public class CompletedIndustryDetails implements Serializable {

    private int ID;
    /**
     * The fragment writes this to the screen only when it is greater than zero. It passes it to
     * NotesHistory as a string and also as an int extra.
     */
    private int applicationID;
    private String applicationStatus;
    private String pendingWithID;
    /**
     * Sent as the argument of the inspection-permission request when the title icon is tapped.
     */
    private int roleID;
    /**
     * The fragment parses this as "yyyy-MM-dd HH:mm:ss" and shows only the day, month and year.
     * Text in any other shape is shown unchanged.
     */
    private String applicationDate;
    private String applicationName;
    private String applicationType;
    private boolean inspection;
    private String industryAddress;
    private String categoryName;
    private String industrialStatus;
    /**
     * Both coordinates are kept as text and parsed with Double.parseDouble only when the map is
     * tapped. A blank or null latitude hides the map thumbnail; longitude is not checked.
     */
    private String latitude;
    private String longitude;
    /**
     * A null form hides its download card. A non-null form shows its name, and its id is posted
     * when the card is tapped.
     */
    private ApplicationForms formAirDetails;
    private ApplicationForms formWaterDetails;

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(int applicationID) {
        this.applicationID = applicationID;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public void setPendingWithID(String pendingWithID) {
        this.pendingWithID = pendingWithID;
    }

    public int getRoleID() {
        return roleID;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public String getApplicationDate() {
        return applicationDate;
    }

    public void setApplicationDate(String applicationDate) {
        this.applicationDate = applicationDate;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public void setInspection(boolean inspection) {
        this.inspection = inspection;
    }

    public String getIndustryAddress() {
        return industryAddress;
    }

    public void setIndustryAddress(String industryAddress) {
        this.industryAddress = industryAddress;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getIndustrialStatus() {
        return industrialStatus;
    }

    public void setIndustrialStatus(String industrialStatus) {
        this.industrialStatus = industrialStatus;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public ApplicationForms getFormAirDetails() {
        return formAirDetails;
    }

    public void setFormAirDetails(ApplicationForms formAirDetails) {
        this.formAirDetails = formAirDetails;
    }

    public ApplicationForms getFormWaterDetails() {
        return formWaterDetails;
    }

    public void setFormWaterDetails(ApplicationForms formWaterDetails) {
        this.formWaterDetails = formWaterDetails;
    }
}
