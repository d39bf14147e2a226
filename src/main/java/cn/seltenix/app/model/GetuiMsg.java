/*
 * Carries a push message as parsed field by field. Only id, t, url and fromOffline have setters,
 * so those four can be changed after parsing while every other field is read-only.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

/**
 * A push message payload. a action, c code, m text, p push type, t time, url the yks:// route.
 */
public class GetuiMsg implements Serializable {
    private String id;
    private String a;
    private String c;
    private String m;
    private String k;
    private String v;
    private String innerV;
    private String p;
    private String t;
    private String url;
    /**
     * Kept as a string, not a boolean, so callers compare text rather than test a flag.
     */
    private String fromOffline;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getA() {
        return a;
    }

    public String getC() {
        return c;
    }

    public String getM() {
        return m;
    }

    public String getK() {
        return k;
    }

    public String getV() {
        return v;
    }

    public String getInnerV() {
        return innerV;
    }

    public String getP() {
        return p;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The route can be replaced after parsing, and getUrl then returns the new value.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getFromOffline() {
        return fromOffline;
    }

    public void setFromOffline(String fromOffline) {
        this.fromOffline = fromOffline;
    }
}
