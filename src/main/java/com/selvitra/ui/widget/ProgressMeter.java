/*
 * Draws a three-part horizontal bar from the two percentages set by setProgress.
 */
package com.selvitra.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A bar split into the completed part (green), the pending part (orange) and the rest (grey). */
public class ProgressMeter extends View {
    private final Paint paint = new Paint();
    private float completed;
    private float pending;

    public ProgressMeter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Both in percent of the whole bar. */
    public void setProgress(float completed, float pending) {
        this.completed = completed;
        this.pending = pending;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Percent to pixels: on a 200 px wide view, completed 25 and pending 10 give completedEnd
        // 50 and pendingEnd 70.
        float completedEnd = getWidth() * completed / 100f;
        float pendingEnd = completedEnd + getWidth() * pending / 100f;
        paint.setColor(Color.rgb(224, 224, 224));
        // The grey background is drawn first over the full width, so the coloured parts cover it
        // and only the rest stays grey.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.rgb(65, 158, 19));
        canvas.drawRect(0, 0, completedEnd, getHeight(), paint);
        paint.setColor(Color.rgb(225, 139, 14));
        canvas.drawRect(completedEnd, 0, pendingEnd, getHeight(), paint);
    }
}
