/*
 * Holds a course's chapter list together with a notice and two update fields, all read-only.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;
import java.util.List;

/**
 * Chapters and notes of a course.
 */
public class CoursesJsonInfo implements Serializable {

    private List<CourseChapterInfo> courseInfo;
    private String notice;
    /**
     * update_class and update_date are kept as plain strings, and nothing here parses them into
     * numbers or dates.
     */
    private String update_class;
    private String update_date;

    public List<CourseChapterInfo> getCourseInfo() {
        return courseInfo;
    }

    public String getNotice() {
        return notice;
    }

    public String getUpdate_class() {
        return update_class;
    }

    public String getUpdate_date() {
        return update_date;
    }
}
