/*
 * Static date helpers that re-format date strings between patterns, turn "date time" strings such
 * as "yyyy-MM-dd HH:mm:ss" into display text chosen by language, and run a two-step month-then-day
 * picker dialog. Several helpers go through parseDate, which falls back to the epoch instead of
 * throwing, and through extractDatePart and extractTimePart, which split on spaces. The picker
 * keeps its progress in three static fields shared by every call and reports its choice as an
 * "MM-dd" string, the form formatMonthDayInput reads back.
 */
package app.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hk.com.sasa.membership.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import listener.DateSelectListener;

public class DateHelper {

    private static final String logTag = AppLog.tagForClass(DateHelper.class);

    /**
     * Picker state shared by every showMonthDayPicker call: selectedMonth holds the label text
     * being built, selectedMonthNumber the 1-based month and selectedDay the chosen day.
     */
    static String selectedMonth = "";
    static int selectedMonthNumber = 0;
    static int selectedDay = 0;


    /**
     * Re-formats dateString from dateFormat into yyyy-MM-dd using the default locale; input that
     * does not parse prints the stack trace and yields "".
     */
    public static String toIsoDate(String dateFormat, String dateString) {
        String isoDate = "";
        Date date;
        SimpleDateFormat d;

        try {
            d = new SimpleDateFormat(dateFormat);
            date = d.parse(dateString);
            d= new SimpleDateFormat("yyyy-MM-dd");

            isoDate= d.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isoDate;
    }

    /**
     * Reverse of toIsoDate: reads yyyy-MM-dd, writes dateFormat, and returns "" when the input
     * does not parse.
     */
    public static String fromIsoDate(String dateString, String dateFormat) {
        String targetDate = "";
        Date date;
        SimpleDateFormat d;

        try {
            d = new SimpleDateFormat("yyyy-MM-dd");
            date = d.parse(dateString);
            d = new SimpleDateFormat(dateFormat);
            targetDate = d.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return targetDate;
    }

    /**
     * Milliseconds in the default time zone; an unparsable string gives 0, since parseDate falls
     * back to the epoch.
     */
    static public long parseDateTimeMillis(String dateTime) {
        return parseDate("yyyy-MM-dd HH:mm:ss", dateTime).getTime();
    }

    public static long parseDateMillis(String date) {
        return parseDate("yyyy-MM-dd", date).getTime();
    }

    /**
     * Compares now, with milliseconds cleared, against 1 April 07:00 of the current year Y.
     * Calendar.APRIL is 3, so "%02d" prints "03" and the result is always a March 31:
     * "(Y+1)-03-31" once the cutoff has passed, for example in mid-year, and "Y-03-31" before it,
     * for example in January.
     */
    static public String getFiscalYearEnd() {

        //current
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MILLISECOND, 0);
        Date currentDate = cal.getTime();
        long newNow = cal.getTimeInMillis();

        //end
        int year = Calendar.getInstance().get(Calendar.YEAR);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, Calendar.APRIL);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 7);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        if (cal.getTime().before(currentDate))  {
            return year + 1 + "-" + String.format("%02d", Calendar.APRIL) + "-31";
        }
        else {
            return year + "-" + String.format("%02d", Calendar.APRIL) + "-31";
        }
    }

    static public String getDatePart(String tx) {
        return extractDatePart(tx);
    }

    /**
     * Picks the shortest useful form: hour and minute when the date part is today, the localized
     * month and day when it is in the current year, otherwise the bare yyyy-MM-dd part. The input
     * needs a time after a space, because getHourMinute reads it.
     */
    static public String formatRelativeDate(Context context, String date) {
        if (DateUtils.isToday(parseDateMillis(extractDatePart(date)))) {
            return getHourMinute(date);
        }
        else if (isSameYear(extractDatePart(date)))  {
            return formatDateForDisplay(context, date);
        }
        else
            return extractDatePart(date);
    }

    /**
     * Keeps only minutes and seconds, each modulo 60, so whole hours drop out: 125000 ms is 125 s,
     * giving "02:05", and 3725000 ms (62 min 5 s) also gives "02:05".
     */
    static public String formatDuration(long durationMillis) {
        final int second = (int) (durationMillis / 1000) % 60;
        final int minute = (int) (durationMillis / (1000 * 60) % 60);

        return String.format("%02d:%02d", minute, second);
    }

    /**
     * Drops the last three characters, turning "10:30:00" into "10:30".
     */
    static public String stripSecondsSuffix(String time) {
        return time.trim().substring(0, time.length() - 3);
    }

    /**
     * monthIndex is 1-based. February always gets 29 entries whatever the year, and an index
     * outside 1 to 12 leaves daysInMonth at 0 and returns an empty array. Example: 4 gives "1"
     * through "30".
     */
    static public String[] getDayOptions(int monthIndex) {

        String[] days = null;
        int index = 0;
        int daysInMonth = 0;

        switch (monthIndex) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;

            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;

            case 2:
                daysInMonth = 29;
                break;

        }

        days = new String[daysInMonth];

        while (index < daysInMonth) {
            days[index] = String.valueOf(index + 1);
            index++;
        }
        return days;
    }

    /**
     * Takes the time part after the space and keeps its first two colon-separated fields, so
     * "09:05:30" becomes "09:05".
     */
    static public String getHourMinute(String dateTime) {
        String time = extractTimePart(dateTime);
        String[] split = time.split(":");

        return split[0] + ":" + split[1];
    }

    static public String getCurrentLeapYear() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        String leapYear = findLeapYearAtOrBefore(currentYear);
        return leapYear;
    }

    /**
     * Counts down from year until GregorianCalendar reports a leap year, so a leap year returns
     * itself and the year after one returns year - 1. Gregorian leap years are at most eight years
     * apart, which keeps the recursion shallow.
     */
    static public String findLeapYearAtOrBefore(int year){
        GregorianCalendar gc = new GregorianCalendar();
        if (gc.isLeapYear(year))
            return Integer.toString(year);
        else
            return findLeapYearAtOrBefore(year - 1);
    }

    /**
     * English gives the abbreviated English month and a two-digit day, with the hyphen turned into
     * a space, e.g. "Jan 07", and a parse failure returns the date part unchanged. Any other
     * language reads fields 1 and 2 of the yyyy-MM-dd part and prints them without leading zeros,
     * e.g. "1月7日".
     */
    static public String formatDateForDisplay(Context context, String date) {
        if( LocaleUtils.getLanguageCode(context).equals("en")) {
            DateFormat date1 = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat date2 = new SimpleDateFormat("MMM-dd", Locale.ENGLISH);
            Date formattedDate = null;

            try {
                formattedDate = date1.parse(extractDatePart(date).trim());
            } catch (ParseException e) {
                e.printStackTrace();
                return extractDatePart(date);
            }
            return date2.format(formattedDate).replaceAll("-", " ");
        }
        else {
            String[] ddmmyyyy = splitDateParts(extractDatePart(date));
            AppLog.info(logTag, Integer.toString(ddmmyyyy.length));

            return String.format("%d", Integer.parseInt(ddmmyyyy[1])) + "月" + String.format("%d", Integer.parseInt(ddmmyyyy[2])) + "日";
        }
    }


    /**
     * Takes a month-day string such as the picker's "MM-dd" output. For English it prefixes the
     * latest leap year so that "02-29" still parses, then prints e.g. "Feb 29"; a parse failure
     * returns the input as it was. Other languages read fields 0 and 1, giving "2月29日".
     */
    static public String formatMonthDayInput(Context context, String date) {
        if( LocaleUtils.getLanguageCode(context).equals("en")) {
            DateFormat date1 = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat date2 = new SimpleDateFormat("MMM-dd", Locale.ENGLISH);
            date2.setLenient(false);
            Date formattedDate = null;

            try {
                formattedDate = date1.parse(getCurrentLeapYear() + "-" + extractDatePart(date).trim());
            } catch (ParseException e) {
                e.printStackTrace();
                return date;
            }
            AppLog.info(logTag, date2.format(formattedDate).replaceAll("-", " ") + ""
                    + date + "" + getCurrentLeapYear());

            return date2.format(formattedDate).replaceAll("-", " ");
        }
        else {
            String[] ddmmyyyy = splitDateParts(date);
            AppLog.info(logTag, Integer.toString(ddmmyyyy.length));

            return String.format("%d", Integer.parseInt(ddmmyyyy[0])) + "月" + String.format("%d", Integer.parseInt(ddmmyyyy[1])) + "日";
        }
    }

    /**
     * Current time in the "Singapore" time zone, whatever the device zone; getTodayDate below uses
     * the device's default zone.
     */
    static public String getSingaporeTimestamp() {
        DateFormat dateFormatOverseas = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormatOverseas.setTimeZone(TimeZone.getTimeZone("Singapore"));
        Date date = new Date();
        return dateFormatOverseas.format(date);
    }

    static public String getTodayDate() {
        DateFormat dateFormatOverseas = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return dateFormatOverseas.format(date);
    }

    /**
     * True when date has the same year as today; an unparsable date becomes the epoch through
     * parseDate and compares as 1970.
     */
    static private boolean isSameYear(String date){

        Date d1 = DateHelper.parseDate("yyyy-MM-dd", getTodayDate());
        Date d2 = DateHelper.parseDate("yyyy-MM-dd", date);

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);
        boolean sameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);

        return sameYear;
    }


    /**
     * Expects "date time" separated by a space; with no space, split returns one element and
     * split[1] throws ArrayIndexOutOfBoundsException.
     */
    static private String extractTimePart(String dateTime) {
        String[] split = dateTime.split(" ");
        return split[1].trim();
    }
    
    /**
     * Everything before the first space, or the whole string when there is none.
     */
    static private String extractDatePart(String dateTime) {
        String[] split = dateTime.split(" ");
        return split[0].trim();
    }

    /**
     * Resets the shared day and month number, shows the month names from R.array.month, then shows
     * a second list from getDayOptions for the chosen month. which_month is 0-based, hence the +1
     * both for the day list and for selectedMonthNumber.
     */
    static public void  showMonthDayPicker(final Context context, final TextView textView, final DateSelectListener dateSelectListener) {
        final String[] months = context.getResources().getStringArray(R.array.month);
        DateHelper.selectedDay = 0;
        DateHelper.selectedMonthNumber = 0;
        final ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context,
                R.layout.month_day, months);

        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.registration_select_month))
                .setAdapter(adapter1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which_month) {

                        DateHelper.selectedMonth = months[which_month];
                        final String[] days = DateHelper.getDayOptions(which_month + 1);
                        DateHelper.selectedMonthNumber = which_month + 1;

                        if (days != null) {
                            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(context,
                                    R.layout.month_day, days);

                            new AlertDialog.Builder(context)
                                    .setTitle(context.getString(R.string.registration_select_day))
                                    .setAdapter(adapter2,new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which_day) {
                                                    DateHelper.selectedDay = Integer.parseInt(days[which_day]);

                                                    // Label text is the month name plus the day, with 日
                                                    // added for a Chinese locale.
                                                    if (LocaleUtils.isChineseLocale(context)) {
                                                        DateHelper.selectedMonth = DateHelper.selectedMonth + " "
                                                                + String.format("%d", Integer.parseInt(days[which_day])) + "日";
                                                    } else {
                                                        DateHelper.selectedMonth = DateHelper.selectedMonth + " " +
                                                                String.format("%d", Integer.parseInt(days[which_day]));
                                                    }

                                                    textView.setText(DateHelper.selectedMonth);

                                                    if (dateSelectListener != null) {
                                                        // Zero-padded month and day: the second month with
                                                        // day 9 gives "02-09".
                                                        dateSelectListener.onDateSelected(String.format("%02d-%02d", DateHelper.selectedMonthNumber, DateHelper.selectedDay));
                                                    }
                                                }
                                            }).show();

                                }
                            }
                        }).show();
    }

    /**
     * Splits on "-": for yyyy-MM-dd, field 0 is the year; for MM-dd it is the month.
     */
    static private String[] splitDateParts(String date) {
        String[] split = date.split("-");
        return split;
    }

    /** A string that does not match the format gives the epoch, 1970-01-01, not null. */
    static public Date parseDate(String dateFormat, String dateString) {

        Date date = new Date(0);
        // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13 rolls
        // over into the next year instead of failing.
        SimpleDateFormat d = new SimpleDateFormat(dateFormat);

        try {
            date = d.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }
}
