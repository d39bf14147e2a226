/*
 * Holds two plain int settings behind getters and setters. Java leaves each at 0 until its setter
 * runs.
 */
package cn.seltenix.app.model;

public class YksImageConfig {

    private int loadErrorUrl;
    private int loadingUrl;

    public int getLoadErrorUrl() {
        return loadErrorUrl;
    }

    public int getLoadingUrl() {
        return loadingUrl;
    }

    public void setLoadErrorUrl(int loadErrorUrl) {
        this.loadErrorUrl = loadErrorUrl;
    }

    public void setLoadingUrl(int loadingUrl) {
        this.loadingUrl = loadingUrl;
    }
}
