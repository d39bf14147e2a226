/*
 * Wraps one BookInfo in obj, returned unchanged and null until set.
 */
package cn.seltenix.app.model.school;

import java.io.Serializable;

public class BookResp implements Serializable {

    private BookInfo obj;

    public BookInfo getObj() {
        return obj;
    }

    public void setObj(BookInfo obj) {
        this.obj = obj;
    }
}
