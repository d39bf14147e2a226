package cn.seltenix.app.widget.animation;

/**
 * The flight path of the floating button: a start point and one curve to the end point.
 */
public class FabFlyAnimator extends AnimationPath {

    public void setStartPoint(float x, float y) {
        moveTo(x, y);
    }

    public void setControlAndEndPoint(float controlX, float controlY, float x, float y) {
        quadTo(controlX, controlY, x, y);
    }

    public void curveTo(float controlX, float controlY, float x, float y) {
        quadTo(controlX, controlY, x, y);
    }
}
