/*
 * Wraps one VerifyUserInfo under the name examQualify; it stays null until setExamQualify is
 * called.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

/**
 * 验证学生信息返回结果实体类
 */
public class VerifyUserResp implements Serializable {
    private VerifyUserInfo examQualify;

    public VerifyUserInfo getExamQualify() {
        return examQualify;
    }

    public void setExamQualify(VerifyUserInfo examQualify) {
        this.examQualify = examQualify;
    }
}
