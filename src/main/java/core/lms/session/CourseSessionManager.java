package core.lms.session;

import com.selvitra.model.CourseListResponseModel.CourseListResultdata;

import java.util.ArrayList;

/**
 * The course the user works in, chosen on the dashboard, and the list it was chosen from.
 */
public class CourseSessionManager {
    private static final CourseSessionManager INSTANCE = new CourseSessionManager();

    private ArrayList<CourseListResultdata> courseList;
    private CourseListResultdata selectedCourse;
    private boolean ongoing;
    private boolean updated;

    public static CourseSessionManager getInstance() {
        return INSTANCE;
    }

    public void setCourseList(ArrayList<CourseListResultdata> courseList) {
        this.courseList = courseList;
    }

    public CourseListResultdata getSelectedCourse() {
        return selectedCourse;
    }

    public void setSelectedCourse(CourseListResultdata selectedCourse, boolean ongoing) {
        this.selectedCourse = selectedCourse;
        this.ongoing = ongoing;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    /** The batch the user works in: the course selected on the dashboard. */
    public CourseListResultdata getCurrentBatch() {
        return selectedCourse;
    }

    /** Whether the selected course tracks its learners' progress by module. */
    public boolean isModuleTrackingEnabled() {
        return selectedCourse != null && selectedCourse.isModule_tracking();
    }
}
