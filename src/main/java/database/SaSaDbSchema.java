/*
 * Builds query column names by passing a base name to ColumnNames.localized, which adds the suffix
 * for the current language index. The language is read on each call, so a change of app language
 * takes effect on the next query. No state is held, and every method is static.
 */
package database;

import android.content.Context;

/**
 * The localized column of each kind in the current app language, for example "title_zh".
 */
public class SaSaDbSchema {

    public static String localizedTitle(Context context) {
        // With language index 0 this is plain "title", with index 1 "title_zh" and with index 2
        // "title_cn".
        return ColumnNames.localized(context, "title");
    }

    public static String localizedDesc(Context context) {
        return ColumnNames.localized(context, "desc");
    }

    public static String localizedTerms(Context context) {
        return ColumnNames.localized(context, "tc");
    }

    public static String localizedName(Context context) {
        return ColumnNames.localized(context, "name");
    }

    public static String localizedShortDesc(Context context) {
        return ColumnNames.localized(context, "short_desc");
    }

    public static String localizedLongDesc(Context context) {
        return ColumnNames.localized(context, "long_desc");
    }

    public static String localizedContent(Context context) {
        return ColumnNames.localized(context, "content");
    }

    public static String localizedUnit(Context context) {
        return ColumnNames.localized(context, "unit");
    }

    public static String localizedThumbnail(Context context) {
        // Returns the same column as ColumnNames.localizedSubtitleColumn, since both localize
        // "thumbnail".
        return ColumnNames.localized(context, "thumbnail");
    }

    public static String localizedDiscountLevel(Context context) {
        return ColumnNames.localized(context, "discount_level");
    }

    public static String localizedShareMessage(Context context) {
        return ColumnNames.localized(context, "share_message");
    }

    public static String localizedAddress(Context context) {
        return ColumnNames.localized(context, "address");
    }

    public static String localizedImage(Context context) {
        return ColumnNames.localized(context, "image");
    }

    /**
     * This column is not localized: every language reads youtube_id, so no context is needed.
     */
    public static String youtubeColumn() {
        return "youtube_id";
    }
}
