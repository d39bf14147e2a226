package cn.seltenix.app.model.my;

import java.io.Serializable;

/**
 * One exam schedule row of a registration (BaoKaoResp.list), handed whole to the schedule list.
 */
public class MyProfExamSchedule implements Serializable {
    /** exam name */
    private String kaoShiMC;
    /** exam date, as text */
    private String kaoShiRQSM;
    /** exam room */
    private String kaoChangMC;
    /** exam site address */
    private String kaoDianDZ;

    public String getKaoShiMC() {
        return kaoShiMC;
    }

    public String getKaoShiRQSM() {
        return kaoShiRQSM;
    }

    public String getKaoChangMC() {
        return kaoChangMC;
    }

    public String getKaoDianDZ() {
        return kaoDianDZ;
    }
}
