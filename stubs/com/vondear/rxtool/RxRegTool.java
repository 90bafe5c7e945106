// Stand-in for RxTool's RxRegTool (not on Maven Central): only the members this app calls.
package com.vondear.rxtool;

import java.util.Calendar;
import java.util.regex.Pattern;

public class RxRegTool {

    /** Mainland China mobile number: 11 digits, 1 then 3-9 then nine digits. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern ID_CARD_18 = Pattern.compile("^\\d{17}[0-9Xx]$");
    /** First two digits: the province-level divisions. */
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
    /** ISO 7064 MOD 11-2 weights of the first 17 digits. */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** Check character for each weighted sum mod 11. */
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isMobileExact(String input) {
        return input != null && MOBILE.matcher(input).matches();
    }

    public static boolean isEmail(String input) {
        return input != null && EMAIL.matcher(input).matches();
    }

    /** True when input is a valid 18-digit resident ID number (format, birth date, check digit). */
    public static boolean isIDCard18(String input) {
        return IDCardValidate(input).length() == 0;
    }

    /**
     * Checks an 18-digit resident ID number. Returns "" when it is valid, otherwise the reason it
     * is not.
     */
    public static String IDCardValidate(String idCard) {
        if (idCard == null || idCard.length() == 0) {
            return "身份证号码不能为空";
        }
        if (idCard.length() != 18) {
            return "身份证号码应为18位";
        }
        if (!ID_CARD_18.matcher(idCard).matches()) {
            return "身份证号码前17位应为数字，最后一位应为数字或X";
        }
        if (!PROVINCES.contains("," + idCard.substring(0, 2) + ",")) {
            return "身份证号码地区编码错误";
        }
        int year = Integer.parseInt(idCard.substring(6, 10));
        int month = Integer.parseInt(idCard.substring(10, 12));
        int day = Integer.parseInt(idCard.substring(12, 14));
        if (!isValidBirthDate(year, month, day)) {
            return "身份证号码出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if (Character.toUpperCase(idCard.charAt(17)) != ID_CHECK[sum % 11]) {
            return "身份证号码校验位错误";
        }
        return "";
    }

    private static boolean isValidBirthDate(int year, int month, int day) {
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar birth = Calendar.getInstance();
        birth.clear();
        birth.set(year, month - 1, 1);
        if (day > birth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        birth.set(Calendar.DAY_OF_MONTH, day);
        return !birth.after(Calendar.getInstance());
    }
}
