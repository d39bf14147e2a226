/*
 * Builds the score calculator's option lists as ListItem pairs of id and name. Schools come from
 * the fixed SCHOOLS array and exams from ModelListUtils' category types.
 */
package cn.seltenix.app.utils;

import java.util.ArrayList;
import java.util.List;

import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.TypeInfo;

/**
 * 综合分计算（act.my.ScoreCalculateActivity）可选的学校和考试：学校是固定的几所，id 为序号；
 * 考试为报考的专业类别（ModelListUtils.getCategoryTypes），id 为类别 id
 */
public class SchoolProfData {

    private static final String[] SCHOOLS = {"中央美术学院", "中国美术学院", "中国传媒大学", "北京电影学院"};

    public static List<ListItem> getSchools() {
        List<ListItem> items = new ArrayList<ListItem>();
        for (int i = 0; i < SCHOOLS.length; i++) {
            // Ids are 1-based positions in SCHOOLS, so the first school gets id "1" and the fourth
            // gets "4".
            items.add(new ListItem(String.valueOf(i + 1), SCHOOLS[i]));
        }
        return items;
    }

    public static List<ListItem> getProfs() {
        List<ListItem> items = new ArrayList<ListItem>();
        for (TypeInfo type : ModelListUtils.getCategoryTypes()) {
            items.add(new ListItem(String.valueOf(type.getId()), type.getName()));
        }
        return items;
    }
}
