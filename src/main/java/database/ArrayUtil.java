package database;

import java.util.ArrayList;
import java.util.List;

import filter.FilterItem;

/**
 * Builds the SQL fragments of the product filter and the image query from id lists.
 */
public class ArrayUtil {

    /**
     * prices holds ranges as pairs [low, high, low, high...]; a last value without a pair means
     * "from that price up". Returns null when there is no price.
     */
    public static String buildPriceCondition(String column, List<Integer> prices, StringBuilder condition) {
        for (int i = 0; i < prices.size(); i += 2) {
            if (condition.length() > 0) {
                condition.append(" OR ");
            }
            if (i + 1 < prices.size()) {
                condition.append("(" + column + " >= " + prices.get(i) + " AND " + column + " <= " + prices.get(i + 1) + ")");
            } else {
                condition.append(column + " >= " + prices.get(i));
            }
        }
        return condition.length() == 0 ? null : condition.toString();
    }

    public static String wrapCondition(String condition) {
        return "(" + condition + ")";
    }

    public static String buildFilterClause(String column, List<FilterItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (FilterItem item : items) {
            ids.add(item.getId());
        }
        return buildIdFilter(column, ids);
    }

    public static String buildIdFilter(String column, List<Integer> ids) {
        StringBuilder clause = new StringBuilder(column + " IN (");
        for (int i = 0; i < ids.size(); i++) {
            clause.append(i == 0 ? "" : ",").append(ids.get(i));
        }
        return clause.append(")").toString();
    }

    /**
     * The image links of the given records of the given modules (35 news, 39 coupon template), in
     * their order.
     */
    public static String combine(int[] recordIds, int[] moduleIds) {
        return "SELECT image_link FROM image_table WHERE " + buildIdFilter("record_id", toList(recordIds))
                + " AND " + buildIdFilter("module_id", toList(moduleIds)) + " AND status<8 ORDER BY seq";
    }

    private static List<Integer> toList(int[] values) {
        List<Integer> list = new ArrayList<>();
        for (int value : values) {
            list.add(value);
        }
        return list;
    }
}
