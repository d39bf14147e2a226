package cn.seltenix.app.model.school.index;

import java.io.Serializable;

/**
 * A news entry of the school index (SchoolIndexObj2.news, SchoolNewsResp.obj); no screen reads its fields.
 */
public class News implements Serializable {
}
