/*
 * Serializable recommendation entry for a study-abroad agency. It has a name, a logo and CMS
 * address, advantage text, an enrollment status code, and an IndexRecStaticsDO with browse and
 * enroll totals. Only getAgentName guards against null.
 */
package cn.seltenix.app.model.index;

import java.io.Serializable;

/**
 * 首页推荐-留学机构数据结构
 *
 */
public class IndexRecAgentInfo implements Serializable{

    //机构名称
    private String agentName;
    //机构图标和cms地址
    private String agentLogo;
    //优势
    private String advantage;
    //报名情况
    private IndexRecStaticsDO staticsDO;
    //报名状态1开放 2预约
    private Integer enrollStatus;

    public String getAdvantage() {
        return advantage;
    }

    public String getAgentLogo() {
        return agentLogo;
    }

    public String getAgentName() {
        return agentName == null ? "" : agentName;
    }

    /**
     * The field note gives 1 for open and 2 for reservation. Other values and null pass through
     * unchecked.
     */
    public Integer getEnrollStatus() {
        return enrollStatus;
    }

    /**
     * May be null, so reading totals from it needs a null check first.
     */
    public IndexRecStaticsDO getStaticsDO() {
        return staticsDO;
    }


    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public void setAgentLogo(String agentLogo) {
        this.agentLogo = agentLogo;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setEnrollStatus(Integer enrollStatus) {
        this.enrollStatus = enrollStatus;
    }

    public void setStaticsDO(IndexRecStaticsDO staticsDO) {
        this.staticsDO = staticsDO;
    }
}
