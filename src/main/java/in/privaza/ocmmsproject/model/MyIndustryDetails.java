/*
 * Carries one application's record as a serializable bean. Application type, date, status and
 * address sit beside payment fields such as bank, transaction id and amount, plus three nested
 * ApplicationForms references. Each field is written and read through a matching setter and getter
 * that store or return the value unchanged, with no validation or derived state. Dates,
 * coordinates and statuses are kept as text, so any parsing or comparison happens wherever the
 * values are used.
 */
package in.privaza.ocmmsproject.model;

import java.io.Serializable;

/**
 * Java serialization of an instance also walks the three ApplicationForms fields, so any non-null
 * object held there must itself be serializable, or writing fails with NotSerializableException.
 */
public class MyIndustryDetails implements Serializable {
    private String applicationType;
    private String applicationDate;
    private String applicationName;
    private String pendingWithID;
    private String pendingWith;
    /**
     * These ints default to 0 until set, so a zero here cannot be told apart from an id that was
     * never assigned.
     */
    private int applicationID, ID, roleID;
    private ApplicationForms appFormDetails,otherCertDetails,CertDetails;
    /**
     * Both flags stay false until their setters run.
     */
    private boolean isInspection,isClarification;
    private String industryAddress;
    private String categoryName;
    /**
     * Coordinates stay as strings, and nothing here checks that they parse as numbers or fall in
     * range.
     */
    private String latitude,longitude;
    private String reason;
    private String clarification;
    private String applicationStatus;
    private String completion_status;
    private String transaction_status;
    private String payment_type;
    private String industrialStatus;

    private String bank_id;
    private String bank_name;
    /**
     * This flag and transaction_status are set independently, and nothing in this class keeps them
     * consistent.
     */
    private boolean payment;
    private String transcationId;
    private String transactionDate;
    /**
     * This field has package access, unlike the private fields above, so classes in this package
     * can change it without going through setAmount. Being an int, it holds whole numbers only.
     */
    int amount;

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTranscationId() {
        return transcationId;
    }

    public void setTranscationId(String transcationId) {
        this.transcationId = transcationId;
    }

    /**
     * This boolean getter uses a get prefix rather than is, which JavaBeans introspection accepts
     * for a boolean.
     */
    public boolean getPayment() {
        return payment;
    }

    public void setPayment(boolean payment) {
        this.payment = payment;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getTransaction_status() {
        return transaction_status;
    }

    public void setTransaction_status(String transaction_status) {
        this.transaction_status = transaction_status;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getCompletion_status() {
        return completion_status;
    }

    public void setCompletion_status(String completion_status) {
        this.completion_status = completion_status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getClarification() {
        return clarification;
    }

    /**
     * Sets the clarification text. The overload further down that takes a boolean sets the
     * isClarification flag instead.
     */
    public void setClarification(String clarification) {
        this.clarification = clarification;
    }

    public int getID() {
        return ID;
    }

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

    public String getPendingWithID() {
        return pendingWithID;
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

    /**
     * Because of the is prefix, bean-based tools see this as a property called inspection rather
     * than isInspection.
     */
    public boolean isInspection() {
        return isInspection;
    }

    public void setInspection(boolean inspection) {
        isInspection = inspection;
    }

    /**
     * Returns the stored reference itself, so changes made through it are seen by this record too.
     * The same holds for the other two ApplicationForms getters.
     */
    public ApplicationForms getAppFormDetails() {
        return appFormDetails;
    }

    public void setAppFormDetails(ApplicationForms appFormDetails) {
        this.appFormDetails = appFormDetails;
    }

    public ApplicationForms getOtherCertDetails() {
        return otherCertDetails;
    }

    public void setOtherCertDetails(ApplicationForms otherCertDetails) {
        this.otherCertDetails = otherCertDetails;
    }

    public ApplicationForms getCertDetails() {
        return CertDetails;
    }

    public void setCertDetails(ApplicationForms certDetails) {
        CertDetails = certDetails;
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

    public String getPendingWith() {
        return pendingWith;
    }

    public void setPendingWith(String pendingWith) {
        this.pendingWith = pendingWith;
    }

    public String getIndustrialStatus() {
        return industrialStatus;
    }

    public void setIndustrialStatus(String industrialStatus) {
        this.industrialStatus = industrialStatus;
    }

    /**
     * This boolean accessor shares its base name with the String clarification accessors, so
     * callers choose between the flag and the text by the method prefix and the argument type.
     */
    public boolean isClarification() {
        return isClarification;
    }

    /**
     * This boolean overload writes only the isClarification flag and leaves the clarification text
     * set by the String overload untouched.
     */
    public void setClarification(boolean clarification) {
        isClarification = clarification;
    }
}
