/*
 * Shows feed filter labels in a bottom sheet and turns a picked label into a numeric feed section.
 * newInstance stores the caller's section in the arguments, and onCreate reads it back and picks
 * the label source. Section 21 uses a resource array. Other sections use either a JSON list saved
 * in preferences or the default array, chosen by a boolean resource. setupDialog shows those
 * labels and passes the dialog to its item click listener. sectionOf exposes the private label
 * mapping outside the instance.
 */
package app.feeds.filter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.feeds.listener.FeedsFilterListener;

import com.base.persistence.AppPreferences;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.selvitra.philips.R;

import java.util.ArrayList;

public class FeedsFilterDialog extends BottomSheetDialogFragment {
    //defining view objects
    private ListView listView;
    /**
     * Filled in onCreate before setupDialog hands it to the list adapter.
     */
    String[] filterNames;
    /**
     * Stays 0 when the dialog has no arguments.
     */
    private int section;

    /**
     * Read from a boolean resource and consulted only when the section is not 21.
     */
    boolean isActivityTypeFilter;

    /**
     * The section is stored under "feed_section" and read back from the bundle in onCreate().
     */
    public static FeedsFilterDialog newInstance(int section) {
        FeedsFilterDialog fragment = new FeedsFilterDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("feed_section", section);
        fragment.setArguments(bundle);
        return fragment;
    }
    FeedsFilterListener listener;

    // Lets the item click listener map a label to its section
    static int sectionOf(FeedsFilterDialog dialog, String label) {
        return dialog.sectionForLabel(label);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default labels, kept when no arguments bundle is present.
        filterNames = getResources().getStringArray(R.array.feeds_filter);
        isActivityTypeFilter=getResources().getBoolean(R.bool.feeds_dialog_page_activitytype_check);
        Bundle bundle = getArguments();
        if (bundle != null) {
            section = bundle.getInt("feed_section");
            // Section 21 takes its labels from the resources array whatever the boolean resource
            // says.
            if(section==21){
                filterNames = getResources().getStringArray(R.array.feeds_filter_resources);
            }else{
                if(isActivityTypeFilter){
                    Gson gson = new Gson();
                    AppPreferences prefs =AppPreferences.getInstance(getActivity());
                    // Preferences hold the labels as a JSON string under "activity_filters".
                    String filters = prefs.getString("activity_filters");
                    // Gson parses the string into a string list, using the generic type from
                    // FilterListTypeToken.
                    ArrayList<String> list = gson.fromJson(filters, new FilterListTypeToken(this).getType());
                    // Converted to an array because setupDialog builds its ArrayAdapter from
                    // filterNames.
                    filterNames = list.toArray(new String[0]);

                }else {
                    filterNames = getResources().getStringArray(R.array.feeds_filter);
                }
            }

        }

    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.dialog_feeds_filter_bottom_sheet, null);
        dialog.setContentView(contentView);
        listView = (ListView) contentView.findViewById(R.id.listView);

        // Rows show filterNames in array order, as left by onCreate().
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, filterNames);
        listView.setAdapter(arrayAdapter);
        // The click listener receives this dialog so it can reach sectionOf and the dialog's
        // state.
        listView.setOnItemClickListener(new FilterItemClickListener(this));

    }


    /**
     * Labels are compared, ignoring case, with localized strings in a fixed order, and the first
     * match wins. Example: a label equal to the birthday string returns 11.
     */
    private int sectionForLabel(String label) {
        if (label.equalsIgnoreCase(getString(R.string.feeds_all))) {
            // "All" maps back to the section this dialog was opened with.
            return section;
        } else if (label.equalsIgnoreCase(getString(R.string.feeds_joining))) {
            return 9;
        } else if (label.equalsIgnoreCase(getString(R.string.feeds_anniversary))) {
            return 10;
        } else if (label.equalsIgnoreCase(getString(R.string.feeds_birthday))) {
            return 11;
        } else if (label.equalsIgnoreCase(getString(R.string.feeds_events))) {
            return 12;
        } else if (label.equalsIgnoreCase(getString(R.string.feeds_celebration))) {
            return 13;
        } else if (label.equalsIgnoreCase(getString(R.string.feeds_award))) {
            return 14;
        } else if (label.equalsIgnoreCase(getString(R.string.feeds_recruitment)) || label.equalsIgnoreCase(getString(R.string.feeds_job_board))) {
            return 15;
        } else if (label.equalsIgnoreCase(getString(R.string.feeds_notes)) || label.equalsIgnoreCase(getString(R.string.feeds_newsletter))) {
            return 1;
        } else if (label.equalsIgnoreCase(getString(R.string.feeds_videos))) {
            return 2;
        } else if (label.equalsIgnoreCase(getString(R.string.feeds_assessments))) {
            return 4;
        } else if (label.equalsIgnoreCase(getString(R.string.feeds_assignments))) {
            return 5;
        } else if (label.equalsIgnoreCase(getString(R.string.feeds_liveclass))) {
            return 7;
        }else if (label.equalsIgnoreCase(getString(R.string.feeds_feedback))) {
            return 17;
        } else {
            // A label matching none of these strings, such as a saved activity filter with other
            // text, gives -1.
            return -1;
        }

    }

    /**
     * Stores the callback in the package-visible listener field.
     */
    public void setListener(FeedsFilterListener listener) {
        this.listener = listener;
    }
}
