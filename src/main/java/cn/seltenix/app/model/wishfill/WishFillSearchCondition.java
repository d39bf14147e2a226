/*
 * Gathers the filter and sort settings a wish-fill search can carry. Batches, provinces, school
 * attributes, tags, score limits, enrollment types and sizes are lists. There are also probability
 * bounds and level, an exam type, and two ascending-or-descending flags. Three nested beans
 * describe provinces, school types and professions as id-and-name pairs held in three further
 * lists. Apart from allAdopt, which starts false, every field starts null, so an unset filter
 * reads as null rather than an empty list. No method validates or combines the settings.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

/**
 * 志愿填报搜索/筛选条件
 */
public class WishFillSearchCondition implements Serializable {
    private List<WishFillLocalDataInfo> batchList; //志愿批次
    /**
     * A Boolean with three states: null means no order was chosen, which is a different state from
     * FALSE.
     */
    private Boolean competitionDegreeAsc;   //竞争程度  升序 or 降序
    private List<WishFillLocalDataInfo> enrollBasisTypeList; //办学类型
    private List<WishFillLocalDataInfo> examProfTypeNameList; //理科  文科
    private Integer examType;
    /**
     * The probability bounds have no range or ordering check: null leaves a bound unset, and a
     * minProbability of 80 with a maxProbability of 20 is stored as given.
     */
    private Integer maxProbability;
    private Integer minProbability;
    /**
     * As with competitionDegreeAsc, null here is a state of its own, separate from FALSE.
     */
    private Boolean probabilityAsc; // 概率  升序 or 降序
    /**
     * The explicit null initializer matches the default for a reference field and changes nothing.
     */
    private Integer probabilityLevel = null;
    /**
     * The annotation covers only the field; getProfList and setProfList carry no annotation of
     * their own.
     */
    @Deprecated
    private List<WishFillLocalDataInfo> profList; //选中的专业门类
    private List<WishFillLocalDataInfo> schProvinceList; //省份
    private List<WishFillLocalDataInfo> schoolAttributeList; //学校属性
    /**
     * Tags and score limits are plain strings, unlike the other filter lists, which hold
     * WishFillLocalDataInfo items.
     */
    private List<String> schoolTagsList; //学校标签
    private List<String> scoreLimitList; //分数限制
    private List<WishFillLocalDataInfo> typeList; //招生类型
    private List<WishFillLocalDataInfo> zhfScaleList; //招生人数

    /**
     * A primitive boolean, so it can never be null; it defaults to false, and its getter follows
     * the isAllAdopt form.
     */
    private boolean allAdopt = false; //全采用
    /**
     * These three lists hold the nested bean types below instead of WishFillLocalDataInfo.
     * schProvinceList and provinceList both describe provinces in different shapes, and nothing in
     * this class keeps them in step.
     */
    private List<ProvinceListBean> provinceList;
    private List<SchoolTypeListBean> schoolTypeList;
    private List<ProfessionListBean> professionList;

    public List<WishFillLocalDataInfo> getBatchList() {
        return batchList;
    }

    public Boolean getCompetitionDegreeAsc() {
        return competitionDegreeAsc;
    }

    public List<WishFillLocalDataInfo> getEnrollBasisTypeList() {
        return enrollBasisTypeList;
    }

    public List<WishFillLocalDataInfo> getExamProfTypeNameList() {
        return examProfTypeNameList;
    }

    public Integer getExamType() {
        return examType;
    }

    public Integer getMaxProbability() {
        return maxProbability;
    }

    public Integer getMinProbability() {
        return minProbability;
    }

    public Boolean getProbabilityAsc() {
        return probabilityAsc;
    }

    public Integer getProbabilityLevel() {
        return probabilityLevel;
    }

    public List<WishFillLocalDataInfo> getProfList() {
        return profList;
    }

    public List<WishFillLocalDataInfo> getSchProvinceList() {
        return schProvinceList;
    }

    public List<WishFillLocalDataInfo> getSchoolAttributeList() {
        return schoolAttributeList;
    }

    public List<String> getSchoolTagsList() {
        return schoolTagsList;
    }

    public List<String> getScoreLimitList() {
        return scoreLimitList;
    }

    public List<WishFillLocalDataInfo> getTypeList() {
        return typeList;
    }

    public List<WishFillLocalDataInfo> getZhfScaleList() {
        return zhfScaleList;
    }

    public boolean isAllAdopt() {
        return allAdopt;
    }

    public List<ProvinceListBean> getProvinceList() {
        return provinceList;
    }

    public List<SchoolTypeListBean> getSchoolTypeList() {
        return schoolTypeList;
    }

    public List<ProfessionListBean> getProfessionList() {
        return professionList;
    }

    public void setAllAdopt(boolean allAdopt) {
        this.allAdopt = allAdopt;
    }

    public void setBatchList(List<WishFillLocalDataInfo> batchList) {
        this.batchList = batchList;
    }

    public void setCompetitionDegreeAsc(Boolean competitionDegreeAsc) {
        this.competitionDegreeAsc = competitionDegreeAsc;
    }

    public void setEnrollBasisTypeList(List<WishFillLocalDataInfo> enrollBasisTypeList) {
        this.enrollBasisTypeList = enrollBasisTypeList;
    }

    public void setExamProfTypeNameList(List<WishFillLocalDataInfo> examProfTypeNameList) {
        this.examProfTypeNameList = examProfTypeNameList;
    }

    public void setExamType(Integer examType) {
        this.examType = examType;
    }

    public void setMaxProbability(Integer maxProbability) {
        this.maxProbability = maxProbability;
    }

    public void setMinProbability(Integer minProbability) {
        this.minProbability = minProbability;
    }

    public void setProbabilityAsc(Boolean probabilityAsc) {
        this.probabilityAsc = probabilityAsc;
    }

    public void setProbabilityLevel(Integer probabilityLevel) {
        this.probabilityLevel = probabilityLevel;
    }

    public void setProfList(List<WishFillLocalDataInfo> profList) {
        this.profList = profList;
    }

    public void setSchProvinceList(List<WishFillLocalDataInfo> schProvinceList) {
        this.schProvinceList = schProvinceList;
    }

    public void setSchoolAttributeList(List<WishFillLocalDataInfo> schoolAttributeList) {
        this.schoolAttributeList = schoolAttributeList;
    }

    public void setSchoolTagsList(List<String> schoolTagsList) {
        this.schoolTagsList = schoolTagsList;
    }

    public void setScoreLimitList(List<String> scoreLimitList) {
        this.scoreLimitList = scoreLimitList;
    }

    public void setTypeList(List<WishFillLocalDataInfo> typeList) {
        this.typeList = typeList;
    }

    public void setZhfScaleList(List<WishFillLocalDataInfo> zhfScaleList) {
        this.zhfScaleList = zhfScaleList;
    }

    public void setProvinceList(List<ProvinceListBean> provinceList) {
        this.provinceList = provinceList;
    }

    public void setSchoolTypeList(List<SchoolTypeListBean> schoolTypeList) {
        this.schoolTypeList = schoolTypeList;
    }

    public void setProfessionList(List<ProfessionListBean> professionList) {
        this.professionList = professionList;
    }

    /**
     * A province to filter by (id shengFenHao, name shengFenMing).
     */
    public static class ProvinceListBean implements Serializable {

        /**
         * The id and name are independent Strings; setting one does not update or check the other.
         */
        private String shengFenHao;
        private String shengFenMing;

        public String getShengFenHao() {
            return shengFenHao;
        }

        public String getShengFenMing() {
            return shengFenMing;
        }

        public void setShengFenHao(String shengFenHao) {
            this.shengFenHao = shengFenHao;
        }

        public void setShengFenMing(String shengFenMing) {
            this.shengFenMing = shengFenMing;
        }
    }

    /**
     * A school type to filter by.
     */
    public static class SchoolTypeListBean implements Serializable {

        /**
         * The id is a Long, so an unset id reads as null, and two ids must be compared with equals
         * rather than ==, since boxed Long identity holds only for small cached values.
         */
        private Long typeId;
        private String typeName;

        public Long getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeId(Long typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    /**
     * A profession to filter by; professionNo is its numeric id as text.
     */
    public static class ProfessionListBean implements Serializable {

        /**
         * Held as a String despite being numeric, so callers parse it themselves; Integer.parseInt
         * or Long.parseLong on null or on non-digit text throws NumberFormatException.
         */
        private String professionNo;
        private String professionName;

        public String getProfessionNo() {
            return professionNo;
        }

        public String getProfessionName() {
            return professionName;
        }

        public void setProfessionNo(String professionNo) {
            this.professionNo = professionNo;
        }

        public void setProfessionName(String professionName) {
            this.professionName = professionName;
        }
    }
}
