package database;

import android.content.Context;

import app.common.AppUtils;

/**
 * Names that depend on the app language (AppUtils.getLanguageIndex: 0 English, 1 Traditional,
 * 2 Simplified Chinese): the key of a server message and the suffix of the localized columns.
 */
public class ColumnNames {

    private static final String[] languageKeys = {"en", "zh", "cn"};
    private static final String[] columnSuffixes = {"", "_zh", "_cn"};

    public static String getLanguageKey(Context context) {
        return languageKeys[AppUtils.getLanguageIndex(context)];
    }

    static String localized(Context context, String column) {
        return column + columnSuffixes[AppUtils.getLanguageIndex(context)];
    }

    public static String localizedTitleColumn(Context context) {
        return localized(context, "title");
    }

    public static String localizedSubtitleColumn(Context context) {
        return localized(context, "thumbnail");
    }
}
