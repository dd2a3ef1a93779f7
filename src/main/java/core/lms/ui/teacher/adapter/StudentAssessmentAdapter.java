/*
 * Holds the parts of an assessment results row: a holder that looks up the row's views, and the
 * colours for its answered count; it is not itself a RecyclerView adapter.
 */
package core.lms.ui.teacher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitra.philips.R;
import com.selvitra.ui.widget.ProgressTextView;

/** A student's row of an assessment's results: the views of the row and the colours of its count. */
public class StudentAssessmentAdapter {
    /** The answered count, then "/total ANSWERED". */
    public static int[] ANSWERED_COLORS = new int[]{R.color.answered_green, R.color.black};

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView scoreView;
        public TextView timeTakenView;
        public TextView answeredView;
        public ImageView profileImageView;
        public ProgressTextView progressView;

        /**
         * Finds each view once per inflated row, so binding does no lookups; the row layout must
         * have all six ids, and progressView must be a ProgressTextView or the cast fails.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txvName);
            scoreView = (TextView) itemView.findViewById(R.id.txvScore);
            timeTakenView = (TextView) itemView.findViewById(R.id.txvTimeTaken);
            answeredView = (TextView) itemView.findViewById(R.id.txvAnswered);
            profileImageView = (ImageView) itemView.findViewById(R.id.imgProfile);
            progressView = (ProgressTextView) itemView.findViewById(R.id.progressView);
        }
    }
}
