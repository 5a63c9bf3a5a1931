package in.privaza.ocmmsproject.chartLib.listener;

/**
 * Touch handling of a chart; only its gesture type is named by OnChartGestureListener.
 */
public class ChartTouchListener {

    public enum ChartGesture {
    }
}
