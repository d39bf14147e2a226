/*
 * Holds one group, serializable, and implements the multi-item adapter interface so that a list
 * adapter can pick a row layout through getItemType. Several getters replace null with a default:
 * auditFlag reads as 1, and postNum and userNum read as 0. Membership is spread over two fields.
 * setJoin writes isJoin, and getJoin returns isJoin only when it is true, otherwise join.
 * getCreatedDateStr cuts the creation string to its first 10 characters and leaves the field
 * itself whole.
 */
package cn.seltenix.app.model.groups;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc   : 圈子
 * </pre>
 */
public class GroupsInfo implements MultiItemEntity, Serializable {
    /* 1: 热门圈子	0: 非热门圈子 */
    /**
     * 热门圈子
     */
    public static final Integer HOT_YES = 1;
    /**
     * 非热门圈子
     */
    public static final Integer HOT_NO = 0;

    /**
     * 创建人
     */
    public static final Integer GROUP_OWNER = 2;
    /**
     * 普通成员
     */
    public static final Integer GROUP_NORMAL = HOT_YES;
    /**
     * 创建时间字符串
     */
    private String createdOnStr;
    /**
     * 省市编码
     */
    private String proviceCode;

    /**
     * 市编码
     */
    private String cityCode;

    /**
     * 创建人
     */
    private Integer creater = GROUP_NORMAL;
    /**
     * 申请标记 1：申请 -1：拒绝 0：同意
     */
    private Integer auditFlag;
    /**
     * 是否为热门圈子
     */
    private Integer isHot;
    /**
     * 圈子编号
     */
    private Long groupID;
    /**
     * 圈子图标地址
     */
    private String iconURL;
    /**
     * 组织名称
     */
    private String groupName;
    /**
     * 组织类型标记 1 三级 2 二级
     */
    private Integer typeFlag;
    /**
     * 用户加入人数
     */
    private Integer userNum;
    /**
     * No setter in this class writes this field. setJoin stores into isJoin instead, so this value
     * serves only as getJoin's fallback, and it is false by default.
     */
    private Boolean join = false;
    /**
     * 动态发布数量
     */
    private Integer postNum;
    /**
     * 省市名字
     */
    private String provCityName;
    /**
     * 组织类型编号
     */
    private Long typeID;
    /**
     * 组织类型名称
     */
    private String typeName;
    /**
     * 备注
     */
    private String remark;
    /**
     * Null until setJoin is called. Only a true value here overrides join in getJoin.
     */
    private Boolean isJoin;
    private List<GroupUserInfo> groupUserList;
    /**
     * Defaults to 0. It is the value getItemType reports to the adapter, and it can be changed
     * through setItemType.
     */
    private int itemType = 0;
    /**
     * More members than groupUserList holds.
     */
    private boolean more;
    /**
     * 置顶帖子
     */
    private List<PostInfo> topPostList;

    public Integer getAuditFlag() {
        // A missing flag reads as 1, the value the field comment gives for a pending application,
        // so callers always get a non-null Integer.
        return auditFlag == null ? 1 : auditFlag;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCreatedDateStr() {
        // Null stays null. A string of 10 characters or fewer, including an empty one, is returned
        // unchanged. A 19-character string comes back as its first 10 characters.
        if (createdOnStr == null) {
            return null;
        }
        if (createdOnStr.length() <= 10) {
            return createdOnStr;
        } else {
            return createdOnStr.substring(0, 10);
        }
    }

    public String getCreatedOnStr() {
        return createdOnStr;
    }

    public Integer getCreater() {
        // Starts at GROUP_NORMAL, which is the same Integer as HOT_YES, both 1. GROUP_OWNER is 2.
        return creater;
    }

    public Long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * 我的加入的兴趣圈
     */
    public List<GroupUserInfo> getGroupUserList() {
        return groupUserList;
    }

    public String getIconURL() {
        return iconURL;
    }

    public Integer getIsHot() {
        return isHot;
    }
    @Override
    public int getItemType() {
        return itemType;
    }

    public Boolean getJoin() {
        // A true isJoin wins. When isJoin is false or null, join's value is returned, so
        // setJoin(false) and a never-set isJoin both give false as long as join stays at its
        // default.
        if(isJoin != null && isJoin){
            return isJoin;
        }else{
            return join;
        }
    }

    public Integer getPostNum() {
        // A null count reads as 0, so a caller can unbox the result without a null check.
        return postNum == null ? 0 : postNum;
    }

    public String getProvCityName() {
        return provCityName;
    }

    /**
     * 省市编码
     */
    public String getProviceCode() {
        return proviceCode;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getTypeFlag() {
        return typeFlag;
    }

    public Long getTypeID() {
        return typeID;
    }

    public String getTypeName() {
        return typeName;
    }

    public Integer getUserNum() {
        // Same null-to-0 rule as getPostNum.
        return userNum == null ? 0 : userNum;
    }

    public boolean getMore() {
        return more;
    }

    public List<PostInfo> getTopPostList() {
        return topPostList;
    }

    public void setAuditFlag(Integer auditFlag) {
        this.auditFlag = auditFlag;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCreatedOnStr(String createdOnStr) {
        this.createdOnStr = createdOnStr;
    }

    public void setCreater(Integer creater) {
        this.creater = creater;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupUserList(List<GroupUserInfo> groupUserList) {
        this.groupUserList = groupUserList;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public void setIsHot(Integer isHot) {
        this.isHot = isHot;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setJoin(Boolean join) {
        // Stores into isJoin, not join. See getJoin for how the two fields combine.
        this.isJoin = join;
    }

    public void setPostNum(Integer postNum) {
        this.postNum = postNum;
    }

    public void setProvCityName(String provCityName) {
        this.provCityName = provCityName;
    }

    public void setProviceCode(String proviceCode) {
        this.proviceCode = proviceCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTypeFlag(Integer typeFlag) {
        this.typeFlag = typeFlag;
    }

    public void setTypeID(Long typeID) {
        this.typeID = typeID;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUserNum(Integer userNum) {
        this.userNum = userNum;
    }
}
