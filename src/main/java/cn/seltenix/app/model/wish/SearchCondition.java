/*
 * Gathers the filter and ordering choices for a school search in public fields, plus a few
 * accessors. Callers can read or write the fields directly or through the accessors. Only
 * getDiploma, getProfList, getProvinceList and getTypeList change what is seen, turning null into
 * 0 or into an empty list.
 */
package cn.seltenix.app.model.wish;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchCondition implements Serializable {
    public enum ProbOrder {
        NORMAL,
        ASC,
        DESC
    }

    public String schoolName;

    public int artsOrSciences;                   //文理科
    public List<String> provinceList;      //招生省份

    public List<Long> typeList;  //院校特色标签
    public Integer diploma;                      //学位层次
    public Integer levelOfDifficulty;            //录取难度
    public boolean isOrderByHot = false;         //热门院校
    public int probabilityLevel = 0;          //录取概率区间
    public Integer minProbability;                  //录取概率下限
    public Integer maxProbability;                  //录取概率上限
    public Integer reachLevel;
    public Integer maleFemaleRatio;              //男女比例
    public Integer cityAbility;                 //城市能力
    public ProbOrder probOrder;

    public List<Long> profList;          //专业分类|专业大类

    public List<Long> labelList;

    public List<Long> examSubject;

    public List<String> profStrList;     //（专业方向的关键字）

    public int getArtsOrSciences() {
        return artsOrSciences;
    }

    /**
     * A null diploma reads as 0, so a caller using this getter cannot tell an unset level from a
     * stored 0.
     */
    public Integer getDiploma() {
        return diploma == null ? 0 : diploma;
    }

    public Integer getMaxProbability() {
        return maxProbability;
    }

    public Integer getMinProbability() {
        return minProbability;
    }

    public ProbOrder getProbOrder() {
        return probOrder;
    }

    public int getProbabilityLevel() {
        return probabilityLevel;
    }

    /**
     * When profList is null a new empty list is returned but not stored, so items added to it are
     * lost; getProvinceList and getTypeList behave the same way.
     */
    public List<Long> getProfList() {
        return profList == null ? new ArrayList<>() : profList;
    }

    public List<String> getProvinceList() {
        return provinceList == null ? new ArrayList<String>() : provinceList;
    }

    public Integer getReachLevel() {
        return reachLevel;
    }

    public List<Long> getTypeList() {
        return typeList == null ? new ArrayList<>() : typeList;
    }

    public boolean isOrderByHot() {
        return isOrderByHot;
    }


    /**
     * Takes a primitive int and boxes it, so these setters cannot clear a bound back to null; only
     * direct access to the public field can.
     */
    public void setMaxProbability(int maxProbability) {
        this.maxProbability = maxProbability;
    }

    public void setMinProbability(int minProbability) {
        this.minProbability = minProbability;
    }

    public void setProbabilityLevel(int probabilityLevel) {
        this.probabilityLevel = probabilityLevel;
    }

    public void setReachLevel(Integer reachLevel) {
        this.reachLevel = reachLevel;
    }

    public void setTypeList(List<Long> typeList) {
        this.typeList = typeList;
    }

}
