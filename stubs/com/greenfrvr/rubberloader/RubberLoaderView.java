/*
 * Stand-in for the RubberLoader library's RubberLoaderView (not served here): a plain loader, a
 * dot that stretches and shrinks in a loop once startLoading() is called. See README, "Stand-ins".
 */
package com.greenfrvr.rubberloader;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RubberLoaderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f, 0f);
    private float stretch;

    public RubberLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The paint color is fixed here, so unlike the library's view, which reads its loader
        // colors from XML attributes, any color set in the layout is ignored by this stub.
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            stretch = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void startLoading() {
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        float halfWidth = radius * (1 + stretch);
        canvas.drawOval(getWidth() / 2f - halfWidth, getHeight() / 2f - radius,
                getWidth() / 2f + halfWidth, getHeight() / 2f + radius, paint);
    }
}
