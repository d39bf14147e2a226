/*
 * Bundles the parts of a school index view: an attent flag, circle entries, a list of SchoolExams,
 * news items, news columns and one SchoolIndexInfo2 school record. Accessors pass each reference
 * in and out unchanged, so a list returned by a getter is the stored list itself, and edits to it
 * show through this object.
 */
package cn.seltenix.app.model.school.index;

import cn.seltenix.app.model.school.SchoolCircleInfo;

import java.io.Serializable;
import java.util.List;

public class SchoolIndexObj2 implements Serializable {

    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean attent;

    private List<SchoolCircleInfo> circle;

    private List<SchoolExams> exams;

    private List<News> news;

    private List<NewsColumns> newsColumns;

    private SchoolIndexInfo2 school;

    public Boolean getAttent() {
        return attent;
    }

    public List<SchoolCircleInfo> getCircle() {
        return circle;
    }

    public List<SchoolExams> getExams() {
        return exams;
    }

    public List<News> getNews() {
        return news;
    }

    public List<NewsColumns> getNewsColumns() {
        return newsColumns;
    }

    public SchoolIndexInfo2 getSchool() {
        return school;
    }

    public void setAttent(Boolean attent) {
        this.attent = attent;
    }

    public void setCircle(List<SchoolCircleInfo> circle) {
        this.circle = circle;
    }

    public void setExams(List<SchoolExams> exams) {
        this.exams = exams;
    }

    public void setNews(List<News> newses) {
        this.news = newses;
    }

    public void setNewsColumns(List<NewsColumns> newsColumns) {
        this.newsColumns = newsColumns;
    }

    public void setSchool(SchoolIndexInfo2 school) {
        this.school = school;
    }
}
