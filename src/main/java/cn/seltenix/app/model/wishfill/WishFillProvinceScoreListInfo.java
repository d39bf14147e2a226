/*
 * Holds one province's score-line entry for a year, subject stream and exam profession type, as a
 * mutable serializable bean. It includes a set of letter-keyed Double scores, five Integer count
 * fields and a score expression string. Most string getters show null as an empty string.
 * getProfScoreLine is the only method with logic: it picks one of h, x, n or y from a subject code
 * and an exam type. It falls back to i when an input is null or zero or the chosen value is
 * missing or zero.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillProvinceScoreListInfo implements Serializable {

    /**
     * id
     */
    private Long id;
    /**
     * 省份ID
     */
    private String provinceID;
    /**
     * 省份名称
     */
    private String provinceName;
    /**
     * 年
     */
    private Integer year;
    /**
     * 文理科
     */
    private Integer artsOrSciences;
    /**
     * 文理科名称
     */
    private String artsOrSciencesStr;
    /**
     * 专业类型
     */
    private Integer profType;
    /**
     * 考试专业类型ID
     */
    private Long profTypeID;
    /**
     * 考试专业类型
     */
    private String profTypeStr;
    /**
     * 高考专业类状态
     */
    private Integer profTypeStatus;
    /**
     * 高考专业类状态名称
     */
    private String profTypeStatusStr;
    /**
     * 考试专业类型名称
     */
    private String profTypeName;
    /**
     * 合作办学专业类型ID
     */
    private String jointProfTypeID;
    /**
     * 合作办学专业类型名称
     */
    private String jointProfTypeName;
    /**
     * 基本线
     */
    private Double i;
    // 按字母区分的各项分数，不同省份不一
    private Double w;
    private Double a;
    private Double b;
    private Double c;
    private Double d;
    private Double v;
    private Double x;
    private Double h;
    private Double j;
    private Double k;
    private Double l;
    private Double n;
    private Double q;
    private Double y;
    /**
     * 分数表达式
     */
    private String scoreExpression;

    /**
     * The five counts are stored apart from the scores, and getProfScoreLine does not read them;
     * setting one does not change its same-letter score.
     */
    private Integer hNum;
    private Integer iNum;
    private Integer xNum;
    private Integer nNum;
    private Integer yNum;


    public Double getA() {
        return a;
    }

    public Integer getArtsOrSciences() {
        return artsOrSciences;
    }

    public String getArtsOrSciencesStr() {
        return artsOrSciencesStr == null ? "" : artsOrSciencesStr;
    }

    public Double getB() {
        return b;
    }

    public Double getC() {
        return c;
    }

    public Double getD() {
        return d;
    }

    /**
     * Returns an empty string for null. examProfTypeName is a separate field from profTypeName,
     * and each getter reads only its own.
     */
    public String getExamProfTypeName() {
        return examProfTypeName == null ? "" : examProfTypeName;
    }

    private String examProfTypeName;

    public Double getH() {
        return h;
    }

    public Double getI() {
        return i;
    }

    public Long getId() {
        return id;
    }

    public Double getJ() {
        return j;
    }

    /**
     * Unlike getJointProfTypeName just below, this getter returns null as it is. For an unset
     * joint type, the ID reads as null while the name reads as an empty string.
     */
    public String getJointProfTypeID() {
        return jointProfTypeID;
    }

    public String getJointProfTypeName() {
        return jointProfTypeName == null ? "" : jointProfTypeName;
    }

    public Double getK() {
        return k;
    }

    public Double getL() {
        return l;
    }

    public Double getN() {
        return n;
    }

    /**
     * 按科类和考试类型取专业分数线，取不到时返回基本线
     */
    public Double getProfScoreLine(Integer subject, Integer examType) {

        // Any missing or zero input returns i at once, before a letter is chosen. For example,
        // subject 1 with examType 0 yields i even when h holds a value.
        if (subject == null || subject.equals(0) || examType == null || examType.equals(0)) {
            return i;
        } else {
            Double score;
            // examType 2 selects the n/y pair, and every other nonzero code, such as 1 or 3,
            // selects the h/x pair. Within a pair, subject 1 takes the first letter and any other
            // nonzero subject the second. Example: subject 2 with examType 2 reads y.
            if (examType == 2) {
                if (subject == 1) {
                    score = n;
                } else {
                    score = y;
                }
            } else {
                if (subject == 1) {
                    score = h;
                } else {
                    score = x;
                }
            }
            // A chosen letter that is null or exactly 0.0 falls back to i. With subject 1,
            // examType 1, h = 0.0 and i = 200.0, the result is 200.0; when i is also unset the
            // method returns null.
            if (score == null || score.doubleValue() == 0.0) {
                return i;
            } else {
                return score;
            }
        }
    }

    public Integer getProfType() {
        return profType;
    }

    public Long getProfTypeID() {
        return profTypeID;
    }

    /**
     * profTypeName is distinct from profTypeStr and profTypeStatusStr, and each getter defaults
     * only its own field to an empty string.
     */
    public String getProfTypeName() {
        return profTypeName == null ? "" : profTypeName;
    }

    public Integer getProfTypeStatus() {
        return profTypeStatus;
    }

    public String getProfTypeStatusStr() {
        return profTypeStatusStr == null ? "" : profTypeStatusStr;
    }

    public String getProfTypeStr() {
        return profTypeStr == null ? "" : profTypeStr;
    }

    /**
     * Null becomes an empty string, so callers can call equals on the result without a null check,
     * but a stored empty string and an unset ID read the same.
     */
    public String getProvinceID() {
        return provinceID == null ? "" : provinceID;
    }

    public String getProvinceName() {
        return provinceName == null ? "" : provinceName;
    }

    public Double getQ() {
        return q;
    }

    /**
     * Returned as stored, possibly null. This class only keeps the expression and never evaluates
     * it against the letter fields.
     */
    public String getScoreExpression() {
        return scoreExpression;
    }

    public Double getV() {
        return v;
    }

    public Double getW() {
        return w;
    }

    public Double getX() {
        return x;
    }

    public Double getY() {
        return y;
    }

    public Integer getYear() {
        return year;
    }

    /**
     * The lowercase letter after get makes bean introspection name this property hNum, and the
     * same holds for the iNum, nNum, xNum and yNum accessors below.
     */
    public Integer gethNum() {
        return hNum;
    }

    public Integer getiNum() {
        return iNum;
    }

    public Integer getnNum() {
        return nNum;
    }

    public Integer getxNum() {
        return xNum;
    }

    public Integer getyNum() {
        return yNum;
    }

    public void setA(Double a) {
        this.a = a;
    }

    public void setArtsOrSciences(Integer artsOrSciences) {
        this.artsOrSciences = artsOrSciences;
    }

    public void setArtsOrSciencesStr(String artsOrSciencesStr) {
        this.artsOrSciencesStr = artsOrSciencesStr;
    }

    public void setB(Double b) {
        this.b = b;
    }

    public void setC(Double c) {
        this.c = c;
    }

    public void setD(Double d) {
        this.d = d;
    }

    public void setExamProfTypeName(String examProfTypeName) {
        this.examProfTypeName = examProfTypeName;
    }

    public void setH(Double h) {
        this.h = h;
    }

    public void setI(Double i) {
        this.i = i;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJ(Double j) {
        this.j = j;
    }

    public void setJointProfTypeID(String jointProfTypeID) {
        this.jointProfTypeID = jointProfTypeID;
    }

    public void setJointProfTypeName(String jointProfTypeName) {
        this.jointProfTypeName = jointProfTypeName;
    }

    public void setK(Double k) {
        this.k = k;
    }

    public void setL(Double l) {
        this.l = l;
    }

    public void setN(Double n) {
        this.n = n;
    }

    public void setProfType(Integer profType) {
        this.profType = profType;
    }

    public void setProfTypeID(Long profTypeID) {
        this.profTypeID = profTypeID;
    }

    public void setProfTypeName(String profTypeName) {
        this.profTypeName = profTypeName;
    }

    public void setProfTypeStatus(Integer profTypeStatus) {
        this.profTypeStatus = profTypeStatus;
    }

    public void setProfTypeStatusStr(String profTypeStatusStr) {
        this.profTypeStatusStr = profTypeStatusStr;
    }

    public void setProfTypeStr(String profTypeStr) {
        this.profTypeStr = profTypeStr;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setQ(Double q) {
        this.q = q;
    }

    public void setScoreExpression(String scoreExpression) {
        this.scoreExpression = scoreExpression;
    }

    public void setV(Double v) {
        this.v = v;
    }

    public void setW(Double w) {
        this.w = w;
    }

    public void setX(Double x) {
        this.x = x;
    }

    public void setY(Double y) {
        this.y = y;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public void sethNum(Integer hNum) {
        this.hNum = hNum;
    }

    public void setiNum(Integer iNum) {
        this.iNum = iNum;
    }

    public void setnNum(Integer nNum) {
        this.nNum = nNum;
    }

    public void setxNum(Integer xNum) {
        this.xNum = xNum;
    }

    public void setyNum(Integer yNum) {
        this.yNum = yNum;
    }
}
