/*
 * Holds the fields of a single wish-list entry: exam score, probability, area and province data,
 * timestamps and edit permissions. It is a plain holder, and every getter returns its field
 * exactly as set, with no null defaults, unlike WishFillMainResp and WishFillProbabilityInfo. The
 * three permission flags and showInManage are primitive booleans that read false on a new
 * instance. Every other field is a wrapper that reads null until set, so callers must check before
 * unboxing.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillSchoolExamInfo implements Serializable {

    /**
     * Primitive, so a new instance starts with false, and readers cannot tell a value that was
     * never set from an explicit false.
     */
    private boolean canDelete;
    private boolean canEditSchool;
    private boolean canEditScore;
    /**
     * Raw Long timestamp kept alongside createdOnStr; the two are set independently, and nothing
     * here converts one into the other or keeps them consistent.
     */
    private Long createdOn;
    private String createdOnStr;
    private String enrollBasis;
    private Integer enrollBasisType;
    /**
     * The score is a Double and may be fractional, while schPushScore is an Integer, so comparing
     * the two needs a conversion.
     */
    private Double examScore;

    /**
     * Integer rather than boolean, so it can be null as well as any number.
     */
    private Integer hasSub;
    private Long id;
    /**
     * Same pairing as createdOn: the raw value and modifiedOnStr are separate and updated
     * separately.
     */
    private Long modifiedOn;
    private String modifiedOnStr;
    /**
     * The numeric probability and the showProbability string are separate fields; setting one does
     * not update the other.
     */
    private Double probability;
    /**
     * Stored as a plain Integer; this class does not check or restrict its range.
     */
    private Integer probabilityLevel;
    private Integer schApply;
    /**
     * Area and province are each kept as an ID string plus a name string, and the class does not
     * validate either.
     */
    private String schAreaID;
    private String schAreaName;
    private String schProvinceID;
    private String schProvinceName;
    private Integer schPushScore;
    /**
     * Primitive like the permission flags above, so it defaults to false.
     */
    private boolean showInManage;
    private String showProbability;
    private Long wishListID;
    private String wishProfName;
    private Long xueXiaoID;
    private String xueXiaoMC;
    private Long yongHuID;
    private String zhuanYeBH;

    private Long zhuanYeID;
    private String zhuanYeMC;

    public boolean isCanDelete() {
        return this.canDelete;
    }

    public boolean isCanEditSchool() {
        return this.canEditSchool;
    }

    public boolean isCanEditScore() {
        return this.canEditScore;
    }

    public Long getCreatedOn() {
        return this.createdOn;
    }

    public String getCreatedOnStr() {
        return this.createdOnStr;
    }

    public String getEnrollBasis() {
        return this.enrollBasis;
    }

    public Integer getEnrollBasisType() {
        return this.enrollBasisType;
    }

    public Double getExamScore() {
        return this.examScore;
    }

    /**
     * Returns the stored Integer, which is null when never set, so auto-unboxing it in a condition
     * throws NullPointerException.
     */
    public Integer isHasSub() {
        return this.hasSub;
    }

    public Long getId() {
        return this.id;
    }

    public Long getModifiedOn() {
        return this.modifiedOn;
    }

    public String getModifiedOnStr() {
        return this.modifiedOnStr;
    }

    /**
     * May be null; any formatting for display is left to the caller or to showProbability.
     */
    public Double getProbability() {
        return this.probability;
    }

    public Integer getProbabilityLevel() {
        return this.probabilityLevel;
    }

    public Integer getSchApply() {
        return this.schApply;
    }

    public String getSchAreaID() {
        return this.schAreaID;
    }

    public String getSchAreaName() {
        return this.schAreaName;
    }

    public String getSchProvinceID() {
        return this.schProvinceID;
    }

    public String getSchProvinceName() {
        return this.schProvinceName;
    }

    public Integer getSchPushScore() {
        return this.schPushScore;
    }

    public boolean isShowInManage() {
        return this.showInManage;
    }

    public String getShowProbability() {
        return this.showProbability;
    }

    public Long getWishListID() {
        return this.wishListID;
    }

    public String getWishProfName() {
        return this.wishProfName;
    }

    public Long getXueXiaoID() {
        return this.xueXiaoID;
    }

    public String getXueXiaoMC() {
        return this.xueXiaoMC;
    }

    public Long getYongHuID() {
        return this.yongHuID;
    }

    public String getZhuanYeBH() {
        return this.zhuanYeBH;
    }

    public Long getZhuanYeID() {
        return this.zhuanYeID;
    }

    public String getZhuanYeMC() {
        return this.zhuanYeMC;
    }

    /**
     * The boolean setters take primitives, so null cannot be passed and the flag always holds true
     * or false.
     */
    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setCanEditSchool(boolean canEditSchool) {
        this.canEditSchool = canEditSchool;
    }

    public void setCanEditScore(boolean canEditScore) {
        this.canEditScore = canEditScore;
    }

    public void setCreatedOn(Long createdOn) {
        this.createdOn = createdOn;
    }

    public void setCreatedOnStr(String createdOnStr) {
        this.createdOnStr = createdOnStr;
    }

    public void setEnrollBasis(String enrollBasis) {
        this.enrollBasis = enrollBasis;
    }

    public void setEnrollBasisType(Integer enrollBasisType) {
        this.enrollBasisType = enrollBasisType;
    }

    public void setExamScore(Double examScore) {
        this.examScore = examScore;
    }

    /**
     * Accepts any Integer including null, and isHasSub returns it unchanged.
     */
    public void setHasSub(Integer hasSub) {
        this.hasSub = hasSub;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setModifiedOn(Long modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setModifiedOnStr(String modifiedOnStr) {
        this.modifiedOnStr = modifiedOnStr;
    }

    public void setProbability(Double probability) {
        this.probability = probability;
    }

    public void setProbabilityLevel(Integer probabilityLevel) {
        this.probabilityLevel = probabilityLevel;
    }

    public void setSchApply(Integer schApply) {
        this.schApply = schApply;
    }

    public void setSchAreaID(String schAreaID) {
        this.schAreaID = schAreaID;
    }

    public void setSchAreaName(String schAreaName) {
        this.schAreaName = schAreaName;
    }

    public void setSchProvinceID(String schProvinceID) {
        this.schProvinceID = schProvinceID;
    }

    public void setSchProvinceName(String schProvinceName) {
        this.schProvinceName = schProvinceName;
    }

    public void setSchPushScore(Integer schPushScore) {
        this.schPushScore = schPushScore;
    }

    public void setShowInManage(boolean showInManage) {
        this.showInManage = showInManage;
    }

    public void setShowProbability(String showProbability) {
        this.showProbability = showProbability;
    }

    public void setWishListID(Long wishListID) {
        this.wishListID = wishListID;
    }

    public void setWishProfName(String wishProfName) {
        this.wishProfName = wishProfName;
    }

    public void setXueXiaoID(Long xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setXueXiaoMC(String xueXiaoMC) {
        this.xueXiaoMC = xueXiaoMC;
    }

    public void setYongHuID(Long yongHuID) {
        this.yongHuID = yongHuID;
    }

    public void setZhuanYeBH(String zhuanYeBH) {
        this.zhuanYeBH = zhuanYeBH;
    }

    public void setZhuanYeID(Long zhuanYeID) {
        this.zhuanYeID = zhuanYeID;
    }

    public void setZhuanYeMC(String ZhuanYeMC) {
        this.zhuanYeMC = ZhuanYeMC;
    }

}
