/*
 * Builds a text from several parts, each coloured on its own.
 */
package core.base.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class TextColorUtils {
    /** Shows the parts one after another, each in the colour resource at its index. */
    public static void setMultiColorText(TextView textView, String[] parts, int[] colorResIds, Context context) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < parts.length; i++) {
            // Each span covers just the part appended, from the old length to the new; e.g. parts
            // {"3", "/5"} give spans 0–1 and 1–3.
            int start = text.length();
            text.append(parts[i]);
            // colorResIds holds resource ids and needs at least as many entries as parts.
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorResIds[i])), start, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }
}
