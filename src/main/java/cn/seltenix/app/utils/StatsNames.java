/*
 * Four statistic names in a fixed order, kept in a shared public array.
 */
package cn.seltenix.app.utils;

public class StatsNames {
    public static final String[] names = {"Width", "Height", "FPS", "LossRate"};
}
