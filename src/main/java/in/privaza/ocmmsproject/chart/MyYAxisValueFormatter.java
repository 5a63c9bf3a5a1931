/*
 * Formats Y-axis values with grouping commas, exactly one decimal place and a trailing dollar
 * sign; for example, 1234.56 becomes "1,234.6 $" and 0 becomes "0.0 $".
 */
package in.privaza.ocmmsproject.chart;

import in.privaza.ocmmsproject.chartLib.components.YAxis;
import in.privaza.ocmmsproject.chartLib.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class MyYAxisValueFormatter implements YAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyYAxisValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return mFormat.format(value) + " $";
    }
}
