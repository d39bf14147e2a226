/*
 * Computes an admission probability from a formula string in which single capital letters stand
 * for scores and cut-off lines. Calculate holds the formula and one Double per letter. evaluate
 * replaces each letter with its value's decimal text and passes the resulting arithmetic string to
 * ExpressionCalculator, while expandLabels turns the same letters into Chinese field names for
 * display. Callers fill a Calculate through its setters, then call evaluate; every letter the
 * formula uses needs a non-null value.
 */
package cn.seltenix.app.utils.wishfill;

import android.text.TextUtils;
import android.util.Log;

import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.utils.ExpressionCalculator;

public class ProbabilityCalc {

    /**
     * Mutable holder with no validation on set. The fields are boxed Doubles, so an unset value
     * stays null and can be told apart from 0.0; a missing value only matters when evaluate
     * reaches its letter.
     */
    public static class Calculate {

        /**
         * Prints each field under the letter evaluate substitutes for it, so a logged instance can
         * be read against the raw formula; for example, r is culturalScore for R and z is rank for
         * Z.
         */
        @Override
        public String toString() {
            return "Calculate{" +
                    "r=" + culturalScore +
                    ", t=" + examScore +
                    ", u=" + professionalScore +
                    ", p=" + examFullScore +
                    ", m=" + examPassLine +
                    ", q=" + professionalFullScore +
                    ", w=" + culturalFullScore +
                    ", a=" + artsBatch1Line +
                    ", b=" + scienceBatch1Line +
                    ", c=" + artsBatch2Line +
                    ", d=" + scienceBatch2Line +
                    ", z=" + rank +
                    ", e=" + englishScore +
                    ", expression='" + expression + '\'' +
                    ", s=" + sScore +
                    ", i=" + unifiedPassLine +
                    ", h=" + artsUnifiedUndergradLine +
                    ", n=" + scienceUnifiedUndergradLine +
                    ", x=" + artsUnifiedCollegeLine +
                    ", y=" + scienceUnifiedCollegeLine +
                    ", j=" + artsCultureUndergradLine +
                    ", k=" + scienceCultureUndergradLine +
                    ", l=" + artsCultureCollegeLine +
                    ", v=" + scienceCultureCollegeLine +
                    ", g=" + chineseScore +
                    ", f=" + mathScore +
                    '}';
        }

        /**
         * Every field from here to mathScore except expression supplies one formula letter, the
         * one toString prints beside it. When that letter appears and the field is null, evaluate
         * returns -1, with rank as the exception. This field is R.
         */
        private Double culturalScore;
        /**
         * Formula letter T.
         */
        private Double examScore;
        /**
         * Formula letter U.
         */
        private Double professionalScore;
        /**
         * Formula letter P.
         */
        private Double examFullScore;
        /**
         * Formula letter M.
         */
        private Double examPassLine;
        /**
         * Formula letter Q.
         */
        private Double professionalFullScore;
        /**
         * Formula letter W.
         */
        private Double culturalFullScore;
        /**
         * Formula letter A.
         */
        private Double artsBatch1Line;
        /**
         * Formula letter B.
         */
        private Double scienceBatch1Line;
        /**
         * Formula letter C.
         */
        private Double artsBatch2Line;
        /**
         * Formula letter D.
         */
        private Double scienceBatch2Line;
        /**
         * Formula letter Z; a null here makes evaluate return null instead of -1 when Z is
         * present.
         */
        private Double rank;
        /**
         * Formula letter E.
         */
        private Double englishScore;
        /**
         * Formula text of capitals, numbers and operators. evaluate substitutes into a local copy,
         * so getExpression still returns the letters afterwards, and that is what the error log
         * prints.
         */
        private String expression;
        /**
         * Formula letter S; evaluate substitutes it, but expandLabels has no label for S and
         * leaves it in place.
         */
        private Double sScore;
        /**
         * Formula letter I.
         */
        private Double unifiedPassLine;
        /**
         * Formula letter H.
         */
        private Double artsUnifiedUndergradLine;
        /**
         * Formula letter N.
         */
        private Double scienceUnifiedUndergradLine;
        /**
         * Formula letter X.
         */
        private Double artsUnifiedCollegeLine;
        /**
         * Formula letter Y.
         */
        private Double scienceUnifiedCollegeLine;
        /**
         * Formula letter J.
         */
        private Double artsCultureUndergradLine;
        /**
         * Formula letter K.
         */
        private Double scienceCultureUndergradLine;
        /**
         * Formula letter L.
         */
        private Double artsCultureCollegeLine;
        /**
         * Formula letter V.
         */
        private Double scienceCultureCollegeLine;
        /**
         * Formula letter G.
         */
        private Double chineseScore;
        /**
         * Formula letter F.
         */
        private Double mathScore;

        public Double getArtsBatch1Line() {
            return artsBatch1Line;
        }

        public Double getScienceBatch1Line() {
            return scienceBatch1Line;
        }

        public Double getArtsBatch2Line() {
            return artsBatch2Line;
        }

        public Double getScienceBatch2Line() {
            return scienceBatch2Line;
        }

        public Double getEnglishScore() {
            return englishScore;
        }

        public String getExpression() {
            return expression;
        }

        public void setUnifiedPassLine(Double unifiedPassLine) {
            this.unifiedPassLine = unifiedPassLine;
        }

        public void setArtsCultureUndergradLine(Double artsCultureUndergradLine) {
            this.artsCultureUndergradLine = artsCultureUndergradLine;
        }

        public Double getArtsUnifiedUndergradLine() {
            return artsUnifiedUndergradLine;
        }

        public Double getUnifiedPassLine() {
            return unifiedPassLine;
        }

        public void setExamPassLine(Double examPassLine) {
            this.examPassLine = examPassLine;
        }

        public void setRank(Double rank) {
            this.rank = rank;
        }

        public void setExamFullScore(Double examFullScore) {
            this.examFullScore = examFullScore;
        }

        public Double getExamPassLine() {
            return examPassLine;
        }

        public void setCulturalScore(Double culturalScore) {
            this.culturalScore = culturalScore;
        }

        public void setExamScore(Double examScore) {
            this.examScore = examScore;
        }

        public void setProfessionalScore(Double professionalScore) {
            this.professionalScore = professionalScore;
        }

        public Double getCulturalScore() {
            return culturalScore;
        }

        public void setCulturalFullScore(Double culturalFullScore) {
            this.culturalFullScore = culturalFullScore;
        }

        public Double getExamScore() {
            return examScore;
        }

        public Double getProfessionalScore() {
            return professionalScore;
        }

        public Double getCulturalFullScore() {
            return culturalFullScore;
        }

        public Double getArtsUnifiedCollegeLine() {
            return artsUnifiedCollegeLine;
        }

        public Double getScienceUnifiedCollegeLine() {
            return scienceUnifiedCollegeLine;
        }

        public Double getRank() {
            return rank;
        }

        public void setArtsBatch1Line(Double artsBatch1Line) {
            this.artsBatch1Line = artsBatch1Line;
        }

        public void setScienceBatch1Line(Double scienceBatch1Line) {
            this.scienceBatch1Line = scienceBatch1Line;
        }

        public void setArtsBatch2Line(Double artsBatch2Line) {
            this.artsBatch2Line = artsBatch2Line;
        }

        public void setScienceBatch2Line(Double scienceBatch2Line) {
            this.scienceBatch2Line = scienceBatch2Line;
        }

        public void setEnglishScore(Double englishScore) {
            this.englishScore = englishScore;
        }

        public void setProfessionalFullScore(Double professionalFullScore) {
            this.professionalFullScore = professionalFullScore;
        }

        public Double getMathScore() {
            return mathScore;
        }

        public Double getChineseScore() {
            return chineseScore;
        }

        public void setScienceCultureUndergradLine(Double scienceCultureUndergradLine) {
            this.scienceCultureUndergradLine = scienceCultureUndergradLine;
        }

        public void setArtsCultureCollegeLine(Double artsCultureCollegeLine) {
            this.artsCultureCollegeLine = artsCultureCollegeLine;
        }

        public Double getArtsCultureUndergradLine() {
            return artsCultureUndergradLine;
        }

        public Double getScienceCultureUndergradLine() {
            return scienceCultureUndergradLine;
        }

        public Double getArtsCultureCollegeLine() {
            return artsCultureCollegeLine;
        }

        public Double getScienceUnifiedUndergradLine() {
            return scienceUnifiedUndergradLine;
        }

        public Double getExamFullScore() {
            return examFullScore;
        }

        public void setScienceUnifiedUndergradLine(Double scienceUnifiedUndergradLine) {
            this.scienceUnifiedUndergradLine = scienceUnifiedUndergradLine;
        }

        public Double getProfessionalFullScore() {
            return professionalFullScore;
        }

        public void setArtsUnifiedUndergradLine(Double artsUnifiedUndergradLine) {
            this.artsUnifiedUndergradLine = artsUnifiedUndergradLine;
        }

        public void setScienceCultureCollegeLine(Double scienceCultureCollegeLine) {
            this.scienceCultureCollegeLine = scienceCultureCollegeLine;
        }

        public Double getSScore() {
            return sScore;
        }

        public void setSScore(Double sScore) {
            this.sScore = sScore;
        }

        public void setChineseScore(Double chineseScore) {
            this.chineseScore = chineseScore;
        }

        public void setMathScore(Double mathScore) {
            this.mathScore = mathScore;
        }

        public void setArtsUnifiedCollegeLine(Double artsUnifiedCollegeLine) {
            this.artsUnifiedCollegeLine = artsUnifiedCollegeLine;
        }

        public void setScienceUnifiedCollegeLine(Double scienceUnifiedCollegeLine) {
            this.scienceUnifiedCollegeLine = scienceUnifiedCollegeLine;
        }

        public Double getScienceCultureCollegeLine() {
            return scienceCultureCollegeLine;
        }

        /**
         * Setter order does not matter, because evaluate reads the formula and every value only
         * when it is called.
         */
        public void setExpression(String expression) {
            this.expression = expression;
        }
    }

    /**
     * Builds a readable form of a formula by replacing each letter with its Chinese field name,
     * and returns null for null or empty input. The labels contain no Latin capitals, so later
     * passes never rewrite an earlier label. Example: "R*0.6+U" becomes "文化分*0.6+专业分".
     */
    public static String expandLabels(String expression) {
        if (TextUtils.isEmpty(expression)) return null;
        // contains guards each replaceAll, so letters absent from the formula cost no regex pass;
        // a single capital letter is a literal pattern.
        if (expression.contains("R")) {
            expression = expression.replaceAll("R", "文化分");
        }
        if (expression.contains("T")) {
            expression = expression.replaceAll("T", "校考分");
        }
        if (expression.contains("P")) {
            expression = expression.replaceAll("P", "校考满分");
        }
        if (expression.contains("M")) {
            expression = expression.replaceAll("M", "校考合格线");
        }
        if (expression.contains("U")) {
            expression = expression.replaceAll("U", "专业分");
        }
        if (expression.contains("Q")) {
            expression = expression.replaceAll("Q", "专业满分");
        }
        if (expression.contains("W")) {
            expression = expression.replaceAll("W", "文化满分");
        }
        if (expression.contains("A")) {
            expression = expression.replaceAll("A", "文科一批次分数线");
        }
        if (expression.contains("B")) {
            expression = expression.replaceAll("B", "理科一批次分数线");
        }
        if (expression.contains("C")) {
            expression = expression.replaceAll("C", "文科二批次分数线");
        }
        if (expression.contains("D")) {
            expression = expression.replaceAll("D", "理科二批次分数线");
        }
        if (expression.contains("Z")) {
            expression = expression.replaceAll("Z", "排名");
        }
        if (expression.contains("E")) {
            expression = expression.replaceAll("E", "英语成绩");
        }
        if (expression.contains("I")) {
            expression = expression.replaceAll("I", "统考合格线");
        }
        if (expression.contains("H")) {
            expression = expression.replaceAll("H", "文科统考本科线");
        }
        if (expression.contains("N")) {
            expression = expression.replaceAll("N", "理科统考本科线");
        }
        if (expression.contains("X")) {
            expression = expression.replaceAll("X", "文科统考专科线");
        }
        if (expression.contains("Y")) {
            expression = expression.replaceAll("Y", "理科统考专科线");
        }
        if (expression.contains("J")) {
            expression = expression.replaceAll("J", "文科文化本科线");
        }
        if (expression.contains("K")) {
            expression = expression.replaceAll("K", "理科文化本科线");
        }
        if (expression.contains("L")) {
            expression = expression.replaceAll("L", "文科文化专科线");
        }
        if (expression.contains("V")) {
            expression = expression.replaceAll("V", "理科文化专科线");
        }
        if (expression.contains("G")) {
            expression = expression.replaceAll("G", "语文");
        }
        if (expression.contains("F")) {
            expression = expression.replaceAll("F", "数学");
        }

        return expression;
    }

    /**
     * Returns -1 when the formula is null or uses a letter whose value is null, null when it uses
     * Z with no rank set, and otherwise whatever ExpressionCalculator yields for the substituted
     * text. Example: "R*0.6+U*0.4" with culturalScore 500.0 and professionalScore 200.0 becomes
     * "500.0*0.6+200.0*0.4" before evaluation.
     */
    public static Double evaluate(Calculate calculate) {
        // The same -1 is the return value for a null formula, for every missing-value exit and for
        // a failed calculation.
        Double result = -1d;
        String expression = calculate.getExpression();
        // Each block below replaces every occurrence of one letter and returns as soon as a needed
        // value is null, so letters later in the list are never checked.
        if (expression == null) return result;
        if (expression.contains("R")) {
            if (calculate.getCulturalScore() == null) return result;
            // Double.toString always writes a decimal point, so a whole value such as 500 arrives
            // in the formula as 500.0.
            expression = expression.replaceAll("R", calculate.getCulturalScore().toString());
        }
        if (expression.contains("T")) {
            if (calculate.getExamScore() == null) return result;
            expression = expression.replaceAll("T", calculate.getExamScore().toString());
        }
        if (expression.contains("S")) {
            if (calculate.getSScore() == null) return result;
            expression = expression.replaceAll("S", calculate.getSScore().toString());
        }
        if (expression.contains("P")) {
            if (calculate.getExamFullScore() == null) return result;
            expression = expression.replaceAll("P", calculate.getExamFullScore().toString());
        }
        if (expression.contains("M")) {
            if (calculate.getExamPassLine() == null) return result;
            expression = expression.replaceAll("M", calculate.getExamPassLine().toString());
        }
        if (expression.contains("U")) {
            if (calculate.getProfessionalScore() == null) return result;
            expression = expression.replaceAll("U", calculate.getProfessionalScore().toString());
        }
        if (expression.contains("Q")) {
            if (calculate.getProfessionalFullScore() == null) return result;
            expression = expression.replaceAll("Q", calculate.getProfessionalFullScore().toString());
        }
        if (expression.contains("W")) {
            if (calculate.getCulturalFullScore() == null) return result;
            expression = expression.replaceAll("W", calculate.getCulturalFullScore().toString());
        }
        if (expression.contains("A")) {
            if (calculate.getArtsBatch1Line() == null) return result;
            expression = expression.replaceAll("A", calculate.getArtsBatch1Line().toString());
        }
        if (expression.contains("B")) {
            if (calculate.getScienceBatch1Line() == null) return result;
            expression = expression.replaceAll("B", calculate.getScienceBatch1Line().toString());
        }
        if (expression.contains("C")) {
            if (calculate.getArtsBatch2Line() == null) return result;
            expression = expression.replaceAll("C", calculate.getArtsBatch2Line().toString());
        }
        if (expression.contains("D")) {
            if (calculate.getScienceBatch2Line() == null) return result;
            expression = expression.replaceAll("D", calculate.getScienceBatch2Line().toString());
        }
        if (expression.contains("Z")) {
            // Returns null rather than -1, so callers must handle both results.
            if (calculate.getRank() == null) return null;
            expression = expression.replaceAll("Z", calculate.getRank().toString());
        }
        if (expression.contains("E")) {
            if (calculate.getEnglishScore() == null) return result;
            expression = expression.replaceAll("E", calculate.getEnglishScore().toString());
        }
        if (expression.contains("I")) {
            if (calculate.getUnifiedPassLine() == null) return result;
            expression = expression.replaceAll("I", calculate.getUnifiedPassLine().toString());
        }
        if (expression.contains("E")) {
            if (calculate.getEnglishScore() == null) return result;
            expression = expression.replaceAll("E", calculate.getEnglishScore().toString());
        }
        if (expression.contains("I")) {
            if (calculate.getUnifiedPassLine() == null) return result;
            expression = expression.replaceAll("I", calculate.getUnifiedPassLine().toString());
        }
        if (expression.contains("H")) {
            if (calculate.getArtsUnifiedUndergradLine() == null) return result;
            expression = expression.replaceAll("H", calculate.getArtsUnifiedUndergradLine().toString());
        }
        if (expression.contains("N")) {
            if (calculate.getScienceUnifiedUndergradLine() == null) return result;
            expression = expression.replaceAll("N", calculate.getScienceUnifiedUndergradLine().toString());
        }
        if (expression.contains("X")) {
            if (calculate.getArtsUnifiedCollegeLine() == null) return result;
            expression = expression.replaceAll("X", calculate.getArtsUnifiedCollegeLine().toString());
        }
        if (expression.contains("Y")) {
            if (calculate.getScienceUnifiedCollegeLine() == null) return result;
            expression = expression.replaceAll("Y", calculate.getScienceUnifiedCollegeLine().toString());
        }
        if (expression.contains("J")) {
            if (calculate.getArtsCultureUndergradLine() == null) return result;
            expression = expression.replaceAll("J", calculate.getArtsCultureUndergradLine().toString());
        }
        if (expression.contains("K")) {
            if (calculate.getScienceCultureUndergradLine() == null) return result;
            expression = expression.replaceAll("K", calculate.getScienceCultureUndergradLine().toString());
        }
        if (expression.contains("L")) {
            if (calculate.getArtsCultureCollegeLine() == null) return result;
            expression = expression.replaceAll("L", calculate.getArtsCultureCollegeLine().toString());
        }
        if (expression.contains("V")) {
            if (calculate.getScienceCultureCollegeLine() == null) return result;
            expression = expression.replaceAll("V", calculate.getScienceCultureCollegeLine().toString());
        }
        if (expression.contains("G")) {
            if (calculate.getChineseScore() == null) return result;
            expression = expression.replaceAll("G", calculate.getChineseScore().toString());
        }
        if (expression.contains("F")) {
            if (calculate.getMathScore() == null) return result;
            expression = expression.replaceAll("F", calculate.getMathScore().toString());
        }

        // If ExpressionCalculator throws, result keeps the -1 it started with. The full-width plus
        // is converted to an ASCII plus before evaluation.
        try {
            // Turn the full-width plus sign into an ASCII one
            if (expression.contains("\uff0b")) {
                expression = expression.replace("\uff0b", "+");
            }

            result = ExpressionCalculator.evaluate(expression);
        } catch (Exception e){
            // Logs the formula stored in Calculate, not the substituted text, so the log shows
            // letters rather than the values used.
            Log.d("概率计算", "概率数学表达式:" + calculate.getExpression() + "计算出现异常");
        }
        return result;
    }
}
