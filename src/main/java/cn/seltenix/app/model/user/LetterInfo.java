/*
 * Represents one message entry: sender, receiver and linked user ids, their profile objects, a raw
 * send time plus preformatted time strings, and display flags. Two getters derive values rather
 * than only returning fields. getMessageContent falls back to parsing dataJson, and getMessageType
 * falls back to parsing jsonData; both parse into a Message through JsonUtils with a Gson
 * TypeToken. Because the two fallbacks read different fields, filling one JSON field affects only
 * one getter. getUnReadNum also maps null to 0.
 */
package cn.seltenix.app.model.user;

import android.text.TextUtils;

import cn.seltenix.app.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

public class LetterInfo implements Serializable {
    /**
     * Simple Text Message.
     */
    public final static int MESSAGE_TYPE_TEXT = 1;
    /**
     * Image Message
     */
    public final static int MESSAGE_TYPE_IMAGE = 2;
    /**
     * Voice Message
     */
    public final static int MESSAGE_TYPE_AUDIO = 3;
    /**
     * Video Message
     */
    public final static int MESSAGE_TYPE_VIDEO = 4;
    /**
     * 群聊
     */
    public final static int MESSAGE_TYPE_GROUP = 5;

    private String id;
    private String fromUserID;
    private String toUserID;
    private String linkUserID;
    private String messageContent;
    /**
     * Read only by getMessageType as a fallback source of the type; dataJson below serves
     * getMessageContent instead.
     */
    private String jsonData;
    private Integer messageType;
    /**
     * Kept boxed, but getUnReadNum reports null as 0.
     */
    private Integer unReadNum;
    /**
     * sendDate holds a raw Long, while sendDateStr, createdOnStr and modifiedOnStr hold
     * ready-formatted text; nothing here keeps them in step.
     */
    private Long sendDate;
    private String sendDateStr;
    private String createdOnStr;
    private String modifiedOnStr;
    private UserExtendDO fromUserExtendDO;
    private UserExtendDO toUserExtendDO;
    private UserExtendDO userExtendDO;
    private UserExtendDO linkUserExtendDO;
    /**
     * showWarning, showSensitive, checkable and isLocal all start false rather than null; their
     * setters still accept null, which the getters then return.
     */
    private Boolean showWarning = false;
    /**
     * enable sensitive tip flag
     */
    private Boolean showSensitive = false;
    private String dataJson;
    /**
     * isLongPic and the image sizes start at false and 0; nothing here derives one from the
     * others.
     */
    private boolean isLongPic = false;
    private int imgWidth;
    private int imgHeight;
    private Boolean checkable = false;
    private Boolean isLocal = false;

    public Boolean getCheckable() {
        return checkable;
    }

    public String getCreatedOnStr() {
        return createdOnStr;
    }

    public String getDataJson() {
        return dataJson;
    }

    public UserExtendDO getFromUserExtendDO() {
        return fromUserExtendDO;
    }

    public String getFromUserID() {
        return fromUserID;
    }

    public String getId() {
        return id;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public String getJsonData() {
        return jsonData;
    }

    public UserExtendDO getLinkUserExtendDO() {
        return linkUserExtendDO;
    }

    public String getLinkUserID() {
        return linkUserID;
    }

    public Boolean getLocal() {
        return isLocal;
    }

    public String getMessageContent() {
        // TextUtils.isEmpty treats null and "" alike, so an empty messageContent also falls
        // through to the dataJson parse.
        if (!TextUtils.isEmpty(messageContent))
            return messageContent;
        if (!TextUtils.isEmpty(dataJson)) {
            try {
                // Any exception while parsing or while reading the parsed Message is printed, and
                // the method then falls through to return an empty string. A null parse result is
                // one such case, because the getter call on it throws inside the try.
                final Message message = JsonUtils.fromJson(dataJson, new TypeToken<Message>() {
                }.getType());
                return message.getMessageContent();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when both text sources are empty or when parsing failed.
        return "";
    }

    public Integer getMessageType() {
        // With neither source set, the type defaults to MESSAGE_TYPE_TEXT (1). An explicit
        // messageType always wins over jsonData: messageType 2 with jsonData holding type 4
        // returns 2.
        if (messageType == null && jsonData == null)
            return MESSAGE_TYPE_TEXT;
        if (messageType != null)
            return messageType;
        if (jsonData == null)
            return null;
        // Fallback when messageType is null and jsonData is set: the type comes from the parsed
        // Message, so jsonData carrying type 3 yields 3. A null parse result makes the getter call
        // throw inside the try; the exception is printed and the method returns null.
        final Message message = JsonUtils.fromJson(jsonData, new TypeToken<Message>() {
        }.getType());
        try {
            return message.getMessageType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getModifiedOnStr() {
        return modifiedOnStr;
    }

    public Long getSendDate() {
        return sendDate;
    }

    public String getSendDateStr() {
        return sendDateStr;
    }

    public Boolean getShowSensitive() {
        return showSensitive;
    }

    public Boolean getShowWarning() {
        return showWarning;
    }

    public UserExtendDO getToUserExtendDO() {
        return toUserExtendDO;
    }

    public String getToUserID() {
        return toUserID;
    }

    /**
     * Null becomes 0, so callers can unbox or compare counts without a null check.
     */
    public Integer getUnReadNum() {
        return unReadNum == null ? 0 : unReadNum;
    }

    public UserExtendDO getUserExtendDO() {
        return userExtendDO;
    }

    public boolean isLongPic() {
        return isLongPic;
    }

    public void setCheckable(Boolean checkable) {
        this.checkable = checkable;
    }

    public void setCreatedOnStr(String createdOnStr) {
        this.createdOnStr = createdOnStr;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public void setFromUserExtendDO(UserExtendDO fromUserExtendDO) {
        this.fromUserExtendDO = fromUserExtendDO;
    }

    public void setFromUserID(String fromUserID) {
        this.fromUserID = fromUserID;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setLinkUserExtendDO(UserExtendDO linkUserExtendDO) {
        this.linkUserExtendDO = linkUserExtendDO;
    }

    public void setLinkUserID(String linkUserID) {
        this.linkUserID = linkUserID;
    }

    public void setLocal(Boolean local) {
        isLocal = local;
    }

    public void setLongPic(boolean longPic) {
        isLongPic = longPic;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    /**
     * A non-null value makes getMessageType ignore jsonData; setting null brings back the default
     * or the JSON fallback.
     */
    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public void setModifiedOnStr(String modifiedOnStr) {
        this.modifiedOnStr = modifiedOnStr;
    }

    public void setSendDate(Long sendDate) {
        this.sendDate = sendDate;
    }

    public void setSendDateStr(String sendDateStr) {
        this.sendDateStr = sendDateStr;
    }

    public void setShowSensitive(Boolean showSensitive) {
        this.showSensitive = showSensitive;
    }

    public void setShowWarning(Boolean showWarning) {
        this.showWarning = showWarning;
    }

    public void setToUserExtendDO(UserExtendDO toUserExtendDO) {
        this.toUserExtendDO = toUserExtendDO;
    }

    public void setToUserID(String toUserID) {
        this.toUserID = toUserID;
    }

    public void setUnReadNum(Integer unReadNum) {
        this.unReadNum = unReadNum;
    }

    public void setUserExtendDO(UserExtendDO userExtendDO) {
        this.userExtendDO = userExtendDO;
    }

}
