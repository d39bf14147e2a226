/*
 * Holds one column with its current issue and author, and works out display values from raw fields
 * each time a getter is called. Counts and dates come in loose forms (numeric strings, boxed
 * numbers, millisecond or dashed date text), and the derived getters normalize them: missing or
 * bad numbers become 0, and dates are cut to a yyyy-MM-dd prefix. The subscriber count is split
 * into baseSubsNum and subsNum. getTotalSubsNum adds the two, while setSubsNumPlus and
 * setSubsNumMinus change only subsNum. Author statistics are read through userExtend, and 0 is
 * returned whenever that chain is missing.
 */
package cn.seltenix.app.model.column;

import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.model.user.UserStatisticsInfo;
import cn.seltenix.app.utils.ViewTextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 专栏
 */
public class ColumnInfo extends PageInfo implements Serializable {

    private String bannerImg;
    /**
     * Base subscriber count kept as text; it is parsed and added to subsNum only in
     * getTotalSubsNum.
     */
    private String baseSubsNum;
    private String columnName;
    private Boolean showNew;//默认不显示
    /**
     * Subscriber count kept as text; it is the only part that setSubsNumPlus and setSubsNumMinus
     * change.
     */
    private String subsNum;
    private Boolean subsColumn;
    private Integer periodsNum;//期号
    private Boolean updatePeriodsNum;
    private String logo;
    private String introduce;


    private String title;//期 标题
    private Long infoID;//期ID
    private String newTitle;//最新一期名称

    private String userLogo;
    private String nickName;
    private Long userID;
    /**
     * Source for getAttentionNum and getBeNoticedNum; it may be null, in which case both report 0.
     */
    private UserExtendDO userExtend;

    private String publishDateStr;
    private String publishDate;//发布日期
    private String createdOn;
    /**
     * getBrowseNum and getShowBrowseNum derive their results from this value; browseNumStr is
     * stored separately and is never computed from it.
     */
    private Integer browseNum;
    private String browseNumStr;
    private String createdOnStr;

    private Long columnID;
    private String verticalImg;
    /**
     * 角标标识类型，默认0
     */
    private Integer showTags = 0;

    /**
     * Starts the three Boolean flags at false, so their getters return false rather than null
     * until a setter changes them; showTags repeats its field initializer of 0.
     */
    public ColumnInfo() {
        this.updatePeriodsNum = false;
        this.subsColumn = false;
        this.showNew = false;
        this.showTags = 0;
    }

    /**
     * Normalizes a date string to at most ten characters. A value without '-' is read as epoch
     * milliseconds and formatted as yyyy-MM-dd in the default time zone. Empty input, or a value
     * that fails to parse, gives "". A value that already contains '-' is kept and only cut, so a
     * 19-character "yyyy-MM-dd HH:mm:ss" text becomes its first 10 characters.
     */
    private String dealTime(String timeStr) {
        if (ViewTextUtils.isCharSequenceEmpty(timeStr)) return "";

        if (!timeStr.contains("-")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                timeStr = sdf.format(new Date(Long.parseLong(timeStr)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                timeStr = "";
            }
        }

        // Also trims dashed inputs that carry a time part, so every non-empty result has at most
        // ten characters.
        if (timeStr.length() > 10) {
            timeStr = timeStr.substring(0, 10);
        }

        return timeStr;
    }

    /**
     * Returns the first non-empty normalized date, trying publishDateStr, then createdOn, then
     * publishDate, and returns "" when none gives a value. It reads from the item passed in, which
     * getTime supplies as this.
     */
    private String getItemTimeStr(ColumnInfo item) {
        String timeStr = dealTime(item.getPublishDateStr());
        if (!"".equals(timeStr)) {
            return timeStr;
        }

        timeStr = dealTime(item.getCreatedOn());
        if (!"".equals(timeStr)) {
            return timeStr;
        }

        timeStr = dealTime(item.getPublishDate());
        if (!"".equals(timeStr)) {
            return timeStr;
        }

        timeStr = dealTime(item.getCreatedOn());
        if (!"".equals(timeStr)) {
            return timeStr;
        }

        return "";
    }

    /**
     * Walks from userExtend to its statistics and returns 0 when either is null; otherwise it
     * returns whatever the statistics report, with no further check.
     */
    public Integer getAttentionNum() {
        Integer attentionNum = 0;
        if (userExtend != null) {
            UserStatisticsInfo statisticsInfo = userExtend.getUserStatisticsDO();
            attentionNum = statisticsInfo == null ? Integer.valueOf(0) : statisticsInfo.getAttentionNum();
        }

        return attentionNum;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public String getBaseSubsNum() {
        return baseSubsNum;
    }

    /**
     * Uses the same null chain as getAttentionNum, for the other statistics count.
     */
    public Integer getBeNoticedNum() {
        Integer beNoticedNum = 0;
        if (userExtend != null) {
            UserStatisticsInfo statisticsInfo = userExtend.getUserStatisticsDO();
            beNoticedNum = statisticsInfo == null ? Integer.valueOf(0) : statisticsInfo.getBeNoticedNum();
        }

        return beNoticedNum;
    }

    /**
     * Unboxes to 0 when unset, so callers never see null here.
     */
    public Integer getBrowseNum() {
        return browseNum == null ? 0 : browseNum;
    }

    public String getBrowseNumStr() {
        return browseNumStr;
    }

    public Long getColumnID() {
        return columnID;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getCreatedOnStr() {
        return createdOnStr;
    }

    public Long getInfoID() {
        return infoID;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getLogo() {
        return logo;
    }

    public String getNewTitle() {
        return newTitle;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Clamps a missing or negative period number to 0, so -2 becomes 0 while 7 stays 7.
     */
    public Integer getPeriodsNum() {
        Integer peruiodNum = 0;
        if (periodsNum != null && periodsNum >= 0) {
            peruiodNum = periodsNum;
        }

        return peruiodNum;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getPublishDateStr() {
        return publishDateStr;
    }

    /**
     * Builds the view count as text: null gives "0", any value below 100000 gives its decimal
     * digits (99999 gives "99999", -3 gives "-3"), and 100000 or more gives "".
     */
    public String getShowBrowseNum() {
        String showNum;
        if (browseNum == null) {
            showNum = "0";
        } else if (browseNum < 100000) {
            showNum = browseNum + "";
        } else {
            showNum = "";
        }

        return showNum;
    }

    public Boolean getShowNew() {
        return showNew;
    }

    public Integer getShowTags() {
        return showTags;
    }

    public Boolean getSubsColumn() {
        return subsColumn;
    }

    public String getSubsNum() {
        return subsNum;
    }

    /**
     * Display date for this column, chosen through the fallback order in getItemTimeStr.
     */
    public String getTime() {
        return getItemTimeStr(this);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Parses each count text on its own and treats null or non-numeric text as 0, since
     * Integer.parseInt throws NumberFormatException for both; it then clamps the sum at 0. For
     * example, base "120" plus added "5" gives 125, base "abc" plus "7" gives 7, and "5" plus "-8"
     * gives 0.
     */
    public int getTotalSubsNum() {
        int baseNum, addedNum;
        try {
            baseNum = Integer.parseInt(baseSubsNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            baseNum = 0;
        }
        try {
            addedNum = Integer.parseInt(subsNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            addedNum = 0;
        }

        int num = baseNum + addedNum;
        if (num < 0) num = 0;

        return num;
    }

    public Boolean getUpdatePeriodsNum() {
        return updatePeriodsNum;
    }

    public UserExtendDO getUserExtend() {
        return userExtend;
    }

    public Long getUserID() {
        return userID;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getVerticalImg() {
        return verticalImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public void setBaseSubsNum(String baseSubsNum) {
        this.baseSubsNum = baseSubsNum;
    }

    public void setBrowseNum(Integer browseNum) {
        this.browseNum = browseNum;
    }

    public void setBrowseNumStr(String browseNumStr) {
        this.browseNumStr = browseNumStr;
    }

    public void setColumnID(Long columnID) {
        this.columnID = columnID;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setCreatedOnStr(String createdOnStr) {
        this.createdOnStr = createdOnStr;
    }

    public void setInfoID(Long infoID) {
        this.infoID = infoID;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNewTitle(String newTitle) {
        this.newTitle = newTitle;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPeriodsNum(Integer periodsNum) {
        this.periodsNum = periodsNum;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setPublishDateStr(String publishDateStr) {
        this.publishDateStr = publishDateStr;
    }

    public void setShowNew(Boolean showNew) {
        this.showNew = showNew;
    }

    public void setShowTags(Integer showTags) {
        this.showTags = showTags;
    }

    public void setSubsColumn(Boolean subsColumn) {
        this.subsColumn = subsColumn;
    }

    public void setSubsNum(String subsNum) {
        this.subsNum = subsNum;
    }

    /**
     * 订阅-1
     */
    public void setSubsNumMinus() {
        // Null or blank text is reset to "0" without parsing.
        if (subsNum == null || subsNum.trim().length() == 0) {
            subsNum = "0";
            return;
        }

        // Unlike in getTotalSubsNum, non-numeric text is not caught here, so the
        // NumberFormatException from Integer.parseInt reaches the caller.
        int num = Integer.parseInt(subsNum);
        // Never goes below zero: "3" becomes "2", while "0" or any negative value becomes "0".
        if (num <= 0) {
            subsNum = "0";
        } else {
            subsNum = String.valueOf(num - 1);
        }
    }

    /**
     * 订阅+1
     */
    public void setSubsNumPlus() {
        // Null or blank text becomes "1", counting up from zero.
        if (subsNum == null || subsNum.trim().length() == 0) {
            subsNum = "1";
            return;
        }

        int num = Integer.parseInt(subsNum);
        // A negative stored value is reset to "0" rather than increased; otherwise "3" becomes
        // "4". Non-numeric text throws from parseInt, as in setSubsNumMinus.
        if (num < 0) {
            subsNum = "0";
        } else {
            subsNum = String.valueOf(num + 1);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatePeriodsNum(Boolean updatePeriodsNum) {
        this.updatePeriodsNum = updatePeriodsNum;
    }

    public void setUserExtend(UserExtendDO userExtend) {
        this.userExtend = userExtend;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setVerticalImg(String verticalImg) {
        this.verticalImg = verticalImg;
    }

}
