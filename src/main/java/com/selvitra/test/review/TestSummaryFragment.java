/*
 * Shows the details of one assessment and lets the user start, re-attempt or review it, open its
 * result or certificate, and like or comment on it. On each resume the fragment requests the
 * assessment by content id. A successful reply is stored in testListing and populateSummary
 * renders it, choosing which rows and buttons appear from the reply, the app_type preference and
 * boolean resources read in onCreate. Liking sends a second request whose reply updates the stored
 * counts. updateSocialCounts and finishWithResult carry like and comment counts back to the
 * hosting activity.
 */
package com.selvitra.test.review;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.fragment.BaseFragment;
import base.social.likes.ui.LikedUsersDialogFragment;
import core.base.utils.NetworkUtils;
import core.common.util.StringUtils;

import com.base.model.BaseResponseModel;
import com.base.network.NetworkEngine;
import com.base.persistence.AppPreferences;
import com.selvitra.certificates.ui.activity.ViewCertificateActivity;
import com.selvitra.model.AnnouncementResultData;
import com.selvitra.model.UserModel;
import com.selvitra.moduleplanner.models.ContentLikeResponseModel;
import com.selvitra.moduleplanner.models.ContentListModel;
import com.selvitra.philips.R;
import com.selvitra.test.activities.TestActivity;
import com.selvitra.test.models.AssessmentViewResponseModel;
import com.selvitra.test.models.TestContentModel;
import com.selvitra.test.models.TestListingModel;
import com.selvitra.test.models.TestSummaryModel;
import com.selvitra.ui.activity.AnnouncementCommentActivity;

import java.util.HashMap;

public class TestSummaryFragment extends BaseFragment implements View.OnClickListener, TestActivity.ActivityListener {
    private View rootView;
    private TextView titleView, descriptionView, noResultView;
    /**
     * Feature switches read from boolean resources: four in onCreate and certDownloadRequired in
     * onCreateView, so they are fixed for the fragment's life.
     */
    private boolean certDownloadRequired, likeCommentEnabled, likeCommentRemoved, likedListingRequired, assessmentResultRequired;
    private UserModel user;
    private String contentId, moduleName;
    /**
     * Null until the first successful assessment reply; populateSummary and the click handlers
     * read it without a null check.
     */
    private TestListingModel testListing;
    private TextView likedView, likeCountView, commentView, commentCountView;
    private ContentListModel contentData;
    /**
     * Set only by updateSocialCounts; finishWithResult falls back to contentId while it is empty.
     */
    private String announcementId;
    private AppPreferences appPrefs;


    /**
     * The argument keys set here are the ones onCreate reads back, so the two must change
     * together.
     */
    public static TestSummaryFragment newInstance(String contentId, String moduleName, ContentListModel contentData) {

        TestSummaryFragment fragment = new TestSummaryFragment ();
        Bundle args = new Bundle ();
        args.putString("content_id", contentId);
        args.putString("module_name", moduleName);
        args.putParcelable("content_data", contentData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Request code 42 fetches the assessment and 32 likes it; both send only content_id. The same
     * code comes back as callType in onResponse, which routes the reply.
     */
    private void fetchData(int requestCode) {

        // Offline, no request is made and no progress is shown; the no-internet notice is the only
        // feedback.
        if (NetworkUtils.isNetworkAvailable (getBaseActivity ())) {
            String method_name = "";
            Class responseClass = null;
            HashMap<String, String> valuesToSend = new HashMap<> ();
            switch (requestCode) {
                // assessment details
                case 42:
                    method_name = "assesmentView";
                    valuesToSend.put("content_id", contentId);
                    responseClass = AssessmentViewResponseModel.class;
                    break;
                // like the content
                case 32:
                    method_name = "likeContent";
                    responseClass = ContentLikeResponseModel.class;
                    valuesToSend.put("content_id", contentId);
                    break;
            }
            // The progress indicator shown here is hidden at the start of onResponse, on success
            // and on failure.
            getBaseActivity ().showProgress ();
            NetworkEngine.with (getContext ()).setResponseClass (responseClass).setMethodName (method_name).setRequestCode (requestCode).setParams (valuesToSend).setListener (this).execute ();
        } else {
            rootView.findViewById (R.id.nointernetTV).setVisibility (View.VISIBLE);
        }

    }

    /**
     * The next three methods push a fragment built from the current testListing onto the
     * navigator's back stack.
     */
    private void openResult() {
        navigator.addFragment (TestResultFragment.newInstance (testListing, null), null, true);
    }

    private void openReview() {
        navigator.addFragment (TestReviewFragment.newInstance (testListing), null, true);
    }

    private void openTest() {
        navigator.addFragment (TakeTestFragment.newInstance (testListing), null, true);
    }

    /**
     * Runs only after a successful assessment reply, so rootView, appPrefs and testListing are all
     * set by then.
     */
    private void populateSummary() {

        rootView.findViewById (R.id.main_view).setVisibility (View.VISIBLE);

        // The like and comment bar appears only when the resource enables it, the removal flag is
        // off and app_type is neither LMS nor ULS, compared case-insensitively.
        if ((likeCommentEnabled && !likeCommentRemoved) && !appPrefs.getString ("app_type").equalsIgnoreCase ("LMS") && !appPrefs.getString ("app_type").equalsIgnoreCase ("ULS")) {

            rootView.findViewById (R.id.lnrLikeComment).setVisibility (View.VISIBLE);
            rootView.findViewById (R.id.likecomntView).setVisibility (View.VISIBLE);


            // These like and comment views are bound only in this branch, and refreshLikeViews
            // reads them.
            likedView = (TextView) rootView.findViewById (R.id.txvLiked);
            likeCountView = (TextView) rootView.findViewById (R.id.txvLikeCount);
            commentCountView = (TextView) rootView.findViewById (R.id.txvCommentCount);

            commentView = (TextView) rootView.findViewById (R.id.txvComment);
            commentView.setOnClickListener (this);
            likeCountView.setOnClickListener (this);
            commentCountView.setOnClickListener (this);

            refreshLikeViews ();

        } else {

            rootView.findViewById (R.id.lnrLikeComment).setVisibility (View.GONE);
            rootView.findViewById (R.id.likecomntView).setVisibility (View.GONE);
        }

        // In a ULS app the attempt-count rows are hidden and a different assessment-type label is
        // used below.
        boolean isUlsEnabled = AppPreferences.getInstance (getBaseActivity ()).getString ("app_type").equalsIgnoreCase ("ULS");
        rootView.findViewById (R.id.txvNoofAttemptsLabel).setVisibility (isUlsEnabled ? View.GONE : View.VISIBLE);
        rootView.findViewById (R.id.txvtxvNoofAttempts).setVisibility (isUlsEnabled ? View.GONE : View.VISIBLE);

        TestContentModel content = testListing.getContent ();
        TestSummaryModel test = testListing.getTest ();
        titleView.setText (content.getTitle () + "");
        descriptionView.setText (content.getDescription ());
        ((TextView) rootView.findViewById (R.id.test_type)).setText (test.getTest_type ());
        ((TextView) rootView.findViewById (R.id.assignmentTypeLevel)).setText (getString (isUlsEnabled ? R.string.lable_assi_type1 : R.string.lable_asssess_type));
        ((TextView) rootView.findViewById (R.id.time_limit)).setText (test.getTotal_duration_formated ());
        ((TextView) rootView.findViewById (R.id.total_questions)).setText (test.getTotal_questions ());
        ((TextView) rootView.findViewById (R.id.total_marks)).setText (test.getTotal_marks () + "");
        ((TextView) rootView.findViewById (R.id.txvPassingMarks)).setText (test.getPassing_marks() + "");
        ((TextView) rootView.findViewById (R.id.txvPassingMarksLabel)).setText ("" + test.getPassing_marks_label());
        ((TextView) rootView.findViewById (R.id.txvtxvNoofAttempts)).setText (!StringUtils.isEmpty (test.getAttempt_allowed_count ()) ? test.getAttempt_allowed_count () : "NA");
        // Negative-marking views are made visible only when the flag is "Yes" in any case;
        // otherwise they keep the visibility the layout gives them.
        if ("Yes".equalsIgnoreCase (test.getIs_negative_marking ())) {
            TextView negativeMarks = (TextView) rootView.findViewById (R.id.negative_marks);
            negativeMarks.setText (test.getNegative_marking () + "%");
            TextView negativeMarksLabel = (TextView) rootView.findViewById (R.id.negative_marks_lab);
            negativeMarksLabel.setText (test.getMarking_label () + "");
            negativeMarks.setVisibility (View.VISIBLE);
            negativeMarksLabel.setVisibility (View.VISIBLE);
        }
        ((TextView) rootView.findViewById (R.id.txvPublishedOn)).setText ("" + content.getStart_date ());
        ((TextView) rootView.findViewById (R.id.txvEnddate)).setText ("" + content.getEnd_date ());
        final TextView takeTest = (TextView) rootView.findViewById (R.id.btn_take_test);
        final TextView certificate = (TextView) rootView.findViewById (R.id.btn_certificate);
        final TextView reviewResult = (TextView) rootView.findViewById (R.id.btn_reviewResult);

        takeTest.setOnClickListener (this);
        certificate.setOnClickListener (this);
        reviewResult.setOnClickListener (this);
        // The review-test button is shown only when review_allowed is exactly 1.
        if (testListing.getReview_allowed () == 1) {
            TextView reviewTest = (TextView) rootView.findViewById (R.id.btn_review_test);
            reviewTest.setVisibility (View.VISIBLE);
            reviewTest.setOnClickListener (this);
        }

        boolean isLMS = AppPreferences.getInstance (getBaseActivity ()).getString ("app_type").equalsIgnoreCase ("LMS");

        // Obtained marks follow three cases. Attempted, not LMS and without the result page: marks
        // are shown at once. Attempted with the result page: marks show only once the result is
        // published. Every other case hides them, including an attempted test in an LMS app
        // without the result page.
        if (testListing.getIs_already_attempt () >= 1 && !isLMS && !assessmentResultRequired) {
            ((TextView) rootView.findViewById (R.id.txvObtainedMarks)).setText ("" + String.valueOf (content.getObtained_marks ()));
            ((TextView) rootView.findViewById (R.id.txvObtainMarksLabel)).setText ("" + content.getObtained_marks_label ());
            rootView.findViewById (R.id.txvObtainMarksLabel).setVisibility (View.VISIBLE);
            rootView.findViewById (R.id.txvObtainedMarks).setVisibility (View.VISIBLE);
        } else if (testListing.getIs_already_attempt () >= 1 && assessmentResultRequired) {
            //Result Display
            if (content.isPublish_result ()) {
                // Once the result is published, the result button opens TestResultFragment and the
                // pending-result message is hidden.
                reviewResult.setVisibility (View.VISIBLE);
                rootView.findViewById (R.id.txvResultdate).setVisibility (View.GONE);
                ((TextView) rootView.findViewById (R.id.txvObtainedMarks)).setText ("" + String.valueOf (content.getObtained_marks ()));
                ((TextView) rootView.findViewById (R.id.txvObtainMarksLabel)).setText ("" + content.getObtained_marks_label ());
                rootView.findViewById (R.id.txvObtainMarksLabel).setVisibility (View.VISIBLE);
                rootView.findViewById (R.id.txvObtainedMarks).setVisibility (View.VISIBLE);
            } else {
                // Before the result is published, the result message is shown instead; an empty
                // message becomes a single space.
                rootView.findViewById (R.id.txvResultdate).setVisibility (View.VISIBLE);
                ((TextView) rootView.findViewById (R.id.txvResultdate)).setText (TextUtils.isEmpty (content.getResult_message ()) ? " " : content.getResult_message ());
            }

        } else {
            reviewResult.setVisibility (View.GONE);
            rootView.findViewById (R.id.txvObtainMarksLabel).setVisibility (View.GONE);
            rootView.findViewById (R.id.txvObtainedMarks).setVisibility (View.GONE);

        }

        // Any nonzero certificate_issued value shows the certificate button.
        if (test.getCertificate_issued () == 0) {
            certificate.setVisibility (View.GONE);
        } else {
            certificate.setVisibility (View.VISIBLE);
        }

        // When attempts are exhausted the take-test button is hidden. Otherwise its label is the
        // attempt text for a first try and the re-attempt text once is_already_attempt is nonzero.
        if (testListing.getCanAttempt () == 0) {
            takeTest.setVisibility (View.GONE);
        } else {
            if (testListing.getIs_already_attempt () == 0)
                takeTest.setText (getString (R.string.attempt_lable));
            else takeTest.setText (getString (R.string.reattempt_lable));
        }


    }

    @Override
    public void onResume() {
        super.onResume ();
        // Fetching on every resume re-renders the summary after returning from a test, review or
        // result screen, so attempt counts and marks stay current.
        fetchData (42);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // Only the arguments set in newInstance are read here.
        Bundle bundle = getArguments ();
        user = getBaseActivity ().getUserModel ();
        contentId = bundle.getString ("content_id");
        moduleName = bundle.getString ("module_name");
        contentData = bundle.getParcelable ("content_data");
        likeCommentEnabled = getResources ().getBoolean(R.bool.detail_page_like_comment_view);
        likeCommentRemoved = getResources ().getBoolean(R.bool.likecomntRemovalFromApp);
        likedListingRequired = getResources ().getBoolean(R.bool.isLikedUserListingRequired);
        assessmentResultRequired = getResources ().getBoolean(R.bool.isAssessmentResultPageRequired);
    }

    /**
     * The activity is always finished, but counts are returned only under the same conditions that
     * show the like bar, and only once an assessment has loaded.
     */
    public void finishWithResult() {
        if ((likeCommentEnabled && (null != testListing)) && !likeCommentRemoved && !appPrefs.getString ("app_type").equalsIgnoreCase ("LMS") && !appPrefs.getString ("app_type").equalsIgnoreCase ("ULS")) {
            Intent intent = new Intent ();
            // The id of the announcement that last changed the counts is returned when known,
            // otherwise the content id.
            intent.putExtra ("announcement_id", StringUtils.isEmpty (announcementId) ? contentId : announcementId);
            intent.putExtra ("comment_count", testListing.getContent ().getComment_count ());
            intent.putExtra ("like_count", testListing.getContent ().getLikes_count ());
            intent.putExtra ("self_liked", testListing.getContent ().getSelf_liked ());
            getBaseActivity ().setResult (Activity.RESULT_OK, intent);
        }
        getBaseActivity ().finish();
    }

    /**
     * Counts go through formatCount, so a zero count shows as blank rather than "0 likes".
     */
    public void refreshLikeViews() {
        likeCountView.setText (formatCount (testListing.getContent ().getLikes_count (), "like"));
        commentCountView.setText (formatCount (testListing.getContent ().getComment_count (), "comment"));

        // With self_liked at 0 the button reads "Like" and is clickable. Any other value shows
        // "Liked" and removes the listener, so a second like request cannot be sent from here.
        if (testListing.getContent ().getSelf_liked () == 0) {
            likedView.setCompoundDrawablesWithIntrinsicBounds (R.drawable.ic_like_white, 0, 0, 0);
            likedView.setText ("Like");
            likedView.setTextColor (ContextCompat.getColor (getBaseActivity (), R.color.gray_timeline));
            likedView.setEnabled (true);
            rootView.findViewById (R.id.txvLiked).setOnClickListener (this);
        } else {
            likedView.setCompoundDrawablesWithIntrinsicBounds (R.drawable.ic_like_clicked, 0, 0, 0);
            likedView.setText ("Liked");
            likedView.setTextColor (ContextCompat.getColor (getBaseActivity (), R.color.blue_timeline));
            rootView.findViewById (R.id.txvLiked).setOnClickListener (null);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId ()) {
            case R.id.btn_take_test:
                openTest ();
                break;
            case R.id.btn_review_test:
                openReview ();
                break;
            case R.id.btn_reviewResult:
                openResult ();
                break;
            case R.id.btn_certificate:
                // The viewer opens only when the certificate message is exactly empty and a path
                // exists; otherwise the message is shown as a toast.
                if (testListing.getTest ().getCertificate_message ().equals ("") && !TextUtils.isEmpty (testListing.getTest ().getCertificate_path ())) {
                    Intent i = new Intent (getBaseActivity (), ViewCertificateActivity.class);
                    i.putExtra ("certificate_name", testListing.getContent ().getTitle ());
                    i.putExtra ("certificate_path", testListing.getTest ().getCertificate_path ());
                    // The download flag is added only when the isCertDownloadKeyRequired resource
                    // is on.
                    if (certDownloadRequired)
                        i.putExtra ("is_cert_download", testListing.getTest ().getIs_cert_download ());
                    getBaseActivity ().startActivity (i);
                } else {
                    showToast (testListing.getTest ().getCertificate_message ());
                }
                break;
            case R.id.txvLikeCount:
                // Tapping the like count opens the liked-users dialog only when that listing is
                // enabled.
                if (likedListingRequired) {
                    LikedUsersDialogFragment dialog = new LikedUsersDialogFragment ();
                    Bundle b = new Bundle ();
                    b.putString ("content_id", contentId);
                    dialog.setArguments (b);
                    dialog.show (getChildFragmentManager (), LikedUsersDialogFragment.class.getSimpleName ());
                }
                break;
            case R.id.txvLiked:
                fetchData (32);
                break;
            case R.id.txvCommentCount:
            case R.id.txvComment:
                // The comment screen is started through the host activity with request code 1034,
                // so its result reaches the activity rather than this fragment.
                Intent intent = new Intent (getBaseActivity (), AnnouncementCommentActivity.class);
                intent.putExtra ("announcement_data", toAnnouncementData (testListing));
                getBaseActivity ().startActivityForResult (intent, 1034);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated without attaching, as the framework attaches it to the container.
        rootView = inflater.inflate (R.layout.fragment_test_summary, container, false);
        noResultView = (TextView) rootView.findViewById (R.id.no_result_tv);
        titleView = (TextView) rootView.findViewById (R.id.test_name);
        descriptionView = (TextView) rootView.findViewById (R.id.test_objective_content);
        certDownloadRequired = getResources ().getBoolean(R.bool.isCertDownloadKeyRequired);
        // appPrefs is first assigned here, so populateSummary and finishWithResult must run after
        // onCreateView.
        appPrefs = AppPreferences.getInstance (getBaseActivity ());
        return rootView;
    }



    /**
     * Builds a count label: 0 gives a single space, 1 with "like" gives "1 like", and 5 with
     * "comment" gives "5 comments".
     */
    String formatCount(int count, String label) {
        if (count == 0) return " ";
        return count + " " + label + (count == 1 ? "" : "s");

    }

    /**
     * Copies the title, dates, social counts and test figures into the model that the comment
     * screen expects.
     */
    private AnnouncementResultData toAnnouncementData(TestListingModel resultData) {
        AnnouncementResultData annData = new AnnouncementResultData();
        annData.setTitle(resultData.getContent().getTitle());
        annData.setDescription(resultData.getContent().getDescription());
        annData.setStart_date_value(resultData.getContent().getStart_date());
        annData.setEnd_date_value(resultData.getContent().getEnd_date());
        annData.setContent_type_id(resultData.getContent().getContent_type_id());
        annData.setLikeCount(resultData.getContent().getLikes_count());
        annData.setComment_count(resultData.getContent().getComment_count());
        annData.setId(resultData.getContent().getId());
        annData.setSelf_liked(resultData.getContent().getSelf_liked());
        annData.setTotal_duration(resultData.getTest().getTotal_duration_formated());
        annData.setTotal_questions(resultData.getTest().getTotal_questions());
        annData.setTotal_marks(resultData.getTest().getTotal_marks());
        annData.setTest_type_label(resultData.getTest().getTest_type());
        return annData;
    }


    @Override
    public void onResponse(Object response, boolean success, int callType) {
        // Hiding progress first means the indicator is cleared on every path below, including
        // failures and exceptions.
        getBaseActivity ().hideProgress ();
        if (success) {
            switch (callType) {
                case 42:
                    AssessmentViewResponseModel responseModel = (AssessmentViewResponseModel) response;
                    try {
                        // Only status 1 is treated as success; any other status shows the
                        // empty-result view along with the server's message.
                        if (responseModel.getStatus () == 1) {
                            testListing = responseModel.getResultData ();
                            populateSummary ();
                            noResultView.setVisibility (View.GONE);
                            rootView.findViewById (R.id.nointernetTV).setVisibility (View.GONE);

                        } else {
                            noResultView.setVisibility (View.VISIBLE);
                            getBaseActivity ().showMessage (responseModel.getMessage ());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace ();
                        noResultView.setVisibility (View.VISIBLE);
                        getBaseActivity ().showMessage (getString (R.string.api_response_error));
                    }
                    break;
                case 32:
                    BaseResponseModel likeResponse = (ContentLikeResponseModel) response;
                    try {
                        if (likeResponse.getStatus () == 1) {
                            // Sets the liked look straight away; refreshLikeViews then redraws it
                            // and the counts from the updated model.
                            likedView.setEnabled (false);
                            likedView.setCompoundDrawablesWithIntrinsicBounds (R.drawable.ic_like_clicked, 0, 0, 0);
                            likedView.setText ("Liked");
                            likedView.setTextColor (ContextCompat.getColor (getBaseActivity (), R.color.blue_timeline));
                            testListing.getContent ().setSelf_liked (1);
                            // The count is incremented locally instead of refetched, so liking a
                            // test that had 4 likes shows "5 likes".
                            testListing.getContent ().setLikes_count (testListing.getContent ().getLikes_count () + 1);
                            refreshLikeViews ();


                        } else
                            showToast ("" + likeResponse.getMessage ());
                    } catch (Exception ex) {
                        ex.printStackTrace ();
                        showToast (getString (R.string.api_response_error));
                    }
                    break;
            }
        } else {
            // On failure the response is the error message.
            getBaseActivity ().showMessage ("" + response);
        }
    }

    /**
     * Overwrites the stored counts and repaints them. The announcement id is kept so
     * finishWithResult can return it later.
     */
    public void updateSocialCounts(int likeCount, int commentCount, int selfLiked, String announcementId) {
        testListing.getContent ().setLikes_count (likeCount);
        testListing.getContent ().setComment_count (commentCount);
        testListing.getContent ().setSelf_liked (selfLiked);
        this.announcementId = announcementId;
        refreshLikeViews ();
    }

    /**
     * The fragment takes no action on this activity callback.
     */
    @Override
    public void onActivityCallback() {}
}
