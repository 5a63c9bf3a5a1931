package in.privaza.ocmmsproject.chartLib.interfaces.datasets;

import in.privaza.ocmmsproject.chartLib.data.Entry;

/**
 * Base contract of chart datasets holding entries of type T.
 */
public interface IDataSet<T extends Entry> {
}
