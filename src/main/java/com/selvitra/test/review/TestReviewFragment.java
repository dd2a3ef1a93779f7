/*
 * Shows a student's finished test for review, one question at a time. onActivityCreated sends a
 * network request with this fragment as the listener. onResponse stores the returned TestModel,
 * and loadTestData fills the marks label, the status strip and the first question. showQuestion
 * turns the question at currentIndex into HTML in the WebView, marking the student's choices and
 * the correct options. onClick changes currentIndex from the next and previous buttons or a tapped
 * status item, then redraws. Views made in onCreateView must exist before the response arrives,
 * because its handlers write to them.
 */
package com.selvitra.test.review;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.fragment.BaseFragment;
import core.base.utils.ErrorLogger;
import core.base.utils.NetworkUtils;

import com.base.network.NetworkEngine;
import com.selvitra.model.UserModel;
import com.selvitra.philips.R;
import com.selvitra.test.adapter.QuestionStatusAdapter;
import com.selvitra.test.models.QuestionModel;
import com.selvitra.test.models.QuestionOptionsModel;
import com.selvitra.test.models.QuestionStatusModel;
import com.selvitra.test.models.TestListingModel;
import com.selvitra.test.models.TestModel;
import com.selvitra.test.models.TestQuestion;
import com.selvitra.test.models.TestResponseModel;
import com.selvitra.test.util.HtmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class TestReviewFragment extends BaseFragment implements View.OnClickListener {

    private UserModel user;
    private TestListingModel testListing;
    /**
     * Stays null until a response with status 1 arrives; showQuestion reads its test totals.
     */
    private TestModel testModel;

    private View rootView;
    private TextView noResultView, questionCounterView, marksView;

    private WebView webView;
    /**
     * Zero-based position in testQuestions, shown to the user as currentIndex + 1.
     */
    private int currentIndex;
    private ArrayList<TestQuestion> testQuestions;
    /**
     * Cached list size; showQuestion compares against it to hide the next button on the last
     * question.
     */
    private int questionCount;

    private boolean showAnswers;

    /**
     * Derived from the test duration in minutes, e.g. "45" gives 2,700,000 ms.
     */
    private long timeLimitMillis;

    private RecyclerView questionStatusRecycler;
    private QuestionStatusAdapter statusAdapter;

    /**
     * Holds one entry per question in question order and is rebuilt in place by
     * populateQuestionStatus.
     */
    private ArrayList<QuestionStatusModel> statusModels = new ArrayList<>();
    private View nextButton, previousButton, cancelButton;

    public TestReviewFragment() {

    }

    /**
     * Stores the listing under "test_data", the key onCreate reads back; its content id is later
     * sent as content_id.
     */
    public static TestReviewFragment newInstance(TestListingModel model) {
        TestReviewFragment fragment = new TestReviewFragment();
        Bundle args = new Bundle();
        args.putParcelable("test_data", model);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns before showing progress when offline. Otherwise the progress shown here is hidden at
     * the start of onResponse.
     */
    private void requestTestReview(int requestCode){
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            getBaseActivity().showMessage(getString(R.string.error_network_not_available));
            return;
        }
        getBaseActivity().showProgress();
        HashMap<String, String> params = new HashMap<>();
        Class<TestResponseModel> clazz = null;
        String endpoint = "";
        switch (requestCode) {
            case 41:
                endpoint = "reviewTest";
                clazz = TestResponseModel.class;
                params.put("content_id", testListing.getContent().getId());
                break;
        }
        // The request code is echoed back as apiID, so onResponse can match 41 to this call.
        NetworkEngine.with(getActivity()).setResponseClass(clazz).setMethodName(endpoint).setRequestCode(requestCode).setParams(params).setListener(this).execute();
    }


    /**
     * Maps each question to a status: attempted and correct gives "Y", attempted but wrong gives
     * "Wrong", anything else gives "Not attempted". Both flags are compared ignoring case.
     */
    private void populateQuestionStatus() {
        // Cleared first so a second load does not append duplicate entries.
        statusModels.clear();
        for (int i = 0, size = testQuestions.size(); i < size; i++) {

            QuestionStatusModel statusModel = new QuestionStatusModel();

            String status;
            if (testQuestions.get(i).getQuestion().getIs_attempt().equalsIgnoreCase("Y")) {
                status = testQuestions.get(i).getQuestion().getIs_student_correct().equalsIgnoreCase("Y") ? "Y" : "Wrong";
            } else {
                status = "Not attempted";
            }
            statusModel.setStatus(status);

            statusModels.add(statusModel);
        }
        statusAdapter.setStatusList(statusModels);
    }

    /**
     * testQuestions and questionCount are set before showQuestion, which reads both. Any
     * exception, such as a non-numeric duration, is logged and shown as a parse error. By then the
     * first question may already be displayed.
     */
    private void loadTestData() {
        try {
            testQuestions = testModel.getTestQuestion();

            currentIndex = 0;
            questionCount = testQuestions.size();
            // Marks come from the listing passed in, not from the response, e.g. "50 Marks".
            marksView.setText(testListing.getTest().getTotal_marks() + " Marks");
            showQuestion();
            populateQuestionStatus();
            long timeMins = Long.parseLong(testModel.getTest().getTotalDurations());
            timeLimitMillis = TimeUnit.MINUTES.toMillis(timeMins);

        } catch (Exception e) {
            ErrorLogger.log(e);
            getBaseActivity().showError(getString(R.string.parse_error_msg));
        }
    }

    /**
     * Zoom is enabled with the built-in controls so long question HTML can be enlarged.
     */
    private void setupWebView() {
        webView = (WebView) rootView.findViewById(R.id.m_webview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Software rendering on API 11-16
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Issued here so getBaseActivity is available for the network check and progress dialog.
        requestTestReview(41);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reads the listing stored by newInstance. The adapter is built here, before onCreateView
        // attaches it to the recycler.
        testListing = getArguments().getParcelable("test_data");
        user = getBaseActivity().getUserModel();
        statusAdapter = new QuestionStatusAdapter(activity, this, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_test_review, container, false);

        noResultView = (TextView) rootView.findViewById(R.id.no_result_tv);
        noResultView.setText(R.string.test_paper_not_found_msg);

        questionCounterView = (TextView) rootView.findViewById(R.id.txvQuestion);

        marksView = (TextView) rootView.findViewById(R.id.txvMarks);

        nextButton = rootView.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        previousButton = rootView.findViewById(R.id.btn_previous);
        previousButton.setOnClickListener(this);

        cancelButton = rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        questionStatusRecycler = (RecyclerView) rootView.findViewById(R.id.rvQuestionStatus);

        // A horizontal strip with one status item per question.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        questionStatusRecycler.setLayoutManager(layoutManager);

        questionStatusRecycler.setItemAnimator(new DefaultItemAnimator());
        questionStatusRecycler.setAdapter(statusAdapter);

        setupWebView();

        return rootView;
    }

    /**
     * Both buttons are first reset to visible, then hidden at either end. With a single question,
     * index 0 is also questionCount - 1, so both are hidden. The counter's total comes from the
     * test's totalQuestions, not from the list size.
     */
    public void showQuestion() {

        try {
            questionCounterView.setText((currentIndex + 1) + "/" + testModel.getTest().getTotalQuestions());

            previousButton.setEnabled(true);
            previousButton.setVisibility(View.VISIBLE);
            nextButton.setEnabled(true);
            nextButton.setVisibility(View.VISIBLE);

            if (currentIndex == 0) {
                previousButton.setEnabled(false);
                previousButton.setVisibility(View.INVISIBLE);
            }
            if (currentIndex == questionCount - 1) {
                nextButton.setEnabled(false);
                nextButton.setVisibility(View.INVISIBLE);
            }

            QuestionModel questionModel = testQuestions.get(currentIndex).getQuestion();
            ArrayList<QuestionOptionsModel> optionModels = testQuestions.get(currentIndex).getQuestionOption();

            String question_type;

            // The literal is on the left, so a null type id falls through to single choice instead
            // of throwing.
            if("2".equals(questionModel.getQuestionTypeId())) {
                question_type = getString(R.string.lable_multi_choice);
            }else if ("5".equals(questionModel.getQuestionTypeId())){
                question_type = getString(R.string.lable_fill_in_the_blank);
            } else {
                question_type = getString(R.string.lable_single_choice);
            }

            String question = questionModel.getStatement();

            // Returning here leaves the WebView showing whatever it last loaded.
            if (optionModels == null || optionModels.size() == 0) {
                getBaseActivity().showError("Options are not available");
                return;
            }

            String answerCheckClass;
            String answerCheckLabelClass;
            int noOfOptions = optionModels.size();
            String optionHtml = "";
            String statement = "";
            String[] optionIds = new String[noOfOptions];
            String[] optionStatements = new String[noOfOptions];

            String solution = "";

            for (int i = 0; i < noOfOptions; i++) {

                QuestionOptionsModel op = optionModels.get(i);

                // The template is read again for each option, so each copy gets its own
                // placeholder values, e.g. i = 2 gives checkbox-2, value "2" and option-2.
                String checkBoxHtml = new String(HtmlUtils.readOptionTemplate(getBaseActivity()));

                checkBoxHtml = checkBoxHtml.replaceAll("CHECK_BOX_ID", "checkbox-" + i)
                        .replaceAll("CHECK_BOX_VALUE", i + "");

                String optionId = "option-" + i;
                checkBoxHtml = checkBoxHtml.replaceAll("CHECK_BOX_OPTION_ID", optionId);

                optionIds[i] = optionId;

                //set solution
                if ("Y".equalsIgnoreCase(questionModel.getIs_attempt()) && op.getIsCorrectOption()) {
                    // Built only for attempted questions. If several options are correct, the last
                    // one's explanation wins because solution is overwritten.
                    solution = "<div style=\" background-color:#ebeae6; padding:10px;\" class=\"solution_text\"><span style=\"display:block;font-size:12 px;font - weight:bold;\">Solution</span><p style=\"display:block;font-size:12px;\">" + op.getExplanation() + "</p></div>";
                }

                //set 'selected option'
                boolean isStudentChoice = false;
                // An option counts as the student's choice if any selected id equals its id.
                for (String stdSelectedOptionId : questionModel.getSelected_option_id()) {
                    if (stdSelectedOptionId.equals(op.getId())) {
                        isStudentChoice = true;
                    }
                }

                // Student choices are checked and disabled. A chosen option that is not correct
                // gets the "-wrong" classes for both box and label.
                if (isStudentChoice) {
                    //checkbox is disabled for test result
                    checkBoxHtml = checkBoxHtml.replaceAll("CHECKED_STATUS", "checked disabled");

                    //if(isCorrectOption) it means student correct answer is marked as correct option
                    if (op.getIsCorrectOption()) {
                        answerCheckClass = "checkbox-custom";
                        answerCheckLabelClass = "checkbox-custom-label";

                    } else {
                        answerCheckClass = "checkbox-custom-wrong";
                        answerCheckLabelClass = "checkbox-custom-label-wrong";
                    }
                } else {
                    // A correct option the student missed is still shown checked with the normal
                    // classes, so the right answer is visible. Every other option is only
                    // disabled.
                    if (op.getIsCorrectOption()) {
                        checkBoxHtml = checkBoxHtml.replaceAll("CHECKED_STATUS", "checked disabled");
                    } else {
                        checkBoxHtml = checkBoxHtml.replaceAll("CHECKED_STATUS", "disabled");
                    }
                    answerCheckClass = "checkbox-custom";
                    answerCheckLabelClass = "checkbox-custom-label";
                }

                checkBoxHtml = checkBoxHtml.replaceAll("ANSWER_CHECK_CLASS", answerCheckClass);
                checkBoxHtml = checkBoxHtml.replaceAll("ANSWER_CHECK_LABEL_CLASS", answerCheckLabelClass);

                // Option text is formatted separately and passed in an array parallel to
                // optionIds, index for index.
                optionStatements[i] = HtmlUtils.formatHtml(op.getOptionStatement(), null);

                optionHtml += checkBoxHtml;
            }

            showAnswers = true;
            // statement is still the empty string here; the question text goes in the separate
            // question argument.
            HtmlUtils.loadQuestion(getBaseActivity(), webView, question, statement, optionHtml, optionIds, optionStatements, false, false, showAnswers, solution, question_type);
            //scroll to current question status
            if (currentIndex != 0)
                questionStatusRecycler.scrollToPosition(currentIndex);
            // Highlights the current item, then redraws the whole strip so the previous highlight
            // is cleared.
            statusAdapter.setSelectedPosition(currentIndex);
            statusAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            ErrorLogger.log(e);
            // Any failure while rendering, such as a bad index or a missing field, ends here with
            // a generic message.
            getBaseActivity().showError("Some error occurred!");
        }
    }

    @Override
    public void onResponse(Object data, boolean isSuccess, int apiID) {
        // Progress is hidden first, on both the success and the failure path.
        getBaseActivity().hideProgress();
        if (!isSuccess) {
            getBaseActivity().showMessage("" + data);
        } else if (apiID == 41) {
            TestResponseModel testResponse = (TestResponseModel) data;
            try {
                // Status 1 shows the question area and buttons. Any other status hides them and
                // shows the "not found" text with the server message.
                if (testResponse.getStatus() == 1) {
                    testModel = testResponse.getResultData();
                    loadTestData();

                    rootView.findViewById(R.id.bottom_btns_view).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.center_view).setVisibility(View.VISIBLE);
                    noResultView.setVisibility(View.GONE);

                } else {
                    rootView.findViewById(R.id.bottom_btns_view).setVisibility(View.GONE);
                    rootView.findViewById(R.id.center_view).setVisibility(View.GONE);
                    noResultView.setVisibility(View.VISIBLE);
                    getBaseActivity().showMessage("" + testResponse.getMessage());
                }

            } catch (Exception e) {
                e.printStackTrace();
                getBaseActivity().showMessage(getString(R.string.api_response_error));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Next and previous do no bounds check of their own. They rely on showQuestion disabling
        // each button at its end of the list.
        switch (v.getId()) {

            case R.id.btn_next:
                currentIndex++;
                showQuestion();
                break;

            case R.id.btn_previous:
                currentIndex--;
                showQuestion();
                break;

            case R.id.frameRoot:
                // The tapped status view's tag must hold its Integer question index, which becomes
                // the new currentIndex.
                currentIndex = (Integer) v.getTag();
                showQuestion();
                break;

            case R.id.btn_cancel:
                // Leaving the review is handed to the activity's back handling.
                activity.onBackPressed();
                break;
        }
    }
}
