/*
 * Checks that the device locale decides the language until one is chosen in AppPreferences, and
 * that a chosen language then decides.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import database.ColumnNames;

@RunWith(RobolectricTestRunner.class)
public class LocaleUtilsTest {

    @Test
    public void languageIsTheChosenOneElseTheDevices() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("en", LocaleUtils.getLanguage(context));
        // setQualifiers changes the device configuration for the rest of this test. Nothing is
        // chosen in AppPreferences yet, so the locale alone decides.
        RuntimeEnvironment.setQualifiers("zh-rHK");
        assertEquals("zh-hant", LocaleUtils.getLanguage(context));
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertEquals("zh-hans", LocaleUtils.getLanguage(context));
        // A simplified Chinese device selects the "cn" column key.
        assertEquals("cn", ColumnNames.getLanguageKey(context));
        AppPreferences.setLanguage(context, "en");
        assertEquals(true, LocaleUtils.isEnglish(context));
    }
}
