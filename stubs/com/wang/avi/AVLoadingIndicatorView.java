// Stand-in for the AVLoadingIndicatorView library's loading view: three dots lit in turn.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The color is fixed here, while the library reads its indicator and color from the layout
        // attributes.
        paint.setColor(0xFF607D8B);
    }

    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / 3f;
        float radius = Math.min(step, getHeight()) / 3f;
        int lit = (int) (SystemClock.uptimeMillis() / 250 % 3);
        for (int i = 0; i < 3; i++) {
            paint.setAlpha(i == lit ? 255 : 90);
            canvas.drawCircle(step * i + step / 2, getHeight() / 2f, radius, paint);
        }
        // Draws again for the next step while shown.
        if (getVisibility() == VISIBLE)
            postInvalidateDelayed(250);
    }
}
