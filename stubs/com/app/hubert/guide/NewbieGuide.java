// Stand-in for NewbieGuide (com.app.hubert.guide, served only from JitPack, not the registry): a one-time overlay
// that dims the screen, leaves the highlighted views visible and shows a guide layout beside them.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
