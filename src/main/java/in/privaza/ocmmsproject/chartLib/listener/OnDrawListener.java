/*
 * Callbacks for drawing on a chart: an entry added, an entry moved, and a data set finished.
 */
package in.privaza.ocmmsproject.chartLib.listener;

import in.privaza.ocmmsproject.chartLib.data.DataSet;
import in.privaza.ocmmsproject.chartLib.data.Entry;

public interface OnDrawListener {

    public void onEntryAdded(Entry entry);

    public void onEntryMoved(Entry entry);

    public void onDrawFinished(DataSet<?> dataSet);

}
