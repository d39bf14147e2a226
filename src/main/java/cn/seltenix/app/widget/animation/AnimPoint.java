package cn.seltenix.app.widget.animation;

/**
 * One point of an AnimationPath: where the path goes (x, y) and how it gets there from the point
 * before (jump or quadratic curve through the control point).
 */
public class AnimPoint {
    static final int MOVE = 0;
    static final int QUAD = 2;

    public final float x;
    public final float y;
    final int operation;
    final float controlX;
    final float controlY;

    AnimPoint(int operation, float controlX, float controlY, float x, float y) {
        this.operation = operation;
        this.controlX = controlX;
        this.controlY = controlY;
        this.x = x;
        this.y = y;
    }
}
