package in.privaza.ocmmsproject.model;

import java.util.List;

/**
 * Status and message of a notes-history reply, with the notes (null when there are none).
 */
public class NotesHistoryDetails {

    private boolean status;
    private String message;
    private List<NotesHistory> notesHistoryList;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<NotesHistory> getNotesHistoryList() {
        return notesHistoryList;
    }

    public void setNotesHistoryList(List<NotesHistory> notesHistoryList) {
        this.notesHistoryList = notesHistoryList;
    }
}
