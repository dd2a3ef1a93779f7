/*
 * Holds the course list reply: resultData groups the unread notification count with three lists,
 * which are ongoing and completed courses (both CourseListResultdata) and suggested courses
 * (SuggestedCourseResultData). Each ongoing or completed course carries progress figures, activity
 * counts, faculty names and live class times in the nested Faculty and LiveClassDetails types.
 * SuggestedCourseResultData.setStatus is the only setter, so status is the only value a screen can
 * change through the model. No field has an initialiser, so every list stays null until filled,
 * and the getters hand back the lists themselves rather than copies.
 */
package com.selvitra.model;

import com.base.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

/** Reply of courseList: the user's ongoing, completed and suggested trainings. */
public class CourseListResponseModel extends BaseResponseModel {
    /**
     * Null until the reply is filled in, so callers reading lists through it must expect a null
     * here first.
     */
    private CourseResultData resultData;

    public CourseResultData getResultData() {
        return resultData;
    }

    /**
     * Groups the three course lists with the unread count; any of the lists may be null when
     * absent.
     */
    public static class CourseResultData {
        private int unread_notification;
        /**
         * Ongoing and completed courses share one element type, so a view that renders one can
         * render the other.
         */
        private ArrayList<CourseListResultdata> ongoingCourse;
        private ArrayList<CourseListResultdata> completedCourse;
        private ArrayList<SuggestedCourseResultData> suggestedCourse;

        public int getUnread_notification() {
            return unread_notification;
        }

        public ArrayList<CourseListResultdata> getOngoingCourse() {
            return ongoingCourse;
        }

        public ArrayList<CourseListResultdata> getCompletedCourse() {
            return completedCourse;
        }

        public ArrayList<SuggestedCourseResultData> getSuggestedCourse() {
            return suggestedCourse;
        }
    }

    /** One course of a batch the user is in. */
    public static class CourseListResultdata {
        private String id;
        private int course_area;
        private ArrayList<Integer> course_id;
        private String logo;
        private ArrayList<LiveClassDetails> live_class_details;
        /**
         * The three percentages are floats, while attendance_percentage is an int, so mixing them
         * in one calculation needs a widening or a cast.
         */
        private float completion_percentage;
        private float pending_percentage;
        private float avgModuleCompletionPercentage;
        /**
         * completed and total_modules are separate counts and no ratio is worked out here, so a
         * caller dividing them has to handle total_modules of zero.
         */
        private int completed;
        private int total_modules;
        private int attendance_percentage;
        private int assignment;
        private int assessment;
        private int discussion;
        /**
         * Declared as List, while course_id is declared as ArrayList, so only List methods can be
         * relied on here.
         */
        private List<Integer> available_sections;
        private String course_name;
        private String name;
        private List<Faculty> faculty;
        private String institute_name;
        private String course_duration;
        private String completed_on;
        private boolean module_tracking;

        public String getId() {
            return id;
        }

        public int getCourse_area() {
            return course_area;
        }

        public ArrayList<Integer> getCourse_id() {
            return course_id;
        }

        public String getLogo() {
            return logo;
        }

        public ArrayList<LiveClassDetails> getLive_class_details() {
            return live_class_details;
        }

        public float getCompletion_percentage() {
            return completion_percentage;
        }

        public float getPending_percentage() {
            return pending_percentage;
        }

        public float getAvgModuleCompletionPercentage() {
            return avgModuleCompletionPercentage;
        }

        public int getCompleted() {
            return completed;
        }

        public int getTotal_modules() {
            return total_modules;
        }

        public int getAttendance_percentage() {
            return attendance_percentage;
        }

        public int getAssignment() {
            return assignment;
        }

        public int getAssessment() {
            return assessment;
        }

        public int getDiscussion() {
            return discussion;
        }

        public List<Integer> getAvailable_sections() {
            return available_sections;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getName() {
            return name;
        }

        public List<Faculty> getFaculty() {
            return faculty;
        }

        public String getInstitute_name() {
            return institute_name;
        }

        public String getCourse_duration() {
            return course_duration;
        }

        public String getCompleted_on() {
            return completed_on;
        }

        public boolean isModule_tracking() {
            return module_tracking;
        }
    }

    /**
     * First and last name are kept apart, and a caller joins them for display.
     */
    public static class Faculty {
        private String fname;
        private String lname;

        public String getFname() {
            return fname;
        }

        public String getLname() {
            return lname;
        }
    }

    /**
     * Date and time stay as received strings, and no parsing or time zone handling happens here.
     */
    public static class LiveClassDetails {
        private String date;
        private String time;

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }
    }

    /** A training the user may register interest in; status 1 once interest is registered. */
    public static class SuggestedCourseResultData {
        /**
         * Keyed by batch id rather than a course id, which is the value to send when acting on a
         * suggestion.
         */
        private String batch_id;
        private String course_name;
        private String institute_name;
        private String course_duration;
        /**
         * Read by callers as 1 once interest is registered; any other value counts as not yet
         * registered.
         */
        private int status;

        public String getBatch_id() {
            return batch_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getInstitute_name() {
            return institute_name;
        }

        public String getCourse_duration() {
            return course_duration;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Changes only this object, but getSuggestedCourse returns the same list holding it, so
         * the change shows wherever that list is read.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
