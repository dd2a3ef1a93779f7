/*
 * Shows the details page for one content item passed in as the "media_data" extra, and lets the
 * user like it, comment on it, download it or open it for viewing. onCreate binds the views and
 * starts either request 117 (the content's languages) or request 34 (the full details); onResponse
 * dispatches on the request id, and a language list with entries opens a dialog, otherwise details
 * are loaded. A successful 34 stores mediaModel, which populateContent, the like path (32) and the
 * comment and preview launches all read. Results from the comment screen (1034) update the counts
 * in mediaModel, the preview screen (1023) can set a flag that makes onResume reload the details,
 * and the download receiver is registered in onResume and unregistered in onPause.
 */
package com.selvitra.contentviewer.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.base.network.NetworkEngine;
import com.base.persistence.AppPreferences;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.selvitra.contentviewer.models.ContentLanguageResponseModel;
import com.selvitra.contentviewer.models.MediaModel;
import com.selvitra.contentviewer.models.MediaModelResposeModel;
import com.selvitra.model.AnnouncementResultData;
import com.selvitra.moduleplanner.models.ContentLikeResponseModel;
import com.selvitra.moduleplanner.models.ContentListModel;
import com.selvitra.philips.R;
import com.selvitra.ui.activity.AnnouncementCommentActivity;

import core.app.media.download.MediaDownloader;
import core.base.ui.BaseActivity;
import core.base.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.util.ViewUtils;
import core.lms.session.CourseSessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for its own buttons and, because requestApi passes this activity to
 * NetworkEngine as listener, receives every network reply in onResponse keyed by the request id it
 * was sent with.
 */
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the intent in onCreate before anything else uses it; the header, the request
     * parameters and populateContent all dereference it, so the activity needs this extra to be
     * present.
     */
    private ContentListModel content;
    private TextView noResultText;
    /**
     * Stays null until the first successful request 34, then is replaced on each later success;
     * loadMediaDetails uses the null check to decide whether a load is still needed.
     */
    private MediaModel mediaModel;
    /**
     * A new downloader is created on each download click and replaces the previous reference.
     */
    MediaDownloader downloader;
    /**
     * This and the other like and comment views below are looked up only in populateContent's
     * like/comment branch, so they stay null when that row is hidden.
     */
    private TextView likeButton;
    private TextView downloadAvailableText;
    private TextView contentTypeText;
    private TextView contentFormatText;
    private TextView info1Text;
    private TextView info2Text;
    private TextView info3Text;
    private AppPreferences preferences;
    private GridLayout gridLayout;
    private Button watchNowButton;
    private ImageView previewImage;
    private TextView attemptsAllowedText;
    private TextView scoreText;
    private TextView attemptsAllowedTitle;
    private TextView scoreTitle;
    private TextView lessonStatusTitle;
    private TextView lessonStatusText;
    private TextView timeAssignedText;
    private TextView timeSpentText;
    private TextView completionPercentageText;
    private TextView completionPercentageTitle;
    private TextView likeCountText;
    private TextView commentButton;
    private TextView commentCountText;
    /**
     * Filled from the comment screen's result; onBackPressed falls back to the content id when it
     * is empty.
     */
    private String announcementId;
    private boolean likeCommentEnabled;
    /**
     * Set from the preview screen's result; while it is true, every onResume sends request 34
     * again.
     */
    private boolean autoRefreshRequired;
    /**
     * Read from a boolean resource in onCreate; it picks request 117 as the first call and allows
     * the "language" parameter on request 34.
     */
    private boolean languagePopupRequired;
    /**
     * Sent as "language" with request 34 only when the language popup is enabled and the value is
     * not empty, and forwarded to the preview screen.
     */
    String selectedLanguage;
    /**
     * Created with this activity at construction; registering in onResume and unregistering in
     * onPause keeps each registration paired with one removal.
     */
    private BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);

    /**
     * Sends request 34 only when no details have been loaded yet, so calling it again after a
     * success does nothing; onResume's refresh calls requestApi(34) directly to bypass this check.
     */
    final void loadMediaDetails() {
        if (this.mediaModel == null) {
            requestApi(34);
        }
    }

    private void registerDownloadReceiver() {
        // This action string is the same one as DownloadManager.ACTION_DOWNLOAD_COMPLETE, so the
        // receiver hears when the system download manager finishes a download.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
        registerReceiver(this.downloadReceiver, intentFilter);
    }

    /**
     * Redraws the counts and the like button from mediaModel; it is called after the details load,
     * after a like succeeds and after the comment screen returns, so every path shows the same
     * state.
     */
    private void updateLikeCommentViews() {
        this.likeCountText.setText(formatCount(this.mediaModel.getLikes_count(), "like"));
        this.commentCountText.setText(formatCount(this.mediaModel.getComment_count(), "comment"));
        // A self_liked of 0 means the user has not liked yet, so the button is made clickable; any
        // other value shows "Liked" and removes the listener, so no second like request can be
        // sent.
        if (this.mediaModel.getSelf_liked() == 0) {
            this.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);
            this.likeButton.setText("Like");
            this.likeButton.setTextColor(ContextCompat.getColor(this, R.color.gray_timeline));
            this.likeButton.setEnabled(true);
            findViewById(R.id.txvLiked).setOnClickListener(this);
            return;
        }
        this.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_clicked, 0, 0, 0);
        this.likeButton.setText("Liked");
        this.likeButton.setTextColor(ContextCompat.getColor(this, R.color.blue_timeline));
        findViewById(R.id.txvLiked).setOnClickListener(null);
    }

    /**
     * Fills the whole page from content and mediaModel; it runs only after a successful request
     * 34, so mediaModel is non-null here.
     */
    private void populateContent() {
        this.gridLayout.setVisibility(View.VISIBLE);
        // SCORM content shows attempts and lesson status instead of completion percentage
        if (this.content.getContentTypeId() == 16) {
            this.completionPercentageTitle.setVisibility(View.GONE);
            this.completionPercentageText.setVisibility(View.GONE);
            this.attemptsAllowedTitle.setVisibility(View.VISIBLE);
            this.attemptsAllowedText.setVisibility(View.VISIBLE);
            this.lessonStatusText.setVisibility(View.VISIBLE);
            this.lessonStatusTitle.setVisibility(View.VISIBLE);
            this.lessonStatusText.setText(this.mediaModel.getLessonStatus());
            this.attemptsAllowedText.setText(this.mediaModel.isScorm_allow_multiple_attempt() ? "Multiple" : "Single");
            // A single-attempt SCORM item that is already attempted (is_scorm_attempted == 1)
            // loses its watch button; otherwise the button keeps its layout visibility.
            if (!this.mediaModel.isScorm_allow_multiple_attempt() && this.mediaModel.getIs_scorm_attempted() == 1) {
                this.watchNowButton.setVisibility(View.GONE);
            }
        }
        // The assigned time comes from the list item, not the fetched details.
        this.timeAssignedText.setText(this.content.getContent_duration_formated());
        // The time-spent title and value are hidden together when the fetched value is empty, so
        // no label is shown without a value.
        findViewById(R.id.timeSpentTitle).setVisibility(StringUtils.isEmpty(this.mediaModel.getTime_spent()) ? View.GONE : View.VISIBLE);
        this.timeSpentText.setVisibility(StringUtils.isEmpty(this.mediaModel.getTime_spent()) ? View.GONE : View.VISIBLE);
        this.timeSpentText.setText(this.mediaModel.getTime_spent());
        // Shows the raw string with a suffix, so "75.6" shows as "75.6 %" while the progress bar
        // below gets 75.
        this.completionPercentageText.setText(this.mediaModel.getCompletionPercentage() + " %");
        this.contentFormatText.setText(this.content.getRefType());
        this.info1Text.setText(this.mediaModel.getTitle());
        this.info2Text.setText("by " + this.mediaModel.getCreatedBy());
        if (StringUtils.isEmpty(this.content.getContent_duration_formated())) {
            this.info3Text.setText(" ");
        } else {
            this.info3Text.setText(this.content.getContent_duration_formated() + " duration");
        }
        findViewById(R.id.main_content).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txvTitle)).setText(this.mediaModel.getTitle());
        ((TextView) findViewById(R.id.txvLastViewed)).setText(this.mediaModel.getUserContentView().getLastView());
        // Truncates toward zero, so "75.6" gives 75. A null or non-numeric value throws. Because
        // this runs inside the try in onResponse, that shows the response-error message after the
        // earlier views are already filled.
        int completionPercentage = (int) Float.parseFloat(this.mediaModel.getCompletionPercentage());
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressContent);
        progressBar.setProgress(completionPercentage);
        // Tints the progress drawable red in place of its default color.
        progressBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        // The like/comment row appears only when the resource flag is on and app_type is neither
        // "LMS" nor "ULS" (compared ignoring case); onBackPressed checks the same conditions
        // before returning counts.
        if (!this.likeCommentEnabled || this.preferences.getString("app_type").equalsIgnoreCase("LMS") || this.preferences.getString("app_type").equalsIgnoreCase("ULS")) {
            findViewById(R.id.lnrLikeComment).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lnrLikeComment).setVisibility(View.VISIBLE);
            this.likeButton = (TextView) findViewById(R.id.txvLiked);
            this.likeCountText = (TextView) findViewById(R.id.txvLikeCount);
            this.commentCountText = (TextView) findViewById(R.id.txvCommentCount);
            this.commentButton = (TextView) findViewById(R.id.txvComment);
            this.commentButton.setOnClickListener(this);
            this.commentCountText.setOnClickListener(this);
            updateLikeCommentViews();
        }
        // The due date is shown only when an end date exists; otherwise that view keeps its layout
        // visibility.
        if (!StringUtils.isEmpty(this.mediaModel.getEndDate())) {
            TextView textView = (TextView) findViewById(R.id.due_date);
            textView.setVisibility(View.VISIBLE);
            textView.setText(this.mediaModel.getEndDate());
        }
        ViewUtils.setColoredText((TextView) findViewById(R.id.txvPublishedBy), "", "" + this.mediaModel.getCreatedBy(), ContextCompat.getColor(this, R.color.light_blue));
        ((TextView) findViewById(R.id.txvPublishedOn)).setText(this.mediaModel.getCreated());
        ((TextView) findViewById(R.id.desc)).setText(this.mediaModel.getDescription());
        // Download is offered only when the flavour resource differs from the literal compared
        // here and the details allow download; otherwise the text says "No" and the button is
        // never made visible or given a listener.
        if ("philips".equalsIgnoreCase(getString(R.string.flavour_pvr)) || !this.mediaModel.getAllowDownload()) {
            this.downloadAvailableText.setText("No");
        } else {
            findViewById(R.id.btn_download).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_download).setOnClickListener(this);
            this.downloadAvailableText.setText("Yes");
        }
        // Density turns the 50 x 70 dp preview size into pixels; at density 2.0 the image is
        // resized to 100 x 140 px before the center crop.
        float density = getResources().getDisplayMetrics().density;
        // TextUtils.isEmpty treats null as empty, so a missing preview path shows the placeholder
        // and skips the Picasso load; this is the last step, so returning early skips nothing
        // else.
        if (TextUtils.isEmpty(this.content.getPreviewImage())) {
            this.previewImage.setImageResource(R.drawable.video_placeholder);
            return;
        }
        RequestCreator creator = Picasso.with(this).load(this.content.getPreviewImage());
        creator.placeholder(R.drawable.video_placeholder);
        creator.resize((int) (50.0f * density), (int) (density * 70.0f));
        creator.centerCrop();
        creator.into(this.previewImage);
    }

    /**
     * Sends one of three requests by id: 32 likes the item, 34 loads its details and 117 lists its
     * languages. When offline it only shows a message and never shows progress; online it shows
     * progress, which onResponse hides.
     */
    private void requestApi(int requestId) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgress();
            HashMap<String, String> params = new HashMap<>();
            String methodName = "";
            Class<?> responseClass = null;
            switch (requestId) {
                case 32:
                    responseClass = ContentLikeResponseModel.class;
                    // Uses the fetched details' id, so a like needs request 34 to have succeeded
                    // first.
                    params.put("content_id", this.mediaModel.getId());
                    methodName = "likeContent";
                    break;
                case 34:
                    responseClass = MediaModelResposeModel.class;
                    params.put("content_id", this.content.getId());
                    if (this.languagePopupRequired && !StringUtils.isEmpty(this.selectedLanguage)) {
                        params.put("language", this.selectedLanguage);
                    }
                    // On "ULS" builds with module tracking on, the module and user ids are added
                    // so the view is recorded against the module.
                    if (this.preferences.getString("app_type").equalsIgnoreCase("ULS")) {
                        if (CourseSessionManager.getInstance().isModuleTrackingEnabled()) {
                            params.put("module_id", this.content.getModuleId());
                            params.put("user_id", this.preferences.getString("user_id"));
                        }
                    }
                    methodName = "viewVideo";
                    break;
                case 117:
                    responseClass = ContentLanguageResponseModel.class;
                    params.put("content_id", this.content.getId());
                    methodName = "contentLangauge";
                    break;
            }
            // The request code travels with the call and comes back as requestId in onResponse,
            // which is how the reply is matched to its parser.
            NetworkEngine.with(this).setResponseClass(responseClass).setMethodName(methodName).setRequestCode(requestId).setParams(params).setListener(this).execute();
            return;
        }
        showMessage(getString(R.string.error_network_not_available));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1034 is the comment screen, which returns the latest counts; a missing extra reads as 0.
        if (resultCode == RESULT_OK && requestCode == 1034) {
            this.announcementId = data.getStringExtra("announcement_id");
            this.mediaModel.setLikes_count(data.getIntExtra("like_count", 0));
            this.mediaModel.setComment_count(data.getIntExtra("comment_count", 0));
            this.mediaModel.setSelf_liked(data.getIntExtra("self_liked", 0));
            updateLikeCommentViews();
        } else if (resultCode == RESULT_OK && requestCode == 1023) {
            // The preview screen can ask for a refresh; the flag is acted on in onResume, which
            // runs after this callback.
            this.autoRefreshRequired = data.getBooleanExtra("autorefresh_required", false);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the latest counts to the caller only under the same conditions that show the
        // like/comment row and only once details are loaded; otherwise no result is set before
        // finishing.
        if (this.likeCommentEnabled && this.mediaModel != null && !this.preferences.getString("app_type").equalsIgnoreCase("LMS") && !this.preferences.getString("app_type").equalsIgnoreCase("ULS")) {
            Intent intent = new Intent();
            // Uses the id returned by the comment screen when there is one, else the content id.
            intent.putExtra("announcement_id", StringUtils.isEmpty(this.announcementId) ? this.content.getId() : this.announcementId);
            intent.putExtra("comment_count", this.mediaModel.getComment_count());
            intent.putExtra("like_count", this.mediaModel.getLikes_count());
            intent.putExtra("self_liked", this.mediaModel.getSelf_liked());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; views that reach here but match no case are
        // ignored.
        switch (v.getId()) {
            case R.id.btn_download:
                downloadContent(v);
                return;
            case R.id.txvComment:
            case R.id.txvCommentCount:
                // Copies the fields of content and mediaModel into an announcement object for the
                // comment screen, whose result arrives in onActivityResult under request code
                // 1034.
                Intent intent = new Intent(this, AnnouncementCommentActivity.class);
                AnnouncementResultData announcementResultData = new AnnouncementResultData();
                announcementResultData.setContent_duration_formated(this.content.getContent_duration_formated());
                announcementResultData.setRef_type(this.content.getRefType());
                announcementResultData.setContent_type_id(this.content.getContentTypeId());
                announcementResultData.setContent_duration_formated(this.content.getContent_duration_formated());
                announcementResultData.setBy_user_name(this.mediaModel.getCreatedBy());
                announcementResultData.setPreview_image(this.content.getPreviewImage());
                announcementResultData.setTitle(this.content.getTitle());
                announcementResultData.setNotes_count(this.content.getNotesCount());
                announcementResultData.setStart_date_value(this.mediaModel.getCreated());
                announcementResultData.setBy_user_pic(this.content.getBy_user_pic());
                announcementResultData.setDescription(this.mediaModel.getDescription());
                announcementResultData.setLikeCount(this.mediaModel.getLikes_count());
                announcementResultData.setComment_count(this.mediaModel.getComment_count());
                announcementResultData.setId(this.content.getId());
                announcementResultData.setSelf_liked(this.mediaModel.getSelf_liked());
                intent.putExtra("announcement_data", announcementResultData);
                intent.putExtra("asset_url", this.mediaModel.getBase_path());
                startActivityForResult(intent, 1034);
                return;
            case R.id.txvLiked:
                // Sends request 32; the button stays as it is until the reply arrives in
                // onResponse.
                requestApi(32);
                return;
            case R.id.watchnowBT:
                // Opens the preview with both models and the chosen language; its result, under
                // 1023, can turn on the auto-refresh.
                intent = new Intent(this, VideoPreviewActivity.class);
                intent.putExtra("media_data", this.content);
                intent.putExtra("media_model", this.mediaModel);
                intent.putExtra("selected_language", this.selectedLanguage);
                startActivityForResult(intent, 1023);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // content must be read before the header and sub-header lines below, which dereference it.
        this.content = getIntent().getParcelableExtra("media_data");
        this.preferences = AppPreferences.getInstance(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.close_white);
        // Both flags come from resources and must be set before the first request, since
        // requestApi and populateContent read them.
        this.likeCommentEnabled = getResources().getBoolean(R.bool.detail_page_like_comment_view);
        this.languagePopupRequired = getResources().getBoolean(R.bool.isLanguagePopupRequired);
        ((TextView) findViewById(R.id.txvHeader)).setText(this.content.getRefType());
        this.gridLayout = (GridLayout) findViewById(R.id.gridlayout);
        TextView subHeaderText = (TextView) findViewById(R.id.txvSubHeader);
        subHeaderText.setVisibility(View.VISIBLE);
        subHeaderText.setText(this.content.getModuleName());
        this.noResultText = (TextView) findViewById(R.id.no_result_tv);
        this.downloadAvailableText = (TextView) findViewById(R.id.txvDownloadAVailable);
        this.contentTypeText = (TextView) findViewById(R.id.txvContentType);
        this.watchNowButton = (Button) findViewById(R.id.watchnowBT);
        this.watchNowButton.setOnClickListener(this);
        this.contentFormatText = (TextView) findViewById(R.id.txvContentFormat);
        this.scoreText = (TextView) findViewById(R.id.score);
        this.attemptsAllowedText = (TextView) findViewById(R.id.attempts_allowd);
        this.attemptsAllowedTitle = (TextView) findViewById(R.id.attempts_allowdTitle);
        this.scoreTitle = (TextView) findViewById(R.id.scoreTitle);
        this.lessonStatusTitle = (TextView) findViewById(R.id.lessionStatusTV);
        this.lessonStatusText = (TextView) findViewById(R.id.lessonStatus);
        this.timeAssignedText = (TextView) findViewById(R.id.txvtimeassigned);
        this.timeSpentText = (TextView) findViewById(R.id.txvtimeSpent);
        this.completionPercentageText = (TextView) findViewById(R.id.txvcomplpercentage);
        this.completionPercentageTitle = (TextView) findViewById(R.id.txvcomplpercentageTitle);
        this.info1Text = (TextView) findViewById(R.id.txvInfo1);
        this.info2Text = (TextView) findViewById(R.id.txvInfo2);
        this.info3Text = (TextView) findViewById(R.id.txvInfo3);
        this.previewImage = (ImageView) findViewById(R.id.imgPreview);
        this.contentTypeText.setText(this.content.getRefType());
        // With the popup enabled, the language list is fetched first and the details wait for the
        // reply; otherwise the details are requested at once.
        if (this.languagePopupRequired) {
            requestApi(117);
        } else {
            loadMediaDetails();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the receiver registered in the matching onResume.
        unregisterReceiver(this.downloadReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers on every resume, so each onPause has one registration to remove.
        registerDownloadReceiver();
        // Uses requestApi(34) directly because loadMediaDetails would skip the call once
        // mediaModel is set.
        if (this.autoRefreshRequired) {
            requestApi(34);
        }
    }

    /**
     * Returns a single space for 0, otherwise the count with the label, pluralised unless it is 1:
     * 1 gives "1 like", 3 gives "3 likes", -1 gives "-1 likes".
     */
    String formatCount(int count, String label) {
        return count == 0 ? " " : count + " " + label + (count == 1 ? "" : "s");
    }

    private void downloadContent(View content) {
        // The download uses the list item's content path; an empty path shows two message strings
        // joined together and starts nothing.
        if (StringUtils.isEmpty(this.content.getContentPath())) {
            showMessage(getString(R.string.file_path_is_not_found_msg) + getString(R.string.upload_allowed_doc));
            return;
        }
        // The two title strings are handed to MediaDownloader along with the path, and
        // "media_dnd_key" is passed to startDownload.
        this.downloader = new MediaDownloader(this.content.getContentPath(), "Downloading: " + this.content.getTitle(), "Note: " + this.content.getTitle());
        this.downloader.startDownload(this, "media_dnd_key");
    }

    @Override
    public void onResponse(Object result, boolean success, int requestId) {
        hideProgress();
        if (success) {
            switch (requestId) {
                case 32:
                    ContentLikeResponseModel responseModel = (ContentLikeResponseModel) result;
                    try {
                        // A status of 1 means the server accepted the like; any other status shows
                        // the server's message and leaves the button as it was.
                        if (responseModel.getStatus() == 1) {
                            // Disabling the button here, together with the listener removal in
                            // updateLikeCommentViews, blocks a second like request.
                            this.likeButton.setEnabled(false);
                            this.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_clicked, 0, 0, 0);
                            this.likeButton.setText("Liked");
                            this.likeButton.setTextColor(ContextCompat.getColor(this, R.color.blue_timeline));
                            this.mediaModel.setSelf_liked(1);
                            // The new count is built from the loaded details' count. A count of 4
                            // becomes 5.
                            this.mediaModel.setLikes_count(this.mediaModel.getLikes_count() + 1);
                            updateLikeCommentViews();
                            showSuccessMessage("" + responseModel.getMessage());
                            return;
                        }
                        showMessage("" + responseModel.getMessage());
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage(getString(R.string.api_response_error));
                        return;
                    }
                case 34:
                    MediaModelResposeModel mediaModelResposeModel = (MediaModelResposeModel) result;
                    try {
                        if (mediaModelResposeModel.getStatus() == 1) {
                            // Each success replaces the model, so a refresh from onResume redraws
                            // the page with fresh values.
                            this.mediaModel = mediaModelResposeModel.getResultData();
                            this.noResultText.setVisibility(View.GONE);
                            populateContent();
                            return;
                        }
                        // A non-1 status shows the no-result text, hides the grid and disables the
                        // watch button, leaving mediaModel as it was.
                        this.noResultText.setVisibility(View.VISIBLE);
                        this.gridLayout.setVisibility(View.GONE);
                        this.watchNowButton.setEnabled(false);
                        showMessage("" + mediaModelResposeModel.getMessage());
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage(getString(R.string.api_response_error));
                        return;
                    }
                case 117:
                    ContentLanguageResponseModel languageResponse = (ContentLanguageResponseModel) result;
                    try {
                        if (languageResponse.getStatus() == 1) {
                            ContentLanguageResponseModel.ContentLanguageListBean languageList = languageResponse.getResultData();
                            // A null or empty language list skips the dialog and goes straight to
                            // the details; a list with entries opens the dialog instead.
                            if (languageList.getLanguage() == null || languageList.getLanguage().size() <= 0) {
                                loadMediaDetails();
                                return;
                            } else {
                                showLanguageDialog(languageList.getLanguage());
                                return;
                            }
                        }
                        // A non-1 status shows the message and sends no details request, so the
                        // page stays unfilled.
                        showMessage("" + languageResponse.getMessage());
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage(getString(R.string.api_response_error));
                        return;
                    }
                default:
                    return;
            }
        } else {
            showMessage("" + result);
        }
    }

    /**
     * Builds the names in list order, so an index picked in the dialog matches the same index in
     * the returned languages. No item is preselected (-1) and the dialog cannot be cancelled, so
     * the user must press Done. The item listener gets this activity, and the Done listener gets
     * this activity and the names array.
     */
    private void showLanguageDialog(List<ContentLanguageResponseModel.LanguageBean> value) {
        List<String> languageNames = new ArrayList<>();
        for (ContentLanguageResponseModel.LanguageBean bean : value) {
            languageNames.add(bean.getName());
        }
        String[] languages = languageNames.toArray(new String[languageNames.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Language : ");
        builder.setCancelable(false);
        builder.setSingleChoiceItems(languages, -1, new LanguageItemListener(this));
        builder.setPositiveButton("Done", new LanguageDoneListener(this, languages));
        builder.create().show();
    }
}
