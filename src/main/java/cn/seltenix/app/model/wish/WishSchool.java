/*
 * Models one response carrying the option lists used to build a school filter: a wrapper whose
 * single obj field holds four lists of province, prof, label and type records. Every class here
 * only stores and returns values; no method fetches, filters, links or converts anything. Lists
 * come back as the same objects that were set, or null when never set. Primitive fields default to
 * 0, false or 0L, so an absent value cannot be told apart from a real zero.
 */
package cn.seltenix.app.model.wish;

import java.util.List;

/**
 * 用于设置筛选条件时的学校信息
 */
public class WishSchool {

    /**
     * Null until setObj is called, so getObj().getLabelList() throws NullPointerException on a
     * fresh instance.
     */
    private Obj obj;

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    /**
     * Groups the four lists; each getter returns its stored reference directly, without the
     * empty-list fallback SearchCondition applies to its own lists.
     */
    public static class Obj {
        /**
         * LabelList and TypeList declare the same fields, and SchoolLabels.LabelItem does too, but
         * they are separate classes, so a list of one cannot be assigned where another is
         * expected.
         */
        private List<LabelList> labelList;
        private List<ProfList> profList;
        /**
         * Each of the four lists is independent; provinceList can be null while the others are
         * set.
         */
        private List<ProvinceList> provinceList;
        private List<TypeList> typeList;

        /**
         * Returns the stored list itself, so sorting or clearing the result changes what this Obj
         * holds.
         */
        public List<LabelList> getLabelList() {
            return labelList;
        }

        public List<ProfList> getProfList() {
            return profList;
        }

        public List<ProvinceList> getProvinceList() {
            return provinceList;
        }

        public List<TypeList> getTypeList() {
            return typeList;
        }

        public void setLabelList(List<LabelList> labelList) {
            this.labelList = labelList;
        }

        public void setProfList(List<ProfList> profList) {
            this.profList = profList;
        }

        public void setProvinceList(List<ProvinceList> provinceList) {
            this.provinceList = provinceList;
        }

        public void setTypeList(List<TypeList> typeList) {
            this.typeList = typeList;
        }

        /**
         * One province entry with many values kept both as numbers or booleans and as strings; the
         * class never converts between the forms, so each must be set on its own.
         */
        public static class ProvinceList {

            /**
             * areaLimit is an int and areaLimitB a separate boolean; setting one leaves the other
             * unchanged.
             */
            private int areaLimit;
            private boolean areaLimitB;
            /**
             * auditLevel and auditLevelStr are independent fields; nothing keeps the string in
             * step with the number.
             */
            private int auditLevel;
            private String auditLevelStr;
            /**
             * Defaults to 0 when never set, the same as an explicit 0.
             */
            private int chuShengBZ;
            /**
             * Stored as a raw string; no format is checked here.
             */
            private String examPaper;
            /**
             * inApply and outApply are independent booleans, both false until set, so they may be
             * true together or false together.
             */
            private boolean inApply;
            /**
             * Strings, unlike the int chuShengBZ and ruShengBZ beside them; getIsChuSheng and
             * getIsRuSheng return them as set, null included.
             */
            private String isChuSheng;
            private String isRuSheng;
            /**
             * String form stored beside the boolean wenliLimit; the two can disagree because no
             * method ties them.
             */
            private String isWenliLimitStr;
            /**
             * A String, while xingZhengQLX below is an int; the accessor names getIsXingZhengQLX
             * and getXingZhengQLX keep them apart.
             */
            private String isXingZhengQLX;
            /**
             * lianKaoHCD is an int with a separate string lianKaoHCDStr, and lianKaoHQZ is a
             * string with no numeric partner.
             */
            private int lianKaoHCD;
            private String lianKaoHCDStr;
            private String lianKaoHQZ;
            /**
             * Primitive long, so an unset time reads as 0 rather than null, unlike the Long
             * timestamps in WishOrderInfo.
             */
            private long modifiedOn;
            private String modifiedOnStr;
            private boolean outApply;
            private int ruShengBZ;
            private String shengFenHao;
            private String shengFenMing;
            /**
             * wenLi, wenliLimit and the int wenliQF are three separate fields with no rule linking
             * them here.
             */
            private boolean wenLi;
            private boolean wenliLimit;
            private int wenliQF;
            private int xingZhengQLX;

            /**
             * Getters return fields exactly as stored; none substitutes a default for a null
             * string.
             */
            public int getAreaLimit() {
                return areaLimit;
            }

            public int getAuditLevel() {
                return auditLevel;
            }

            public String getAuditLevelStr() {
                return auditLevelStr;
            }

            public int getChuShengBZ() {
                return chuShengBZ;
            }

            public String getExamPaper() {
                return examPaper;
            }

            public String getIsChuSheng() {
                return isChuSheng;
            }

            public String getIsRuSheng() {
                return isRuSheng;
            }

            public String getIsWenliLimitStr() {
                return isWenliLimitStr;
            }

            public String getIsXingZhengQLX() {
                return isXingZhengQLX;
            }

            public int getLianKaoHCD() {
                return lianKaoHCD;
            }

            public String getLianKaoHCDStr() {
                return lianKaoHCDStr;
            }

            public String getLianKaoHQZ() {
                return lianKaoHQZ;
            }

            public long getModifiedOn() {
                return modifiedOn;
            }

            public String getModifiedOnStr() {
                return modifiedOnStr;
            }

            public int getRuShengBZ() {
                return ruShengBZ;
            }

            public String getShengFenHao() {
                return shengFenHao;
            }

            public String getShengFenMing() {
                return shengFenMing;
            }

            public int getWenliQF() {
                return wenliQF;
            }

            public int getXingZhengQLX() {
                return xingZhengQLX;
            }

            /**
             * Boolean accessors use the is prefix (isAreaLimitB, isInApply, isOutApply, isWenLi,
             * isWenliLimit), while the int and String fields use get.
             */
            public boolean isAreaLimitB() {
                return areaLimitB;
            }

            public boolean isInApply() {
                return inApply;
            }

            public boolean isOutApply() {
                return outApply;
            }

            public boolean isWenLi() {
                return wenLi;
            }

            public boolean isWenliLimit() {
                return wenliLimit;
            }

            /**
             * Setters store their argument with no range check, so negative or out-of-range codes
             * are kept as given.
             */
            public void setAreaLimit(int areaLimit) {
                this.areaLimit = areaLimit;
            }

            public void setAreaLimitB(boolean areaLimitB) {
                this.areaLimitB = areaLimitB;
            }

            public void setAuditLevel(int auditLevel) {
                this.auditLevel = auditLevel;
            }

            public void setAuditLevelStr(String auditLevelStr) {
                this.auditLevelStr = auditLevelStr;
            }

            public void setChuShengBZ(int chuShengBZ) {
                this.chuShengBZ = chuShengBZ;
            }

            public void setExamPaper(String examPaper) {
                this.examPaper = examPaper;
            }

            public void setInApply(boolean inApply) {
                this.inApply = inApply;
            }

            public void setIsChuSheng(String isChuSheng) {
                this.isChuSheng = isChuSheng;
            }

            public void setIsRuSheng(String isRuSheng) {
                this.isRuSheng = isRuSheng;
            }

            public void setIsWenliLimitStr(String isWenliLimitStr) {
                this.isWenliLimitStr = isWenliLimitStr;
            }

            public void setIsXingZhengQLX(String isXingZhengQLX) {
                this.isXingZhengQLX = isXingZhengQLX;
            }

            public void setLianKaoHCD(int lianKaoHCD) {
                this.lianKaoHCD = lianKaoHCD;
            }

            public void setLianKaoHCDStr(String lianKaoHCDStr) {
                this.lianKaoHCDStr = lianKaoHCDStr;
            }

            public void setLianKaoHQZ(String lianKaoHQZ) {
                this.lianKaoHQZ = lianKaoHQZ;
            }

            public void setModifiedOn(long modifiedOn) {
                this.modifiedOn = modifiedOn;
            }

            public void setModifiedOnStr(String modifiedOnStr) {
                this.modifiedOnStr = modifiedOnStr;
            }

            public void setOutApply(boolean outApply) {
                this.outApply = outApply;
            }

            public void setRuShengBZ(int ruShengBZ) {
                this.ruShengBZ = ruShengBZ;
            }

            public void setShengFenHao(String shengFenHao) {
                this.shengFenHao = shengFenHao;
            }

            public void setShengFenMing(String shengFenMing) {
                this.shengFenMing = shengFenMing;
            }

            public void setWenLi(boolean wenLi) {
                this.wenLi = wenLi;
            }

            public void setWenliLimit(boolean wenliLimit) {
                this.wenliLimit = wenliLimit;
            }

            public void setWenliQF(int wenliQF) {
                this.wenliQF = wenliQF;
            }

            public void setXingZhengQLX(int xingZhengQLX) {
                this.xingZhengQLX = xingZhengQLX;
            }
        }
        /**
         * One prof entry tied to a school through schoolID and schoolName, with its own ids, code,
         * alias and two formula strings held as plain text.
         */
        public static class ProfList {

            private long createdOn;
            private String createdOnStr;
            /**
             * jointFormula and schoolFormula are plain strings; nothing here parses or evaluates
             * them.
             */
            private String jointFormula;
            /**
             * level and parentProfID are stored as given; no method here checks that parentProfID
             * matches the profID of another entry or that level agrees with it.
             */
            private int level;
            private long modifiedOn;
            private String modifiedOnStr;
            private int parentProfID;
            private String profAlias;
            private String profCode;
            private int profID;
            private String profName;
            private String schoolFormula;
            /**
             * schoolID and schoolName are independent copies; changing one does not update the
             * other.
             */
            private int schoolID;
            private String schoolName;
            /**
             * status, type and their Str forms pair up by name only; each of the four fields is
             * set separately.
             */
            private int status;
            private String statusStr;
            private int type;
            private String typeStr;

            /**
             * Returns 0L when createdOn was never set; createdOnStr is kept separately and may
             * hold a different rendering or null.
             */
            public long getCreatedOn() {
                return createdOn;
            }

            public String getCreatedOnStr() {
                return createdOnStr;
            }

            public String getJointFormula() {
                return jointFormula;
            }

            public int getLevel() {
                return level;
            }

            public long getModifiedOn() {
                return modifiedOn;
            }

            public String getModifiedOnStr() {
                return modifiedOnStr;
            }

            public int getParentProfID() {
                return parentProfID;
            }

            public String getProfAlias() {
                return profAlias;
            }

            public String getProfCode() {
                return profCode;
            }

            /**
             * Returns 0 for an entry whose profID was never set, which a caller looking up by id
             * cannot tell from a real id of 0.
             */
            public int getProfID() {
                return profID;
            }

            public String getProfName() {
                return profName;
            }

            public String getSchoolFormula() {
                return schoolFormula;
            }

            public int getSchoolID() {
                return schoolID;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public int getStatus() {
                return status;
            }

            public String getStatusStr() {
                return statusStr;
            }

            public int getType() {
                return type;
            }

            public String getTypeStr() {
                return typeStr;
            }

            public void setCreatedOn(long createdOn) {
                this.createdOn = createdOn;
            }

            public void setCreatedOnStr(String createdOnStr) {
                this.createdOnStr = createdOnStr;
            }

            public void setJointFormula(String jointFormula) {
                this.jointFormula = jointFormula;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setModifiedOn(long modifiedOn) {
                this.modifiedOn = modifiedOn;
            }

            public void setModifiedOnStr(String modifiedOnStr) {
                this.modifiedOnStr = modifiedOnStr;
            }

            /**
             * Accepts any int, including the entry's own profID, so cycles are not prevented here.
             */
            public void setParentProfID(int parentProfID) {
                this.parentProfID = parentProfID;
            }

            public void setProfAlias(String profAlias) {
                this.profAlias = profAlias;
            }

            public void setProfCode(String profCode) {
                this.profCode = profCode;
            }

            public void setProfID(int profID) {
                this.profID = profID;
            }

            public void setProfName(String profName) {
                this.profName = profName;
            }

            public void setSchoolFormula(String schoolFormula) {
                this.schoolFormula = schoolFormula;
            }

            public void setSchoolID(int schoolID) {
                this.schoolID = schoolID;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatusStr(String statusStr) {
                this.statusStr = statusStr;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setTypeStr(String typeStr) {
                this.typeStr = typeStr;
            }
        }
        /**
         * Label record with the same nine fields as TypeList; copying between the two has to be
         * done field by field.
         */
        public static class LabelList {

            private long createdOn;
            private String createdOnStr;
            private long modifiedOn;
            private String modifiedOnStr;
            /**
             * ord is only stored; list order is whatever order the list was given in, and no
             * method here sorts by ord.
             */
            private int ord;
            /**
             * typeFlag and typeFlagStr are set separately and may disagree.
             */
            private int typeFlag;
            private String typeFlagStr;
            /**
             * typeID is an int defaulting to 0, so a record missing this value shares id 0 with
             * any real entry numbered 0.
             */
            private int typeID;
            private String typeName;

            /**
             * Reads back the raw long; createdOnStr is not computed from it.
             */
            public long getCreatedOn() {
                return createdOn;
            }

            public String getCreatedOnStr() {
                return createdOnStr;
            }

            public long getModifiedOn() {
                return modifiedOn;
            }

            public String getModifiedOnStr() {
                return modifiedOnStr;
            }

            /**
             * Returns the stored ord unchanged; a caller wanting ordered labels has to sort the
             * list itself.
             */
            public int getOrd() {
                return ord;
            }

            public int getTypeFlag() {
                return typeFlag;
            }

            public String getTypeFlagStr() {
                return typeFlagStr;
            }

            public int getTypeID() {
                return typeID;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setCreatedOn(long createdOn) {
                this.createdOn = createdOn;
            }

            public void setCreatedOnStr(String createdOnStr) {
                this.createdOnStr = createdOnStr;
            }

            public void setModifiedOn(long modifiedOn) {
                this.modifiedOn = modifiedOn;
            }

            public void setModifiedOnStr(String modifiedOnStr) {
                this.modifiedOnStr = modifiedOnStr;
            }

            public void setOrd(int ord) {
                this.ord = ord;
            }

            public void setTypeFlag(int typeFlag) {
                this.typeFlag = typeFlag;
            }

            public void setTypeFlagStr(String typeFlagStr) {
                this.typeFlagStr = typeFlagStr;
            }

            public void setTypeID(int typeID) {
                this.typeID = typeID;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }


        /**
         * Type record held in Obj.typeList; its fields and accessors match LabelList one to one,
         * yet the two types are not interchangeable.
         */
        public static class TypeList {

            private long createdOn;
            private String createdOnStr;
            private long modifiedOn;
            private String modifiedOnStr;
            /**
             * Primitive int, 0 when unset, and used by no method here for ordering.
             */
            private int ord;
            private int typeFlag;
            private String typeFlagStr;
            /**
             * Stored as given; uniqueness of typeID within the list is not checked.
             */
            private int typeID;
            private String typeName;

            public long getCreatedOn() {
                return createdOn;
            }

            public String getCreatedOnStr() {
                return createdOnStr;
            }

            /**
             * Returns 0L when the time was never set, the same as a stored 0.
             */
            public long getModifiedOn() {
                return modifiedOn;
            }

            public String getModifiedOnStr() {
                return modifiedOnStr;
            }

            public int getOrd() {
                return ord;
            }

            public int getTypeFlag() {
                return typeFlag;
            }

            public String getTypeFlagStr() {
                return typeFlagStr;
            }

            public int getTypeID() {
                return typeID;
            }

            public String getTypeName() {
                return typeName;
            }

            /**
             * These setters, like those of the other nested classes, assign directly without
             * validation.
             */
            public void setCreatedOn(long createdOn) {
                this.createdOn = createdOn;
            }

            public void setCreatedOnStr(String createdOnStr) {
                this.createdOnStr = createdOnStr;
            }

            public void setModifiedOn(long modifiedOn) {
                this.modifiedOn = modifiedOn;
            }

            public void setModifiedOnStr(String modifiedOnStr) {
                this.modifiedOnStr = modifiedOnStr;
            }

            public void setOrd(int ord) {
                this.ord = ord;
            }

            public void setTypeFlag(int typeFlag) {
                this.typeFlag = typeFlag;
            }

            public void setTypeFlagStr(String typeFlagStr) {
                this.typeFlagStr = typeFlagStr;
            }

            /**
             * Replaces the id without touching typeName, so after a partial update the two can
             * describe different types.
             */
            public void setTypeID(int typeID) {
                this.typeID = typeID;
            }

            /**
             * A null name is stored as given and returned unchanged by getTypeName.
             */
            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }


    }
}
