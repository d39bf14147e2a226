// Stand-in for MPAndroidChart's pie chart (com.github.mikephil.charting; served only from JitPack, not the registry).
// Only the members the app calls; the chart draws its slices and reports taps.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Writes a value as a percentage with one decimal, e.g. "25.0 %". */
public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
