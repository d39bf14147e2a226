package cn.seltenix.app.shop.model;

import java.io.Serializable;

/**
 * A course of the shop recommendation index (ShopRecommendIndexInfo.courseList); no screen reads its fields.
 */
public class CourseIndexInfo implements Serializable {
}
