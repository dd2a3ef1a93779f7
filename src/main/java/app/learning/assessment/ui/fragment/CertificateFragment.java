/*
 * Lists the user's certificates. Creating the view sends the certificateList request with code 83.
 * The reply is kept in certificates and shown as title-and-date rows. A tap looks up the
 * certificate at the same index and starts ViewCertificateActivity with its name, path and
 * download flag.
 */
package app.learning.assessment.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvitra.certificates.ui.activity.ViewCertificateActivity;
import com.selvitra.model.CertificateListResponseModel;
import com.selvitra.model.CertificateListResponseModel.CertificateData;

import app.common.fragment.BaseFragment;

import java.util.ArrayList;

/** The user's training and assessment certificates; a tapped one opens in the viewer. */
public class CertificateFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Kept after the reply so a tapped position can be mapped back to its certificate.
     */
    private ArrayList<CertificateData> certificates;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setOnItemClickListener(this);
        // The ListView exists and has its listener before the request goes out, because the reply
        // fills it in onResponse.
        loadList(CertificateListResponseModel.class, "certificateList", 83);
        return listView;
    }

    @Override
    public void onResponse(Object result, boolean isSuccess, int requestCode) {
        if (!isUsable(result, isSuccess)) {
            return;
        }
        CertificateListResponseModel responseModel = (CertificateListResponseModel) result;
        certificates = responseModel.getResultData();
        ArrayList<String> rows = new ArrayList<>();
        for (CertificateData certificate : certificates) {
            // Each row has two lines, for example "Safety basics\n12 Mar".
            rows.add(certificate.getTitle() + "\n" + certificate.getDate());
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are built in the same order as certificates, so the tapped position is the
        // certificate's index. No rows exist before the reply, so no tap can come before
        // certificates is set.
        CertificateData certificate = certificates.get(position);
        Intent intent = new Intent(getActivity(), ViewCertificateActivity.class);
        intent.putExtra("certificate_name", certificate.getTitle());
        intent.putExtra("certificate_path", certificate.getCertificate_path());
        // The viewer reads these three extras by these keys.
        intent.putExtra("is_cert_download", certificate.getIs_cert_download());
        startActivity(intent);
    }
}
