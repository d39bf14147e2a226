/*
 * Reads the saved province and city from app preferences, and shortens an address by cutting it
 * off after place keywords.
 */
package cn.seltenix.app.utils;

public class AddressUtils {
    public static String getProvince() {
        return AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), "loc_provice");
    }

    /**
     * 简化地址
     */
    public static String simplifyAddress(String address) {
        // Each cut works on the result of the previous one, in this order. An earlier keyword can
        // therefore remove text that a later keyword would have matched.
        address = trimAfterKeyword(address, "区");
        address = trimAfterKeyword(address, "路)");
        address = trimAfterKeyword(address, "学院");
        address = trimAfterKeyword(address, "路");
        address = trimAfterKeyword(address, "县");
        return address;
    }

    /**
     * Cuts after the last occurrence of keyword, but only if the kept part is longer than 4
     * characters. For example, a cut that would leave 3 characters keeps the whole address
     * instead. address must not be null.
     */
    private static String trimAfterKeyword(String address, String keyword) {
        int index = address.lastIndexOf(keyword);
        if (index != -1) {
            String newAddress = address.substring(0, index + keyword.length());
            if (newAddress.length() > 4) {
                address = newAddress;
            }
        }
        return address;
    }


    public static String getCity() {
        return AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), "loc_city");
    }
}
