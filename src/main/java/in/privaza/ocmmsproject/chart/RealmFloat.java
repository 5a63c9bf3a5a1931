/*
 * Wraps a single float as an object that Realm can persist. Realm uses the public no-argument
 * constructor to create instances, while the other constructor sets the value directly.
 */
package in.privaza.ocmmsproject.chart;

import io.realm.RealmObject;

public class RealmFloat extends RealmObject {

    private float floatValue;


    public RealmFloat() {
    }

    public RealmFloat(float floatValue) {
        this.floatValue = floatValue;
    }

    public float getFloatValue() {
        return floatValue;
    }

    public void setFloatValue(float floatValue) {
        this.floatValue = floatValue;
    }
}
