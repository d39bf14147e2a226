/*
 * Evaluates arithmetic text by recursive descent over one shared cursor, pos. evaluate makes a
 * single-use instance. parseSum handles + and - between operands from parseProduct, which handles
 * multiplication and division between operands from parseFactor, which reads signs, brackets and
 * number literals. Each level loops left to right, so operators of one level group leftward:
 * "8-2-1" is (8-2)-1 = 5. Every read goes through peek, which skips whitespace first.
 */
package cn.seltenix.app.utils;

/**
 * 计算四则运算表达式，如 "(560*0.6+85.5)/2"：支持 + - * /（也认 × ÷）、括号、小数和负号，
 * 空白被忽略。表达式不合法（含未替换的字母、括号不配对等）时抛出 IllegalArgumentException。
 */
public class ExpressionCalculator {

    private final String text;
    private int pos;

    private ExpressionCalculator(String text) {
        this.text = text;
    }

    public static double evaluate(String expression) {
        if (expression == null) throw new IllegalArgumentException("expression is null");
        ExpressionCalculator calc = new ExpressionCalculator(expression);
        double value = calc.parseSum();
        calc.skipSpaces();
        // Stopping short means the grammar met a character it cannot continue with. For example,
        // "2 3" parses 2 and stops at 3, and without this check the rest would be dropped
        // silently.
        if (calc.pos != calc.text.length()) {
            throw new IllegalArgumentException("unexpected '" + calc.text.charAt(calc.pos) + "' in " + expression);
        }
        return value;
    }

    private double parseSum() {
        double value = parseProduct();
        while (true) {
            char c = peek();
            if (c == '+') {
                pos++;
                value += parseProduct();
            } else if (c == '-') {
                pos++;
                value -= parseProduct();
            } else {
                return value;
            }
        }
    }

    private double parseProduct() {
        double value = parseFactor();
        while (true) {
            char c = peek();
            if (c == '*' || c == '×') {
                pos++;
                value *= parseFactor();
            } else if (c == '/' || c == '÷') {
                pos++;
                value /= parseFactor();
            } else {
                return value;
            }
        }
    }

    private double parseFactor() {
        char c = peek();
        if (c == '-') {
            pos++;
            // Unary signs recurse and bind tighter than any operator, so "--3" is 3 and "-2*3" is
            // (-2)*3.
            return -parseFactor();
        }
        if (c == '+') {
            pos++;
            return parseFactor();
        }
        if (c == '(' || c == '（') {
            pos++;
            double value = parseSum();
            char close = peek();
            // Either closing bracket ends either opening one, so "(1+2）" is accepted.
            if (close != ')' && close != '）') throw new IllegalArgumentException("missing ')' in " + text);
            pos++;
            return value;
        }
        int start = pos;
        // Only digits and dots are scanned, so a malformed run such as "1.2.3" is taken whole and
        // rejected by parseDouble below.
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            pos++;
        }
        if (start == pos) {
            throw new IllegalArgumentException(pos < text.length()
                    ? "unexpected '" + text.charAt(pos) + "' in " + text : "unexpected end of " + text);
        }
        try {
            return Double.parseDouble(text.substring(start, pos));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("bad number in " + text);
        }
    }

    /** 下一个非空白字符，已到结尾时为 0 */
    private char peek() {
        skipSpaces();
        // 0 matches no operator or bracket, so every loop returns at the end of the text.
        return pos < text.length() ? text.charAt(pos) : 0;
    }

    private void skipSpaces() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
    }
}
