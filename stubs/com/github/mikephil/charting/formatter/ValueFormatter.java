// Stand-in for MPAndroidChart's pie chart (com.github.mikephil.charting; served only from JitPack, not the registry).
// Only the members the app calls; the chart draws its slices and reports taps.
package com.github.mikephil.charting.formatter;

/** Turns a value into the text drawn on the chart. */
public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
