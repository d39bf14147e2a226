package cn.seltenix.app.widget.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * A path for an ObjectAnimator: its points, animated with a PathEvaluator, give the positions along
 * the path.
 */
public class AnimationPath {
    private final List<AnimPoint> points = new ArrayList<>();

    public void moveTo(float x, float y) {
        points.add(new AnimPoint(AnimPoint.MOVE, 0, 0, x, y));
    }

    /**
     * Quadratic curve from the last point to (x, y), bent toward (controlX, controlY).
     */
    public void quadTo(float controlX, float controlY, float x, float y) {
        points.add(new AnimPoint(AnimPoint.QUAD, controlX, controlY, x, y));
    }

    public List<AnimPoint> getPoints() {
        return points;
    }
}
