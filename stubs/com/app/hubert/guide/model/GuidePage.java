// Stand-in for NewbieGuide (com.app.hubert.guide, served only from JitPack, not the registry): a one-time overlay
// that dims the screen, leaves the highlighted views visible and shows a guide layout beside them.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One screen of a guide: its highlights. */
public class GuidePage {
    private final List<HighLight> highLights = new ArrayList<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** round: corner radius of a ROUND_RECTANGLE, padding: space around the view (px). */
    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, int round, int padding, HighlightOptions options) {
        highLights.add(new HighLight(view, shape, round, padding, options));
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }
}
