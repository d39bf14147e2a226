package cn.seltenix.app.model.info;

import cn.seltenix.app.model.NewsStatData;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯列表项: one news item as list and detail screens get it. The praise, collection, review,
 * share and browse counts come from NewsStatData (infoStatisticalDO); stats are keyed by infoID.
 */
public class InfoListItem extends NewsStatData implements Serializable {

    private Long infoID;
    private String infoTitle;
    /**
     * Title of the older detail answer; infoTitle is that of the list.
     */
    private String title;
    private String subTitle;
    private String infoSubTitle;
    private Long infoCategoryID;
    private String infoCategoryName;
    private String author;
    private String pictureURL;
    private String infoContentUrl;
    private String contentUrl;
    private String htmlContent;
    private String infoPreview;
    private ContentDO contentDO;
    private String publishDateStr;
    private String publishDateDayStr;
    private String time;
    /**
     * 2 closes comments.
     */
    private Integer commentFlag;
    /**
     * 1 = collected by the user.
     */
    private Integer collectionFlag;
    /**
     * 1 = praised by the user.
     */
    private Integer praiseFlag;
    /**
     * 1 = liked, other values = not liked.
     */
    private Integer interestFlag;
    private List<String> topicNameList;
    private Boolean needPay;
    private Integer needPayInfoType;
    private Integer layout;
    /**
     * Set on the phone once the item is opened; the server leaves it out.
     */
    private boolean readed;

    public Long getInfoID() {
        return infoID;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getInfoSubTitle() {
        return infoSubTitle;
    }

    public Long getInfoCategoryID() {
        return infoCategoryID;
    }

    public String getInfoCategoryName() {
        return infoCategoryName;
    }

    public String getAuthor() {
        return author;
    }

    public String getPictureURL() {
        return pictureURL;
    }

    public String getInfoContentUrl() {
        return infoContentUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public String getInfoPreview() {
        return infoPreview;
    }

    public ContentDO getContentDO() {
        return contentDO;
    }

    public String getPublishDateStr() {
        return publishDateStr;
    }

    public String getPublishDateDayStr() {
        return publishDateDayStr;
    }

    public String getTime() {
        return time;
    }

    public Integer getCommentFlag() {
        return commentFlag;
    }

    public Integer getCollectionFlag() {
        return collectionFlag;
    }

    public Integer getPraiseFlag() {
        return praiseFlag;
    }

    public Integer getInterestFlag() {
        return interestFlag;
    }

    public List<String> getTopicNameList() {
        return topicNameList;
    }

    public Boolean getNeedPay() {
        return needPay;
    }

    public Integer getNeedPayInfoType() {
        return needPayInfoType;
    }

    public Integer getLayout() {
        return layout;
    }

    /**
     * The row kind the lists switch on: the same value as the layout field.
     */
    public Integer getViewType() {
        return layout;
    }

    public boolean getReaded() {
        return readed;
    }

    public void setInfoID(Long infoID) {
        this.infoID = infoID;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public void setInfoCategoryID(Long infoCategoryID) {
        this.infoCategoryID = infoCategoryID;
    }

    public void setInfoCategoryName(String infoCategoryName) {
        this.infoCategoryName = infoCategoryName;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public void setInfoContentUrl(String infoContentUrl) {
        this.infoContentUrl = infoContentUrl;
    }

    public void setNeedPay(Boolean needPay) {
        this.needPay = needPay;
    }

    public void setLayout(Integer layout) {
        this.layout = layout;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    @Override
    public Long getObjId() {
        return infoID;
    }

    /**
     * Body of a picture item.
     */
    public static class ContentDO implements Serializable {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
