/*
 * Answers false for every touch on an invalid position of a post's image grid, and keeps the
 * PostViewHolder it was made for.
 */
package cn.seltenix.app.adapter2;

import cn.seltenix.app.widget.MyGridView;

class PostImageTouchListener implements MyGridView.OnInvalidPositionTouchListener {


    PostImageTouchListener(GroupPostAdapter.PostViewHolder holder) {
        this.holder = holder;
    }

    final GroupPostAdapter.PostViewHolder holder;

    @Override
    public boolean onTouchInvalidPosition(int position) {
        return false;
    }
}
