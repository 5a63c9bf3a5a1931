/*
 * Plain holder for a login reply: a caller fills it through the setters and reads the ids, token
 * and timestamp back to keep the session. status defaults to false and each String field defaults
 * to null until it is set.
 */
package in.privaza.ocmmsproject.model;

/**
 * Login reply and the session values saved from it. Nothing sets IMEI, so it reads null.
 */
public class UserDetails {

    private boolean status;
    private String message;
    private String userID;
    private String industryUserID;
    private String IMEI;
    /**
     * The token and timestamp are kept as opaque strings; this class neither checks nor parses
     * them.
     */
    private String token;
    private String timestamp;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getIndustryUserID() {
        return industryUserID;
    }

    public void setIndustryUserID(String industryUserID) {
        this.industryUserID = industryUserID;
    }

    public String getIMEI() {
        return IMEI;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
