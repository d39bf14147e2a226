/*
 * Empty package-private class with no fields or methods.
 */
package cn.seltenix.app.act.video;

class VideoActivityStub {
}
