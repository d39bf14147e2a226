/*
 * Holds one post, serializable, extending NewsStatData and overriding getObjId to report postID.
 * Many getters turn null fields into defaults, such as false, 0, 2 or an empty string, so callers
 * can use the results directly. Author details are not stored here: each author getter reads
 * through userExtendInfo and picks its own fallback when that object is null. getCreatedOn prefers
 * createdOnStr over createdOn, and getLocation shortens the place name the same way DailyInfo
 * does. postType starts as POST_TYPE_DEFAULT until it is set.
 */
package cn.seltenix.app.model.groups;

import cn.seltenix.app.model.NewsStatData;
import cn.seltenix.app.model.user.UserExtendDO;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc   : 动态信息
 * </pre>
 */
public class PostInfo extends NewsStatData implements Serializable {
    //music 3 分类
    public static final int POST_TYPE_VOICE = 3;
    //动态
    public static final int POST_TYPE_DEFAULT = 1;
    //圈子
    public static final int POST_TYPE_GROUP = 2;
    // 没有文字，只有图片1
    public static final int POST_TYPE_NULL_STYLE_1 = 5;
    //没有文字，只有图片2
    public static final int POST_TYPE_NULL_STYLE_2 = 6;
    public static final int POST_TYPE_PICTURE = 998;
    //视频
    public static final int POST_TYPE_VIDEO = 999;

    /**
     * 是否广告
     */
    private Boolean ad;
    /**
     * 语音时长
     */
    private String radioDuration;
    /**
     * 创建时间
     */
    private String createdOn;
    // 动态封面图片
    private String coverImage;
    // 精品标记 1 精品
    private Integer fineFlag;

    // 文章地址
    private String openUrl;
    // 视频地址
    private String mp4url;
    private int hideFlag; // 仅自己可见标记 1 仅自己可见
    /**
     * 创建用户编号
     */
    private Long createdUser;

    private Integer recommendFlag;// 推荐动态标记 2 不推荐 1 推荐
    // 动态标题
    private String title;
    // 动态内容
    private String content;
    private String partner;

    // 动态编号
    private Long postID;
    /**
     * 圈子编号
     */
    private Long groupID;
    /**
     * 圈子名称
     */
    private String groupName;
    /**
     * Returned exactly as stored, and null until it is set.
     */
    private List<GroupsInfo> groupList;

    // 附件链接
    private String attachmentJSON;
    // 附近人位置信息
    private String location;
    /**
     * When this is non-null, getCreatedOn returns it in place of createdOn.
     */
    private String createdOnStr;
    // 置顶标记
    private Integer topFlag;

    // 动态类型标记 2 圈子广播 3 语音
    private Integer postType = POST_TYPE_DEFAULT;

    /**
     * The source for every author getter below. Those getters only guard against this object being
     * null, and any value it holds is passed through unchanged.
     */
    private UserExtendDO userExtendInfo;

    // 是否删除自定义字段
    private Boolean isDel = false;


    /**
     * Public and not wrapped by accessors, so other code reads and writes it directly. It starts
     * at 0.
     */
    public int position;

    /**
     * Like imgHeight, a primitive that reads as 0 until it is set.
     */
    private int imgWidth;

    private int imgHeight;

    public Boolean getAd() {
        // A null ad flag reads as false.
        return ad == null ? false : ad;
    }

    public String getAttachmentJSON() {
        return attachmentJSON;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getCreatedOn() {
        // If both fields are set, createdOnStr is returned. If only createdOn is set, createdOn is
        // returned. If neither is set, null is returned.
        return createdOnStr != null ? createdOnStr : createdOn;
    }

    public String getCreatedOnStr() {
        return createdOnStr;
    }

    public Long getCreatedUser() {
        return createdUser;
    }

    public Boolean getDel() {
        // Starts false, but setDel(null) can make this return null.
        return isDel;
    }

    public Integer getFineFlag() {
        // Null reads as 0, so only an explicit 1 marks a post as fine.
        return fineFlag == null ? 0 : fineFlag;
    }

    public Long getGroupID() {
        return groupID;
    }

    public List<GroupsInfo> getGroupList() {
        return groupList;
    }

    public String getGroupName() {
        // A null name reads as an empty string.
        return groupName == null ? "" : groupName;
    }

    public int getHideFlag() {
        return hideFlag;
    }

    public Integer getIdentifyFlag() {
        return userExtendInfo == null ? null : userExtendInfo.getIdentifyFlag();
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    // 截取到最后一个“区”或“路”，截取结果不超过 4 个字时保留原值
    public String getLocation() {
        // Example: "AB路" gives the prefix "AB路", only 3 characters, so the whole string comes
        // back. A string with neither 区 nor 路 is returned unchanged.
        if(location != null){
            int districtIndex = location.lastIndexOf("区");
            if(districtIndex != -1){
                String prefix = location.substring(0,districtIndex + 1);
                if(prefix.length() > 4){
                    return prefix;
                }
            }
            int roadIndex = location.lastIndexOf("路");
            if(roadIndex != -1){
                String prefix = location.substring(0,roadIndex + 1);
                if(prefix.length() > 4){
                    return prefix;
                }
            }
        }
        return location;
    }

    public String getLogo() {
        return userExtendInfo == null ? null : userExtendInfo.getLogo();
    }

    public String getMp4url() {
        return mp4url;
    }

    public String getNickName() {
        // Returns an empty string both when the extended info is missing and when its nickname is
        // null.
        if (userExtendInfo == null) {
            return "";
        }
        return userExtendInfo.getNickName() == null ? "" : userExtendInfo.getNickName();
    }

    @Override
    public Long getObjId() {
        return postID;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getPartner() {
        return partner;
    }

    public Long getPostID() {
        return postID;
    }

    public Integer getPostType() {
        return postType;
    }

    public String getRadioDuration() {
        // A null, empty or whitespace-only duration reads as "0", so "  " gives "0". Any other
        // value is returned untrimmed, so " 12" stays " 12".
        if(radioDuration == null || radioDuration.trim().length() == 0){
            return "0";
        }
        return radioDuration;
    }

    public Integer getRecommendFlag() {
        // Null reads as 2, the code the field comment gives for not recommended.
        return recommendFlag == null ? 2 : recommendFlag;
    }

    public Long getSchoolID() {
        return userExtendInfo == null ? null : userExtendInfo.getSchoolID();
    }

    public String getSchoolName() {
        return userExtendInfo == null ? null : userExtendInfo.getSchoolName();
    }

    public String getSimpleName() {
        return userExtendInfo == null ? null : userExtendInfo.getSimpleName();
    }

    public String getTitle() {
        return title;
    }

    public Integer getTopFlag() {
        // Null reads as 0, so only a set flag marks the post as pinned.
        return topFlag == null ? 0 : topFlag;
    }

    public UserExtendDO getUserExtendInfo() {
        return userExtendInfo;
    }

    public Integer getUserFlag() {
        // The fallbacks differ from getter to getter: this one gives 1, getUserStatus and
        // getYearNum give 0, getUserFlagStr gives an empty string, and the others give null.
        return userExtendInfo == null ? 1 : userExtendInfo.getUserFlag();
    }

    public String getUserFlagStr() {
        return userExtendInfo == null ? "" : userExtendInfo.getUserFlagStr();
    }

    public Integer getUserGrade() {
        return userExtendInfo == null ? null : userExtendInfo.getUserGrade();
    }

    public Integer getUserStatus() {
        return userExtendInfo == null ? 0 : userExtendInfo.getUserStatus();
    }

    public Integer getYearNum() {
        return userExtendInfo == null ? 0 : userExtendInfo.getYearNum();
    }

    /**
     * 是否为长图片
     */
    private boolean isLongPic = false;

    public boolean isLongPic() {
        return isLongPic;
    }

    public void setAd(Boolean ad) {
        this.ad = ad;
    }

    public void setAttachmentJSON(String attachmentJSON) {
        this.attachmentJSON = attachmentJSON;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setCreatedOnStr(String createdOnStr) {
        this.createdOnStr = createdOnStr;
    }

    public void setCreatedUser(Long createdBy) {
        this.createdUser = createdBy;
    }

    public void setDel(Boolean del) {
        isDel = del;
    }

    public void setFineFlag(Integer fineFlag) {
        this.fineFlag = fineFlag;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public void setGroupList(List<GroupsInfo> groupList) {
        this.groupList = groupList;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHideFlag(int hideFlag) {
        this.hideFlag = hideFlag;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongPic(boolean longPic) {
        isLongPic = longPic;
    }

    public void setMp4url(String mp4url) {
        this.mp4url = mp4url;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setPostID(Long postID) {
        this.postID = postID;
    }

    public void setPostType(Integer postType) {
        // Accepts null, which replaces the POST_TYPE_DEFAULT starting value.
        this.postType = postType;
    }

    public void setRadioDuration(String radioDuration) {
        this.radioDuration = radioDuration;
    }

    public void setRecommendFlag(Integer recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopFlag(Integer topFlag) {
        this.topFlag = topFlag;
    }

    public void setUserExtendInfo(UserExtendDO userExtendInfo) {
        this.userExtendInfo = userExtendInfo;
    }
}
