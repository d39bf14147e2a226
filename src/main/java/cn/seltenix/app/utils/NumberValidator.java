package cn.seltenix.app.utils;

/**
 * Checks of numbers typed into forms (height, exam scores).
 */
public class NumberValidator {

    /**
     * @return true for a plain non-negative number with at most one decimal ("175", "175.5")
     */
    public static boolean isOneDecimal(String text) {
        return text != null && text.trim().matches("^\\d+(\\.\\d)?$");
    }

    /**
     * @return true for a plain non-negative number with at most two decimals ("230", "230.5", "230.55")
     */
    public static boolean isTwoDecimal(String text) {
        return text != null && text.trim().matches("^\\d+(\\.\\d{1,2})?$");
    }
}
