/*
 * A PagerAdapter that inflates one page per suggested course, showing its name, institute and
 * duration. Each page has an interest button. For a course whose status is 1 the button is
 * disabled and reads as registered. Otherwise a tap passes the course's batch id and page position
 * to the fragment's setBatch. Every page is reported as POSITION_NONE, so a notifyDataSetChanged
 * rebuilds them all from the current list.
 */
package app.learning.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.selvitra.model.CourseListResponseModel.SuggestedCourseResultData;
import com.selvitra.philips.R;

import app.learning.fragment.TrainingsFragment;

import java.util.ArrayList;

/** Pages of suggested trainings; each page's button registers interest through the fragment. */
public class TrainingPagerAdapter extends PagerAdapter {
    private final TrainingsFragment fragment;
    private final Context context;
    /**
     * Starts empty, so the pager shows no pages before setCourses is called.
     */
    private ArrayList<SuggestedCourseResultData> courses = new ArrayList<>();

    public TrainingPagerAdapter(TrainingsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    public void setCourses(ArrayList<SuggestedCourseResultData> courses) {
        // No change notice is sent here. The caller must call notifyDataSetChanged for the pages
        // to be rebuilt.
        this.courses = courses;
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // The course and position are final so the click listener below can use them.
        final SuggestedCourseResultData course = courses.get(position);
        View page = LayoutInflater.from(context).inflate(R.layout.item_suggested_course, container, false);
        ((TextView) page.findViewById(R.id.txvCourseName)).setText(course.getCourse_name());
        ((TextView) page.findViewById(R.id.txvInstitute)).setText(course.getInstitute_name() + " - " + course.getCourse_duration());
        Button interested = (Button) page.findViewById(R.id.btnInterested);
        // Status 1 marks a course with interest already registered. Its button can't be tapped
        // again.
        interested.setEnabled(course.getStatus() != 1);
        interested.setText(course.getStatus() == 1 ? R.string.interest_registered : R.string.interested);
        interested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page's position is passed along with the batch id.
                fragment.setBatch(course.getBatch_id(), position);
            }
        });
        // The page view itself is the key object for this position, which is why isViewFromObject
        // compares by identity.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the page view added in instantiateItem, so it is removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt on notifyDataSetChanged, so a new status shows.
        return POSITION_NONE;
    }
}
