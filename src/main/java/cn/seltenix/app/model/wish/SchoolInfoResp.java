/*
 * Carries one response payload as mutable data: a list of SchoolInfoItem entries, a single
 * WishUserDo and a Page of paging counters. Nothing is computed; each setter stores the reference
 * or value it gets and each getter hands it back, so the content is whatever the filler of the
 * object set. Unlike SchoolCondtionLabel, none of these classes implement Serializable. Items
 * inside SchoolInfoItem refer to this file's own two-field WishSchoolTypeDO.
 */
package cn.seltenix.app.model.wish;

import java.util.List;

/**
 * Until set, all three fields are null, so callers check getList and getPage before use.
 */
public class SchoolInfoResp
{
    private List<SchoolInfoItem> list;
    private WishUserDo obj;
    private Page page;

    public List<SchoolInfoItem> getList()
    {
        return list;
    }

    public WishUserDo getObj()
    {
        return obj;
    }

    public Page getPage()
    {
        return page;
    }

    public void setList(List<SchoolInfoItem> list)
    {
        this.list = list;
    }

    public void setObj(WishUserDo obj)
    {
        this.obj = obj;
    }

    public void setPage(Page page)
    {
        this.page = page;
    }

    /**
     * Shares its simple name with SchoolCondtionLabel.Obj.WishSchoolTypeDO but holds only typeID
     * and typeName, so code that imports both must qualify one. Its fields are package-private, so
     * other classes in cn.seltenix.app.model.wish can reach them without the accessors.
     */
    public static class WishSchoolTypeDO
    {
        Long typeID;
        String typeName;

        public Long getTypeID()
        {
            return typeID;
        }

        public String getTypeName()
        {
            return typeName;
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
     * Mixes primitive and wrapper fields: clickNum, createdOn, itemType, modifiedOn, ord,
     * schoolLevel and status are primitives that read 0 when never set, so an unset value cannot
     * be told from a real zero, while the Integer, Long and Double fields read null and throw
     * NullPointerException if unboxed without a check.
     */
    public static class SchoolInfoItem {

        private String address, areaID, areaName;
        private String attach, cityID, cityName;
        private int clickNum;
        private long createdOn;
        private String createdOnStr;
        /**
         * enrollLine, jointEnrollLine and schoolEnrollLine are separate Double values, each paired
         * with its own year field; nothing here picks one over another.
         */
        private Double enrollLine;
        private Integer enrollYear, planYear;
        private String  intro,jointFormula;
        /**
         * The explicit 0 matches the default for int, so an item built with the no-argument
         * constructor starts with itemType 0 either way.
         */
        private int itemType = 0;
        private Double jointEnrollLine;
        private Integer jointEnrollYear, levelOfDifficulty;
        private String logo, picture;
        private long modifiedOn;
        private String modifiedOnStr;
        private int ord;
        private Integer planNum;
        private String provinceID, provinceName;
        /**
         * Its accessors are getProvinceSchooltype and setProvinceSchooltype with a lowercase t, so
         * bean-property lookups see the name provinceSchooltype while the field is
         * provinceSchoolType.
         */
        private Integer provinceSchoolType;
        private String schoolCode;
        private  String schoolFormula;
        private Long schoolID;
        private int schoolLevel;
        private String schoolLevelStr;
        private String schoolName;
        private Double schoolEnrollLine;
        private Integer schoolEnrollYear;
        private int status;
        private String statusStr;
        private Integer type;
        private String telephone;

        /**
         * planYear's accessors sit before the wishSchoolTypeList declaration; member order in a
         * Java class has no effect on behaviour.
         */
        public Integer getPlanYear()
        {
            return planYear;
        }

        public void setPlanYear(Integer planYear)
        {
            this.planYear = planYear;
        }

        /**
         * Inside SchoolInfoResp the simple name WishSchoolTypeDO resolves to
         * SchoolInfoResp.WishSchoolTypeDO, so this list cannot take the items held in
         * SchoolCondtionLabel.Obj.subjectList.
         */
        private List<WishSchoolTypeDO> wishSchoolTypeList;

        public String getAddress()
        {
            return address;
        }

        public String getAreaID()
        {
            return areaID;
        }

        public String getAreaName()
        {
            return areaName;
        }

        public String getAttach()
        {
            return attach;
        }

        public String getCityID()
        {
            return cityID;
        }

        public String getCityName()
        {
            return cityName;
        }

        public int getClickNum()
        {
            return clickNum;
        }

        /**
         * Returns a primitive long, 0 when never set, whereas the item classes in
         * SchoolCondtionLabel keep their timestamps as nullable Long.
         */
        public long getCreatedOn()
        {
            return createdOn;
        }

        public String getCreatedOnStr()
        {
            return createdOnStr;
        }

        public Double getEnrollLine()
        {
            return enrollLine;
        }

        public Integer getEnrollYear()
        {
            return enrollYear;
        }

        public String getIntro()
        {
            return intro;
        }

        public int getItemType()
        {
            return itemType;
        }

        public Double getJointEnrollLine()
        {
            return jointEnrollLine;
        }

        public Integer getJointEnrollYear()
        {
            return jointEnrollYear;
        }

        public String getJointFormula()
        {
            return jointFormula;
        }

        public Integer getLevelOfDifficulty()
        {
            return levelOfDifficulty;
        }

        public String getLogo()
        {
            return logo;
        }

        public long getModifiedOn()
        {
            return modifiedOn;
        }

        public String getModifiedOnStr()
        {
            return modifiedOnStr;
        }

        public int getOrd()
        {
            return ord;
        }

        public String getPicture()
        {
            return picture;
        }

        public Integer getPlanNum()
        {
            return planNum;
        }

        public String getProvinceID()
        {
            return provinceID;
        }

        public String getProvinceName()
        {
            return provinceName;
        }

        public Integer getProvinceSchooltype()
        {
            return provinceSchoolType;
        }

        public String getSchoolCode()
        {
            return schoolCode;
        }

        public Double getSchoolEnrollLine()
        {
            return schoolEnrollLine;
        }

        public Integer getSchoolEnrollYear()
        {
            return schoolEnrollYear;
        }

        public String getSchoolFormula()
        {
            return schoolFormula;
        }

        /**
         * schoolID is a Long, so comparing two items' ids needs equals, not ==; only small values
         * are shared through the Long cache.
         */
        public Long getSchoolID()
        {
            return schoolID;
        }

        public int getSchoolLevel()
        {
            return schoolLevel;
        }

        public String getSchoolLevelStr()
        {
            return schoolLevelStr;
        }

        public String getSchoolName()
        {
            return schoolName;
        }

        public int getStatus()
        {
            return status;
        }

        public String getStatusStr()
        {
            return statusStr;
        }

        public String getTelephone()
        {
            return telephone;
        }

        /**
         * type is an Integer separate from itemType and provinceSchoolType, and returns null when
         * unset.
         */
        public Integer getType()
        {
            return type;
        }

        /**
         * Returns the stored list itself or null; adding to it changes this item.
         */
        public List<WishSchoolTypeDO> getWishSchoolTypeList()
        {
            return wishSchoolTypeList;
        }

        public void setAddress(String address)
        {
            this.address = address;
        }

        public void setAreaID(String areaID)
        {
            this.areaID = areaID;
        }

        public void setAreaName(String areaName)
        {
            this.areaName = areaName;
        }

        public void setAttach(String attach)
        {
            this.attach = attach;
        }

        public void setCityID(String cityID)
        {
            this.cityID = cityID;
        }

        public void setCityName(String cityName)
        {
            this.cityName = cityName;
        }

        public void setClickNum(int clickNum)
        {
            this.clickNum = clickNum;
        }

        public void setCreatedOn(long createdOn)
        {
            this.createdOn = createdOn;
        }

        public void setCreatedOnStr(String createdOnStr)
        {
            this.createdOnStr = createdOnStr;
        }

        public void setEnrollLine(Double enrollLine)
        {
            this.enrollLine = enrollLine;
        }

        public void setEnrollYear(Integer enrollYear)
        {
            this.enrollYear = enrollYear;
        }

        public void setIntro(String intro)
        {
            this.intro = intro;
        }

        public void setItemType(int itemType)
        {
            this.itemType = itemType;
        }

        public void setJointEnrollLine(Double jointEnrollLine)
        {
            this.jointEnrollLine = jointEnrollLine;
        }

        public void setJointEnrollYear(Integer jointEnrollYear)
        {
            this.jointEnrollYear = jointEnrollYear;
        }

        public void setJointFormula(String jointFormula)
        {
            this.jointFormula = jointFormula;
        }

        public void setLevelOfDifficulty(Integer levelOfDifficulty)
        {
            this.levelOfDifficulty = levelOfDifficulty;
        }

        public void setLogo(String logo)
        {
            this.logo = logo;
        }

        public void setModifiedOn(long modifiedOn)
        {
            this.modifiedOn = modifiedOn;
        }

        public void setModifiedOnStr(String modifiedOnStr)
        {
            this.modifiedOnStr = modifiedOnStr;
        }

        public void setOrd(int ord)
        {
            this.ord = ord;
        }

        public void setPicture(String picture)
        {
            this.picture = picture;
        }

        public void setPlanNum(Integer planNum)
        {
            this.planNum = planNum;
        }

        public void setProvinceID(String provinceID)
        {
            this.provinceID = provinceID;
        }

        public void setProvinceName(String provinceName)
        {
            this.provinceName = provinceName;
        }

        public void setProvinceSchooltype(Integer provinceSchoolType)
        {
            this.provinceSchoolType = provinceSchoolType;
        }

        public void setSchoolCode(String schoolCode)
        {
            this.schoolCode = schoolCode;
        }

        public void setSchoolEnrollLine(Double schoolEnrollLine)
        {
            this.schoolEnrollLine = schoolEnrollLine;
        }

        public void setSchoolEnrollYear(Integer schoolEnrollYear)
        {
            this.schoolEnrollYear = schoolEnrollYear;
        }

        public void setSchoolFormula(String schoolFormula)
        {
            this.schoolFormula = schoolFormula;
        }

        public void setSchoolID(Long schoolID)
        {
            this.schoolID = schoolID;
        }

        public void setSchoolLevel(int schoolLevel)
        {
            this.schoolLevel = schoolLevel;
        }

        public void setSchoolLevelStr(String schoolLevelStr)
        {
            this.schoolLevelStr = schoolLevelStr;
        }

        public void setSchoolName(String schoolName)
        {
            this.schoolName = schoolName;
        }

        public void setStatus(int status)
        {
            this.status = status;
        }

        public void setStatusStr(String statusStr)
        {
            this.statusStr = statusStr;
        }

        public void setTelephone(String telephone)
        {
            this.telephone = telephone;
        }

        public void setType(Integer type)
        {
            this.type = type;
        }

        public void setWishSchoolTypeList(List<WishSchoolTypeDO> wishSchoolTypeList)
        {
            this.wishSchoolTypeList = wishSchoolTypeList;
        }




    }

    /**
     * Plain holder of paging counters with no arithmetic: setting curPage leaves offset,
     * startPage, endPage and the totals as they were, so whoever fills a Page sets every counter
     * it needs.
     */
    public static class Page
    {
        private boolean pageLimit;
        /**
         * Nine int counters in one declaration, each starting at 0; pageCount and totalPage are
         * distinct fields and nothing keeps them equal.
         */
        private int startPage,curPage,endPage,offset,limit,pageCount,totalSize,totalPage,pageSize;
        /**
         * The unbounded wildcard lets setDataList take a list of any element type, but code
         * reading it gets Object elements and must cast, and nothing but null can be added through
         * this reference.
         */
        private List<?> dataList;

        public int getCurPage()
        {
            return curPage;
        }

        /**
         * Casting the result to a concrete type such as List<SchoolInfoItem> is unchecked; a wrong
         * element type surfaces only as ClassCastException when an element is read.
         */
        public List<?> getDataList()
        {
            return dataList;
        }

        public int getEndPage()
        {
            return endPage;
        }

        public int getLimit()
        {
            return limit;
        }

        public int getOffset()
        {
            return offset;
        }

        /**
         * pageLimit is a primitive boolean, so it defaults to false and never returns null.
         */
        public boolean isPageLimit()
        {
            return pageLimit;
        }

        public int getPageCount()
        {
            return pageCount;
        }

        public int getPageSize()
        {
            return pageSize;
        }

        public int getStartPage()
        {
            return startPage;
        }

        public int getTotalPage()
        {
            return totalPage;
        }

        public int getTotalSize()
        {
            return totalSize;
        }

        /**
         * Stores the value as given; zero and negative numbers are accepted and no other counter
         * is adjusted.
         */
        public void setCurPage(int curPage)
        {
            this.curPage = curPage;
        }

        public void setDataList(List<?> dataList)
        {
            this.dataList = dataList;
        }

        public void setEndPage(int endPage)
        {
            this.endPage = endPage;
        }

        public void setLimit(int limit)
        {
            this.limit = limit;
        }

        public void setOffset(int offset)
        {
            this.offset = offset;
        }

        public void setPageCount(int pageCount)
        {
            this.pageCount = pageCount;
        }

        public void setPageLimit(boolean pageLimit)
        {
            this.pageLimit = pageLimit;
        }

        public void setPageSize(int pageSize)
        {
            this.pageSize = pageSize;
        }

        public void setStartPage(int startPage)
        {
            this.startPage = startPage;
        }

        public void setTotalPage(int totalPage)
        {
            this.totalPage = totalPage;
        }

        public void setTotalSize(int totalSize)
        {
            this.totalSize = totalSize;
        }
    }
}
