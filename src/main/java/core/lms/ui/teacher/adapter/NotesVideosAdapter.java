/*
 * Fills a list with a content's summary row and its per-student view rows, all from one mixed list
 * of ContentInfoModel and StudentViewInfo items. The view type is decided by each item's class;
 * onCreateViewHolder styles info rows once when they are created, and onBindViewHolder casts each
 * item back to fill the built-in two-line layout.
 */
package core.lms.ui.teacher.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitra.contentviewer.models.ContentInfoModel;
import com.selvitra.contentviewer.models.NotesVideosListResultModel.StudentViewInfo;
import com.selvitra.philips.R;

import java.util.ArrayList;

/** The content's info row, then one row per student's views of it. */
public class NotesVideosAdapter extends RecyclerView.Adapter<NotesVideosAdapter.ViewHolder> {
    private static final int TYPE_INFO = 0, TYPE_STUDENT = 1;
    private final Context context;
    private final LayoutInflater inflater;
    private final View.OnClickListener listener;
    /**
     * Null until setItems; any item that is not a ContentInfoModel is treated as a
     * StudentViewInfo.
     */
    private ArrayList<Object> items;

    public NotesVideosAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setItems(ArrayList<Object> items) {
        this.items = items;
        // Replaces the whole list and redraws every row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof ContentInfoModel ? TYPE_INFO : TYPE_STUDENT;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        if (viewType == TYPE_INFO) {
            // Styling happens here, not in binding, because RecyclerView reuses a holder only for
            // rows of the same view type, so info styling never reaches a student row.
            view.setBackgroundResource(R.color.course_blue);
            ((TextView) view.findViewById(android.R.id.text1)).setTypeface(null, Typeface.BOLD);
        }
        // Every row gets the same listener, which receives the clicked row view.
        view.setOnClickListener(listener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof ContentInfoModel) {
            ContentInfoModel info = (ContentInfoModel) item;
            holder.titleView.setText(info.getTitle());
            holder.detailView.setText(context.getString(R.string.total_views, info.getTotal_views()));
        } else {
            StudentViewInfo view = (StudentViewInfo) item;
            holder.titleView.setText(view.getName());
            // Fills the student_views format with the view count and the last-viewed value.
            holder.detailView.setText(context.getString(R.string.student_views, view.getView_count(), view.getLast_viewed()));
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows before the first setItems.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView detailView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(android.R.id.text1);
            detailView = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
