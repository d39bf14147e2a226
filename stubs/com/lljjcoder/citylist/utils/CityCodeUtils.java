// Stand-in for the citypicker library (com.lljjcoder, not served by the registry): a province/city picker
// dialog over the region data the stand-in ships (CityData).
package com.lljjcoder.citylist.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Names and six-digit region codes of provinces and their cities. */
public class CityCodeUtils {
    private static final String[][] PROVINCES = {
            {"110000", "北京市"}, {"120000", "天津市"}, {"130000", "河北省"}, {"140000", "山西省"},
            {"150000", "内蒙古自治区"}, {"210000", "辽宁省"}, {"220000", "吉林省"}, {"230000", "黑龙江省"},
            {"310000", "上海市"}, {"320000", "江苏省"}, {"330000", "浙江省"}, {"340000", "安徽省"},
            {"350000", "福建省"}, {"360000", "江西省"}, {"370000", "山东省"}, {"410000", "河南省"},
            {"420000", "湖北省"}, {"430000", "湖南省"}, {"440000", "广东省"}, {"450000", "广西壮族自治区"},
            {"460000", "海南省"}, {"500000", "重庆市"}, {"510000", "四川省"}, {"520000", "贵州省"},
            {"530000", "云南省"}, {"540000", "西藏自治区"}, {"610000", "陕西省"}, {"620000", "甘肃省"},
            {"630000", "青海省"}, {"640000", "宁夏回族自治区"}, {"650000", "新疆维吾尔自治区"},
            {"710000", "台湾省"}, {"810000", "香港特别行政区"}, {"820000", "澳门特别行政区"}};

    /** Province names, in code order. */
    public static List<String> getProvinces() {
        List<String> names = new ArrayList<>();
        for (String[] p : PROVINCES) {
            names.add(p[1]);
        }
        return names;
    }

    /** The cities of a province by code (six digits); a province without cities lists itself. */
    public static Map<String, String> getCities(String provinceName) {
        Map<String, String> out = new LinkedHashMap<>();
        String code = provinceCode(provinceName);
        if (code == null) {
            return out;
        }
        for (String[] c : CityData.CITIES) {
            if (c[0].startsWith(code.substring(0, 2))) {
                out.put(c[0], c[1]);
            }
        }
        if (out.isEmpty()) {
            out.put(code, provinceName);
        }
        return out;
    }

    private static String provinceCode(String name) {
        for (String[] p : PROVINCES) {
            if (p[1].equals(name)) {
                return p[0];
            }
        }
        return null;
    }

    /**
     * The code of a province or city name, or null if unknown. City names are matched first (so "吉林市"
     * is the city, not the province), then province names, full or short ("湖北省", "湖北").
     */
    public static String getCodeByCity(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        String n = name.trim();
        for (String[] p : PROVINCES) {
            if (p[1].equals(n)) {
                return p[0];
            }
        }
        for (String[] c : CityData.CITIES) {
            if (c[1].equals(n)) {
                return c[0];
            }
        }
        for (String[] p : PROVINCES) {
            if (p[1].startsWith(n) || n.startsWith(shortName(p[1]))) {
                return p[0];
            }
        }
        return null;
    }

    /** "湖北省" -> "湖北", "内蒙古自治区" -> "内蒙古", "北京市" -> "北京". */
    private static String shortName(String full) {
        for (String suffix : new String[]{"维吾尔自治区", "壮族自治区", "回族自治区", "特别行政区", "自治区", "省", "市"}) {
            if (full.endsWith(suffix)) {
                return full.substring(0, full.length() - suffix.length());
            }
        }
        return full;
    }
}
