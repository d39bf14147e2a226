// Stand-in for MPAndroidChart's pie chart (com.github.mikephil.charting; served only from JitPack, not the registry).
// Only the members the app calls; the chart draws its slices and reports taps.
package com.github.mikephil.charting.components;

/** The text in the chart's corner; drawn only when enabled. */
public class Description {
    private boolean enabled = true;
    private String text = "Description Label";

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }
}
