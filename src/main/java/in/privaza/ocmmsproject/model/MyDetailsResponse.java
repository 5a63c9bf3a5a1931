package in.privaza.ocmmsproject.model;

import java.util.List;

/**
 * Status and message of a reply, with the applications it lists (null when the reply has none).
 */
public class MyDetailsResponse {

    private boolean status;
    private String message;
    private List<MyIndustryDetails> myIndustryDetailsList;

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

    public List<MyIndustryDetails> getMyIndustryDetailsList() {
        return myIndustryDetailsList;
    }

    public void setMyIndustryDetailsList(List<MyIndustryDetails> myIndustryDetailsList) {
        this.myIndustryDetailsList = myIndustryDetailsList;
    }
}
