/*
 * Lets a teacher review one student's test attempt question by question, in read-only form.
 * onCreate reads the student's attempt record and the content id from the intent, fills the header
 * with name, score, time, answered count and progress, and prepares a horizontal strip of question
 * boxes and a web view. It then calls requestReview with code 60. onResponse stores the returned
 * question list and calls startReview, which resets the index, draws the first question through
 * showQuestion and builds one status box per question. Next, previous and box taps change
 * currentIndex and call showQuestion again, which rebuilds the option HTML from a template, marks
 * each option's state with CSS class names and loads the result into the web view.
 */
package com.selvitra.lms.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import core.base.ui.BaseActivity;
import app.common.util.ImageTransformation;
import core.base.utils.ErrorLogger;
import core.base.utils.NetworkUtils;
import core.base.utils.TextColorUtils;
import core.lms.session.CourseSessionManager;
import core.lms.ui.teacher.adapter.StudentAssessmentAdapter;

import com.base.network.NetworkEngine;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.selvitra.lms.model.TeacherAssessmentReviewResponseModel;
import com.selvitra.philips.R;
import com.selvitra.test.adapter.QuestionStatusAdapter;
import com.selvitra.test.util.HtmlUtils;
import com.selvitra.test.models.AttemptedQuestionListModel;
import com.selvitra.test.models.QuestionOptionModel;
import com.selvitra.test.models.QuestionStatusModel;
import com.selvitra.test.models.StudentAssessmentListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TeacherTestReviewActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * The first color paints the label part of the question counter and the second paints the
     * "n/total" part.
     */
    int[] optionColors = new int[]{R.color.black_70_opacity, R.color.black};
    private WebView webView;
    private TextView totalQuestionsView;
    private TextView questionTypeView;
    private TextView questionNoView;
    private View nextButton;
    private View previousButton;
    private RecyclerView recyclerView;
    private TextView noResultView;
    private QuestionStatusAdapter adapter;
    /**
     * Filled by buildStatusList with one entry per question and handed to the status adapter.
     */
    private ArrayList<QuestionStatusModel> statusList = new ArrayList<>();
    /**
     * Zero-based index into questionList of the question on screen; set by startReview, the
     * navigation buttons and box taps.
     */
    private int currentIndex;
    /**
     * Copied from the question list size in startReview; it drives the "n/total" counter and hides
     * the next button on the last question.
     */
    private int totalQuestions;
    private ArrayList<AttemptedQuestionListModel> questionList;
    /**
     * Set to true in showQuestion before each load, so the web view always renders answers in this
     * review.
     */
    private boolean showAnswers;
    private StudentAssessmentListModel studentAssessment;
    /**
     * Sent as content_id with the review request.
     */
    private String contentId;
    private String batchId;

    /**
     * build input for question status adapter, one status entry for each question box
     */
    private void buildStatusList() {
        // Entries are added in questionList order, so box i stands for question i.
        QuestionStatusModel item;
        int _size = questionList.size();
        for (int i = 0; i < _size; ++i) {
            item = new QuestionStatusModel();
            // Every box is given status "Y", whatever the student did on that question.
            item.setStatus("Y");

            statusList.add(item);
        }

        // The adapter gets the shared list itself, so it sees the entries added here.
        adapter.setStatusList(statusList);
    }

    /**
     * start review process after loading server data in questionList
     */
    private void startReview() {
        // Failures here are logged and reported as a parse error.
        try {

            currentIndex = 0;
            // Both the index and the total must be set before showQuestion, which reads them; the
            // boxes are built afterwards.
            totalQuestions = questionList.size();

            showQuestion();
            buildStatusList();
        } catch (Exception e) {
            ErrorLogger.log(e);
            showMessage(getString(R.string.parse_error_msg));
        }
    }

    /**
     * init web view component
     */
    private void setupWebView() {
        webView = (WebView) findViewById(R.id.m_webview);
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB && currentapiVersion < Build
                .VERSION_CODES.JELLY_BEAN_MR1) {
            // software rendering on API levels 11 to 16
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        WebSettings settings = webView.getSettings();
        // Zoom and the built-in zoom controls let the teacher enlarge question content in the web
        // view.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
    }

    /**
     * bind user profile in header
     *
     * @param view View pane view on which we will bind user profile
     */
    private void bindHeader(View view) {
        // The default avatar is used both when there is no picture and as the placeholder while a
        // picture loads.
        Drawable drawable =
                ContextCompat.getDrawable(this, R.drawable.default_user);
        // Converts density-independent units to pixels for the avatar size; density 2.0 makes 60
        // into 120 px.
        float scale = getResources().getDisplayMetrics().density;

        // create view holder and bind data
        StudentAssessmentAdapter.ViewHolder holder = new StudentAssessmentAdapter.ViewHolder(view);
        // Appending "" shows a null name as "null" rather than throwing.
        holder.nameView.setText(studentAssessment.getName() + "");
        holder.scoreView.setText("Score: " + studentAssessment.getMarks());

        holder.timeTakenView.setText("Time Taken: " + studentAssessment.getTimeTaken() + " sec");

        // The count is drawn in two colors; 7 answered out of 10 gives the parts "7" and "/10
        // ANSWERED".
        TextColorUtils.setMultiColorText(holder.answeredView,
                new String[]{
                        studentAssessment.getAttemptedQuestions() + "",
                        "/" + studentAssessment.getTotalQuestions() + " ANSWERED"
                }, StudentAssessmentAdapter.ANSWERED_COLORS, this
        );

        int _questionAttempted = studentAssessment.getAttemptedQuestions();
        // Integer percentage of answered questions: 7 of 10 gives 700/10 = 70, and 3 of 7 gives
        // 300/7 = 42. With zero answered the result is 0 and no division takes place.
        final int _completedStatus = _questionAttempted > 0
                ? _questionAttempted * 100 / studentAssessment.getTotalQuestions()
                : 0;

        holder.progressView.setProgress(_completedStatus);
        holder.progressView.setText(_completedStatus + "" + "%");

        String profileImg = studentAssessment.getPic();

        // A null or empty picture URL falls back to the default avatar.
        if (TextUtils.isEmpty(profileImg)) {
            holder.profileImageView.setImageDrawable(drawable);
        } else {
            RequestCreator mRequest =
                    Picasso.with(this).load(profileImg);
            mRequest.transform(new ImageTransformation());
            mRequest.placeholder(drawable);
            // The picture is loaded asynchronously, resized to a 60-unit square in pixels and
            // center-cropped.
            int size = (int) (60 * scale);
            mRequest.resize(size, size);
            mRequest.centerCrop();
            mRequest.into(holder.profileImageView);
        }
    }

    /**
     * request for student test review result
     *
     * @param request int request code
     */
    private void requestReview(int request) {
        // Returns before the progress indicator starts, so nothing waits on onResponse.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showError(getString(R.string.error_network_not_available));
            return;
        }

        showProgress();

        Map<String, String> params = new HashMap<>();
        String url = "";
        Class<?> responseClass = null;

        switch (request) {
            case 60:
                responseClass = TeacherAssessmentReviewResponseModel.class;

                params.put("batch_id", batchId);
                // Uses the same server method as the notes/videos list, but with content type
                // fixed to "4" and attempt_id added to select this student's attempt.
                params.put("content_type_id", "4");
                params.put("content_id", contentId);
                params.put("attempt_id", studentAssessment.getAttemptId());

                url = "facultyContentList";
                break;
        }

        // The engine parses the reply into the chosen class and calls onResponse with code 60.
        NetworkEngine.with(this).setResponseClass(responseClass).setMethodName(url).setRequestCode(request)
                .setParams(params).setListener(this).execute();
    }

    @Override
    public void onClick(View v) {
        // Next and previous move by one question; showQuestion hides and disables them at the
        // ends, which keeps the index in range.
        int id = v.getId();

        switch (id) {
            case R.id.btn_next:
                ++currentIndex;
                showQuestion();
                break;
            case R.id.btn_previous:
                --currentIndex;
                showQuestion();
                break;
            case R.id.frameRoot:
                // The tapped box's tag is unboxed as the target index, so tag 3 shows question 4.
                currentIndex = (int) v.getTag();
                showQuestion();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.teacher_test_review_frg_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.close_white);

        if (getIntent() != null) {
            // The attempt record supplies the header details and the attempt_id for the request.
            studentAssessment = getIntent().getParcelableExtra("test_data");
            contentId = getIntent().getStringExtra("content_id");
        }

        ((TextView) findViewById(R.id.txvHeader)).setText(studentAssessment.getName());

        TextView subHeaderView = ((TextView) findViewById(R.id.txvSubHeader));
        subHeaderView.setVisibility(View.VISIBLE);
        // The sub header shows the performance label under the student's name.
        subHeaderView.setText(getString(R.string.lable_performence) + "");

        batchId = CourseSessionManager.getInstance().getCurrentBatch().getId();
        adapter = new QuestionStatusAdapter(this, this, true);

        noResultView = (TextView) findViewById(R.id.no_result_tv);
        // The no-result text is only shown when the server replies with a status other than 1.
        noResultView.setText(R.string.test_paper_not_found_msg);

        totalQuestionsView = (TextView) findViewById(R.id.total_questions);

        questionTypeView = (TextView) findViewById(R.id.question_type);
        questionNoView = (TextView) findViewById(R.id.question_no);
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        previousButton = findViewById(R.id.btn_previous);
        previousButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.m_recycler_view);
        // A horizontal layout lays the question status boxes out in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                OrientationHelper.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The header is bound from intent data before the request, so it is visible while the
        // questions load.
        bindHeader(findViewById(R.id.m_header));

        setupWebView();

        // Questions are drawn only after the server replies, through onResponse.
        requestReview(60);

    }

    /**
     * display a question and its options in webview with ui components.
     */
    public void showQuestion() {
        try {
            // Collects one filled option template per option, in option order.
            String _questionHtml = "";

            // update question text for question status
            totalQuestionsView.setText(getString(R.string.lable_total_questions_cap)
                    + (currentIndex + 1) + "/"
                    +
                    totalQuestions);

            // Replaces the plain counter set just above with a two-colored one; index 2 of 10
            // shows the label followed by "3/10".
            TextColorUtils.setMultiColorText(totalQuestionsView, new String[]{
                            getString(R.string.lable_total_questions_cap),
                            (currentIndex + 1) + "/"
                                    + totalQuestions
                    }, optionColors,
                    this
            );

            // The question number is shown one-based.
            questionNoView.setText("Q" + (currentIndex + 1) + ".");

            // update status of navigation button based on index of question
            previousButton.setEnabled(true);
            // Both buttons are first reset to visible, then hidden at the ends; with a single
            // question both stay hidden.
            previousButton.setVisibility(View.VISIBLE);
            nextButton.setEnabled(true);
            nextButton.setVisibility(View.VISIBLE);

            if (currentIndex == 0) {
                previousButton.setEnabled(false);
                previousButton.setVisibility(View.INVISIBLE);
            }

            // With 10 questions, index 9 hides the next button.
            if (currentIndex == totalQuestions - 1) {
                nextButton.setEnabled(false);
                nextButton.setVisibility(View.INVISIBLE);
            }

            // get question from server list
            AttemptedQuestionListModel question = questionList.get(currentIndex);
            ArrayList<QuestionOptionModel> itemList =
                    question.getQuestion_options();

            String _optionIds[];
            String _optionLabels[];
            String _questionType;

            // prepare question information UI
            if ("2".equals(question.getQuestionType())) {// multiple choice
                // Question type "2" is multiple choice and "5" is fill in the blank; any other
                // value is treated as single choice, and the label is also passed to loadQuestion.
                _questionType = getString(R.string.lable_multi_choice);
                questionTypeView.setText(getString(R.string.lable_multi_choice));
            } else if ("5".equals(question.getQuestionType())) {// fill blank
                _questionType = getString(R.string.lable_fill_in_the_blank);
                questionTypeView.setText(getString(R.string.lable_fill_in_the_blank));
            } else {// single choice
                _questionType = getString(R.string.lable_single_choice);
                questionTypeView.setText(getString(R.string.lable_single_choice));
            }

            // Stays empty when no option has isCorrectOption set to "1".
            String _explanation = "";
            // get question statement
            String _statement = question.getStatement();

            // With no options the method returns before loading, so the web view keeps the
            // previous question while the counter and buttons already show the new index.
            if (itemList == null || itemList.size() == 0) {
                showMessage("Options are not available");
                return;
            }

            // prepare new objects for question option rendering which assures to prepare
            // options for webview
            _optionIds = new String[itemList.size()];
            _optionLabels = new String[itemList.size()];

            // Each option is turned into its own HTML block from the template, with placeholders
            // filled from its position.
            for (int i = 0, _len = itemList.size(); i < _len; ++i) {
                QuestionOptionModel option = itemList.get(i);

                // The template is read again for every option; for i = 2 the placeholders become
                // "checkbox-2", value "2" and "option-2".
                String checkBoxHtml = new String(HtmlUtils.readOptionTemplate(this)).replaceAll("CHECK_BOX_ID",
                        "checkbox-" + i);
                checkBoxHtml = checkBoxHtml.replaceAll("CHECK_BOX_VALUE", "" + i);

                String _answerID = "option-" + i;
                checkBoxHtml = checkBoxHtml.replaceAll("CHECK_BOX_OPTION_ID", _answerID);

                // The id and label arrays run in parallel, so index i of each belongs to option i.
                _optionIds[i] = _answerID;

                // The solution block holds the explanation of the last correct option.
                if ("1".equals(option.getIsCorrectOption())) {
                    _explanation =
                            "<div style=\" background-color:#ebeae6; padding:10px;\" class=\"solution_text\"><span style=\"display:block;font-size:12 px;font" +
                                    " - "
                                    + "weight:bold;\">Solution" +
                                    "" + "</span>" + "<p style=\"display:block;font-size:12px" + "" + ";\">" +
                                    option.getExplanation() + "</p>" +
                                    "" + "</div>";
                }

                // An option whose isCorrect is "y" or "n" (in any case) is rendered checked and
                // disabled, with class showanswera3 for "y" and showanswera4 for "n".
                if ("y".equalsIgnoreCase(option.getIsCorrect())) {
                    // checked
                    checkBoxHtml = checkBoxHtml.replaceAll("CHECKED_STATUS", "checked disabled");
                    checkBoxHtml = checkBoxHtml.replaceAll("showanswera", "showanswera3");
                } else if ("n".equalsIgnoreCase(option.getIsCorrect())) {
                    // checked
                    checkBoxHtml = checkBoxHtml.replaceAll("CHECKED_STATUS", "checked disabled");
                    checkBoxHtml = checkBoxHtml.replaceAll("showanswera", "showanswera4");
                } else {
                    // Options with no y/n mark stay unchecked; a correct one gets showanswera2,
                    // and the others keep their class with M_COLOR set to white.
                    if ("1".equals(option.getIsCorrectOption())) {
                        // correct options
                        checkBoxHtml = checkBoxHtml.replaceAll("CHECKED_STATUS", "disabled");
                        checkBoxHtml = checkBoxHtml.replaceAll("showanswera", "showanswera2");
                    } else {
                        checkBoxHtml = checkBoxHtml.replaceAll("CHECKED_STATUS", "disabled");

                        // hiding older color
                        checkBoxHtml = checkBoxHtml.replaceAll("M_COLOR", "color:white;");
                    }
                }
                String _optionText = option.getOptionStatement();
                // The option text is formatted as HTML before it is used as that option's label.
                _optionText = HtmlUtils.formatHtml(_optionText, null);
                _optionLabels[i] = _optionText;
                _questionHtml = _questionHtml + checkBoxHtml;
            }

            showAnswers = true;
            // The statement, option HTML, ids, labels, solution block and type label all go to the
            // web view in one call.
            HtmlUtils.loadQuestion(this, webView, _statement, "", _questionHtml, _optionIds, _optionLabels, false,
                    false, showAnswers, _explanation, _questionType);

            // The status strip is refreshed after each question change.
            adapter.refresh();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
            // Any failure while building the question is logged and reported with a generic
            // message.
            showMessage("Some error occurred!");
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Object response, boolean isSuccess, int request) {
        // The progress indicator is hidden first, so it clears on every outcome.
        hideProgress();
        if (!isSuccess) {
            // On failure the response is the error message; appending "" shows a null as "null".
            showError("" + response);
            return;
        }

        switch (request) {
            case 60:
                TeacherAssessmentReviewResponseModel resultModel =
                        (TeacherAssessmentReviewResponseModel) response;

                try {
                    // Status 1 stores the questions and reveals the navigation and content areas;
                    // any other status hides them and shows the no-result text with the server
                    // message.
                    if (resultModel.getStatus() == 1) {
                        // Replaces any earlier question list with the attempt's questions as sent
                        // by the server.
                        questionList = resultModel.getResultData().getQuestion_attempt_info();

                        // startReview catches its own errors, so the views below are revealed even
                        // if the first question fails to draw.
                        startReview();
                        findViewById(R.id.bottom_btns_view).setVisibility(View.VISIBLE);
                        findViewById(R.id.center_view).setVisibility(View.VISIBLE);
                        noResultView.setVisibility(View.GONE);
                        hideProgress();
                    } else {
                        findViewById(R.id.bottom_btns_view).setVisibility(View.GONE);
                        findViewById(R.id.center_view).setVisibility(View.GONE);
                        noResultView.setVisibility(View.VISIBLE);

                        showError("" + resultModel.getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Cast failures or missing result data end here, and the generic response
                    // error is shown.
                    showError(getString(R.string.api_response_error));
                }
                break;
        }
    }
}
