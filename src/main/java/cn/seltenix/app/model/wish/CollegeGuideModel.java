/*
 * An empty class with no fields or methods; its instances carry no data.
 */
package cn.seltenix.app.model.wish;

public class CollegeGuideModel {}
