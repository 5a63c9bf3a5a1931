package com.fenvenex.isdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

/**
 * Plain shapes drawn in code in place of image resources: the drop-down arrow and the grid card.
 */
public class DrawableProvider {

    /**
     * A grey down-pointing triangle of about 14 x 8 dp.
     */
    public static Drawable getArrowDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(14, 0);
        path.lineTo(7, 8);
        path.close();
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 14, 8));
        arrow.getPaint().setColor(Color.GRAY);
        arrow.setIntrinsicWidth((int) (14 * density));
        arrow.setIntrinsicHeight((int) (8 * density));
        return arrow;
    }

    public static Drawable getSmallGridImage() {
        return gridCard(300, 180);
    }

    public static Drawable getLargeGridImage() {
        return gridCard(600, 360);
    }

    /**
     * A light card with a dark blue border, standing for the picture of the grid on the card.
     */
    private static Drawable gridCard(int width, int height) {
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.parseColor("#E8EEF4"));
        card.setStroke(3, Color.parseColor("#003366"));
        card.setCornerRadius(12.0F);
        card.setSize(width, height);
        return card;
    }
}
