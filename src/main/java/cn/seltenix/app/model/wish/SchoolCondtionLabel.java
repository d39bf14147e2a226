/*
 * Holds grouped option lists as plain Serializable data: the outer class wraps one Obj, and Obj
 * groups five lists whose elements are its own nested item classes. Each list has its own element
 * class, so lists cannot be swapped even where two item classes have identical fields. There is no
 * behaviour beyond accessors and two toString overrides. Every reference, whether the Obj or a
 * list, is stored and returned as given, so a caller holding a list sees later changes made
 * through any other holder. Serializing the whole graph also needs every list implementation put
 * in to be Serializable.
 */
package cn.seltenix.app.model.wish;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so Java serialization derives one
 * from each class's structure, and adding, removing or retyping a member stops older serialized
 * bytes from being read back.
 */
public class SchoolCondtionLabel implements Serializable
{
    /**
     * Null until setObj is called; getObj returns this same instance, so callers must check for
     * null before reaching any list through it.
     */
    private Obj obj;

    public Obj getObj()
    {
        return obj;
    }

    public void setObj(Obj obj)
    {
        this.obj = obj;
    }

    /**
     * Static nested, so an Obj can be created and serialized without an outer SchoolCondtionLabel.
     * Each list field starts null and is replaced wholesale by its setter; none is created on
     * first use or copied.
     */
    public static class Obj implements Serializable
    {
        /**
         * Each element's typeID is a nullable Long, so a lookup by id over this list should
         * compare with equals, not ==, because Long values outside the small range cached by
         * Long.valueOf are distinct objects.
         */
        private List<LabelListItem> labelList;
        /**
         * Elements are ProvinceListItem, the only item type here that carries per-entry flags and
         * limits rather than the shared typeID/typeName shape.
         */
        private List<ProvinceListItem> provinceList;
        /**
         * Holds ProfListItem elements, even though the field, getter and setter are named
         * typeProfList.
         */
        private List<ProfListItem> typeProfList;
        /**
         * Holds TypeListItem, whose toString yields typeName, unlike the ProfListItem entries in
         * typeProfList.
         */
        private List<TypeListItem> typeList;

        /**
         * Elements are this file's WishSchoolTypeDO, not the two-field
         * SchoolInfoResp.WishSchoolTypeDO; the simple name resolves to this one because both
         * classes are nested in Obj.
         */
        private List<WishSchoolTypeDO> subjectList;

        public Long getLabelIDByIndex(int index)
        {
            return new Long(0);
        }

        /**
         * Returns the stored list itself, or null if setLabelList was never called; adding to it
         * changes this Obj's contents.
         */
        public List<LabelListItem> getLabelList()
        {
            return labelList;
        }

        public List<ProvinceListItem> getProvinceList()
        {
            return provinceList;
        }

        /**
         * Null until setSubjectList runs; callers iterating it must check first.
         */
        public List<WishSchoolTypeDO> getSubjectList()
        {
            return subjectList;
        }

        public List<TypeListItem> getTypeList()
        {
            return typeList;
        }

        public List<ProfListItem> getTypeProfList()
        {
            return typeProfList;
        }


        /**
         * Keeps the caller's list by reference, so later edits to that list show through
         * getLabelList.
         */
        public void setLabelList(List<LabelListItem> labelList)
        {
            this.labelList = labelList;
        }

        public void setProvinceList(List<ProvinceListItem> provinceList)
        {
            this.provinceList = provinceList;
        }

        public void setSubjectList(List<WishSchoolTypeDO> subjectList)
        {
            this.subjectList = subjectList;
        }

        public void setTypeList(List<TypeListItem> typeList)
        {
            this.typeList = typeList;
        }

        public void setTypeProfList(List<ProfListItem> typeProfList)
        {
            this.typeProfList = typeProfList;
        }

        /**
         * Several values come in pairs of a raw field and a String form, such as auditLevel and
         * auditLevelStr, lianKaoHCD and lianKaoHCDStr, wenliLimit and isWenliLimitStr, modifiedOn
         * and modifiedOnStr. No setter updates its partner, so each side must be set on its own
         * and the two can disagree. All fields are wrapper types, so an unset value reads as null,
         * never as 0 or false.
         */
        public static class ProvinceListItem implements Serializable
        {
            private Boolean inApply;
            private Boolean outApply;
            private String shengFenHao;
            /**
             * shengFenMing is the value toString returns, so it doubles as this item's display
             * text.
             */
            private String shengFenMing;
            /**
             * Separate from areaLimit below: one is a Boolean, the other a Long, and no code here
             * derives either from the other.
             */
            private Boolean areaLimitB;
            private Long areaLimit;
            private Long chuShengBZ;
            private Long ruShengBZ;
            private Long lianKaoHCD;
            private String examPaper;
            /**
             * isChuSheng, isRuSheng and isXingZhengQLX are Strings, not Booleans, so tests on them
             * compare text rather than unbox a flag.
             */
            private String  isChuSheng;
            private String isRuSheng;
            private  String lianKaoHQZ;
            private Long auditLevel;
            private String auditLevelStr;
            private Boolean wenLi;
            private Boolean wenliLimit;
            private Long wenliQF;
            private String isWenliLimitStr;
            private String lianKaoHCDStr;
            private Long xingZhengQLX;
            private String isXingZhengQLX;
            private Long modifiedOn;
            private String modifiedOnStr;

            /**
             * Every getter in this class returns its field directly with no default, so any of
             * them can yield null.
             */
            public Long getAreaLimit()
            {
                return areaLimit;
            }

            public Long getAuditLevel()
            {
                return auditLevel;
            }

            public String getAuditLevelStr()
            {
                return auditLevelStr;
            }

            public Long getChuShengBZ()
            {
                return chuShengBZ;
            }

            public String getExamPaper()
            {
                return examPaper;
            }

            public String getIsChuSheng()
            {
                return isChuSheng;
            }

            public String getIsRuSheng()
            {
                return isRuSheng;
            }

            public String getIsWenliLimitStr()
            {
                return isWenliLimitStr;
            }

            public String getIsXingZhengQLX()
            {
                return isXingZhengQLX;
            }

            public Long getLianKaoHCD()
            {
                return lianKaoHCD;
            }

            public String getLianKaoHCDStr()
            {
                return lianKaoHCDStr;
            }

            public String getLianKaoHQZ()
            {
                return lianKaoHQZ;
            }

            public Long getModifiedOn()
            {
                return modifiedOn;
            }

            public String getModifiedOnStr()
            {
                return modifiedOnStr;
            }

            public Long getRuShengBZ()
            {
                return ruShengBZ;
            }

            public String getShengFenHao()
            {
                return shengFenHao;
            }

            public String getShengFenMing()
            {
                return shengFenMing;
            }

            public Long getWenliQF()
            {
                return wenliQF;
            }

            public Long getXingZhengQLX()
            {
                return xingZhengQLX;
            }

            /**
             * Returns the Boolean wrapper, so a direct use such as if (item.isAreaLimitB()) throws
             * NullPointerException on unboxing when the field was never set; the same holds for
             * the other four is- accessors.
             */
            public Boolean isAreaLimitB()
            {
                return areaLimitB;
            }

            public Boolean isInApply()
            {
                return inApply;
            }

            public Boolean isOutApply()
            {
                return outApply;
            }

            public Boolean isWenLi()
            {
                return wenLi;
            }

            public Boolean isWenliLimit()
            {
                return wenliLimit;
            }

            /**
             * Setters accept null and store it unchanged; no range or sign is checked, so zero and
             * negative values are kept as given.
             */
            public void setAreaLimit(Long areaLimit)
            {
                this.areaLimit = areaLimit;
            }

            public void setAreaLimitB(Boolean areaLimitB)
            {
                this.areaLimitB = areaLimitB;
            }

            public void setAuditLevel(Long auditLevel)
            {
                this.auditLevel = auditLevel;
            }

            public void setAuditLevelStr(String auditLevelStr)
            {
                this.auditLevelStr = auditLevelStr;
            }

            public void setChuShengBZ(Long chuShengBZ)
            {
                this.chuShengBZ = chuShengBZ;
            }

            public void setExamPaper(String examPaper)
            {
                this.examPaper = examPaper;
            }

            public void setInApply(Boolean inApply)
            {
                this.inApply = inApply;
            }

            public void setIsChuSheng(String isChuSheng)
            {
                this.isChuSheng = isChuSheng;
            }

            public void setIsRuSheng(String isRuSheng)
            {
                this.isRuSheng = isRuSheng;
            }

            public void setIsWenliLimitStr(String isWenliLimitStr)
            {
                this.isWenliLimitStr = isWenliLimitStr;
            }

            public void setIsXingZhengQLX(String isXingZhengQLX)
            {
                this.isXingZhengQLX = isXingZhengQLX;
            }

            public void setLianKaoHCD(Long lianKaoHCD)
            {
                this.lianKaoHCD = lianKaoHCD;
            }

            public void setLianKaoHCDStr(String lianKaoHCDStr)
            {
                this.lianKaoHCDStr = lianKaoHCDStr;
            }

            public void setLianKaoHQZ(String lianKaoHQZ)
            {
                this.lianKaoHQZ = lianKaoHQZ;
            }

            public void setModifiedOn(Long modifiedOn)
            {
                this.modifiedOn = modifiedOn;
            }

            public void setModifiedOnStr(String modifiedOnStr)
            {
                this.modifiedOnStr = modifiedOnStr;
            }

            public void setOutApply(Boolean outApply)
            {
                this.outApply = outApply;
            }

            public void setRuShengBZ(Long ruShengBZ)
            {
                this.ruShengBZ = ruShengBZ;
            }

            public void setShengFenHao(String shengFenHao)
            {
                this.shengFenHao = shengFenHao;
            }

            public void setShengFenMing(String shengFenMing)
            {
                this.shengFenMing = shengFenMing;
            }

            public void setWenLi(Boolean wenLi)
            {
                this.wenLi = wenLi;
            }

            public void setWenliLimit(Boolean wenliLimit)
            {
                this.wenliLimit = wenliLimit;
            }

            public void setWenliQF(Long wenliQF)
            {
                this.wenliQF = wenliQF;
            }

            public void setXingZhengQLX(Long xingZhengQLX)
            {
                this.xingZhengQLX = xingZhengQLX;
            }

            /**
             * List views and adapters that render items through toString show shengFenMing; when
             * that field is unset this returns null, and string concatenation then prints the text
             * null.
             */
            @Override public String toString() {
                return shengFenMing;
            }
        }


        /**
         * Same fields as ProfListItem, LabelListItem and WishSchoolTypeDO, but a distinct class,
         * so values cannot be passed between them without copying field by field.
         */
        public static class TypeListItem implements Serializable
        {
            private Long typeID;
            private String typeName;
            /**
             * ord is a nullable Long; nothing here sorts by it, so code that orders a list on it
             * must handle null before unboxing.
             */
            private Long ord;
            private Long typeFlag;
            private String typeFlagStr;
            /**
             * createdOn and createdOnStr are stored independently; setting one leaves the other as
             * it was.
             */
            private Long createdOn;
            private String createdOnStr;


            private Long modifiedOn;
            private String modifiedOnStr;

            public Long getCreatedOn()
            {
                return createdOn;
            }

            public String getCreatedOnStr()
            {
                return createdOnStr;
            }

            public Long getModifiedOn()
            {
                return modifiedOn;
            }

            public String getModifiedOnStr()
            {
                return modifiedOnStr;
            }

            public Long getOrd()
            {
                return ord;
            }

            public Long getTypeFlag()
            {
                return typeFlag;
            }

            public String getTypeFlagStr()
            {
                return typeFlagStr;
            }

            public Long getTypeID()
            {
                return typeID;
            }

            public String getTypeName()
            {
                return typeName;
            }

            public void setCreatedOn(Long createdOn)
            {
                this.createdOn = createdOn;
            }

            public void setCreatedOnStr(String createdOnStr)
            {
                this.createdOnStr = createdOnStr;
            }

            public void setModifiedOn(Long modifiedOn)
            {
                this.modifiedOn = modifiedOn;
            }

            public void setModifiedOnStr(String modifiedOnStr)
            {
                this.modifiedOnStr = modifiedOnStr;
            }

            public void setOrd(Long ord)
            {
                this.ord = ord;
            }

            public void setTypeFlag(Long typeFlag)
            {
                this.typeFlag = typeFlag;
            }

            public void setTypeFlagStr(String typeFlagStr)
            {
                this.typeFlagStr = typeFlagStr;
            }

            public void setTypeID(Long typeID)
            {
                this.typeID = typeID;
            }

            public void setTypeName(String typeName)
            {
                this.typeName = typeName;
            }

            /**
             * Shows typeName when the item is rendered as text, and returns null when typeName is
             * unset.
             */
            @Override
            public String toString() {
                return typeName;
            }
        }

        /**
         * Has no toString override, so rendering an item as text shows Object's default
         * class-name-and-hash form instead of typeName.
         */
        public static class ProfListItem implements Serializable
        {
            private Long typeID;
            private String typeName;
            private Long ord;
            private Long typeFlag;
            private String typeFlagStr;
            private Long createdOn;
            private String createdOnStr;


            private Long modifiedOn;
            private String modifiedOnStr;

            public Long getCreatedOn()
            {
                return createdOn;
            }

            public String getCreatedOnStr()
            {
                return createdOnStr;
            }

            public Long getModifiedOn()
            {
                return modifiedOn;
            }

            public String getModifiedOnStr()
            {
                return modifiedOnStr;
            }

            public Long getOrd()
            {
                return ord;
            }

            public Long getTypeFlag()
            {
                return typeFlag;
            }

            public String getTypeFlagStr()
            {
                return typeFlagStr;
            }

            public Long getTypeID()
            {
                return typeID;
            }

            public String getTypeName()
            {
                return typeName;
            }

            public void setCreatedOn(Long createdOn)
            {
                this.createdOn = createdOn;
            }

            public void setCreatedOnStr(String createdOnStr)
            {
                this.createdOnStr = createdOnStr;
            }

            public void setModifiedOn(Long modifiedOn)
            {
                this.modifiedOn = modifiedOn;
            }

            public void setModifiedOnStr(String modifiedOnStr)
            {
                this.modifiedOnStr = modifiedOnStr;
            }

            public void setOrd(Long ord)
            {
                this.ord = ord;
            }

            public void setTypeFlag(Long typeFlag)
            {
                this.typeFlag = typeFlag;
            }

            public void setTypeFlagStr(String typeFlagStr)
            {
                this.typeFlagStr = typeFlagStr;
            }

            public void setTypeID(Long typeID)
            {
                this.typeID = typeID;
            }

            public void setTypeName(String typeName)
            {
                this.typeName = typeName;
            }
        }

        /**
         * Same shape as ProfListItem and likewise without a toString override; instances are the
         * elements of labelList.
         */
        public static class LabelListItem implements Serializable
        {
            private Long typeID;
            private String typeName;
            private Long ord;
            private Long typeFlag;
            private String typeFlagStr;
            private Long createdOn;
            private String createdOnStr;


            private Long modifiedOn;
            private String modifiedOnStr;

            public Long getCreatedOn()
            {
                return createdOn;
            }

            public String getCreatedOnStr()
            {
                return createdOnStr;
            }

            public Long getModifiedOn()
            {
                return modifiedOn;
            }

            public String getModifiedOnStr()
            {
                return modifiedOnStr;
            }

            public Long getOrd()
            {
                return ord;
            }

            public Long getTypeFlag()
            {
                return typeFlag;
            }

            public String getTypeFlagStr()
            {
                return typeFlagStr;
            }

            public Long getTypeID()
            {
                return typeID;
            }

            public String getTypeName()
            {
                return typeName;
            }

            public void setCreatedOn(Long createdOn)
            {
                this.createdOn = createdOn;
            }

            public void setCreatedOnStr(String createdOnStr)
            {
                this.createdOnStr = createdOnStr;
            }

            public void setModifiedOn(Long modifiedOn)
            {
                this.modifiedOn = modifiedOn;
            }

            public void setModifiedOnStr(String modifiedOnStr)
            {
                this.modifiedOnStr = modifiedOnStr;
            }

            public void setOrd(Long ord)
            {
                this.ord = ord;
            }

            public void setTypeFlag(Long typeFlag)
            {
                this.typeFlag = typeFlag;
            }

            public void setTypeFlagStr(String typeFlagStr)
            {
                this.typeFlagStr = typeFlagStr;
            }

            public void setTypeID(Long typeID)
            {
                this.typeID = typeID;
            }

            public void setTypeName(String typeName)
            {
                this.typeName = typeName;
            }
        }

        /**
         * Unlike SchoolInfoResp.WishSchoolTypeDO, this one is Serializable and carries the full
         * shared field set, so values moved between the two keep only typeID and typeName.
         */
        public static class WishSchoolTypeDO implements Serializable
        {
            private Long typeID;
            private String typeName;
            private Long ord;
            private Long typeFlag;
            private String typeFlagStr;
            private Long createdOn;
            private String createdOnStr;


            private Long modifiedOn;
            private String modifiedOnStr;

            public Long getCreatedOn()
            {
                return createdOn;
            }

            public String getCreatedOnStr()
            {
                return createdOnStr;
            }

            public Long getModifiedOn()
            {
                return modifiedOn;
            }

            public String getModifiedOnStr()
            {
                return modifiedOnStr;
            }

            public Long getOrd()
            {
                return ord;
            }

            public Long getTypeFlag()
            {
                return typeFlag;
            }

            public String getTypeFlagStr()
            {
                return typeFlagStr;
            }

            public Long getTypeID()
            {
                return typeID;
            }

            public String getTypeName()
            {
                return typeName;
            }

            public void setCreatedOn(Long createdOn)
            {
                this.createdOn = createdOn;
            }

            public void setCreatedOnStr(String createdOnStr)
            {
                this.createdOnStr = createdOnStr;
            }

            public void setModifiedOn(Long modifiedOn)
            {
                this.modifiedOn = modifiedOn;
            }

            public void setModifiedOnStr(String modifiedOnStr)
            {
                this.modifiedOnStr = modifiedOnStr;
            }

            public void setOrd(Long ord)
            {
                this.ord = ord;
            }

            public void setTypeFlag(Long typeFlag)
            {
                this.typeFlag = typeFlag;
            }

            public void setTypeFlagStr(String typeFlagStr)
            {
                this.typeFlagStr = typeFlagStr;
            }

            public void setTypeID(Long typeID)
            {
                this.typeID = typeID;
            }

            public void setTypeName(String typeName)
            {
                this.typeName = typeName;
            }
        }



    }

}
