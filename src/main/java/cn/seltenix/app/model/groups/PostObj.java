/*
 * Pairs a post with a separate centerAD ad record for a post-detail response. Each field is
 * independent and stays null until it is set.
 */
package cn.seltenix.app.model.groups;

import cn.seltenix.app.model.AdInfo;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 动态详情
 * </pre>
 */
public class PostObj implements Serializable {
    private PostInfo obj;
    private AdInfo centerAD;

    public AdInfo getCenterAD() {
        return centerAD;
    }

    public void setCenterAD(AdInfo centerAD) {
        this.centerAD = centerAD;
    }

    public PostInfo getObj() {
        return obj;
    }

    public void setObj(PostInfo obj) {
        this.obj = obj;
    }
}
