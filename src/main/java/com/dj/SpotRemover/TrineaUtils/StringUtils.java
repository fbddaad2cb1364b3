package com.dj.SpotRemover.TrineaUtils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** null, "" or only whitespace */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** mainland mobile number: 11 digits starting with 1 */
    public static boolean isMobileNO(String str) {
        return str != null && str.matches("1\\d{10}");
    }

    public static boolean isNum(String str) {
        return str != null && str.matches("\\d+");
    }

    public static boolean isEmail(String str) {
        return str != null && str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** only letters and digits, with at least one of each (the password rule) */
    public static boolean isConstantNorL(String str) {
        return str != null && str.matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]+");
    }
}
