// Stand-in for XRecyclerView's ProgressStyle (com.jcodecraeer:xrecyclerview, not served by the registry).
// Only the styles the app names; the app also passes the same values as plain numbers (22, 7).
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int BallRotate = 7;
    public static final int BallSpinFadeLoader = 22;
}
