package app.feeds.filter;

import android.view.View;
import android.widget.AdapterView;

/** Hands the section of the tapped label to the dialog's listener and closes the dialog. */
class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final FeedsFilterDialog dialog;

    FilterItemClickListener(FeedsFilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int section = FeedsFilterDialog.sectionOf(dialog, (String) parent.getItemAtPosition(position));
        dialog.listener.onFeedSectionSelected(section);
        dialog.dismiss();
    }
}
