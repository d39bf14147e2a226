/*
 * Evaluates score formulas in which the letter R stands for the college entrance exam score and U
 * for the joint exam score. Each method swaps the two letters for the numbers as text and can turn
 * full-width plus signs into ASCII ones. It then passes the text to ExpressionCalculator. The
 * String version returns null for missing input and "0" when evaluation fails; the double version
 * returns 0.0 in both cases.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.utils.ExpressionCalculator;

public class ScoreFormulaUtils {
    public static String evaluateFormulaForUser(String formula, WishFillUserInfo userInfo) {
        if (formula == null || userInfo == null) {
            return null;
        }
        String trimmed = formula.trim();
        if (trimmed.length() == 0) {
            return null;
        }
        // Every R in the text is replaced before U, so for example "R*0.5+U" with scores 600.0 and
        // 200.0 becomes "600.0*0.5+200.0".
        String substituted = trimmed.replace("R", "" + userInfo.getCollEntrExamScore());
        String expression = substituted.replace("U", "" + userInfo.getJointExamScore());
        try {
            // Full-width plus signs are turned into ASCII ones when enabled
            double result = ExpressionCalculator.evaluate(
                    FeatureFlags.shouldReplaceFullWidthPlus() && expression.contains("\uff0b")
                            ? expression.replace("\uff0b", "+") : expression);
            // The double is formatted as Java prints it, so the example above gives "500.0".
            StringBuilder sb = new StringBuilder();
            return sb.append(result).toString();
        } catch (Exception unused) {
            // A failed evaluation returns "0", while null is kept for a missing formula or user.
            return "0";
        }
    }

    public static double evaluateFormulaWithScores(String formula, Double collScore, Double jointScore) {
        if (formula == null || collScore == null || jointScore == null) {
            return 0.0d;
        }
        String trimmed = formula.trim();
        if (trimmed.length() == 0) {
            return 0.0d;
        }
        // The Double operands are printed as text, for example 600.0, before the expression is
        // parsed.
        String substituted = trimmed.replace("R", "" + collScore);
        String expression = substituted.replace("U", "" + jointScore);
        try {
            return ExpressionCalculator.evaluate(
                    FeatureFlags.shouldReplaceFullWidthPlus() && expression.contains("\uff0b")
                            ? expression.replace("\uff0b", "+") : expression);
        } catch (Exception unused) {
            return 0.0d;
        }
    }
}
