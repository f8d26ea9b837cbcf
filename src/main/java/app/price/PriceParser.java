/*
 * Turns a comma-separated price label into a flat list of integers: each comma segment is split on
 * "-" and every part is reduced to its whole-number digits. parse is the entry point and the
 * private helpers run in the order normalizeRange, parseRanges, parseNumbers.
 */
package app.price;

import java.util.ArrayList;
import java.util.List;

import app.common.AppLog;

/**
 * Parses price range labels into numeric values.
 */
public class PriceParser {
    private static final String TAG = AppLog.tagForClass(PriceParser.class);

    /**
     * For "HKD 100 - HKD 199,HKD 200 - HKD 299" the result is [100, 199, 200, 299]. Any label
     * exactly four characters long yields just [0]. An empty label reaches Integer.parseInt("")
     * and throws NumberFormatException.
     */
    public static List<Integer> parse(String priceLabel) {
        List<Integer> priceRange = new ArrayList<>();
        String[] priceSplit = priceLabel.split(",");
        if (priceLabel.length() == 4) {
            priceRange.add(0);
        } else {
            // Only the first segment is normalized, so a "<" in any later segment is parsed as a
            // plain range.
            String lessPrice = normalizeRange(priceSplit[0]);
            priceSplit[0] = lessPrice;
            priceRange.addAll(parseRanges(priceSplit));
        }
        return priceRange;
    }

    private static List<Integer> parseNumbers(String[] values) {
        List<Integer> intValues = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            // The first replacement drops a decimal fraction, so "HKD 12.50" becomes "HKD 12". The
            // second removes every non-digit, leaving "12". A part with no digits, or a number
            // beyond int range, throws NumberFormatException.
            String digits = values[i].replaceAll("(\\d)\\.\\d*", "$1").replaceAll("\\D", "");
            intValues.add(Integer.parseInt(digits));
        }
        return intValues;
    }

    private static List<Integer> parseRanges(String[] ranges) {
        List<Integer> parsedNumbers = new ArrayList<>();
        for (int i = 0; i < ranges.length; i++) {
            String[] split = ranges[i].split("-");
            parsedNumbers.addAll(parseNumbers(split));
        }
        return parsedNumbers;
    }

    private static String normalizeRange(String range) {
        // A label such as "<HKD 100" is replaced wholesale, so it parses to [0, 99].
        if (range.contains("<")) {
            return "HKD 0 - HKD 99";
        }
        return range;
    }

    public static String[] splitCsv(String raw) {
        return raw.split(",");
    }

    private PriceParser() {
    }
}
