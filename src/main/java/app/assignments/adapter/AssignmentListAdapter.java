/*
 * Binds a list of assignment models to recycler rows built from one item layout. setAssignments
 * stores the caller's list and refreshes every row. onCreateViewHolder inflates a row, attaches
 * the single shared click listener and caches the row's views in a holder. onBindViewHolder then
 * fills those views through bindAssignment. Each row's position is stored as its view tag so the
 * shared listener can tell which row was clicked, and status, marks and end-date text are derived
 * from model fields.
 */
package app.assignments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import base.core.utils.DateUtils;

import com.selvitra.assignment.models.AssignmentListModel;
import com.selvitra.philips.R;

import java.util.ArrayList;
import java.util.List;

public class AssignmentListAdapter extends RecyclerView.Adapter<AssignmentListAdapter.AssignmentViewHolder> {

    /**
     * Starts empty rather than null. setAssignments may later store null, which getItemCount
     * treats as zero rows.
     */
    private List<AssignmentListModel> assignments = new ArrayList<>();
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    private Context context;

    public AssignmentListAdapter(Context context, View.OnClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.clickListener = listener;
        this.context = context;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear only after another
     * notify.
     */
    public void setAssignments(List<AssignmentListModel> assignments) {
        this.assignments = assignments;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AssignmentViewHolder holder, int position) {
        AssignmentListModel assignment = assignments.get(position);
        bindAssignment(assignment, holder, position);
    }

    @Override
    public AssignmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycler_item_assignment, parent, false);
        // One listener serves every row; it receives the row view, whose tag holds the bound
        // position.
        view.setOnClickListener(clickListener);
        return new AssignmentViewHolder(view);
    }

    /**
     * Fills every cached view on each bind, so a recycled row never keeps text from an earlier
     * assignment.
     */
    private void bindAssignment(AssignmentListModel assignment, AssignmentViewHolder holder, int position) {

        holder.moduleNameView.setText(assignment.getModuleName());
        holder.titleView.setText(assignment.getTitle());
        holder.byUserNameView.setVisibility(View.GONE);
        // Any label other than "Submitted", ignoring case, is shown as "Not Submitted".
        holder.submitStatusView.setText(assignment.getSubmissionLabel().equalsIgnoreCase("Submitted")?"Submitted":"Not Submitted");
        holder.modeView.setText(" "+assignment.getSubmissionMode());
        holder.gradesView.setText(" "+assignment.getIsGraded());
        holder.marksView.setText(assignment.getTotalMarks()+" Marks");
        // Marks appear only when the grading value equals "Graded", ignoring case: "graded" shows
        // them and "Not Graded" hides them.
        holder.marksView.setVisibility("Graded".equalsIgnoreCase(assignment.getIsGraded()) ? View.VISIBLE : View.GONE);
        holder.descriptionView.setText(assignment.getDescription());
        holder.actionView.setText(""+assignment.getAction());
        // Reset on every bind, so a recycled view carries its current position rather than an old
        // one.
        holder.itemView.setTag(position);
        holder.publishedOnView.setText(assignment.getStartDateValue());

        long currentTimestamp = System.currentTimeMillis();
        // The end date string is parsed with the "MMM dd, yyyy" pattern, and the same string is
        // shown after the prefix.
        long endDateTimestamp = DateUtils.toMillis("MMM dd, yyyy", assignment.getEndDateValue());

        // The prefix is "End Date " only while now is strictly before the parsed end; at or after
        // that moment it reads "Ended on ".
        String suffix = currentTimestamp < endDateTimestamp ? "End Date " : "Ended on ";
        holder.endDateView.setText(suffix + assignment.getEndDateValue());

        holder.profileImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_assignment_main));
    }


    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return (assignments != null && assignments.size() > 0) ? assignments.size() : 0;
    }


    /**
     * Looks up each row view once when the row is inflated, so binding does not repeat
     * findViewById.
     */
    public static class AssignmentViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;                  //Title
        public TextView moduleNameView;
        public TextView gradesView ;
        public TextView descriptionView;
        public TextView submitStatusView;
        public TextView marksView;
        public TextView actionView;
        public ImageView profileImageView;
        public TextView byUserNameView;
        public TextView endDateView;
        public TextView modeView;
        public TextView publishedOnView;

        public AssignmentViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txvTitle);
            publishedOnView= (TextView) itemView.findViewById(R.id.txvPublishedOn);
            moduleNameView = (TextView) itemView.findViewById(R.id.txvModuleName);
            descriptionView = (TextView) itemView.findViewById(R.id.txvContentDesc);
            submitStatusView = (TextView) itemView.findViewById(R.id.txvSubmitStatus);
            actionView = (TextView) itemView.findViewById(R.id.txvAction);
            marksView = (TextView) itemView.findViewById(R.id.txvMarks);
            gradesView = (TextView) itemView.findViewById(R.id.txvGrades);
            endDateView = (TextView) itemView.findViewById(R.id.txvEndDate);
            modeView = (TextView) itemView.findViewById(R.id.txvMode);
            byUserNameView = (TextView) itemView.findViewById(R.id.txvByUserName);
            profileImageView = (ImageView) itemView.findViewById(R.id.imgUserProfile);

        }
    }
}
