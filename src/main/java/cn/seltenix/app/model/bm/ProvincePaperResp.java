package cn.seltenix.app.model.bm;

import java.io.Serializable;

/**
 * The province's registration paper as HTML.
 */
public class ProvincePaperResp implements Serializable {

    private String obj;

    public String getObj() {
        return obj;
    }
}
