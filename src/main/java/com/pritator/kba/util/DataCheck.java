/*
 * Validates strings: null-or-empty, digits only, signed decimals, ASCII letters and digits, and a
 * barcode made of a type prefix plus digits. Every check except CheckNull calls CheckNull first
 * and returns false for null or empty input.
 */
package com.pritator.kba.util;

public class DataCheck {

    /**
     * 判断是否为空
     */
    public static Boolean CheckNull(String value) {
        if (value == null || "".equals(value))
            return true;
        else
            return false;
    }

    /**
     * 是否为数字;
     */
    public static Boolean CheckUInt(String value) {
        // True only for one or more characters 0-9: "112" passes, "112.3" and "1ff" fail.
        Boolean result = false;
        if (CheckNull(value))
            return result;
        java.util.regex.Pattern p = java.util.regex.Pattern
                .compile("^[0-9]*$");
        java.util.regex.Matcher m = p.matcher(value);
        if (m.matches())
            result = true;

        return result;
    }

    /**
     * 功能：判断输入的字符串是否为数字,0-9 和 . +
     *
     * @param value 要验证的字符串
     * @return 如果是符合要求的数字返回 true,否则返回 false.
     */
    public static Boolean CheckUNumeral(String value) {
        Boolean result = false;
        if (CheckNull(value))
            return result;
        java.util.regex.Pattern p = java.util.regex.Pattern
                .compile("^[\\+\\-]?(?=\\.?\\d)\\d*?\\.?\\d*?$");
        java.util.regex.Matcher m = p.matcher(value);
        if (m.matches())
            result = true;

        return result;
    }

    /**
     * 数值和字符
     *
     * @param val
     * @return
     */
    public static Boolean CheckNumOrChar(String val) {
        if (CheckNull(val))
            return false;
        // Needs at least one character, all ASCII letters or digits: "11d23" passes, "112.3"
        // fails.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("^[A-Za-z0-9]+$");
        java.util.regex.Matcher matcher = pattern.matcher(val);
        Boolean result = null;
        if (result = matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 条形码 a-232   type-a-
     *
     * @param barcode
     * @return
     */
    public static boolean checkNumber(String type, String barcode) {
        boolean result = false;
        if (CheckNull(barcode) || CheckNull(type))
            return false;
        // indexOf treats type as literal text, while replaceFirst reads it as a regular
        // expression.
        if (barcode.indexOf(type) != -1) {
            barcode = barcode.replaceFirst(type, "");
            if (barcode.indexOf(type) != -1) {
                return result;
            }
            // Checks what follows the first "-" in the remainder. Type "a" with "a-232" leaves
            // "-232", so "232" is checked. With no "-", indexOf gives -1, plus one is 0, so the
            // whole remainder is checked.
            result = CheckUInt(barcode.substring(barcode.indexOf("-") + "-".length()));
        }
        return result;
    }

    public static void main(String[] args) {
        System.out.println(CheckUInt("112.3"));
        System.out.println(CheckUInt("112"));
        System.out.println(CheckUInt("1ff"));
        System.out.println(CheckUInt("asd"));


        System.out.println(CheckUNumeral("112.3"));
        System.out.println(CheckUNumeral("112"));
        System.out.println(CheckUNumeral("1123"));
        System.out.println(CheckUNumeral("asd"));

        System.out.println(CheckNumOrChar("112.3"));
        System.out.println(CheckNumOrChar("112"));
        System.out.println(CheckNumOrChar("11d23"));
        System.out.println(CheckNumOrChar("asd"));
    }

}
