/*
 * Checks SchoolFilter against a three-school page, PinyinUtils against names whose first character
 * has more than one reading, and SensitiveWordUtils against spaced, upper-case and harmless text.
 * The helpers fill only the fields these checks read: id, name and province code, or type id and
 * school id.
 */
package cn.seltenix.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.model.school.SchoolListPageObj;
import cn.seltenix.app.model.school.SchoolTypeRelated;

/**
 * Rules of the registration school list (type/area filters, letter index of names) and of the
 * question/feedback word check.
 */
public class SchoolListRulesTest {

    private static SchoolInfo school(long id, String name, String prov) {
        SchoolInfo s = new SchoolInfo();
        s.setXueXiaoID(id);
        s.setXueXiaoMC(name);
        s.setProv(prov);
        return s;
    }

    private static SchoolTypeRelated rel(long typeId, long schoolId) {
        SchoolTypeRelated r = new SchoolTypeRelated();
        r.setTypeId(typeId);
        r.setXueXiaoID(schoolId);
        return r;
    }

    @Test
    public void filtersByTypeRelationsAndProvinceCode() {
        SchoolInfo a = school(1, "甲", "11");
        SchoolInfo b = school(2, "乙", "01");
        SchoolInfo c = school(3, "丙", "11");
        SchoolListPageObj page = new SchoolListPageObj();
        page.setCollegeList(Arrays.asList(a, b, c));
        // The type 7 relations list school 3 before school 1, yet a then c is expected, so
        // filterByType keeps the order of the college list, not the order of the relations.
        page.setStcList(Arrays.asList(rel(7, 3), rel(7, 1), rel(8, 2)));

        assertEquals(Arrays.asList(a, c), SchoolFilter.filterByType(page, 7L));
        assertTrue(SchoolFilter.filterByType(page, 9L).isEmpty());
        assertEquals(Arrays.asList(a, c), SchoolFilter.filterByArea(page.getCollegeList(), "11"));
        // area options carry the province code as a number: "1" is province "01"
        List<SchoolInfo> area1 = SchoolFilter.filterByArea(page.getCollegeList(), "1");
        // Schools a and c, whose code is "11", are not picked up by "1", so the match is not a
        // string prefix match.
        assertEquals(Arrays.asList(b), area1);
    }

    @Test
    public void polyphonicCharactersTakeTheReadingOfTheirWord() {
        // The same character 重 must give C in 重庆 and Z in 重要, so the letter follows the reading of
        // the whole word.
        assertEquals("C", PinyinUtils.getFirstLetter("重庆大学"));
        assertEquals("Z", PinyinUtils.getFirstLetter("重要"));
        assertEquals("X", PinyinUtils.getFirstLetter("厦门大学"));
        assertEquals("YinYueXueYuan", PinyinUtils.toPinyin("音乐学院"));
    }

    @Test
    public void abusiveWordsAreFoundThroughSpacesAndCase() {
        // Spaces between the characters and upper case must not hide a word, while a plain
        // question ending in a full-width question mark must not match.
        assertTrue(SensitiveWordUtils.containsSensitiveWord("你是 傻 逼"));
        assertTrue(SensitiveWordUtils.containsSensitiveWord("FUCK"));
        assertFalse(SensitiveWordUtils.containsSensitiveWord("请问专业课考试时间？"));
    }
}
