/*
 * A plain holder for a completed-inspection reply, with no logic of its own. The setter keeps the
 * list reference it is given. CompletedFragment.setCompleteInspectionDetails shows only the first
 * element of such a list.
 */
package in.privaza.ocmmsproject.model;

import java.util.List;

/**
 * Status and message of a completed-inspection reply, with the applications it lists.
 */
public class CompletedDetailsResponse {

    private boolean status;
    private String message;
    /**
     * May be null or empty; the fragment ignores a null list but throws on an empty one.
     */
    private List<CompletedIndustryDetails> myIndustryDetailsList;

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

    public List<CompletedIndustryDetails> getMyIndustryDetailsList() {
        return myIndustryDetailsList;
    }

    public void setMyIndustryDetailsList(List<CompletedIndustryDetails> myIndustryDetailsList) {
        this.myIndustryDetailsList = myIndustryDetailsList;
    }
}
