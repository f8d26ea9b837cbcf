package app.common;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

/**
 * A base context whose resources use the given app language (the device's when it is empty).
 */
public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String language) {
        if (AppUtils.isNullOrEmpty(language)) {
            language = LocaleUtils.getLanguage(context);
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(LocaleUtils.toLocale(language));
        return new LocaleContextWrapper(context.createConfigurationContext(config));
    }
}
