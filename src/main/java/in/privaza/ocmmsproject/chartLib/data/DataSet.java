package in.privaza.ocmmsproject.chartLib.data;

/**
 * A set of chart entries of type T.
 */
public class DataSet<T extends Entry> {
}
