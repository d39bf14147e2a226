/*
 * Serializable wrapper for one item of the home-page followed feed. It is tagged by btype with a
 * USER_CARE_TYPE code and has fields for a post, a question and a list of recommended users.
 * Nothing here ties which of those fields is filled to the btype value.
 */
package cn.seltenix.app.model.index;

import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.qa.QuestionInfo;
import cn.seltenix.app.model.user.UserExtendDO;

import java.io.Serializable;
import java.util.List;

/**
 * 首页关注数据包装类
 *
 */
public class IndexCareInfo implements Serializable{

    //类型--动态、问答
    public static final int USER_CARE_TYPE_POST = 3;//动态
    public static final int USER_CARE_TYPE_QUE = 2;//问答
    /**
     * 99 marks an item that is an empty-state prompt rather than content.
     */
    public static final int USER_CARE_TYPE_EMPTY = 99;//空提示
    /**
     * 31 and 32 are separate codes from the post code 3, so a check for btype == 3 does not match
     * them.
     */
    public static final int USER_CARE_TYPE_POST_DEFAULT = 31;
    public static final int USER_CARE_TYPE_POST_VOICE =32;
    public static final int USER_CARE_TYPE_RECOMMEND_USER= 50;//推荐用户



    /**
     * Defaults to 2, the same value as USER_CARE_TYPE_QUE, so an item whose type is never set
     * reads as a question item.
     */
    private Integer  btype = 2; //类型

    private List<UserExtendDO> recommendUserList;

    private PostInfo post;// 动态信息

    private QuestionInfo que; // 问答信息

    public Integer getBtype() {
        return btype;
    }

    public PostInfo getPost() {
        return post;
    }

    public QuestionInfo getQue() {
        return que;
    }

    public List<UserExtendDO> getRecommendUserList() {
        return recommendUserList;
    }


    public void setBtype(Integer btype) {
        this.btype = btype;
    }

    public void setPost(PostInfo post) {
        this.post = post;
    }

    public void setQue(QuestionInfo que) {
        this.que = que;
    }

    public void setRecommendUserList(List<UserExtendDO> recommendUserList) {
        this.recommendUserList = recommendUserList;
    }
}
