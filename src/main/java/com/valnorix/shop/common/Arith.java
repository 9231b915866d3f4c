package com.valnorix.shop.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的浮点数运算。Each operand goes through BigDecimal.valueOf (its shortest decimal string),
 * so 0.1 + 0.2 gives 0.3 and 1.1 * 3 gives 3.3 instead of the binary double results.
 */
public class Arith {

    private Arith() {
    }

    /**
     * 加法
     */
    public static double add(double v1, double v2) {
        // The exact decimal sum is rounded back to the nearest double, e.g. add(0.1, 0.2) returns
        // 0.3.
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 减法
     */
    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 乘法
     */
    public static double mul(double v1, double v2) {
        // The product is exact before conversion. Apply round to limit its decimals.
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 四舍五入到 scale 位小数（HALF_UP），e.g. round(2.345, 2) gives 2.35. A negative scale
     * throws IllegalArgumentException.
     */
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // valueOf uses the string "2.345", so HALF_UP sees an exact 5. HALF_UP rounds away from
        // zero, so round(-2.345, 2) gives -2.35.
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
