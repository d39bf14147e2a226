/*
 * Carries one nullable Integer total through a plain getter and setter; it stays null until set.
 */
package cn.seltenix.app.model.school;

public class StudyAbroadSchStaticDO {

    /**
     * 留学招生人数汇总
     */
    private Integer totalEnrollNum;

    public Integer getTotalEnrollNum() {
        return totalEnrollNum;
    }

    public void setTotalEnrollNum(Integer totalEnrollNum) {
        this.totalEnrollNum = totalEnrollNum;
    }
}
