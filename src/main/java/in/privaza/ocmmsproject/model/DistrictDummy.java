package in.privaza.ocmmsproject.model;

/**
 * A district name with a value, as shown by DistrictDetailsAdapter.
 */
public class DistrictDummy {

    private String districtName;
    private String value;

    public String getDistrictName() {
        return districtName;
    }

    public String getValue() {
        return value;
    }
}
