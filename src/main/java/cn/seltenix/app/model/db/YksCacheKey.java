/*
 * Immutable pair of page number and subtype, both fixed at construction. The one-argument
 * constructor uses subtype 0, so new YksCacheKey(3) and new YksCacheKey(3, 0) carry the same
 * values.
 */
package cn.seltenix.app.model.db;

public class YksCacheKey {

    private final int page;
    private final int subtype; //缓存子类型，默认0

    public YksCacheKey(int page) {
        this.page = page;
        this.subtype = 0;
    }

    public YksCacheKey(int page, int subtype) {
        this.page = page;
        this.subtype = subtype;
    }

    public int getPage() {
        return page;
    }

    public int getSubtype() {
        return subtype;
    }
}
