// Stand-in for NewbieGuide (com.app.hubert.guide, served only from JitPack, not the registry): a one-time overlay
// that dims the screen, leaves the highlighted views visible and shows a guide layout beside them.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/** A view left visible through the overlay, with the shape of its window. */
public class HighLight {
    public enum Shape { CIRCLE, OVAL, ROUND_RECTANGLE }

    private final View view;
    private final Shape shape;
    private final int round;
    private final int padding;
    private final HighlightOptions options;

    HighLight(View view, Shape shape, int round, int padding, HighlightOptions options) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.options = options;
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    public HighlightOptions getOptions() {
        return options;
    }

    /** The view's place in the given parent's coordinates, grown by the padding. */
    public RectF getRectF(View parent) {
        int[] p = new int[2];
        int[] v = new int[2];
        parent.getLocationInWindow(p);
        view.getLocationInWindow(v);
        float l = v[0] - p[0] - padding;
        float t = v[1] - p[1] - padding;
        return new RectF(l, t, l + view.getWidth() + 2 * padding, t + view.getHeight() + 2 * padding);
    }
}
