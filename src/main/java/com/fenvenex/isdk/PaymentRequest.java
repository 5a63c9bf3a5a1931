/*
 * Plain mutable bean describing a payment, handed over through DetailsCallback.onDetailsLoaded.
 * Unlike the session classes it is an ordinary object, not a static singleton. Every field starts
 * as an empty string, so an unset field reads as "" rather than null.
 */
package com.fenvenex.isdk;

public class PaymentRequest {
    /**
     * The amount is kept as the exact text given, such as "100.00", with no parsing, rounding or
     * currency check; the same holds for every field.
     */
    private String amount = "";
    private String currency = "";
    private String description = "";
    private String email = "";
    private String mobile = "";
    private String name = "";
    private String reference = "";
    private String firstName = "";
    private String lastName = "";
    /**
     * dateOfBirth is free text with no format check.
     */
    private String dateOfBirth = "";
    private String gender = "";

    public String getName() {
        return name;
    }

    /**
     * Setters store their argument unchanged, including null, which then replaces the empty-string
     * default.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReference() {
        return reference;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
