/*
 * Declares no methods; implementing it only tags a type.
 */
package cn.seltenix.app.widget;

public interface Marker {
}
