/*
 * Plain holder for a reply that carries only a success flag and a message; status is false until
 * setStatus is called.
 */
package in.privaza.ocmmsproject.model;

/**
 * Status and message of a reply.
 */
public class ServerResponse {

    private boolean status;
    private String message;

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
}
