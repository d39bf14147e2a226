// Stand-in for MPAndroidChart's pie chart (com.github.mikephil.charting; served only from JitPack, not the registry).
// Only the members the app calls; the chart draws its slices and reports taps.
package com.github.mikephil.charting.data;

/** A slice: its value and label. */
public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return getY();
    }
}
