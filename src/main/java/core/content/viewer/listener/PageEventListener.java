package core.content.viewer.listener;

/** Told of events on the pages of a content viewer. */
public interface PageEventListener {
    void onPageEvent(int pageNumber, String eventName);
}
