/*
 * Paints a progress bar behind the normal text of a TextView.
 */
package com.selvitra.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text over a bar filled to the progress, in percent. */
public class ProgressTextView extends AppCompatTextView {
    private final Paint paint = new Paint();
    private int progress;

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.rgb(224, 224, 224));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.rgb(129, 199, 132));
        // On a 300 px wide view, progress 40 fills 0 to 120 px; dividing by 100f keeps the
        // fraction.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        // The text is drawn last so it sits on top of the bar.
        super.onDraw(canvas);
    }
}
