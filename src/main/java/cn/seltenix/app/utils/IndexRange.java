/*
 * Mutable holder for a start index and an end index; the setters do no checks, so end may be set
 * below start.
 */
package cn.seltenix.app.utils;

public class IndexRange {
    private int startIndex;
    private int endIndex;

    public int getEndIndex() {
        return this.endIndex;
    }

    public int getStartIndex() {
        return this.startIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
