package in.privaza.ocmmsproject.chartLib.listener;

import in.privaza.ocmmsproject.chartLib.data.Entry;
import in.privaza.ocmmsproject.chartLib.highlight.Highlight;

/**
 * onValueSelected reports the chosen entry with its dataset index and highlight; onNothingSelected
 * reports a cleared selection.
 */
public interface OnChartValueSelectedListener {

    /**
     * Called when a value has been selected inside the chart.
     * 
     * @param e The selected Entry.
     * @param dataSetIndex The index in the datasets array of the data object
     *            the entrie in the graph is in.
     * @param h the corresponding highlight object that contains information
     *          about the highlighted position such as dataSetIndex etc.
     */
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    /**
     * Called when nothing has been selected or an "un-select" has been made.
     */
    public void onNothingSelected();
}
