/*
 * Applies saved bounds to the DragImageView later, passing entries 0 to 3 of frameBounds in order
 * as setFrame's four arguments; all four entries must be non-null.
 */
package cn.seltenix.app.widget;

class FrameRunnable implements Runnable {
    final Integer[] frameBounds;
    final DragImageView.DragImageListener owner;

    FrameRunnable(DragImageView.DragImageListener task, Integer[] bounds) {
        this.owner = task;
        this.frameBounds = bounds;
    }

    @Override
    public void run() {
        this.owner.dragImageView.setFrame(this.frameBounds[0].intValue(), this.frameBounds[1].intValue(), this.frameBounds[2].intValue(), this.frameBounds[3].intValue());
    }
}
