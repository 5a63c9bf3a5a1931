package in.privaza.ocmmsproject.chartLib.formatter;

import in.privaza.ocmmsproject.chartLib.components.YAxis;

/**
 * Turns a y-axis value into its label.
 */
public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}
