package cn.seltenix.app.widget.animation;

import android.animation.TypeEvaluator;

/**
 * Position at fraction t of the way from one AnimationPath point to the next, following the next
 * point's curve.
 */
public class PathEvaluator implements TypeEvaluator<AnimPoint> {

    @Override
    public AnimPoint evaluate(float t, AnimPoint start, AnimPoint end) {
        float x;
        float y;
        if (end.operation == AnimPoint.QUAD) {
            float u = 1 - t;
            x = u * u * start.x + 2 * u * t * end.controlX + t * t * end.x;
            y = u * u * start.y + 2 * u * t * end.controlY + t * t * end.y;
        } else {
            x = end.x;
            y = end.y;
        }
        return new AnimPoint(AnimPoint.MOVE, 0, 0, x, y);
    }
}
