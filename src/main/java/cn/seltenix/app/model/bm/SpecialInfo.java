package cn.seltenix.app.model.bm;

import java.io.Serializable;

/**
 * One chosen speciality of a registration, as sent in volList.
 */
public class SpecialInfo implements Serializable {

    private Long profId;
    private String profName;
    private Integer profOrder;
    /**
     * The chosen directions joined by |.
     */
    private String profDir;

    public void setProfId(Long profId) {
        this.profId = profId;
    }

    public void setProfName(String profName) {
        this.profName = profName;
    }

    public void setProfOrder(Integer profOrder) {
        this.profOrder = profOrder;
    }

    public void setProfDir(String profDir) {
        this.profDir = profDir;
    }
}
