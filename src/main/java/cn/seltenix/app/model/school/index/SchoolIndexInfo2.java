package cn.seltenix.app.model.school.index;

import java.io.Serializable;

/**
 * The school part of the school index (SchoolIndexObj2.school); no screen reads its fields.
 */
public class SchoolIndexInfo2 implements Serializable {
}
