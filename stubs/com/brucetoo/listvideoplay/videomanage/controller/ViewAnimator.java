// Stand-in for ListVideoPlay's video manager (com.brucetoo.listvideoplay, not served by the registry): plays one video
// of a list at a time in a floating player with a controller. Written from the app's calls.
package com.brucetoo.listvideoplay.videomanage.controller;

import android.view.View;

/** Moves a view; putOn applies the change at once, without animation. */
public class ViewAnimator {
    private final View view;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator putOn(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translationY(float y) {
        view.setTranslationY(y);
        return this;
    }
}
