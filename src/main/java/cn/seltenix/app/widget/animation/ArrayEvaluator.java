package cn.seltenix.app.widget.animation;

/**
 * PathEvaluator for the points of a FabFlyAnimator.
 */
public class ArrayEvaluator extends PathEvaluator {
}
