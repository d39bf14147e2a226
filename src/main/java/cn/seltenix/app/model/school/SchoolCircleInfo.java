package cn.seltenix.app.model.school;

import java.io.Serializable;

/**
 * A circle entry of the school index (SchoolIndexObj2.circle); no screen reads its fields.
 */
public class SchoolCircleInfo implements Serializable {
}
