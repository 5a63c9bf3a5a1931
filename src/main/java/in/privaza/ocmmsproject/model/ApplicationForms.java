package in.privaza.ocmmsproject.model;

import java.io.Serializable;

/**
 * A downloadable form of an application: its id and its file type name.
 */
public class ApplicationForms implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
