package cn.seltenix.app.model.school;

import java.io.Serializable;

/**
 * A school book as BookResp carries it; no screen reads its fields.
 */
public class BookInfo implements Serializable {
}
