package app.feeds.filter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** The Gson type of the saved activity_filters list. */
class FilterListTypeToken extends TypeToken<ArrayList<String>> {
    final FeedsFilterDialog dialog;

    FilterListTypeToken(FeedsFilterDialog dialog) {
        this.dialog = dialog;
    }
}
