/*
 * Pairs a list of JointScoreInfo entries with one StdInfo student record; both are set
 * independently, and nothing checks that the scores belong to that student.
 */
package cn.seltenix.app.model.user;

import cn.seltenix.app.model.bm.StdInfo;

import java.io.Serializable;
import java.util.List;

public class JointScoreResp implements Serializable {

    private List<JointScoreInfo> scoreList;

    private StdInfo student;

    public List<JointScoreInfo> getScoreList() {
        return scoreList;
    }

    public StdInfo getStudent() {
        return student;
    }

    public void setScoreList(List<JointScoreInfo> scoreList) {
        this.scoreList = scoreList;
    }

    public void setStudent(StdInfo student) {
        this.student = student;
    }
}
