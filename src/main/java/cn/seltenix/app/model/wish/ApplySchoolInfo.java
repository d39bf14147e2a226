/*
 * Describes one school in a list, with a logo string, an int xueXiaoID and the text xueXiaoMC.
 */
package cn.seltenix.app.model.wish;

public class ApplySchoolInfo {
    private String logo;
    /**
     * Primitive int, so an unset ID reads as 0 rather than null.
     */
    private int xueXiaoID;
    private String xueXiaoMC;

    public String getLogo() {
        return logo;
    }

    public int getXueXiaoID() {
        return xueXiaoID;
    }

    public String getXueXiaoMC() {
        return xueXiaoMC;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setXueXiaoID(int xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setXueXiaoMC(String xueXiaoMC) {
        this.xueXiaoMC = xueXiaoMC;
    }
}
