/*
 * Formats a nullable Double as a price with at most two decimals and no trailing zeros, and adds a
 * "￥" prefix for currency; null gives "".
 */
package cn.seltenix.app.utils;

import java.text.DecimalFormat;

public class PriceFormatter2 {

    /**
     * "#.##" rounds to two places using DecimalFormat's default HALF_EVEN mode, so 3.456 becomes
     * "3.46" and 3.0 becomes "3".
     */
    private static final DecimalFormat FORMATTER = new DecimalFormat("#.##");

    public static String format(Double price) {
        if (price == null) {
            return "";
        }
        return FORMATTER.format(price);
    }

    public static String formatCurrency(Double number) {
        if (number == null) {
            return "";
        }
        String formatted = PriceFormatter2.format(number);
        // With "#.##" a whole number prints without decimals, e.g. 12.0 gives "12" and the result
        // is "￥12".
        if (formatted.endsWith(".00")) {
            formatted = formatted.substring(0, formatted.length() - 3);
        }
        return "￥" + formatted;
    }

}
