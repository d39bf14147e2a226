package cn.seltenix.app.model.school.index;

import java.io.Serializable;

/**
 * A news column of the school index (SchoolIndexObj2.newsColumns); no screen reads its fields.
 */
public class NewsColumns implements Serializable {
}
