/*
 * Colours the tail of a text view's text.
 */
package core.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class ViewUtils {
    /** Shows the prefix followed by the coloured text. */
    public static void setColoredText(TextView textView, String prefix, String colored, int color) {
        SpannableString text = new SpannableString(prefix + colored);
        // The span starts after the prefix, so prefix "Score: " and colored "80" colour only "80";
        // color is a colour value, not a resource id.
        text.setSpan(new ForegroundColorSpan(color), prefix.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }
}
