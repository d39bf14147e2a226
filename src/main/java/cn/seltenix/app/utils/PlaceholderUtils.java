/*
 * Holds one static method whose body does nothing.
 */
package cn.seltenix.app.utils;

public class PlaceholderUtils {
    public static void noOp() {}
}
