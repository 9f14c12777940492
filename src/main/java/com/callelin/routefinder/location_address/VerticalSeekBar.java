/*
 * Turns the stock SeekBar on its side by handing its superclass swapped dimensions and a rotated
 * canvas, and replaces touch handling with a direct mapping from y to progress. The size, measure
 * and draw overrides must stay consistent with each other: changing one swap without the others
 * misplaces the track or the thumb.
 */
package com.callelin.routefinder.location_address;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar drawn and touched vertically: the top is the maximum. Width and height are swapped for
 * measuring and layout, the canvas is turned by -90 degrees, and a touch sets the progress from its
 * y position. setProgress reports the change to the OnSeekBarChangeListener (fromUser false).
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass lays out its track along the long side, so it is given the height as its
        // width.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // super.onMeasure stores its result in the swapped orientation, so the measured height and
        // width are exchanged back before the view reports them.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // After the -90 degree turn the drawing would land above the view. Translating by
        // -getHeight along the rotated x axis brings it back, with progress 0 at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // With max 100 and height 400, y 0 gives 100, y 100 gives 100 - 25 = 75, and y 400
                // gives 0.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                // Lays the thumb out again at the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;

            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // While the bar is enabled, every event is consumed, including ACTION_CANCEL, so parent
        // views never receive the gesture.
        return true;
    }
}
