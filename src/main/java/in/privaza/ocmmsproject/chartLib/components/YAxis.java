package in.privaza.ocmmsproject.chartLib.components;

/**
 * Y axis of a chart; only named by the value formatters.
 */
public class YAxis {
}
