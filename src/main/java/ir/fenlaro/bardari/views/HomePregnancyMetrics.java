package ir.fenlaro.bardari.views;

import java.math.BigDecimal;

/** Converts pregnancy metrics from the source centimeters/grams for display. */
public final class HomePregnancyMetrics {

    private HomePregnancyMetrics() {
    }

    /**
     * Foetal length is stored in centimeters and displayed in millimeters;
     * 34 becomes 340. Range values such as “34-35” become “340–350”.
     *
     * @return the converted measurement; {@code null} when input cannot be safely mapped.
     */
    public static String lengthMillimeters(String centimeterValue) {
        return measurement(centimeterValue, BigDecimal.TEN);
    }

    /** Foetal weight is stored and displayed in grams; only digits and ranges are normalized. */
    public static String weightGrams(String gramValue) {
        return measurement(gramValue, BigDecimal.ONE);
    }

    private static String measurement(String value, BigDecimal multiplier) {
        if (value == null) {
            return null;
        }
        StringBuilder persian = new StringBuilder();
        for (char c : value.trim().toCharArray()) {
            // Any Unicode decimal digit, such as Persian, becomes ASCII so BigDecimal can parse
            // it.
            int digit = Character.digit(c, 10);
            if (digit >= 0) {
                persian.append((char) ('0' + digit));
            } else {
                persian.append(c == '٫' ? '.' : c);
            }
        }
        String normalized = persian.toString();
        // Each bound allows nine integer and six fraction digits, joined by a hyphen, en dash or
        // em dash. Anything else, empty input included, yields null.
        if (!normalized.matches("[0-9]{1,9}(\\.[0-9]{1,6})?(\\s*[-–—]\\s*[0-9]{1,9}(\\.[0-9]{1,6})?)?")) {
            return null;
        }
        try {
            String[] parts = normalized.split("\\s*[-–—]\\s*");
            BigDecimal first = new BigDecimal(parts[0]);
            // toPlainString undoes the exponent that stripTrailingZeros leaves: 34 × 10 gives
            // "340", not "3.4E+2".
            String result = first.multiply(multiplier).stripTrailingZeros().toPlainString();
            if (parts.length == 2) {
                BigDecimal second = new BigDecimal(parts[1]);
                // Descending ranges like "35-34" give null; equal bounds pass.
                if (second.compareTo(first) < 0) {
                    return null;
                }
                result += "–" + second.multiply(multiplier).stripTrailingZeros().toPlainString();
            }
            return result;
        } catch (NumberFormatException exception) {
            return null;
        }
    }
}
