/*
 * Declares an empty package-private class with no members.
 */
package cn.seltenix.app.act.ocr;

class OcrEmptyHolder {
}
