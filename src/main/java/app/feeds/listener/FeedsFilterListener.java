package app.feeds.listener;

/** Told the feed section the user picked in the feeds filter. */
public interface FeedsFilterListener {
    void onFeedSectionSelected(int section);
}
