/*
 * Exercises the joint-exam table: bulk save, counts by school and by probability level, lookup by
 * expression id, syncing a wish list onto saved exams, and clearing a wish state. Each test starts
 * from a dropped and recreated table, and the exam and wish builders link the two lists through
 * expressionId.
 */
package cn.seltenix.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishListInfo;
import cn.seltenix.app.utils.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JointExamDaoTest {

    @Before
    public void setUp() {
        DeviceUtils.setAppContext(RuntimeEnvironment.getApplication());
        // Dropping and then recreating the table gives every test an empty table, whatever earlier
        // runs left behind.
        JointExamDao.dropTable();
        JointExamDao.createTable();
    }

    /**
     * Builds an exam whose expressionId is id + 100, so exam 2 gets expression 102; only the id,
     * school and level vary, and the other fields are fixed.
     */
    private static WishFillJointExamLocalInfo exam(long id, String school, int level) {
        WishFillJointExamLocalInfo exam = new WishFillJointExamLocalInfo();
        exam.setId(id);
        exam.setExpressionId(id + 100);
        exam.setSchoolID(school);
        exam.setSchoolName("school " + school);
        exam.setProfID("p" + id);
        exam.setProfName("prof " + id);
        exam.setArtsOrSciences(3);
        exam.setBatch(1);
        exam.setProbabilityLevel(level);
        return exam;
    }

    /**
     * Builds a wish that points at an exam through expressionId and carries its display position
     * in showOrder.
     */
    private static WishListInfo wish(long wishId, long expressionId, int showOrder) {
        WishListInfo wish = new WishListInfo();
        wish.setId(wishId);
        wish.setExpressionId(expressionId);
        wish.setShowOrder(showOrder);
        return wish;
    }

    @Test
    public void examsSavedQueriedWishListedAndDeleted() {
        JointExamDao.saveAll(Arrays.asList(exam(1, "s1", 1), exam(2, "s1", 2), exam(3, "s2", 2)));

        assertEquals(3, JointExamDao.countAll());
        // Exams 1 and 2 are at school s1; exams 2 and 3 have level 2, so both counts are 2.
        assertEquals(2, JointExamDao.countBySchoolId("s1"));
        assertEquals(2, JointExamDao.countByProbabilityLevel(2));
        // The lookup takes the expression id as a string: "102" is exam 2, whose profName is "prof
        // 2".
        assertEquals("prof 2", JointExamDao.findByExpressionId("102").getProfName());

        // Wish 9 points at expression 103 (exam 3) with order 1, and wish 8 points at expression
        // 101 (exam 1) with order 2.
        JointExamDao.syncWishList(Arrays.asList(wish(9, 103, 1), wish(8, 101, 2)));
        List<WishFillJointExamLocalInfo> wishes = JointExamDao.queryWishList();
        assertEquals(2, wishes.size());
        // Exam 3 comes first, following showOrder and not the exam id, and it carries wish 9's id
        // as the string "9".
        assertEquals(Long.valueOf(3), wishes.get(0).getId());
        assertEquals("9", wishes.get(0).getWishListId());

        // Clearing the state of expression 103 takes exam 3 off the wish list, leaving only exam
        // 1, and nulls its wishListId.
        JointExamDao.updateWishState(103L, null, 0, null);
        assertEquals(1, JointExamDao.queryWishList().size());
        assertNull(JointExamDao.findByExpressionId("103").getWishListId());

        // Recreating the table after dropping it must leave it with no rows.
        JointExamDao.dropTable();
        JointExamDao.createTable();
        assertEquals(0, JointExamDao.countAll());
    }
}
