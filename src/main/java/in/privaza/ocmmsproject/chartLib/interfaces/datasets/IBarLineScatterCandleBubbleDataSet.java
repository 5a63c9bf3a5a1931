package in.privaza.ocmmsproject.chartLib.interfaces.datasets;

import in.privaza.ocmmsproject.chartLib.data.Entry;

/**
 * Common dataset contract for charts that draw highlight indicators; T fixes the entry type.
 */
public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {
	/**
	 * Returns the color that is used for drawing the highlight indicators. 
	 */
	public int getHighLightColor();
}
