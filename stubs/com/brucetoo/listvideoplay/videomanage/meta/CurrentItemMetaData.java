// Stand-in for ListVideoPlay's video manager (com.brucetoo.listvideoplay, not served by the registry): plays one video
// of a list at a time in a floating player with a controller. Written from the app's calls.
package com.brucetoo.listvideoplay.videomanage.meta;

import android.view.View;

/** The list position and view of the item whose video plays. */
public class CurrentItemMetaData implements MetaData {
    public final int indexOfTheActiveItem;
    public final View activeItemView;

    public CurrentItemMetaData(int indexOfTheActiveItem, View activeItemView) {
        this.indexOfTheActiveItem = indexOfTheActiveItem;
        this.activeItemView = activeItemView;
    }
}
