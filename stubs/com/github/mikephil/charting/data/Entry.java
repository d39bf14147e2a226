// Stand-in for MPAndroidChart's pie chart (com.github.mikephil.charting; served only from JitPack, not the registry).
// Only the members the app calls; the chart draws its slices and reports taps.
package com.github.mikephil.charting.data;

/** One value (y) at a position (x). */
public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
}
