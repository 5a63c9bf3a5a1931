/*
 * Declares one getter and one setter, named with realmGet$ and realmSet$ prefixes, for each
 * persisted field of a chart data record: index and label, float values and a list of float
 * wrappers.
 */
package io.realm;

import in.privaza.ocmmsproject.chart.RealmFloat;

public interface RealmDemoDataRealmProxyInterface {
    public int realmGet$xIndex();
    public void realmSet$xIndex(int value);
    public String realmGet$xValue();
    public void realmSet$xValue(String value);
    public float realmGet$value();
    public void realmSet$value(float value);
    public float realmGet$bubbleSize();
    public void realmSet$bubbleSize(float value);
    public float realmGet$high();
    public void realmSet$high(float value);
    public float realmGet$low();
    public void realmSet$low(float value);
    public float realmGet$open();
    public void realmSet$open(float value);
    public float realmGet$close();
    public void realmSet$close(float value);
    /**
     * Stack values are held as a RealmList of RealmFloat objects rather than raw floats.
     */
    public RealmList<RealmFloat> realmGet$stackValues();
    public void realmSet$stackValues(RealmList<RealmFloat> value);
    public String realmGet$someStringField();
    public void realmSet$someStringField(String value);
}
