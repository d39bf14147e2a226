/*
 * Static helpers over lists: emptiness and concatenation, score text parsing and display, and
 * conversions of school, schedule and daily-record lists into what screens show. filterList,
 * toNameList and mergeSelected return null for a null list. toListItems and getSchoolIds return an
 * empty result instead, hasItems returns false, and formatDailyList needs a non-null list.
 * mergeSelected builds its id set with getSchoolIds and marks schools in place.
 */
package cn.seltenix.app.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.groups.DailyInfo;
import cn.seltenix.app.model.my.ExamScheduleInfo;
import cn.seltenix.app.model.my.ProfSelectedInfo;
import cn.seltenix.app.model.school.AskSchoolInfo;
import cn.seltenix.app.model.school.SchoolType;

public class ListUtils {

    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    /**
     * No lists gives null, and a single list comes back as the same object, even when it is null.
     * Two or more lists are copied into a new ArrayList with nulls skipped, so [a, b], null, [c]
     * gives [a, b, c].
     */
    public static <T> List concat(List<T>... lists) {
        if (lists.length == 0) {
            return null;
        }
        if (lists.length == 1) {
            return lists[0];
        }

        List result = new ArrayList();
        for (List<T> list : lists) {
            if (list != null) {
                result.addAll(list);
            }
        }

        return result;
    }

    /**
     * 分数文本转数值：去掉首尾空白后解析，为空或不是数字时返回 null
     */
    public static Double parse(String text) {
        if (text == null) return null;
        text = text.trim();
        if (text.length() == 0) return null;
        try {
            // Double.parseDouble also accepts forms such as "NaN", "Infinity" and "1e3", which
            // come back as numbers.
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 分数显示文本：null 为 ""，整数不带小数（85.0 显示 "85"），其余按数值原样显示（85.5）
     */
    public static String format(Double value) {
        if (value == null) return "";
        // Only finite whole values below 1e15 in size take the integer path, where longValue is
        // exact. NaN fails the rint comparison, and 1e15 falls through to print as "1.0E15".
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15) {
            return String.valueOf(value.longValue());
        }
        return String.valueOf(value);
    }

    /**
     * 去掉为空或没有学校 id 的项；null 原样返回
     */
    public static List<AskSchoolInfo> filterList(List<AskSchoolInfo> schools) {
        if (schools == null) return null;
        // Builds a new list, so the caller's list is not changed.
        List<AskSchoolInfo> result = new ArrayList<>();
        for (AskSchoolInfo school : schools) {
            if (school != null && school.getXueXiaoID() != null) result.add(school);
        }
        return result;
    }

    /**
     * 学校类型的名称列表；null 原样返回 null
     */
    public static List<String> toNameList(List<SchoolType> types) {
        if (types == null) return null;
        List<String> names = new ArrayList<>();
        for (SchoolType type : types) {
            // Null types are skipped, but a null type name is still added.
            if (type != null) names.add(type.getTypeName());
        }
        return names;
    }

    /**
     * 确认日程转为选择项：id 为日程 id，名称为日期说明
     */
    public static List<ListItem> toListItems(List<ExamScheduleInfo> schedules) {
        List<ListItem> items = new ArrayList<>();
        // Unlike the school helpers, a null input gives an empty list.
        if (schedules == null) return items;
        for (ExamScheduleInfo info : schedules) {
            if (info == null) continue;
            // A null schedule id becomes a null item id; otherwise the id is its decimal text, so
            // 12 becomes "12".
            items.add(new ListItem(info.getRiChengID() == null ? null : String.valueOf(info.getRiChengID()), info.getKaoShiRQSM()));
        }
        return items;
    }

    /**
     * 报考记录中是否有已安排日程（有日程 id）的专业
     */
    public static boolean hasItems(List<ProfSelectedInfo> profs) {
        if (profs == null) return false;
        for (ProfSelectedInfo prof : profs) {
            if (prof != null && prof.getRiChengID() != null) return true;
        }
        return false;
    }

    /**
     * 把 schools 中已在 selected 里（按学校 id）的项标记为已添加，其余标记为未添加；返回同一列表
     */
    public static List<AskSchoolInfo> mergeSelected(List<AskSchoolInfo> schools, List<AskSchoolInfo> selected) {
        if (schools == null) return null;
        Set<Long> ids = getSchoolIds(selected);
        for (AskSchoolInfo school : schools) {
            // Changes the given objects through setAdd. A school with a null id is marked not
            // added.
            if (school != null) school.setAdd(school.getXueXiaoID() != null && ids.contains(school.getXueXiaoID()));
        }
        return schools;
    }

    /**
     * 学校 id 的集合（去掉空 id 和重复，保持原顺序）
     */
    public static Set<Long> getSchoolIds(List<AskSchoolInfo> schools) {
        Set<Long> ids = new LinkedHashSet<>();
        // A null list gives an empty set, so mergeSelected then marks every school not added.
        if (schools == null) return ids;
        for (AskSchoolInfo school : schools) {
            if (school != null && school.getXueXiaoID() != null) ids.add(school.getXueXiaoID());
        }
        return ids;
    }

    /**
     * The rows of a daily-drawing list: the records that hold a drawing, and when none of them is
     * dated today, a today row (type 2) first.
     */
    public static List<DailyInfo> formatDailyList(List<DailyInfo> infos) {
        List<DailyInfo> rows = new ArrayList<DailyInfo>();
        String today = DateUtils.formatDate(System.currentTimeMillis());
        boolean hasToday = false;
        // infos and each record in it are read unchecked, so neither may be null.
        for (DailyInfo info : infos) {
            // Records with no picture are dropped and never count as today's record.
            if (info.getPicture() == null || info.getPicture().length() == 0) {
                continue;
            }
            // Only the date part of the schedule string is compared with today's date. With kept
            // records for yesterday and the day before, a type-2 row for today goes to index 0,
            // giving three rows.
            hasToday |= today.equals(DateUtils.datePart(info.getScheduleDateStr()));
            rows.add(info);
        }
        if (!hasToday) {
            DailyInfo todayRow = new DailyInfo();
            todayRow.setType(2);
            todayRow.setScheduleDateStr(today);
            rows.add(0, todayRow);
        }
        return rows;
    }
}
