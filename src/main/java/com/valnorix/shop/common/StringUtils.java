package com.valnorix.shop.common;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    private StringUtils() {
    }

    /**
     * null, "" and text of only whitespace count as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 邮箱格式校验, e.g. "name@example.com" passes and "name@example" does not.
     */
    public static boolean isEmail(String email) {
        return !isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * Server flags come as "1"/"0" or "true"/"false"; "1" and "true" (any case) are true, anything
     * else (including null) is false.
     */
    public static boolean trueFalse(String flag) {
        if (flag == null) {
            return false;
        }
        String s = flag.trim();
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    /**
     * 金额显示：去掉多余的小数零, e.g. "100.00" gives "100" and "12.50" gives "12.5". Text that is
     * not a number is returned unchanged (null gives "").
     */
    public static String String2RMB(String money) {
        if (isEmpty(money)) {
            return money == null ? "" : money;
        }
        try {
            BigDecimal value = new BigDecimal(money.trim()).stripTrailingZeros();
            // stripTrailingZeros can leave an exponent, e.g. "100.00" becomes 1E+2, which
            // toPlainString prints as "100"; a zero of any scale, such as "0.00", prints as "0".
            return value.compareTo(BigDecimal.ZERO) == 0 ? "0" : value.toPlainString();
        } catch (NumberFormatException e) {
            return money;
        }
    }
}
