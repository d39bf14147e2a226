/*
 * Carries one message record as returned data: ids, text, owner and handler user details, media
 * URLs, a linked resource and a read state. All access goes through plain getters and setters,
 * with no derived values. Every field except checkable starts null; checkable starts false. Boxed
 * Integer and Long fields must be null-checked before unboxing, because unboxing a missing value
 * throws a NullPointerException.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    /**
     * 站内信已读状态
     */
    public final static int MSG_UNREAD = 1;
    /**
     * MSG_UNREAD is 1 and MSG_READ is 2; no value 0 is defined, so a readFlag of null or of any
     * other number matches neither.
     */
    public final static int MSG_READ = 2;

    private Long messageID;
    private String content;
    /**
     * contentFlag and resourceFlag are raw Integer codes with no constants here; this class does
     * not check their values.
     */
    private Integer contentFlag;
    private Long contentID;
    /**
     * owner and handler each come with a separate name field and logo field; nothing here keeps an
     * id in step with its name or logo.
     */
    private Long owner;
    private String ownerName;
    private String ownerLogo;
    private Long handler;
    private String handlerName;
    private String handlerLogo;
    /**
     * sourceID, contentID and resourceID are independent Long ids; none is derived from another.
     */
    private Long sourceID;
    /**
     * radioURL and pictureURL belong to the main content; the resource fields below repeat the
     * same shape for the linked resource.
     */
    private String radioURL;
    private String pictureURL;
    private Integer resourceFlag;
    private String resourceContent;
    private Long resourceID;
    private String resourceRadioURL;
    private String resourcePicURL;
    /**
     * Compare with MSG_UNREAD or MSG_READ through equals or after a null check, because comparing
     * a null Integer with == against an int unboxes it and throws.
     */
    private Integer readFlag;
    private String userLogo;
    private String createdOnStr;
    /**
     * The only field with a default; setCheckable(null) still stores null, which getCheckable then
     * returns.
     */
    private Boolean checkable = false;


    public Boolean getCheckable() {
        return checkable;
    }

    public String getContent() {
        return content;
    }

    public Integer getContentFlag() {
        return contentFlag;
    }

    public Long getContentID() {
        return contentID;
    }

    public String getCreatedOnStr() {
        return createdOnStr;
    }

    public Long getHandler() {
        return handler;
    }

    public String getHandlerLogo() {
        return handlerLogo;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public Long getMessageID() {
        return messageID;
    }

    public Long getOwner() {
        return owner;
    }

    public String getOwnerLogo() {
        return ownerLogo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getPictureURL() {
        return pictureURL;
    }

    public String getRadioURL() {
        return radioURL;
    }

    public Integer getReadFlag() {
        return readFlag;
    }

    public String getResourceContent() {
        return resourceContent;
    }

    public Integer getResourceFlag() {
        return resourceFlag;
    }

    public Long getResourceID() {
        return resourceID;
    }

    public String getResourcePicURL() {
        return resourcePicURL;
    }

    public String getResourceRadioURL() {
        return resourceRadioURL;
    }

    public Long getSourceID() {
        return sourceID;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setCheckable(Boolean checkable) {
        this.checkable = checkable;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentFlag(Integer contentFlag) {
        this.contentFlag = contentFlag;
    }

    public void setContentID(Long contentID) {
        this.contentID = contentID;
    }

    public void setCreatedOnStr(String createdOnStr) {
        this.createdOnStr = createdOnStr;
    }

    public void setHandler(Long handler) {
        this.handler = handler;
    }

    public void setHandlerLogo(String handlerLogo) {
        this.handlerLogo = handlerLogo;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public void setMessageID(Long messageID) {
        this.messageID = messageID;
    }

    public void setOwner(Long owner) {
        this.owner = owner;
    }

    public void setOwnerLogo(String ownerLogo) {
        this.ownerLogo = ownerLogo;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public void setRadioURL(String radioURL) {
        this.radioURL = radioURL;
    }

    /**
     * Accepts any Integer, including null and values other than MSG_UNREAD or MSG_READ.
     */
    public void setReadFlag(Integer readFlag) {
        this.readFlag = readFlag;
    }

    public void setResourceContent(String resourceContent) {
        this.resourceContent = resourceContent;
    }

    public void setResourceFlag(Integer resourceFlag) {
        this.resourceFlag = resourceFlag;
    }

    public void setResourceID(Long resourceID) {
        this.resourceID = resourceID;
    }

    public void setResourcePicURL(String resourcePicURL) {
        this.resourcePicURL = resourcePicURL;
    }

    public void setResourceRadioURL(String resourceRadioURL) {
        this.resourceRadioURL = resourceRadioURL;
    }

    public void setSourceID(Long sourceID) {
        this.sourceID = sourceID;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

}
