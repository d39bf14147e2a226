/*
 * Top-level payload of a student's wish detail. It groups the exam control settings, the lists of
 * allowed and not-allowed profession limits, the score-based selection list, the student's base
 * info, the wish record and a free-text note. Both limit lists share one element type, so the list
 * a record sits in, not its content, decides whether it is allowed. All members are plain
 * references that are set and returned without copying.
 */
package cn.seltenix.app.model.my;

import cn.seltenix.app.model.bm.StdInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 我的>志愿>志愿详情
 *
 */
@SuppressWarnings("serial")
public class MyVolInfo implements Serializable {

    /**
     * 可填报志愿限制
     */
    private List<MyVolInfoAllowProf> allowProfList;

    /**
     * 考试控制
     */
    private MyVolInfoExamCtl examCtrl;

    /**
     * 分数分专业
     */
    private List<MyVolInfoProfSel> examWishList;

    /**
     * 不可填报志愿限制
     */
    private List<MyVolInfoAllowProf> noAllowProfList;

    /**
     * 基本信息
     */
    private StdInfo studentDO;

    /**
     * 考生志愿备注
     */
    private String wishNote;

    /**
     * 志愿信息
     */
    private MyVolWishStd wishStudentDO;

    /**
     * 可填报志愿限制
     */
    public List<MyVolInfoAllowProf> getAllowProfList() {
        return allowProfList;
    }

    /**
     * Exam control holds the maximum wish count, the level code and the filling-time text. It is
     * null until set.
     */
    public MyVolInfoExamCtl getExamCtrl() {
        return examCtrl;
    }

    /**
     * Each element can build its own display and key tags from profession and orientation, as
     * shown in MyVolInfoProfSel.
     */
    public List<MyVolInfoProfSel> getExamWishList() {
        return examWishList;
    }

    /**
     * 不可填报志愿限制
     */
    public List<MyVolInfoAllowProf> getNoAllowProfList() {
        // Uses the same record type as getAllowProfList, so a caller must keep the two lists apart
        // by where it reads them.
        return noAllowProfList;
    }

    /**
     * 基本信息
     */
    public StdInfo getStudentDO() {
        return studentDO;
    }

    public String getWishNote() {
        return wishNote;
    }

    public MyVolWishStd getWishStudentDO() {
        return wishStudentDO;
    }

    public void setAllowProfList(List<MyVolInfoAllowProf> allowProfList) {
        this.allowProfList = allowProfList;
    }

    public void setExamCtrl(MyVolInfoExamCtl examCtrl) {
        this.examCtrl = examCtrl;
    }

    public void setExamWishList(List<MyVolInfoProfSel> examWishList) {
        this.examWishList = examWishList;
    }

    public void setNoAllowProfList(List<MyVolInfoAllowProf> noAllowProfList) {
        this.noAllowProfList = noAllowProfList;
    }

    public void setStudentDO(StdInfo studentDO) {
        this.studentDO = studentDO;
    }

    public void setWishNote(String wishNote) {
        this.wishNote = wishNote;
    }

    public void setWishStudentDO(MyVolWishStd wishStudentDO) {
        this.wishStudentDO = wishStudentDO;
    }
}
