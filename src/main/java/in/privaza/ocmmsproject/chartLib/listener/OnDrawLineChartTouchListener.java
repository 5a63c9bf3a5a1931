/*
 * Touch listener for drawn line charts whose onTouch returns false for every event, so it never
 * consumes a touch.
 */
package in.privaza.ocmmsproject.chartLib.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnDrawLineChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
