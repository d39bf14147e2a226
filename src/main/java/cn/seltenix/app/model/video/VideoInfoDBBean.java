/*
 * Mutable, serializable holder for a stored video record. It keeps the owning user id, a state, a
 * duration, the videoOssUrl, a local file path and name, an MD5 string of the file, an upload
 * flag, a record photo and a creation time. Every getter returns its field unchanged and every
 * setter overwrites it, with no checks, defaults or conversions. Any field can therefore be null
 * until it is set.
 */
package cn.seltenix.app.model.video;

import java.io.Serializable;

public class VideoInfoDBBean implements Serializable {

    private String seId;
    private Long userId; //关联视频的用户Id
    /**
     * Both the state and the duration are kept as text. VideoInfoDO holds its duration as a long,
     * so any conversion between the two classes has to parse this string.
     */
    private String videoState;  //状态
    private String videoTimeLength; //视频时长
    private String videoOssUrl;
    private String filepath;
    private String fileName;
    private String idStr;
    private String videoMd5Str; //视频文件的MD5码
    /**
     * uploadFlag is a boxed Integer, so it is null until set. Unboxing it to int before then
     * throws NullPointerException.
     */
    private Integer uploadFlag; //上传标志
    private String recordPhoto;
    /**
     * createdOn is plain text, and no format is enforced on what is stored.
     */
    private String createdOn;

    public String getCreatedOn() {
        return createdOn;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getIdStr() {
        return idStr;
    }

    public String getRecordPhoto() {
        return recordPhoto;
    }

    public String getSeId() {
        return seId;
    }

    public Integer getUploadFlag() {
        return uploadFlag;
    }

    public Long getUserId() {
        return userId;
    }

    public String getVideoMd5Str() {
        return videoMd5Str;
    }

    public String getVideoOssUrl() {
        return videoOssUrl;
    }

    public String getVideoState() {
        return videoState;
    }

    public String getVideoTimeLength() {
        return videoTimeLength;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public void setRecordPhoto(String recordPhoto) {
        this.recordPhoto = recordPhoto;
    }

    public void setSeId(String seId) {
        this.seId = seId;
    }

    public void setUploadFlag(Integer uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setVideoMd5Str(String videoMd5Str) {
        this.videoMd5Str = videoMd5Str;
    }

    public void setVideoOssUrl(String videoOssUrl) {
        this.videoOssUrl = videoOssUrl;
    }

    public void setVideoState(String videoState) {
        this.videoState = videoState;
    }

    public void setVideoTimeLength(String videoTimeLength) {
        this.videoTimeLength = videoTimeLength;
    }
}
