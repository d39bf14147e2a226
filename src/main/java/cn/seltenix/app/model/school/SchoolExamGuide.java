package cn.seltenix.app.model.school;

import java.io.Serializable;

/**
 * An exam guide entry of SchoolIndexData; no screen reads its fields.
 */
public class SchoolExamGuide implements Serializable {
}
