/*
 * Groups the two lists of a recommendation index: courses as CourseIndexInfo and e-books reusing
 * ShelfGoodsInfo. Both are stored by reference and stay null until set.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;
import java.util.List;

public class ShopRecommendIndexInfo implements Serializable {
    private List<CourseIndexInfo> courseList;
    private List<ShelfGoodsInfo> ebookList;

    public List<CourseIndexInfo> getCourseList() {
        return courseList;
    }

    public List<ShelfGoodsInfo> getEbookList() {
        return ebookList;
    }

    public void setCourseList(List<CourseIndexInfo> courseList) {
        this.courseList = courseList;
    }

    public void setEbookList(List<ShelfGoodsInfo> ebookList) {
        this.ebookList = ebookList;
    }
}
