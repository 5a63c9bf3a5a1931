/*
 * Holds one forwarding option as a plain mutable pair, an integer id and a role name, which can be
 * set and read only through its accessors.
 */
package in.privaza.ocmmsproject.model;

public class InspectionForwarding {

    private int canForwardToID;

    private String roleName;

    public int getCanForwardToID() {
        return canForwardToID;
    }

    public void setCanForwardToID(int canForwardToID) {
        this.canForwardToID = canForwardToID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
