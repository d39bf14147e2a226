package cn.seltenix.app.model.user;

import java.io.Serializable;

/**
 * A joint exam score row of JointScoreResp; no screen reads its fields.
 */
public class JointScoreInfo implements Serializable {
}
