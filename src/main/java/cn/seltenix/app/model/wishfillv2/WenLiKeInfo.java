/*
 * Pairs a wenLiKe ID with its display name; toString returns only the name, so anything that
 * renders the object as text shows that name. ProfTypeAndArtsOrsciencesInfo keeps a list of these.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;

public class WenLiKeInfo implements Serializable {
    private String wenLiKeID;
    private String wenLiKeName;

    public WenLiKeInfo(String wenLiKeID, String wenLiKeName) {
        this.wenLiKeID = wenLiKeID;
        this.wenLiKeName = wenLiKeName;
    }

    public String getWenLiKeID() {
        return wenLiKeID;
    }

    public void setWenLiKeID(String wenLiKeID) {
        this.wenLiKeID = wenLiKeID;
    }

    public String getWenLiKeName() {
        return wenLiKeName;
    }

    public void setWenLiKeName(String wenLiKeName) {
        this.wenLiKeName = wenLiKeName;
    }

    @Override
    public String toString() {
        return wenLiKeName;
    }
}
