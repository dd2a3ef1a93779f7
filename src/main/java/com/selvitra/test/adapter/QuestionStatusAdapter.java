/*
 * Shows one numbered box per question status in a RecyclerView. setStatusList replaces the list
 * and redraws it, while setSelectedPosition only stores the index, so a call to refresh or
 * setStatusList must follow for the highlight to move. Every item view shares one click listener,
 * and binding tags each view with its position so the listener can tell boxes apart through
 * getTag. Outside review mode every box is plain grey, whatever the status.
 */
package com.selvitra.test.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitra.philips.R;
import com.selvitra.test.models.QuestionStatusModel;

import java.util.ArrayList;

/**
 * One numbered box a question: green when correct, red when wrong, grey when not attempted (in
 * review mode), the current one outlined. Each box is tagged with its index and sends its click
 * to the listener.
 */
public class QuestionStatusAdapter extends RecyclerView.Adapter<QuestionStatusAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    private final View.OnClickListener listener;
    private final boolean reviewMode;
    private ArrayList<QuestionStatusModel> statusList = new ArrayList<>();
    /**
     * Starts at 0, so the first box is highlighted until a position is set.
     */
    private int selectedPosition;

    public QuestionStatusAdapter(Context context, View.OnClickListener listener, boolean reviewMode) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.reviewMode = reviewMode;
    }

    /**
     * The list is stored as given, not copied, and a null list shows no boxes because getItemCount
     * returns 0 for it.
     */
    public void setStatusList(ArrayList<QuestionStatusModel> statusList) {
        this.statusList = statusList;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_question_status, parent, false);
        // The listener is attached once per created view, but views are recycled across positions,
        // so the current position comes only from the tag set in onBindViewHolder.
        view.setOnClickListener(listener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String status = statusList.get(position).getStatus();
        // Re-tagged on every bind so a recycled view never reports its old position; the tag is a
        // boxed Integer.
        holder.itemView.setTag(position);
        holder.numberView.setText(String.valueOf(position + 1));
        // Outside review mode the colour is always Color.GRAY. In review mode "Y" gives green
        // rgb(46,125,50) and "Wrong" gives red rgb(198,40,40). Anything else, including "Not
        // attempted" or a null status, gives grey rgb(158,158,158), and the constant-first equals
        // calls keep a null status from throwing.
        int color = !reviewMode ? Color.GRAY : "Y".equals(status) ? Color.rgb(46, 125, 50)
                : "Wrong".equals(status) ? Color.rgb(198, 40, 40) : Color.rgb(158, 158, 158);
        holder.numberView.setBackgroundColor(color);
        // Both branches set the background and the typeface, so a recycled view loses the black
        // background and bold text of the box it showed before.
        holder.itemView.setBackgroundColor(position == selectedPosition ? Color.BLACK : Color.TRANSPARENT);
        holder.numberView.setTypeface(null, position == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding is never reached for it.
        return statusList == null ? 0 : statusList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView numberView;

        ViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.txvNumber);
        }
    }
}
