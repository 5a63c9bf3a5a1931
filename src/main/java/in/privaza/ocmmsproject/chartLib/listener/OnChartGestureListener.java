package in.privaza.ocmmsproject.chartLib.listener;

import android.view.MotionEvent;

/**
 * Receives the raw MotionEvents of chart gestures. The start and end callbacks also get
 * lastPerformedGesture, so a listener can tell which gesture a touch turned into.
 */
public interface OnChartGestureListener {

    /**
     * Callbck that is invoked when a chart gesture start event occurs.
     */
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /**
     * Callbck that is invoked when a chart gesture end event occurs.
     */
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /**
     * Callbck that is called when a long press occurs.
     */
    public void onChartLongPressed(MotionEvent me);

    /**
     * Callbck that is called when a double tap occurs.
     */
    public void onChartDoubleTapped(MotionEvent me);

    /**
     * Callbck that is called when a single tap occurs.
     */
    public void onChartSingleTapped(MotionEvent me);

    /**
     * Callbck that is called when a fling gesture is made on the chart.
     */
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    /**
     * Callbck that is called when the chart is scaled / zoomed via pinch zoom / double tap gesture.
     * 
     * @param scaleX scalefactor on the x-axis
     * @param scaleY scalefactor on the y-axis
     */
    public void onChartScale(MotionEvent me, float scaleX, float scaleY);

    /**
     * Callbck that is called when the chart is moved / translated via drag gesture.
     * 
     * @param dX translation distance on the x-axis
     * @param dY translation distance on the y-axis
     */
    public void onChartTranslate(MotionEvent me, float dX, float dY);
}
