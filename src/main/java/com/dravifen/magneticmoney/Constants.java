package com.dravifen.magneticmoney;

public class Constants {
    /**
     * The total digit count includes the integer part, so a value with 6 integer digits leaves 4
     * for the fraction.
     */
    public static final int MAX_DIGIT_COUNT = 10; // число разрядов (общее, т.е. с целой частью)
    public static final int ROUND_COURSE_CURRENCY_VALUE = 4; // число разрядов знаков после запятой при конвертации валюты (в т.ч. обратной)
    public static final int ROUND_COURSE_RESERVE_VALUE = 2; // число разрядов знаков после запятой при конвертации резервной валюты (в т.ч. обратной)
    public static final int ROUND_COURSE_CURRENCY = makeTruncateNum(ROUND_COURSE_CURRENCY_VALUE);
    public static final int ROUND_COURSE_RESERVE = makeTruncateNum(ROUND_COURSE_RESERVE_VALUE);
    public static final float MAX_CELL_WEIGHT = 0.33f;
    public static final float EQ_CELL_WEIGHT = 0.3f;
    public static final float MIN_CELL_WEIGHT = 0.27f;


    /**
     * Returns 10 to the power digitCount as a scaling factor, e.g. 4 gives 10000 and 2 gives 100.
     * Above 9 the int cast clamps to Integer.MAX_VALUE.
     */
    public static int makeTruncateNum(int digitCount) {
        return (int)Math.pow(10.0d, digitCount);
    }
}
