/*
 * Shimmer effect for a group of child views: startShimmerAnimation runs an endless ValueAnimator
 * whose 0 to 1 progress triggers a redraw, and dispatchDraw uses that progress to place a gradient
 * mask built from the current settings. Each setter and useDefaults stop the animation and drop
 * the cached shader, so after changing a setting the caller must call startShimmerAnimation again.
 * Without a running animator the children are drawn normally.
 */
package in.privaza.ocmmsproject.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * While the shimmer runs, draws its children at the base alpha and a bright band of them that
 * sweeps across once per duration.
 */
public class ShimmerFrameLayout extends FrameLayout {

    /**
     * The angle's ordinal times 90 degrees gives the sweep direction; CW_90 and CW_270 sweep along
     * the height instead of the width.
     */
    public enum MaskAngle { CW_0, CW_90, CW_180, CW_270 }

    public enum MaskShape { LINEAR, RADIAL }

    private int duration;
    /**
     * intensity is the fraction of the gradient that is fully bright and dropoff the fraction over
     * which it fades out; both are used as gradient stop positions in dispatchDraw.
     */
    private float baseAlpha, dropoff, tilt, intensity;
    private MaskAngle angle;
    private MaskShape maskShape;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix maskMatrix = new Matrix();
    private Shader shader;
    private ValueAnimator animator;
    private float progress;

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // DST_IN keeps what is already drawn only where the mask paint is opaque, scaled by its
        // alpha, so the gradient cuts the bright band out of the children.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        useDefaults();
    }

    public void useDefaults() {
        duration = 1000;
        baseAlpha = 0.5f;
        dropoff = 0.5f;
        tilt = 20f;
        angle = MaskAngle.CW_0;
        intensity = 0f;
        maskShape = MaskShape.LINEAR;
        reset();
    }

    public void setDuration(int duration) { this.duration = duration; reset(); }

    public void setBaseAlpha(float baseAlpha) { this.baseAlpha = baseAlpha; reset(); }

    public void setDropoff(float dropoff) { this.dropoff = dropoff; reset(); }

    public void setTilt(float tilt) { this.tilt = tilt; reset(); }

    public void setAngle(MaskAngle angle) { this.angle = angle; reset(); }

    public void setIntensity(float intensity) { this.intensity = intensity; reset(); }

    public void setMaskShape(MaskShape maskShape) { this.maskShape = maskShape; reset(); }

    // A changed setting stops the shimmer; the caller starts it again.
    private void reset() {
        stopShimmerAnimation();
        // A null shader makes the next dispatchDraw build a new gradient from the current
        // settings.
        shader = null;
    }

    public boolean isAnimationStarted() {
        return animator != null;
    }

    public void startShimmerAnimation() {
        // Calling start while running does nothing, so a new duration takes effect only after a
        // stop, which each setter does through reset.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // progress goes from 0 to 1 once per duration and repeats without end; each change
                // redraws the layout.
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopShimmerAnimation() {
        if (animator != null) {
            // Listeners are removed before cancelling so that no further update changes progress
            // or redraws after the stop.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient's length and radius come from the view size, so a new size needs a new
        // shader.
        shader = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // When the shimmer is stopped or the view has no size yet, the children are drawn once, at
        // full alpha, with no mask.
        if (animator == null || w == 0 || h == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        boolean vertical = angle == MaskAngle.CW_90 || angle == MaskAngle.CW_270;
        float length = vertical ? h : w;
        if (shader == null) {
            int[] colors = {Color.TRANSPARENT, Color.WHITE, Color.WHITE, Color.TRANSPARENT};
            if (maskShape == MaskShape.RADIAL) {
                // Radial mask centred on the origin, which the matrix later moves: with the
                // defaults the stops are 0, 0 and 0.5, so the mask is white at the centre and
                // fades to transparent half way out to the radius, which is half the larger side.
                shader = new RadialGradient(0, 0, Math.max(w, h) / 2f, new int[]{Color.WHITE, Color.WHITE, Color.TRANSPARENT},
                        new float[]{0f, intensity, Math.min(intensity + dropoff, 1f)}, Shader.TileMode.CLAMP);
            } else {
                // The gradient runs from -length/2 to length/2 and stops are clamped to 0..1. With
                // the defaults (intensity 0, dropoff 0.5) they are 0.25, 0.5, 0.5 and 0.75: the
                // band is fully white only at its centre and fades over a quarter of the length on
                // each side.
                shader = new LinearGradient(-length / 2, 0, length / 2, 0, colors, new float[]{
                        Math.max((1 - intensity - dropoff) / 2, 0), Math.max((1 - intensity) / 2, 0),
                        Math.min((1 + intensity) / 2, 1), Math.min((1 + intensity + dropoff) / 2, 1)}, Shader.TileMode.CLAMP);
            }
            maskPaint.setShader(shader);
        }
        // The band's centre moves from one length before the view to one length past it.
        maskMatrix.setTranslate((progress * 2 - 1) * length, 0);
        // Rotation is the quadrant of the angle plus the tilt: CW_90 with the default tilt of 20
        // turns the band by 110 degrees.
        maskMatrix.postRotate(angle.ordinal() * 90 + tilt);
        // Moves the gradient's origin to the view's centre, so progress 0.5 puts the band across
        // the middle.
        maskMatrix.postTranslate(w / 2f, h / 2f);
        shader.setLocalMatrix(maskMatrix);

        // First pass: the children drawn dimmed to the base alpha; the default 0.5 gives a layer
        // alpha of 127.
        int save = canvas.saveLayerAlpha(0, 0, w, h, (int) (baseAlpha * 255));
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
        // Second pass: the children drawn again in a separate layer, then the DST_IN mask keeps
        // only the band, which is composited at full brightness over the dimmed pass.
        save = canvas.saveLayer(0, 0, w, h, null);
        super.dispatchDraw(canvas);
        canvas.drawRect(0, 0, w, h, maskPaint);
        canvas.restoreToCount(save);
    }
}
