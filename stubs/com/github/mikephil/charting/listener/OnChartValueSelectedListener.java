// Stand-in for MPAndroidChart's pie chart (com.github.mikephil.charting; served only from JitPack, not the registry).
// Only the members the app calls; the chart draws its slices and reports taps.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
