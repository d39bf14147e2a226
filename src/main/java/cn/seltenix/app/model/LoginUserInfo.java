/*
 * Holds login user values. Five getters, for authFlag, gaoKaoSF, xinXiYT, kaoShengXM and xingBie,
 * read their own field first, and only when it is null do they look up the same key in the extInfo
 * map. The other getters return their fields directly. A looked-up value is returned but never
 * written back to the field, so every call repeats the map lookup, and a later change to the map
 * shows on the next call. A field set to a non-null value always wins over the map.
 */
package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.Map;

public class LoginUserInfo implements Serializable {


    /**
     * Extra values; used as fallback when a top-level field is missing.
     */
    private Map<String, Object> extInfo;

    private String gaoKaoSF;

    private Integer xinXiYT;

    private String idNO;

    private Integer idType;

    private String kaoShengXM;

    private String loginName;

    private Long userId;

    private String xingBie;

    private Integer authFlag;

    public Integer getAuthFlag() {
        // Fallback path: with authFlag null and extInfo holding "authFlag" mapped to "1", toString
        // gives "1" and parseInt returns 1. A value that does not parse, such as "yes" or a Double
        // 1.0 whose toString is "1.0", throws; the exception is swallowed, and the method falls
        // through to return the null field.
        if (authFlag == null) {
            if (extInfo == null) return null;
            Object o = extInfo.get("authFlag");
            if (o != null) {
                try {
                    return Integer.parseInt(o.toString());
                } catch (Exception e) {
                }
            }
        }
        return authFlag;
    }

    public void setAuthFlag(Integer authFlag) {
        this.authFlag = authFlag;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, Object> extInfo) {
        this.extInfo = extInfo;
    }

    public String getGaoKaoSF() {
        // String fallbacks need no parsing: any non-null map value is returned through toString,
        // so an Integer 5 stored under the key comes back as "5".
        if (gaoKaoSF == null) {
            if (extInfo == null) return null;
            Object o = extInfo.get("gaoKaoSF");
            if (o != null) {
                return o.toString();
            }
        }
        return gaoKaoSF;
    }

    public void setGaoKaoSF(String gaoKaoSF) {
        this.gaoKaoSF = gaoKaoSF;
    }

    public Integer getXinXiYT() {
        // Same parse-or-null fallback as getAuthFlag, looked up under the key "xinXiYT".
        if (xinXiYT == null) {
            if (extInfo == null) return null;
            Object o = extInfo.get("xinXiYT");
            if (o != null) {
                try {
                    return Integer.parseInt(o.toString());
                } catch (Exception e) {
                }
            }
        }
        return xinXiYT;
    }

    public void setXinXiYT(Integer xinXiYT) {
        this.xinXiYT = xinXiYT;
    }

    public String getIdNO() {
        return idNO;
    }

    public void setIdNO(String idNO) {
        this.idNO = idNO;
    }

    public Integer getIdType() {
        return idType;
    }

    public void setIdType(Integer idType) {
        this.idType = idType;
    }

    public String getKaoShengXM() {
        if (kaoShengXM == null) {
            if (extInfo == null) return null;
            Object o = extInfo.get("kaoShengXM");
            if (o != null) {
                return o.toString();
            }
        }
        return kaoShengXM;
    }

    public void setKaoShengXM(String kaoShengXM) {
        this.kaoShengXM = kaoShengXM;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getXingBie() {
        if (xingBie == null) {
            if (extInfo == null) return null;
            Object o = extInfo.get("xingBie");
            if (o != null) {
                try {
                    return o.toString();
                } catch (Exception e) {
                }
            }
        }
        return xingBie;
    }

    public void setXingBie(String xingBie) {
        this.xingBie = xingBie;
    }
}
