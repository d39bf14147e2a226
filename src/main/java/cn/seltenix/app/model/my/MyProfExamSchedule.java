package cn.seltenix.app.model.my;

import java.io.Serializable;

/**
 * One exam schedule row of a registration (BaoKaoResp.list), handed whole to the schedule list.
 */
public class MyProfExamSchedule implements Serializable {
}
