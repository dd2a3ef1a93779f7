/*
 * A RecyclerView adapter that shows each certificate type beside its count. It is empty until
 * setItems hands it a list, and then every row is rebound.
 */
package app.learning.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitra.model.CertificateNRankingReponseModel.CertificateTypeData;
import com.selvitra.philips.R;

import java.util.List;

/** Rows of certificate types, each with its count. */
public class CertificateTypeAdapter extends RecyclerView.Adapter<CertificateTypeAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Null until setItems is called. getItemCount then reports 0, so onBindViewHolder is never
     * reached with a null list.
     */
    private List<CertificateTypeData> items;

    public CertificateTypeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<CertificateTypeData> items) {
        // The list is kept as given, not copied.
        this.items = items;
        // A full refresh, because the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_certificate_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.typeView.setText(items.get(position).getCertificate_type());
        // The count is turned into text first, since setText with an int would be read as a string
        // resource id.
        holder.countView.setText(String.valueOf(items.get(position).getCount()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Caches the two text views of a row, so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView typeView;
        final TextView countView;

        ViewHolder(View itemView) {
            super(itemView);
            typeView = (TextView) itemView.findViewById(R.id.txvCertificateType);
            countView = (TextView) itemView.findViewById(R.id.txvCount);
        }
    }
}
