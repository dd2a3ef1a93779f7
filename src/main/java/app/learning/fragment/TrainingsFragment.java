/*
 * Shows the user's trainings: it requests the course list when the view is created and on
 * pull-to-refresh, and onResponse turns the reply into ongoing course cards, completed course
 * cards and a pager of suggested trainings. Request 43, started through setBatch, registers
 * interest in a suggested training, and its reply marks the stored suggestion at the saved
 * position. loaderType is shared by loadCourses and onResponse so the reply hides the same kind of
 * loader the request showed. A reply also picks a default course in CourseSessionManager when none
 * is selected yet. Card clicks go through openCourseDetail, which opens the course detail screen.
 */
package app.learning.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.base.model.BaseResponseModel;
import com.base.network.NetworkEngine;
import com.base.persistence.AppPreferences;
import com.base.widget.CirclePageIndicator;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.selvitra.model.CourseListResponseModel;
import com.selvitra.model.CourseListResponseModel.CourseListResultdata;
import com.selvitra.model.CourseListResponseModel.CourseResultData;
import com.selvitra.model.CourseListResponseModel.LiveClassDetails;
import com.selvitra.model.CourseListResponseModel.SuggestedCourseResultData;
import com.selvitra.philips.R;
import com.selvitra.recruitment.enumerations.LOADER;
import com.selvitra.ui.activity.CourseDetailActivity;
import com.selvitra.ui.activity.DashboardActivity;
import com.selvitra.ui.widget.ProgressMeter;

import app.common.fragment.BaseContentFragment;
import app.common.util.ImageTransformation;
import core.base.utils.NetworkUtils;
import core.lms.session.CourseSessionManager;
import app.learning.ui.adapter.TrainingPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class TrainingsFragment extends BaseContentFragment {
	TextView trainingsText, completedText,recommendedText;
	LinearLayout ongoingContainer, completedContainer;
	private ViewPager viewPager;
	private AppPreferences preferences;
	/**
	 * Set in onCreate, which runs before onCreateView, so the pager padding and logo sizes below
	 * use the real screen density rather than zero.
	 */
	private float density;
	TrainingPagerAdapter pagerAdapter;
	private String batchId;
	/**
	 * Kept from the latest course-list reply; the reply to request 43 updates the item at position
	 * in this list.
	 */
	ArrayList<SuggestedCourseResultData> suggestedCourses;
	/**
	 * Index in suggestedCourses of the training whose interest request is pending, set by
	 * setBatch.
	 */
	private int position;

    /**
     * Once a pull-to-refresh sets REFRESH, later course loads keep using the swipe spinner until
     * setBatch sets CENTER again.
     */
    LOADER loaderType = LOADER.CENTER;
    SwipeRefreshLayout refreshLayout;
    boolean refreshing;
    private TextView noInternetText;

	@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_trainings, null);
			trainingsText = (TextView) view.findViewById(R.id.txvTrainings);
			completedText = (TextView) view.findViewById(R.id.txvCompletedTrainings);
			recommendedText = (TextView) view.findViewById(R.id.txvRecommendedTrainings);
			noInternetText = (TextView) view.findViewById(R.id.nointernetTV);
			ongoingContainer = (LinearLayout) view
				.findViewById(R.id.lnrOnGoingTrainings);
			completedContainer = (LinearLayout) view
				.findViewById(R.id.lnrCompletedTrainings);
			viewPager = (ViewPager) view.findViewById(R.id.viewPager);
			// The adapter receives this fragment, which lets it call back into the fragment.
			pagerAdapter = new TrainingPagerAdapter(this, getBaseActivity());
			viewPager.setAdapter(pagerAdapter);
            viewPager.setClipToPadding(false);
            // Padding of 15 dp on each side with clipToPadding off lets the pages beside the
            // current one show at the edges; at density 2 this is 30 px per side.
            viewPager.setPadding((int) (15 * density), 0, (int) (15 * density), 0);
			CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
			indicator.setViewPager(viewPager);

            final ScrollView mScrollView = (ScrollView) view.findViewById(R.id.scrollview);

            // The listener reads refreshLayout only when a scroll happens, which is after the
            // field is assigned below.
            mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    int scrollY = mScrollView.getScrollY();
                    // Swipe-to-refresh is enabled only at the very top, so a downward drag inside
                    // scrolled content scrolls the list instead of reloading it.
                    refreshLayout.setEnabled(scrollY == 0);
                }
            });

            refreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            refreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);

            refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The cached course list is cleared before the reload, but the selected
                        // course in CourseSessionManager is kept, so the reply will not
                        // auto-select a new one. The spinner the user pulled is the loader here.
                        loaderType = LOADER.REFRESH;
                        CourseSessionManager.getInstance().setCourseList(null);
                        loadCourses(1);
                    }
                }
            );

            // The initial load uses the centre progress, since loaderType starts as CENTER.
            loadCourses(1);
			return view;
		}

    // 1 loads the course list, 43 registers interest in a suggested training
    private void loadCourses(final int requestCode) {


        // Offline, no loader is shown, a pulled spinner is stopped and no request is made; the
        // no-internet text stays visible until a later reply brings ongoing or completed courses.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            noInternetText.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
            return;
        }

        // A pulled spinner is already running, so setting it again only keeps it on; other loads
        // use the activity's progress view.
        if(loaderType == LOADER.REFRESH){
            refreshLayout.setRefreshing(true);
        }else {
            getBaseActivity().showProgress();
        }


        HashMap<String, String> map = new HashMap<String, String>();
        String methodName = "";
        Class<?> responseClass = null;
        switch (requestCode) {
            case 1:
                responseClass = CourseListResponseModel.class;
                methodName = "courseList";
                break;

            case 43:
                responseClass = BaseResponseModel.class;
                map.put("batch_id",batchId);
                methodName = "interestedInTraining";
                break;

        }
        // The reply comes back to this fragment's onResponse with the same request code.
        NetworkEngine.with(getActivity()).setResponseClass(responseClass).setMethodName(methodName).setRequestCode(requestCode).setParams(map)
            .setListener(this).execute();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = AppPreferences.getInstance(getActivity());
        density = getResources().getDisplayMetrics().density;
    }

    @Override
		public void onResponse(Object result, boolean isSuccess,
			int requestCode) {
			CourseListResponseModel responseModel = null;

        // The loader is chosen from the same loaderType as in loadCourses, so the spinner or
        // progress view shown for the request is the one hidden here, even on failure.
        if(loaderType == LOADER.REFRESH){
            refreshLayout.setRefreshing(false);
        }else {
            getBaseActivity().hideProgress();
        }

        if(requestCode == 1) {
            refreshing = false;
        }
			if (!isSuccess) {
				
				// A failed request shows the result object as text and leaves the cards from the
				// previous reply in place.
				showMessage(""+result);
				
				return;
			}
		
            switch (requestCode) {
                case 1:
                    responseModel = (CourseListResponseModel) result;

                    try {
                        // Status 1 marks success; any other status shows the server message and
                        // changes no views.
                        if (responseModel.getStatus() == 1) {
							CourseResultData courseDetailData = responseModel.getResultData();
							 if (courseDetailData != null) {
                                 // The unread notification count is stored before the dashboard
                                 // activity is asked to refresh its count.
                                 AppPreferences.getInstance(context).put("notification_info",courseDetailData.getUnread_notification());
                                 ((DashboardActivity)getActivity()).refreshNotificationCount();
                                //Attach course cards, in place of those of an earlier reply
                                 ongoingContainer.removeAllViews(); completedContainer.removeAllViews();
                                 ArrayList<CourseListResultdata> ongoingCourses = courseDetailData.getOngoingCourse();

								 if (ongoingCourses != null
									 && ongoingCourses.size() > 0) {

								     // Ongoing courses take precedence: the first one becomes the
								     // selected course with a true flag only when nothing is
								     // selected yet.
								     if(CourseSessionManager.getInstance().getSelectedCourse() == null){
                                        CourseSessionManager.getInstance().setSelectedCourse(ongoingCourses.get(0),true);
                                        CourseSessionManager.getInstance().setUpdated(true);
                                        CourseSessionManager.getInstance().setCourseList(ongoingCourses);
                                     }
									 trainingsText.setVisibility(View.VISIBLE);
                                     noInternetText.setVisibility(View.GONE);
									 addOngoingCards(ongoingCourses,true);

								 } else {
									 trainingsText.setVisibility(View.GONE);
								 }

								 ArrayList<CourseListResultdata> completedCourses = courseDetailData.getCompletedCourse();
								 if (completedCourses != null && completedCourses.size() > 0) {
                                     // This runs only when no course was selected by the ongoing
                                     // branch or earlier; for example, with no ongoing courses and
                                     // completed courses [A, B], A becomes selected with a false
                                     // flag and the completed list is stored.
                                     if(CourseSessionManager.getInstance().getSelectedCourse() == null){
 										CourseSessionManager.getInstance().setCourseList(completedCourses);
 										CourseSessionManager.getInstance().setUpdated(true);
 										CourseSessionManager.getInstance().setSelectedCourse(completedCourses.get(0),false);
 									}
									 completedText.setVisibility(View.VISIBLE);
                                     noInternetText.setVisibility(View.GONE);
									 addCompletedCards(completedCourses);
								 } else {
									 completedText.setVisibility(View.GONE);
								 }
								 suggestedCourses = courseDetailData.getSuggestedCourse();
								 // When no suggestions arrive, only the heading is hidden; the
								 // pager adapter is not given a new list.
								 if(suggestedCourses != null && suggestedCourses.size() > 0){
									 recommendedText.setVisibility(View.VISIBLE);
                                     pagerAdapter.setCourses(suggestedCourses);
                                     pagerAdapter.notifyDataSetChanged();
								 }else {
									 recommendedText.setVisibility(View.GONE);
								 }

                            }
						} else {
							showMessage(""+responseModel.getMessage());
						}
                    } catch (Exception e) {
                        // An exception part-way through binding leaves any cards already added on
                        // screen and shows the generic response error.
                        e.printStackTrace();
						showMessage(getString(R.string.api_response_error));
                    }
                    break;
				case 43:
					BaseResponseModel baseResponseModel =  (BaseResponseModel) result;
					// The suggestion at position is marked with status 1 and the pager rebuilt
					// only on success; the server message is shown either way.
					if(baseResponseModel.getStatus() == 1){
						suggestedCourses.get(position).setStatus(1);
                        pagerAdapter.setCourses(suggestedCourses);
                        pagerAdapter.notifyDataSetChanged();
					}
					showMessage(""+baseResponseModel.getMessage());
					break;
			}
		}


    /**
     * Builds one card per course and appends it to a container; in this fragment it is called only
     * with isOngoing true, so each card gets the full ongoing layout and goes into
     * ongoingContainer.
     */
    private void addOngoingCards(ArrayList<CourseListResultdata> ongoingCourses,boolean isOngoing) {
        for(CourseListResultdata result:ongoingCourses){
            final View rowItem = LayoutInflater.from(getBaseActivity()).inflate(R.layout.list_item_trainings, null);
            RelativeLayout rltCourseHeader = (RelativeLayout) rowItem.findViewById(R.id.rltCourseHeader);
            rltCourseHeader.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enhanced-for variable is effectively final, so each listener keeps its
                    // own course.
                    openCourseDetail(result.getCourse_area(), result.getCourse_id());
                }
            });
            TextView txvCollege =(TextView) rowItem.findViewById(R.id.txvCollege);
            TextView txvFaculty =(TextView) rowItem.findViewById(R.id.txvFaculty);
            TextView txvDuration =(TextView) rowItem.findViewById(R.id.txvDuration);
            ImageView imgCollege =(ImageView) rowItem.findViewById(R.id.imgCollege);

            // The logo is resized to 60 dp square, centre-cropped and then passed through
            // ImageTransformation before being loaded into the card.
            RequestCreator creator = Picasso.with(getBaseActivity()).load(result.getLogo());
            creator.resize((int)(60 * density),(int)(60 * density));
            creator.centerCrop();
            creator.transform(new ImageTransformation());
            creator.into(imgCollege);

            if(isOngoing) {
                TextView txvAssignments =(TextView) rowItem.findViewById(R.id.txvAssignments);
                TextView txvAssessments =(TextView) rowItem.findViewById(R.id.txvAssessments);
                TextView txvDiscussions = (TextView) rowItem.findViewById(R.id.txvDiscussions);
                TextView txvLiveClassInfo = (TextView) rowItem.findViewById(R.id.txvLiveClassInfo);


                ArrayList<LiveClassDetails> liveclasses = result.getLive_class_details();
                if(liveclasses != null && liveclasses.size() > 0){
                    // Only the first live class is shown, as its date above its time.
                    LiveClassDetails classDetails = result.getLive_class_details().get(0);
                    txvLiveClassInfo.setText(classDetails.getDate() + "\n" + classDetails.getTime());
                }

                TextView txvPendingCourse  = (TextView) rowItem.findViewById(R.id.txvPendingCourse);
                TextView txvCompletedCourse  = (TextView) rowItem.findViewById(R.id.txvCompletedCourse);
                ProgressMeter progressMeter = (ProgressMeter)rowItem.findViewById(R.id.progressMeterCourse);
                // Both percentages are rounded to one decimal: 37.46 becomes Math.round(374.6) =
                // 375, then 37.5.
                float completed =  (float) (Math.round(result.getCompletion_percentage() * 10 ) / 10.0);
                float pending =  (float) (Math.round(result.getPending_percentage() * 10 ) / 10.0);
                progressMeter.setProgress(completed,pending);

                Spannable word = new SpannableString("Completion "+Math.round(result.getAvgModuleCompletionPercentage())+"%");
                // The colour span starts at index 10, the space after "Completion", so for an
                // average of 41.6 the text "Completion 42%" is coloured from " 42%" to the end.
                word.setSpan(new ForegroundColorSpan(Color.argb(255,225,139,14)), 10, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txvPendingCourse.setText(word);

                CharSequence completedModule = ""+result.getCompleted()+"/"+result.getTotal_modules();
                Spannable completedWord = new SpannableString(completedModule+ " Module Completed");
                // Only the count part is coloured: for 3 of 8 modules, "3/8" in "3/8 Module
                // Completed".
                completedWord.setSpan(new ForegroundColorSpan(Color.argb(255,65,158,19)), 0, completedModule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txvCompletedCourse.setText(completedWord);

                ProgressBar progressBar = (ProgressBar) rowItem.findViewById(R.id.progressAttendance);
                TextView txvPercent = (TextView) rowItem.findViewById(R.id.txvAttendencePercent);
                // The same attendance value fills the progress bar and the percent text.
                progressBar.setProgress(result.getAttendance_percentage());
                txvPercent.setText(""+result.getAttendance_percentage()+"%");

                txvAssignments.setText(""+result.getAssignment());
                txvAssessments.setText(""+result.getAssessment());
                txvDiscussions.setText(""+result.getDiscussion());
                rowItem.findViewById(R.id.horizontalScroll).setVisibility(View.VISIBLE);
                rltCourseHeader.setBackgroundColor(ContextCompat.getColor(getBaseActivity(), R.color.course_blue));
                // A single listener is shared by every visible section row, and each one opens the
                // same course detail as the header.
                OnClickListener listener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCourseDetail(result.getCourse_area(), result.getCourse_id());
                    }
                };
                // Each section code in the course's available sections list shows its row and
                // wires the click, or else hides it; code 7 controls both the attendance and
                // live-class rows. contains compares the boxed values with equals, so matching is
                // by value.
                if(result.getAvailable_sections().contains(new Integer(7))){
                    rowItem.findViewById(R.id.rltAttendance).setVisibility(View.VISIBLE);
                    rowItem.findViewById(R.id.rltLiveClass).setVisibility(View.VISIBLE);
                    rowItem.findViewById(R.id.rltAttendance).setOnClickListener(listener);
                    rowItem.findViewById(R.id.rltLiveClass).setOnClickListener(listener);
                }else {
                    rowItem.findViewById(R.id.rltAttendance).setVisibility(View.GONE);
                    rowItem.findViewById(R.id.rltLiveClass).setVisibility(View.GONE);
                }
                if(result.getAvailable_sections().contains(new Integer(9))){
                    rowItem.findViewById(R.id.rltModule).setVisibility(View.VISIBLE);
                    rowItem.findViewById(R.id.rltModule).setOnClickListener(listener);
                }else {
                    rowItem.findViewById(R.id.rltModule).setVisibility(View.GONE);
                }
                if(result.getAvailable_sections().contains(new Integer(5))){
                    rowItem.findViewById(R.id.rltAssignments).setVisibility(View.VISIBLE);
                    rowItem.findViewById(R.id.rltAssignments).setOnClickListener(listener);
                }else {
                    rowItem.findViewById(R.id.rltAssignments).setVisibility(View.GONE);
                }
                if(result.getAvailable_sections().contains(new Integer(4))){
                    rowItem.findViewById(R.id.rltAssessments).setVisibility(View.VISIBLE);
                    rowItem.findViewById(R.id.rltAssessments).setOnClickListener(listener);
                }else {
                    rowItem.findViewById(R.id.rltAssessments).setVisibility(View.GONE);
                }
                if(result.getAvailable_sections().contains(new Integer(8))){
                    rowItem.findViewById(R.id.rltDiscussions).setVisibility(View.VISIBLE);
                    rowItem.findViewById(R.id.rltDiscussions).setOnClickListener(listener);
                }else {
                    rowItem.findViewById(R.id.rltDiscussions).setVisibility(View.GONE);
                }
            }else {
                // The non-ongoing form hides the detail strip and uses a white header.
                rltCourseHeader.setBackgroundColor(ContextCompat.getColor(getBaseActivity(),R.color.white));
                rowItem.findViewById(R.id.horizontalScroll).setVisibility(View.GONE);

            }
            // Names are joined with ", ", and the last name is added with a leading space only
            // when it is non-empty: faculty (F1, L1) and (F2, empty) give "By: F1 L1,
            // F2(institute)".
            txvCollege.setText(result.getCourse_name()+" - "+result.getName());
            if (result.getFaculty() != null) {
                StringBuilder name = new StringBuilder();
                int count = result.getFaculty().size();
                for (int i = 0; i < count; i++) {
                    String space = TextUtils.isEmpty(result.getFaculty().get(i).getLname()) ? "": " " + result.getFaculty().get(i).getLname();
                    name.append(result.getFaculty().get(i).getFname() + space);
                    if( i < count - 1){
                        name.append(", ");
                    }

                }

                txvFaculty.setText("By: " + name.toString() + "("
                    + result.getInstitute_name() + ")");
            } else {
                txvFaculty.setText("");

            }

            rowItem.findViewById(R.id.imgShare)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            // The flag also decides which container receives the card and how the duration text is
            // written.
            if(isOngoing) {
                txvDuration.setText(""+result.getCourse_duration());
                ongoingContainer.addView(rowItem);
            }else {
                txvDuration.setText("Completed On: "+result.getCompleted_on());
                completedContainer.addView(rowItem);
            }
        }
    }


    /**
     * Completed cards use their own lighter layout, showing only the logo, the course and name,
     * and the completion date, with the header opening the course detail.
     */
    private void addCompletedCards(ArrayList<CourseListResultdata> completedCourses) {
        for(CourseListResultdata result:completedCourses){
            View rowItem = LayoutInflater.from(getBaseActivity()).inflate(R.layout.list_item_trainings_completed, null);
            RelativeLayout rltCourseHeader = (RelativeLayout) rowItem.findViewById(R.id.rltCourseHeader);
            rltCourseHeader.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    openCourseDetail(result.getCourse_area(),result.getCourse_id());
                }
            });
            TextView txvCollege =(TextView) rowItem.findViewById(R.id.txvCollege);
            TextView txvFaculty =(TextView) rowItem.findViewById(R.id.txvFaculty);
            TextView txvDuration =(TextView) rowItem.findViewById(R.id.txvDuration);
            ImageView imgCollege =(ImageView) rowItem.findViewById(R.id.imgCollege);

           RequestCreator creator = Picasso.with(getBaseActivity())
                .load(result.getLogo());
            creator.resize((int)(60 * density),(int)(60 * density));
            creator.centerCrop();
            creator.transform(new ImageTransformation());
            creator.into(imgCollege);


            txvCollege.setText(result.getCourse_name()+" - "+result.getName());
            txvDuration.setText("Completed On - "+result.getCompleted_on());
            completedContainer.addView(rowItem);
        }

    }

    /**
     * Opens the detail screen only for a non-empty id list other than the single id 0: null, []
     * and [0] show the nothing-to-show message, while [0, 5] or [12] start CourseDetailActivity
     * with the ids and the course area.
     */
    private void openCourseDetail(int area, ArrayList<Integer> ids)
    {

        if(ids != null && ids.size() > 0 ){
            // ids.get(0) is unboxed here, so the comparison with 0 is by value.
            if(ids.size() == 1 && ids.get(0) == 0){
                showMessage(getString(R.string.nothing_to_show));
            }else {
                Intent intent = new Intent(getBaseActivity(), CourseDetailActivity.class);
                intent.putIntegerArrayListExtra("", ids);
                intent.putExtra("course_area",area);
                getBaseActivity().startActivity(intent);
            }
        }else{
            showMessage(getString(R.string.nothing_to_show));
        }
    }

    /**
     * The batch id and list index must be set before request 43 runs, because loadCourses reads
     * batchId for its parameters and the reply reads position. Resetting to CENTER makes this
     * request use the centre progress even after a pull-to-refresh.
     */
    public void setBatch(String batchId, int position) {
        this.batchId = batchId;
        this.position = position;
        loaderType = LOADER.CENTER;
    	loadCourses(43);
    }

    @Override
    public void refreshData() {}

}
