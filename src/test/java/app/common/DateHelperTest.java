/*
 * Checks DateHelper's fixed formats and its language-dependent display formats, English and
 * "zh-hant". It also checks what strings that do not parse become. Each formatted call depends on
 * the language set in AppPreferences just before it.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateHelperTest {

    @Test
    public void datesFollowTheFormatsOfEachLanguage() {
        Calendar now = Calendar.getInstance();
        Calendar april = Calendar.getInstance();
        // April 1 at 07:00 this year. Once that moment has passed the fiscal year ends next March
        // 31; on 2024-05-10, for example, the expected value is 2025-03-31.
        april.set(now.get(Calendar.YEAR), Calendar.APRIL, 1, 7, 0, 0);
        int year = now.get(Calendar.YEAR) + (april.before(now) ? 1 : 0);
        assertEquals(year + "-03-31", DateHelper.getFiscalYearEnd());
        // 65000 ms is 65 s, one minute and five seconds, giving "01:05".
        assertEquals("01:05", DateHelper.formatDuration(65000));
        assertEquals(29, DateHelper.getDayOptions(2).length);

        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.setLanguage(context, "en");
        assertEquals("Mar 05", DateHelper.formatDateForDisplay(context, "2024-03-05 10:00:00"));
        AppPreferences.setLanguage(context, "zh-hant");
        assertEquals("3月5日", DateHelper.formatDateForDisplay(context, "2024-03-05 10:00:00"));
        assertEquals("12月1日", DateHelper.formatMonthDayInput(context, "12-01"));
    }

    @Test
    public void datesThatDoNotParseGiveTheEpochOrAreShownAsGiven() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.setLanguage(context, "en");
        // A day-first string does not parse, so the millis are 0 (the epoch) and the display keeps
        // the date part unchanged.
        assertEquals(0, DateHelper.parseDateTimeMillis("05/03/2024 10:00"));
        assertEquals("05/03/2024", DateHelper.formatDateForDisplay(context, "05/03/2024 10:00"));
        assertEquals("May 5", DateHelper.formatMonthDayInput(context, "May 5"));
    }
}
