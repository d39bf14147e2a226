/*
 * Serializable holder for a single string, contentJSON, which is stored and returned exactly as
 * given and never parsed here.
 */
package cn.seltenix.app.model.index;

import java.io.Serializable;

public class JsonDataInfo implements Serializable {
    private String contentJSON;

    public String getContentJSON() {
        return contentJSON;
    }

    public void setContentJSON(String contentJSON) {
        this.contentJSON = contentJSON;
    }
}
