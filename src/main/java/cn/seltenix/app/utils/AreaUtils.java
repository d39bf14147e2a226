/*
 * Builds area choices in two ways: a province's cities from RegionCodes turned into ListItems, and
 * province filter entries gathered from a school list. needsAreaInput builds the full city list
 * only to test whether it is empty.
 */
package cn.seltenix.app.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.model.school.SchoolType;

/**
 * 高考地区：某省可选的地市列表（来自 RegionCodes），以及按院校所在省份生成的地区筛选项。
 */
public class AreaUtils {

    /**
     * 省份下的地市，ListItem 的 id 为4位地市代码；省份代码为空或没有地市时返回空列表
     */
    public static List<ListItem> getAreaList(String provinceId) {
        List<ListItem> items = new ArrayList<>();
        // Items keep the map's iteration order; each key becomes the item id and each value its
        // name.
        for (Map.Entry<String, String> e : RegionCodes.citiesOfProvince(provinceId).entrySet()) {
            items.add(new ListItem(e.getKey(), e.getValue()));
        }
        return items;
    }

    /**
     * 该省是否需要选择高考地区（有地市数据）
     */
    public static boolean needsAreaInput(String provinceId) {
        return !getAreaList(provinceId).isEmpty();
    }

    /**
     * 按院校所在省份生成地区筛选项（typeFlag 为1，typeId 为省份代码），顺序与院校首次出现的顺序一致
     */
    public static List<SchoolType> getAreaTypes(List<SchoolInfo> schools) {
        Map<String, String> provinces = new LinkedHashMap<>();
        if (schools != null) {
            for (SchoolInfo school : schools) {
                if (school == null || school.getProv() == null || school.getProv().length() == 0) continue;
                // For a province code, only the first school's Chinese name is kept; a different
                // name on a later school is ignored.
                if (!provinces.containsKey(school.getProv())) {
                    provinces.put(school.getProv(), school.getProvChName());
                }
            }
        }
        List<SchoolType> types = new ArrayList<>();
        for (Map.Entry<String, String> e : provinces.entrySet()) {
            try {
                SchoolType type = new SchoolType();
                // A code that does not parse as a long throws here before the entry is added, so a
                // bad code drops only that province.
                type.setTypeId(Long.parseLong(e.getKey()));
                type.setTypeName(e.getValue());
                type.setTypeFlag(1);
                types.add(type);
            } catch (NumberFormatException ignored) {
                // 省份代码不是数字时不作为筛选项
            }
        }
        return types;
    }
}
