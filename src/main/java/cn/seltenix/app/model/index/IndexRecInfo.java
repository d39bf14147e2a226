/*
 * Serializable section of the home-page recommendation list. businessType names the kind of
 * section and showName gives its display title. The content sits in typed fields: a single
 * admission block, or lists of agents, courses, abroad entries, questions, intended agencies or
 * service organisations. Nothing here links businessType to which content field is filled.
 */
package cn.seltenix.app.model.index;

import java.io.Serializable;
import java.util.List;

/**
 * 首页推荐栏目数据结构
 */
public class IndexRecInfo implements Serializable {

    //业务类型 1选校测评 2留学机构 3课程培训 4留学外国 5问答 6服务机构
    public static final int ADMISSION_BUSSINESS_TYPE = 1;
    public static final int AGENT_BUSSINESS_TYPE = 2;
    public static final int COURSE_BUSSINESS_TYPE = 3;
    public static final int ABROAD_BUSSINESS_TYPE = 4;
    public static final int QUES_BUSSINESS_TYPE = 5;
    public static final int ACADEMYS_BUSSINESS_TYPE = 6;
    /**
     * Code 7 is not in the list above; it names the intended-agency kind of section.
     */
    public static final int PROB_AGENT_BUSSINESS_TYPE = 7;//意向留学机构

    //业务类型
    private Integer businessType;

    //展示名称
    private String showName;

    /**
     * This is a single object, while the other six content fields are lists.
     */
    private IndexRecAdmissionInfo admission;

    private List<IndexRecAgentInfo> agents;

    private List<IndexRecCourseInfo> courses;

    private List<IndexRecAbroadInfo> abroads;

    private List<IndexRecQuesInfo> ques;

    private List<IndexRecProbAgentInfo> probAgents;

    private List<IndexRecAcademysInfo> academys;

    public List<IndexRecAbroadInfo> getAbroads() {
        return abroads;
    }

    public List<IndexRecAcademysInfo> getAcademys() {
        return academys;
    }

    public IndexRecAdmissionInfo getAdmission() {
        return admission;
    }

    public List<IndexRecAgentInfo> getAgents() {
        return agents;
    }

    /**
     * The value is an Integer and may be null. Comparing it with == to the int constants, or
     * switching on it, unboxes it and throws on null.
     */
    public Integer getBusinessType() {
        return businessType;
    }

    public List<IndexRecCourseInfo> getCourses() {
        return courses;
    }

    public List<IndexRecProbAgentInfo> getProbAgents() {
        return probAgents;
    }

    public List<IndexRecQuesInfo> getQues() {
        return ques;
    }

    /**
     * Only the title has a null fallback; every content getter can return null.
     */
    public String getShowName() {
        return showName == null ? "" : showName;
    }

    public void setAbroads(List<IndexRecAbroadInfo> abroads) {
        this.abroads = abroads;
    }

    public void setAcademys(List<IndexRecAcademysInfo> academys) {
        this.academys = academys;
    }

    public void setAdmission(IndexRecAdmissionInfo admission) {
        this.admission = admission;
    }

    public void setAgents(List<IndexRecAgentInfo> agents) {
        this.agents = agents;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public void setCourses(List<IndexRecCourseInfo> courses) {
        this.courses = courses;
    }

    public void setProbAgents(List<IndexRecProbAgentInfo> probAgents) {
        this.probAgents = probAgents;
    }

    public void setQues(List<IndexRecQuesInfo> ques) {
        this.ques = ques;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
