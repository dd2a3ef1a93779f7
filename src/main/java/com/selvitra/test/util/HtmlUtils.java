package com.selvitra.test.util;

import android.content.Context;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Builds the HTML page of a question and its options for a WebView, from the one option template
 * in assets (option_template.html), whose placeholders the callers fill per option.
 */
public class HtmlUtils {
    private static final String STYLE = "<style>body{font-family:sans-serif;padding:8px}"
            + ".question_type{color:#757575;font-size:12px}.option{margin:6px 0}"
            + ".checkbox-custom-label-wrong,.showanswera4{color:#C62828}"
            + ".showanswera2,.showanswera3{color:#2E7D32}.showanswera3{font-weight:bold}</style>";

    public static byte[] readOptionTemplate(Context context) {
        try (InputStream in = context.getAssets().open("option_template.html")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /** The option text ready for the page: the fallback (or "") for none, line breaks as br. */
    public static String formatHtml(String text, String fallback) {
        if (text == null) {
            return fallback == null ? "" : fallback;
        }
        return text.trim().replace("\n", "<br/>");
    }

    /**
     * Shows the question: its type, statement, the options with each label put into the element of
     * its option id, and the solution when answers are shown. Placeholders the caller left
     * unfilled get the template's plain values.
     */
    public static void loadQuestion(Context context, WebView webView, String question, String statement, String optionsHtml,
                                    String[] optionIds, String[] optionLabels, boolean editable, boolean timed,
                                    boolean showAnswers, String solutionHtml, String questionTypeLabel) {
        String options = optionsHtml.replace("ANSWER_CHECK_LABEL_CLASS", "checkbox-custom-label")
                .replace("ANSWER_CHECK_CLASS", "checkbox-custom").replace("M_COLOR", "");
        for (int i = 0; i < optionIds.length; i++) {
            String anchor = "id=\"" + optionIds[i] + "\">";
            options = options.replace(anchor, anchor + optionLabels[i]);
        }
        String page = "<html><head><meta charset=\"utf-8\"/>" + STYLE + "</head><body>"
                + "<p class=\"question_type\">" + questionTypeLabel + "</p><div class=\"question\">" + question + "</div>"
                + statement + "<form>" + options + "</form>" + (showAnswers ? solutionHtml : "") + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
    }
}
