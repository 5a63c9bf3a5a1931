/*
 * Plain holder for one reply to a forwarding-roles request, filled by a caller through the
 * setters. Code that reads the role list should check it for null before walking it.
 */
package in.privaza.ocmmsproject.model;

import java.util.List;

/**
 * Status and message of a forwarding-roles reply, with the roles (null when there are none).
 */
public class InspectionForwardingDetails {

    private boolean status;
    private String message;
    /**
     * Stays null until setInspectionForwardingList is called; a reply with status true can still
     * hold no list.
     */
    private List<InspectionForwarding> inspectionForwardingList;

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

    public List<InspectionForwarding> getInspectionForwardingList() {
        return inspectionForwardingList;
    }

    public void setInspectionForwardingList(List<InspectionForwarding> inspectionForwardingList) {
        this.inspectionForwardingList = inspectionForwardingList;
    }
}
