/*
 * Draws an ImageView whose content is clipped to a rounded rectangle with corners of 18 canvas
 * units. Each draw rebuilds the clip path from the current size, and the image is then drawn
 * inside it.
 */
package com.garvavia.nagezuser.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundRectImageView extends ImageView {
    private Path path;
    private RectF rect;
    /**
     * Applied as both the x and y corner radius, in the canvas's pixel units.
     */
    private float radius = 18.0f;

    public RoundRectImageView(Context context) {
        super(context);
        init();
    }

    public RoundRectImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public RoundRectImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    private void init() {
        this.path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt from getWidth and getHeight on every draw, so the clip follows size changes
        // without a separate hook.
        this.rect = new RectF(0.0f, 0.0f, getWidth(), getHeight());
        this.path.reset();
        this.path.addRoundRect(this.rect, this.radius, this.radius, Path.Direction.CW);
        // The clip has to be set before super.onDraw so the image is drawn inside the rounded
        // shape rather than over the corners.
        canvas.clipPath(this.path);
        super.onDraw(canvas);
    }
}
