package cn.seltenix.app.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.model.school.SchoolListPageObj;
import cn.seltenix.app.model.school.SchoolTypeRelated;

/**
 * Filters of the registration school list: by school type (through the page's school-type
 * relations) and by area (the school's province code).
 */
public class SchoolFilter {

    /**
     * Schools of the page's college list that the page's relation list links to typeId, in list
     * order. An empty list when the page has no schools or no relations.
     */
    public static List<SchoolInfo> filterByType(SchoolListPageObj page, Long typeId) {
        List<SchoolInfo> result = new ArrayList<>();
        if (page == null || typeId == null || page.getCollegeList() == null || page.getStcList() == null) {
            return result;
        }
        Set<Long> schoolIds = new HashSet<>();
        for (SchoolTypeRelated related : page.getStcList()) {
            if (related != null && typeId.equals(related.getTypeId()) && related.getXueXiaoID() != null) {
                schoolIds.add(related.getXueXiaoID());
            }
        }
        for (SchoolInfo school : page.getCollegeList()) {
            if (school != null && school.getXueXiaoID() != null && schoolIds.contains(school.getXueXiaoID())) {
                result.add(school);
            }
        }
        return result;
    }

    /**
     * Schools whose province code is areaId (the area options carry the code as a number, so
     * "01" and "1" are the same area), in list order.
     */
    public static List<SchoolInfo> filterByArea(List<SchoolInfo> schools, String areaId) {
        List<SchoolInfo> result = new ArrayList<>();
        if (schools == null || areaId == null) {
            return result;
        }
        for (SchoolInfo school : schools) {
            if (school != null && sameCode(school.getProv(), areaId)) {
                result.add(school);
            }
        }
        return result;
    }

    private static boolean sameCode(String prov, String areaId) {
        if (prov == null) {
            return false;
        }
        String provCode = prov.trim();
        String areaCode = areaId.trim();
        if (provCode.equals(areaCode)) {
            return true;
        }
        try {
            return Long.parseLong(provCode) == Long.parseLong(areaCode);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
