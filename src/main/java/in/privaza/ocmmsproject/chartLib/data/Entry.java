package in.privaza.ocmmsproject.chartLib.data;

/**
 * One chart value.
 */
public class Entry {
}
