/*
 * Serializable entry for an intended study-abroad agency. It carries a logo, a name, advantage
 * text, base enroll and browse counts, and a jump URL.
 */
package cn.seltenix.app.model.index;

import java.io.Serializable;

public class IndexRecProbAgentInfo implements Serializable {

    private String agentLogo;

    private String agentName;

    private String advantage;

    /**
     * These counts are Integers with no default, so they are null when absent, and unboxing them
     * for int arithmetic would throw.
     */
    private Integer enrollNumBase;

    private Integer browseNumBase;

    private String resUrl;


    public String getAdvantage() {
        return advantage;
    }

    public String getAgentLogo() {
        return agentLogo;
    }

    /**
     * Unlike IndexRecAgentInfo.getAgentName, this returns null unchanged instead of an empty
     * string.
     */
    public String getAgentName() {
        return agentName;
    }

    public Integer getBrowseNumBase() {
        return browseNumBase;
    }

    public Integer getEnrollNumBase() {
        return enrollNumBase;
    }

    public String getResUrl() {
        return resUrl;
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

    public void setBrowseNumBase(Integer browseNumBase) {
        this.browseNumBase = browseNumBase;
    }

    public void setEnrollNumBase(Integer enrollNumBase) {
        this.enrollNumBase = enrollNumBase;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

}
