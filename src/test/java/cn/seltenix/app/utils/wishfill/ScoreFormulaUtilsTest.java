/*
 * Evaluates score formulas through ScoreFormulaUtils and through ProbabilityCalc, with R taking
 * the first score and U the second. Formulas that cannot be parsed are expected to give 0.0.
 */
package cn.seltenix.app.utils.wishfill;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Score formulas of the wish-fill part go through ExpressionCalculator. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScoreFormulaUtilsTest {

    @Test
    public void formulaUsesPrecedenceParenthesesAndFullWidthPlus() {
        assertEquals(600.0, ScoreFormulaUtils.evaluateFormulaWithScores("R+U", 400.0, 200.0), 1e-9);
        assertEquals(300.0, ScoreFormulaUtils.evaluateFormulaWithScores("R*0.5+U*0.5", 400.0, 200.0), 1e-9);
        // (400 - 200) / 2 + 50 = 150, while swapped scores would give -50, so R is the first
        // score; the space before 50 is also skipped.
        assertEquals(150.0, ScoreFormulaUtils.evaluateFormulaWithScores("(R-U)/2+ 50", 400.0, 200.0), 1e-9);
        // A unary minus in front of a bracket: -(200 / 2) = -100.
        assertEquals(-100.0, ScoreFormulaUtils.evaluateFormulaWithScores("-(U/2)", 400.0, 200.0), 1e-9);
        assertEquals(600.0, ScoreFormulaUtils.evaluateFormulaWithScores("R\uff0bU", 400.0, 200.0), 1e-9);
    }

    @Test
    public void probabilityFormulaTakesFullWidthPlus() {
        ProbabilityCalc.Calculate scores = new ProbabilityCalc.Calculate();
        scores.setExpression("R\uff0bU");
        scores.setCulturalScore(400.0);
        scores.setProfessionalScore(200.0);
        assertEquals(600.0, ProbabilityCalc.evaluate(scores), 1e-9);
    }

    @Test
    public void badFormulaGivesZero() {
        // An unknown name, an unclosed bracket and two operands with no operator between them each
        // give exactly 0.0, since the delta is 0.
        assertEquals(0.0, ScoreFormulaUtils.evaluateFormulaWithScores("R+X", 400.0, 200.0), 0);
        assertEquals(0.0, ScoreFormulaUtils.evaluateFormulaWithScores("(R+U", 400.0, 200.0), 0);
        assertEquals(0.0, ScoreFormulaUtils.evaluateFormulaWithScores("R U", 400.0, 200.0), 0);
    }
}
