package in.privaza.ocmmsproject.model;

/**
 * One activity of a note and its description.
 */
public class ActivityDetails {

    private String activity;
    private String description;

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
