package in.privaza.ocmmsproject.chartLib.highlight;

/**
 * A highlighted position in a chart.
 */
public class Highlight {
}
