/*
 * Represents one row of a mixed list, which can be a section title, a news item copied from an
 * InfoListItem, a centre banner ad, or a college card. The constructor that builds the row fixes
 * viewType, and getViewType overrides the parent's version, so the row's layout code comes from
 * this class's own field. Each constructor copies only the fields its source supplies and leaves
 * every other field null. getLabelList merges locate into the label list each time it is read.
 */
package cn.seltenix.app.model.school;

import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.info.InfoListItem;

import java.util.ArrayList;
import java.util.List;

public class CollageInfoDO extends InfoListItem {
    private Long schoolID;
    private String schoolName;
    private String englishName;
    private String logo;
    private Integer hotFlag;
    private String sellingPoint;
    private Integer subscribeFlag;
    private Integer chinaExamStatus;
    private Integer enrollFlag;
    private String enrollStartTimeStr;
    private String enrollEndTimeStr;
    private String locate;
    private StudyAbroadSchStaticDO staticDO;
    private Integer upgradeFlag;
    private String applicateUrl;
    private List<String> labelList;
    /**
     * The four layout codes are all different, so a list of rows can tell the layouts apart. Only
     * the COLLAGE and CENTER_AD codes are assigned by a constructor directly; the title-and-type
     * constructor accepts any code, including the two title codes.
     */
    public final static int VIEW_LAYOUT_TITLE = 9997;
    public final static int VIEW_LAYOUT_INFO_TITLE = 9996;
    public final static int VIEW_LAYOUT_COLLAGE = 9999;
    public final static int VIEW_LAYOUT_CENTER_AD = 9998;
    /**
     * Stays null after the no-arg constructor until setViewType is called. The listItem
     * constructor copies the parent item's view type instead of using one of the constants above.
     */
    private Integer viewType;

    /**
     * Leaves every field null, viewType included, so callers must fill the row through the
     * setters.
     */
    public CollageInfoDO() {

    }

    /**
     * Builds a heading row: only viewType and infoTitle are set, and all college fields stay null.
     */
    public CollageInfoDO(String title, int type) {
        this.viewType = type;
        setInfoTitle(title);
    }

    /**
     * Copies exactly the nine listed parent fields and takes the view type from listItem.
     * setInfoContentUrl is not called here, and the college fields remain null.
     */
    public CollageInfoDO(InfoListItem listItem) {
        this.viewType = listItem.getViewType();
        setInfoID(listItem.getInfoID());
        setInfoTitle(listItem.getInfoTitle());
        setLayout(listItem.getLayout());
        setInfoCategoryID(listItem.getInfoCategoryID());
        setInfoCategoryName(listItem.getInfoCategoryName());
        setAuthor(listItem.getAuthor());
        setInfoStatisticalDO(listItem.getInfoStatisticalDO());
        setPictureURL(listItem.getPictureURL());
    }

    public CollageInfoDO(BannerImageInfo bannerImgInfo) {
        viewType = VIEW_LAYOUT_CENTER_AD;
        try {
            // A psID that is null or not numeric makes parseLong throw. The exception is
            // swallowed, so infoID is left unset; for example, psID "abc" still yields a banner
            // row with its URLs but no ID.
            setInfoID(Long.parseLong(bannerImgInfo.getPsID()));
        } catch (Exception ex) {
        }
        setInfoContentUrl(bannerImgInfo.getResourceURL());
        setPictureURL(bannerImgInfo.getPictureURL());

    }

    /**
     * sellingPoint is not taken from info. It stays null until setSellingPoint is called.
     */
    public CollageInfoDO(CollegeInfo info) {
        viewType = VIEW_LAYOUT_COLLAGE;
        this.schoolID = info.getSchoolID();
        this.schoolName = info.getSchoolName();
        this.englishName = info.getEnglishName();
        this.logo = info.getLogo();
        this.hotFlag = info.getHotFlag();
        this.subscribeFlag = info.getSubscribeFlag();
        this.chinaExamStatus = info.getChinaExamStatus();
        this.enrollFlag = info.getEnrollFlag();
        this.enrollStartTimeStr = info.getEnrollStartTimeStr();
        this.enrollEndTimeStr = info.getEnrollEndTimeStr();
        this.locate = info.getLocate();
        this.staticDO = info.getStaticDO();
        this.upgradeFlag = info.getUpgradeFlag();
        this.applicateUrl = info.getApplicateUrl();
        this.labelList = info.getLabelList();
    }

    public String getApplicateUrl() {
        return applicateUrl;
    }

    public Integer getChinaExamStatus() {
        return chinaExamStatus;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getEnrollEndTimeStr() {
        return enrollEndTimeStr;
    }

    public Integer getEnrollFlag() {
        return enrollFlag;
    }

    public String getEnrollStartTimeStr() {
        return enrollStartTimeStr;
    }

    public Integer getHotFlag() {
        return hotFlag;
    }

    /**
     * Appends locate to the end of the list the first time the list is read. The contains check
     * stops repeat reads from adding it again: labels ["985"] with locate "Beijing" become
     * ["985","Beijing"], and a second call changes nothing. A null locate returns the list as
     * stored, which may be null; a null list with a non-null locate becomes a new list holding
     * only locate.
     */
    public List<String> getLabelList() {
        String locate = getLocate();
        if (locate == null) {
            return labelList;
        }
        if (labelList == null) {
            labelList = new ArrayList<>();
        }
        if (!labelList.contains(locate)) {
            labelList.add(locate);
        }
        return labelList;
    }

    public String getLocate() {
        return locate;
    }

    public String getLogo() {
        return logo;
    }

    public Long getSchoolID() {
        return schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public StudyAbroadSchStaticDO getStaticDO() {
        return staticDO;
    }

    public Integer getSubscribeFlag() {
        return subscribeFlag;
    }

    public Integer getUpgradeFlag() {
        return upgradeFlag;
    }

    @Override
    public Integer getViewType() {
        return viewType;
    }

    public void setApplicateUrl(String applicateUrl) {
        this.applicateUrl = applicateUrl;
    }

    public void setChinaExamStatus(Integer chinaExamStatus) {
        this.chinaExamStatus = chinaExamStatus;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setEnrollEndTimeStr(String enrollEndTimeStr) {
        this.enrollEndTimeStr = enrollEndTimeStr;
    }

    public void setEnrollFlag(Integer enrollFlag) {
        this.enrollFlag = enrollFlag;
    }

    public void setEnrollStartTimeStr(String enrollStartTimeStr) {
        this.enrollStartTimeStr = enrollStartTimeStr;
    }

    public void setHotFlag(Integer hotFlag) {
        this.hotFlag = hotFlag;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSchoolID(Long schoolID) {
        this.schoolID = schoolID;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }

    public void setStaticDO(StudyAbroadSchStaticDO staticDO) {
        this.staticDO = staticDO;
    }

    public void setSubscribeFlag(Integer subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
    }

    public void setUpgradeFlag(Integer upgradeFlag) {
        this.upgradeFlag = upgradeFlag;
    }

    public void setViewType(Integer viewType) {
        this.viewType = viewType;
    }
}
