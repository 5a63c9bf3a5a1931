/*
 * Click feedback layout: onTouchEvent records where the finger went down, performClick starts the
 * ripple and schedules completeRunnable, and dispatchDraw draws the growing circle over the
 * children each frame until it fills the view. The touch point, the running flag and the start
 * time are shared by these methods, and a new ripple can start only after completeRunnable has
 * cleared the flag.
 */
package in.privaza.ocmmsproject.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Layout that answers a click with a translucent circle growing from the touch point over its
 * children, then tells its OnRippleCompleteListener when the circle is done.
 */
public class RippleView extends RelativeLayout {

    /**
     * Ripple length in milliseconds; the circle reaches full size, and the listener is told, 400
     * ms after the click.
     */
    private static final int DURATION = 400;
    /**
     * Delay between redraws, so a ripple is drawn in about 400 / 10 = 40 frames.
     */
    private static final int FRAME_DELAY = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A value of -1 means no touch point is recorded; performClick then centres the ripple.
     */
    private float x = -1, y = -1;
    private long startTime;
    private boolean animationRunning;
    private OnRippleCompleteListener onCompletionListener;

    private final Runnable completeRunnable = new Runnable() {
        @Override
        public void run() {
            animationRunning = false;
            x = -1;
            y = -1;
            invalidate();
            if (onCompletionListener != null) {
                onCompletionListener.onComplete(RippleView.this);
            }
        }
    };

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        paint.setColor(Color.WHITE);
        paint.setAlpha(90);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch point is taken only while no ripple runs, so tapping during a ripple does not
        // move the circle already drawn.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !animationRunning) {
            x = event.getX();
            y = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (!animationRunning) {
            // A click with no recorded touch, such as one from performClick called in code, grows
            // from the centre: a 300 x 120 view starts the circle at (150, 60).
            if (x < 0) {
                x = getWidth() / 2f;
                y = getHeight() / 2f;
            }
            animationRunning = true;
            startTime = SystemClock.uptimeMillis();
            invalidate();
            // completeRunnable runs after the ripple's length, clears the flag and touch point,
            // redraws without the circle, and only then calls the listener.
            postDelayed(completeRunnable, DURATION);
        }
        return super.performClick();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animationRunning) {
            float fraction = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) DURATION);
            // The radius that reaches the farthest corner, so the circle covers the whole view at
            // the end. For a 200 x 100 view touched at (50, 20): max(50, 150) = 150, max(20, 80) =
            // 80, hypot = 170; 200 ms in, fraction is 0.5 and the radius is 85.
            float maxRadius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
            canvas.drawCircle(x, y, maxRadius * fraction, paint);
            // Redraws keep being scheduled only until the circle is full size; completeRunnable
            // then clears it.
            if (fraction < 1f) {
                postInvalidateDelayed(FRAME_DELAY);
            }
        }
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onCompletionListener = listener;
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
