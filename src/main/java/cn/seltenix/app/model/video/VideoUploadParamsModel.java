/*
 * Carries the settings and identifiers for a video or photo upload: numeric and string ids,
 * recording limits, and boolean switches with preset defaults. Several getters normalize on read.
 * getMaxCount falls back to 3, getMinLength and getMaxLength fall back to 0, and getSupportAlbum
 * falls back to false. getStuExamTime and getQuality also write their normalized value back into
 * the field, so reading them changes state. The two map methods copy non-null fields into a fresh
 * HashMap keyed by field name, and toPhotoSubmitParamMap takes a strict subset of the keys
 * toSubmitParamMap takes.
 */
package cn.seltenix.app.model.video;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VideoUploadParamsModel implements Serializable {
    /**
     * The identifier fields are boxed or String, so null means unset. Both map builders rely on
     * this to leave absent keys out of the map entirely.
     */
    private Long baoKaoId;
    private String cameraPosition;
    private Long esId;
    /**
     * file, fileName, id, imageUrl, text and voiceUrl are plain strings that neither map builder
     * copies. Only their getters expose them.
     */
    private String file;
    private String fileName;
    private String id;
    private String imageUrl;
    private String kaoShengID;
    /**
     * maxCount, maxLength and minLength are stored exactly as set. Their getters replace null or
     * any value below 1 with a default, so setting 0 or a negative number is read back as that
     * default, not as given.
     */
    private Integer maxCount;
    private Integer maxLength;
    private Integer minLength;
    private String orientation;
    /**
     * photoAttachment and supplement reach only toSubmitParamMap, never the photo map.
     */
    private String photoAttachment;
    private Long profId;
    private String quality;
    private String recordPhoto;
    private String remark;
    private Long riChengId;
    private String seId;
    private String shenFenZH;
    private String shootTime;
    /**
     * getStuExamTime turns null or negative values into -1 and stores that -1 back into the field.
     */
    private Long stuExamTime; //考试时长
    /**
     * The video length is text, not a number, and is copied unparsed into toSubmitParamMap only.
     */
    private String stuVideoLength; //视频长度
    private String subjectCode; //专业考试编码
    private String subjectName; //专业科目名称
    private String supplement;
    private String text;
    private String voiceUrl;
    private Long xueXiaoID;
    private Long zhuanYeId;
    private String zhuanYeMC;

    /**
     * Boxed, so setSupportAlbum(null) is accepted. The getter reads null as false without changing
     * the field.
     */
    private Boolean supportAlbum = false; // 是否支持相册 录制 默认否 true 从相册选择 false 录制

    /**
     * camera and album are independent fields, and each setter changes only its own. The class
     * does not force exactly one of them to be on.
     */
    private boolean camera = true;
    private boolean album = false;

    /**
     * Most boolean switches default to false. Only camera, compressPhoto, photoUpload and
     * showIDValidDialog are preset to true, so a freshly built model has those four on.
     */
    private boolean demo = false;
    private boolean autoRecord = false;
    private boolean phoneCheck = false;
    private boolean filemd5 = false;
    private long minFileSize = 0L; // 默认为 0

    private String recordConfirmTip = null; // 开始录制前提示文字

    private boolean allowPlugin = false;
    /**
     * segmentTime and snapshotUploadTime are primitive longs starting at 0. They are never null,
     * so an unset value reads as 0.
     */
    private long segmentTime = 0L;

    private boolean compressPhoto = true;  // 默认开启照片压缩
    private long snapshotUploadTime = 0L;

    private boolean uploadAll = false;

    private boolean rp = false;


    private boolean photoUpload = true; // 是否允许拍照！

    private boolean retry = false;

    private boolean showIDValidDialog = true; // 显示验证身份证窗口！

    /**
     * currentTime starts at 1, but setCurrentTime accepts null and the getter returns it
     * unchanged. Callers may therefore still see null.
     */
    private Integer currentTime = 1;

    public Long getBaoKaoId() {
        return baoKaoId;
    }

    public String getCameraPosition() {
        return cameraPosition;
    }

    public Integer getCurrentTime() {
        return currentTime;
    }

    public Long getEsId() {
        return esId;
    }

    public String getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getKaoShengID() {
        return kaoShengID;
    }

    /**
     * For example, null, 0 and -2 all return 3, while 5 returns 5. The field itself is left as it
     * was set.
     */
    public Integer getMaxCount() {
        if (maxCount == null || maxCount < 1) return 3;
        return maxCount;
    }

    /**
     * Null and any value below 1 both return 0, the same rule getMinLength uses. Callers therefore
     * cannot tell an unset limit from a nonpositive one.
     */
    public Integer getMaxLength() {
        if (maxLength == null || maxLength < 1) return 0;
        return maxLength;
    }

    public long getMinFileSize() {
        return minFileSize;
    }

    public Integer getMinLength() {
        if (minLength == null || minLength < 1) return 0;
        return minLength;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getPhotoAttachment() {
        return photoAttachment;
    }

    public Long getProfId() {
        return profId;
    }

    /**
     * Trims surrounding whitespace and stores the trimmed text back into the field, so the first
     * call changes state. For example, " abc " becomes "abc" both in the returned value and in
     * every later read. Null stays null.
     */
    public String getQuality() {
        if (quality != null) {
            quality = quality.trim();
        }
        return quality;
    }

    public String getRecordConfirmTip() {
        return recordConfirmTip;
    }

    public String getRecordPhoto() {
        return recordPhoto;
    }

    public String getRemark() {
        return remark;
    }

    public Long getRiChengId() {
        return riChengId;
    }

    public String getSeId() {
        return seId;
    }

    public long getSegmentTime() {
        return segmentTime;
    }

    public String getShenFenZH() {
        return shenFenZH;
    }

    public String getShootTime() {
        return shootTime;
    }

    public long getSnapshotUploadTime() {
        return snapshotUploadTime;
    }

    /**
     * Writes -1 into the field for null or negative input, then unboxes it to long. For example,
     * null becomes -1 and stays -1 afterwards, while 0 and 90 come back as they are. The
     * write-back also keeps the unboxing to the primitive return type from failing on null.
     */
    public long getStuExamTime() {
        if (stuExamTime == null || stuExamTime < 0) stuExamTime = -1L;
        return stuExamTime;
    }

    public String getStuVideoLength() {
        return stuVideoLength;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSupplement() {
        return supplement;
    }

    /**
     * Unboxing a null Boolean would throw NullPointerException, so null is read as false here.
     * Unlike getStuExamTime, this getter does not change the field.
     */
    public boolean getSupportAlbum() {
        if (supportAlbum == null) return false;
        return supportAlbum;
    }

    public String getText() {
        return text;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public Long getXueXiaoID() {
        return xueXiaoID;
    }

    public Long getZhuanYeId() {
        return zhuanYeId;
    }

    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    public boolean isAlbum() {
        return album;
    }

    public boolean isAllowPlugin() {
        return allowPlugin;
    }

    public boolean isAutoRecord() {
        return autoRecord;
    }

    public boolean isCamera() {
        return camera;
    }

    public boolean isCompressPhoto() {
        return compressPhoto;
    }

    public boolean isDemo() {
        return demo;
    }

    public boolean isFilemd5() {
        return filemd5;
    }

    public boolean isPhoneCheck() {
        return phoneCheck;
    }

    public boolean isPhotoUpload() {
        return photoUpload;
    }

    public boolean isRetry() {
        return retry;
    }

    public boolean isRp() {
        return rp;
    }

    public boolean isShowIDValidDialog() {
        return showIDValidDialog;
    }

    public boolean isUploadAll() {
        return uploadAll;
    }

    public void setAlbum(boolean album) {
        this.album = album;
    }

    public void setAllowPlugin(boolean allowPlugin) {
        this.allowPlugin = allowPlugin;
    }

    public void setAutoRecord(boolean autoRecord) {
        this.autoRecord = autoRecord;
    }

    public void setBaoKaoId(Long baoKaoId) {
        this.baoKaoId = baoKaoId;
    }

    public void setCamera(boolean camera) {
        this.camera = camera;
    }

    public void setCameraPosition(String cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public void setCompressPhoto(boolean compressPhoto) {
        this.compressPhoto = compressPhoto;
    }

    public void setCurrentTime(Integer currentTime) {
        this.currentTime = currentTime;
    }

    public void setDemo(boolean demo) {
        this.demo = demo;
    }

    public void setEsId(Long esId) {
        this.esId = esId;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilemd5(boolean filemd5) {
        this.filemd5 = filemd5;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setKaoShengID(String kaoShengID) {
        this.kaoShengID = kaoShengID;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public void setMinFileSize(long minFileSize) {
        this.minFileSize = minFileSize;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setPhoneCheck(boolean phoneCheck) {
        this.phoneCheck = phoneCheck;
    }

    public void setPhotoAttachment(String photoAttachment) {
        this.photoAttachment = photoAttachment;
    }

    public void setPhotoUpload(boolean photoUpload) {
        this.photoUpload = photoUpload;
    }

    public void setProfId(Long profId) {
        this.profId = profId;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRecordConfirmTip(String recordConfirmTip) {
        this.recordConfirmTip = recordConfirmTip;
    }

    public void setRecordPhoto(String recordPhoto) {
        this.recordPhoto = recordPhoto;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public void setRiChengId(Long riChengId) {
        this.riChengId = riChengId;
    }

    public void setRp(boolean rp) {
        this.rp = rp;
    }

    public void setSeId(String seId) {
        this.seId = seId;
    }

    public void setSegmentTime(long segmentTime) {
        this.segmentTime = segmentTime;
    }

    public void setShenFenZH(String shenFenZH) {
        this.shenFenZH = shenFenZH;
    }

    public void setShootTime(String shootTime) {
        this.shootTime = shootTime;
    }

    public void setShowIDValidDialog(boolean showIDValidDialog) {
        this.showIDValidDialog = showIDValidDialog;
    }

    public void setSnapshotUploadTime(long snapshotUploadTime) {
        this.snapshotUploadTime = snapshotUploadTime;
    }

    public void setStuExamTime(Long stuExamTime) {
        this.stuExamTime = stuExamTime;
    }

    public void setStuVideoLength(String stuVideoLength) {
        this.stuVideoLength = stuVideoLength;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSupplement(String supplement) {
        this.supplement = supplement;
    }

    public void setSupportAlbum(Boolean supportAlbum) {
        this.supportAlbum = supportAlbum;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUploadAll(boolean uploadAll) {
        this.uploadAll = uploadAll;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setXueXiaoID(Long xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setZhuanYeId(Long zhuanYeId) {
        this.zhuanYeId = zhuanYeId;
    }

    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }

    /**
     * Builds a new mutable HashMap on each call and adds a key only when its field is non-null, so
     * an unset field shows up as a missing key. Keys are the field names spelled exactly as
     * declared, including case. The map holds at most 14 entries: the six numeric ids, zhuanYeMC,
     * subjectCode, subjectName, kaoShengID, shenFenZH, shootTime, seId and remark.
     */
    public Map<String, Object> toPhotoSubmitParamMap() {
        Map<String, Object> paramMap = new HashMap<>();
        if (xueXiaoID != null) {
            paramMap.put("xueXiaoID", xueXiaoID);
        }
        if (profId != null) {
            paramMap.put("profId", profId);
        }
        if (esId != null) {
            paramMap.put("esId", esId);
        }
        if (baoKaoId != null) {
            paramMap.put("baoKaoId", baoKaoId);
        }
        if (riChengId != null) {
            paramMap.put("riChengId", riChengId);
        }
        if (zhuanYeId != null) {
            paramMap.put("zhuanYeId", zhuanYeId);
        }

        // String fields are added even when empty, since only null is checked.
        if (zhuanYeMC != null) {
            paramMap.put("zhuanYeMC", zhuanYeMC);
        }
        if (subjectCode != null) {
            paramMap.put("subjectCode", subjectCode);
        }
        if (subjectName != null) {
            paramMap.put("subjectName", subjectName);
        }
        if (kaoShengID != null) {
            paramMap.put("kaoShengID", kaoShengID);
        }
        if (shenFenZH != null) {
            paramMap.put("shenFenZH", shenFenZH);
        }
        if (shootTime != null) {
            paramMap.put("shootTime", shootTime);
        }

        if (seId != null) {
            paramMap.put("seId", seId);
        }
        if (remark != null) {
            paramMap.put("remark", remark);
        }

        return paramMap;
    }

    /**
     * Uses the same null-skipping rule as toPhotoSubmitParamMap, plus four more keys: recordPhoto,
     * stuVideoLength, supplement and photoAttachment, for at most 18 distinct entries. Boolean
     * switches, limits, and strings such as imageUrl, voiceUrl, quality and orientation are never
     * added to either map.
     */
    public Map<String, Object> toSubmitParamMap() {
        Map<String, Object> paramMap = new HashMap<>();
        if (xueXiaoID != null) {
            paramMap.put("xueXiaoID", xueXiaoID);
        }
        if (profId != null) {
            paramMap.put("profId", profId);
        }
        if (esId != null) {
            paramMap.put("esId", esId);
        }
        if (baoKaoId != null) {
            paramMap.put("baoKaoId", baoKaoId);
        }
        if (riChengId != null) {
            paramMap.put("riChengId", riChengId);
        }
        if (zhuanYeId != null) {
            paramMap.put("zhuanYeId", zhuanYeId);
        }

        if (zhuanYeMC != null) {
            paramMap.put("zhuanYeMC", zhuanYeMC);
        }
        if (subjectCode != null) {
            paramMap.put("subjectCode", subjectCode);
        }
        if (subjectName != null) {
            paramMap.put("subjectName", subjectName);
        }
        if (kaoShengID != null) {
            paramMap.put("kaoShengID", kaoShengID);
        }
        if (shenFenZH != null) {
            paramMap.put("shenFenZH", shenFenZH);
        }
        if (shootTime != null) {
            paramMap.put("shootTime", shootTime);
        }

        // recordPhoto and stuVideoLength go in as raw strings, and their content is not checked.
        if (recordPhoto != null) {
            paramMap.put("recordPhoto", recordPhoto);
        }
        if (stuVideoLength != null) {
            paramMap.put("stuVideoLength", stuVideoLength);
        }

        if (shootTime != null) {
            paramMap.put("shootTime", shootTime);
        }
        if (supplement != null) {
            paramMap.put("supplement", supplement);
        }
        if (photoAttachment != null) {
            paramMap.put("photoAttachment", photoAttachment);
        }
        if (seId != null) {
            paramMap.put("seId", seId);
        }
        if (remark != null) {
            paramMap.put("remark", remark);
        }

        return paramMap;
    }
}
