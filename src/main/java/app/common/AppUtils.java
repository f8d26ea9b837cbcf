/*
 * Static helpers shared across the app's screens: network and foreground checks, keyboard and
 * window control, validation of email, password and date input, number formatting and masking,
 * alert and progress dialogs, QR image generation, and bitmap download and saving. Most methods
 * are stateless, but two static fields carry state between calls: progressDialog links
 * showProgress with hideProgress, and lastBackPressTime links successive exitOnDoubleBack calls.
 * Several methods cast the given Context to Activity, so they need an Activity rather than an
 * application context. The public dialog methods all funnel into buildDialog, which supplies
 * default button labels and dismissing listeners.
 */
package app.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import hk.com.sasa.membership.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * Shared by showProgress and hideProgress; null means no dialog is held, and the next show
     * builds a new one.
     */
    private static ProgressDialog progressDialog;
    /**
     * Time in ms of the last back press that showed the exit toast, or 0 after an exit; being
     * static, it is shared by every activity that calls exitOnDoubleBack.
     */
    public static long lastBackPressTime;

    /**
     * Null or empty URLs are ignored; otherwise an ACTION_VIEW intent lets the system pick a
     * handler, and startActivity throws ActivityNotFoundException if none exists.
     */
    public static void openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }

    public static boolean isNetworkOnline(Context context) {
        return isNetworkOnlineWifiOption(context, false);
    }

    /**
     * A network that is still connecting counts as online. With wifiOnly true, a connected mobile
     * network returns false; with no active network, both modes return false.
     */
    public static boolean isNetworkOnlineWifiOption(Context context, boolean wifiOnly) {
        ConnectivityManager
                cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if(wifiOnly){
            return (netInfo != null && netInfo.isConnectedOrConnecting()
                    && netInfo.getType() == ConnectivityManager.TYPE_WIFI);
        }
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    // Returns the distinct upper-case initials of the entries; Chinese initials are grouped as "#"
    public static ArrayList<String> getInitialLetters(ArrayList<String> tempList){
        ArrayList<String> outputList = new ArrayList<>();

        for (int i=0;i<tempList.size();i++){
            // Upper-cases the whole entry and keeps its first char, so "apple" and "Avocado" both
            // give "A"; each entry must be non-empty.
            String initialChar = String.valueOf(tempList.get(i).toUpperCase().subSequence(0, 1).charAt(0));
            if (containsChinese(initialChar)==false){
                outputList.add(initialChar);
            }
            else{
                outputList.add("#");
            }


        }
        // Duplicates are removed through a HashSet, so the returned order follows hash iteration
        // rather than input order; callers that need alphabetical order must sort the result.
        Set<String> set = new HashSet<>();
        set.addAll(outputList);
        outputList.clear();
        outputList.addAll(set);

        return outputList;

    }

    /**
     * Needs an Activity context; when no view has focus there is no window token to hide from, so
     * nothing happens.
     */
    public static void hideKeyboard(Context context) {
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
        }
    }

    public static void setFullScreen(Context context) {
        Activity activity = (Activity) context;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Returns true when a running process with exactly the app's package name is in the foreground.
     * Processes with a ":" suffix do not match.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses != null) {

            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {

                // Compares against a hard-coded process name rather than context.getPackageName(),
                // so a changed application id would no longer match.
                if (processInfo.processName.equals("hk.com.sasa.membership")
                        && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Looks only at the single top task; returns true when that task's top activity belongs to
     * another package, and false when the list is empty or the top activity is this app's.
     */
    public static boolean isAppInBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks each char against three CJK ideograph blocks; other characters, such as CJK
     * punctuation or ideographs encoded as surrogate pairs, do not count. An empty string returns
     * false.
     */
    public static boolean containsChinese(String str) {

        int length = str.length();

        for(int i = 0; i < length; i++) {

            Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(str.charAt(i));
            if(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(unicodeBlock)
                    ||
                    Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS.equals(unicodeBlock)
                    ||
                    Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A.equals(unicodeBlock)) {
                return true;
            }

        }
        return false;
    }






    public static boolean isValidEmail(Context context, String email) {
        String pattern = "^.+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2}[A-Za-z]*$";
        if (!email.matches(pattern)) {
            return false;
        }
        return true;
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Length is checked before the pattern. The pattern needs at least one ASCII letter and one
     * digit, allows only those characters, and allows 6 to 15 of them: "abc123" passes, while
     * "abcdef", "abc 123" and any 16-char string fail.
     */
    public static boolean isValidPassword(Context context, String password) {
        boolean isAtLeast6 = password.length() >= 6;
        if (!isAtLeast6) {
            AppLog.info("isPasswordValid", "!isAtLeast6");
            return false;
        }
        String pattern = "^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z\\d]{6,15}$";
        if (!password.matches(pattern)) {
            AppLog.info("isPasswordValid", "!includeNumber");
            return false;
        }
        return true;
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss". The current time is formatted and reparsed with the same
     * pattern, so both sides lose their milliseconds; a due time equal to now to the second
     * returns false. Unparseable input also returns false.
     */
    public static boolean isFutureDate(String next_due_datetime){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currDate = sdf.format(Calendar.getInstance().getTime());
        try {
            Date countdownDate =sdf.parse(next_due_datetime);
            Date currectDate =sdf.parse(currDate);
            long diff =  currectDate.getTime() - countdownDate.getTime();
            if (diff < 0){
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static long minutesToMillis(int minutes) {  // Converting Minutes to milliseconds
        return TimeUnit.MINUTES.toMillis(minutes);
    }




    /**
     * places must be non-negative. new BigDecimal(double) keeps the exact binary value and HALF_UP
     * applies to that value: 1.005 to two places gives 1.0 because it is stored slightly below
     * 1.005, while 1.25 to one place gives 1.3.
     */
    public static double roundDouble(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);

        bd = bd.setScale(places, BigDecimal.ROUND_HALF_UP);

        return bd.doubleValue();

    }

    /**
     * Writes the bitmap as a quality-100 JPEG to imgDir/share.jpg in internal storage, replacing
     * any earlier file of that name. Returns the directory path, not the file path; write failures
     * are only logged, so the caller still gets the path.
     */
    public static String saveShareImage(Context context, Bitmap bitmap) {
        File imgDir = new File(context.getFilesDir(), "imgDir");
        ensureEmptyDirectory(imgDir);
        File newFile = new File(imgDir,"share.jpg");
        try (FileOutputStream out = new FileOutputStream(newFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        }
        catch (Exception e){
            e.printStackTrace();
        }
        AppLog.debug("Path", "-------------newFile:"+newFile.exists());
        return imgDir.getAbsolutePath();
    }

    public static void showListDialog(Context context, String title, String[] textArray, DialogInterface.OnClickListener listener) {
        // ArrayAdapter needs month_day to be a layout whose root is a TextView; the listener's
        // which argument is the index of the tapped row.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.month_day, textArray);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!AppUtils.isNullOrEmpty(title)) builder.setTitle(title);
        builder.setAdapter(arrayAdapter, listener);
        builder.show();
    }

    /**
     * Backs every public dialog method. The dialog cannot be dismissed by back or by an outside
     * touch, so one of its buttons must close it; a null label falls back to the general confirm
     * or cancel string, and a null listener falls back to one that only dismisses.
     */
    private static void buildDialog(Context context, String title, String message, boolean isConfirm, DialogInterface.OnClickListener userListener, DialogInterface.OnClickListener userListener2, String enBtn, String cancelBtn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        if (title != null) {
            // A custom TextView title lets the title be black, bold, 18sp, padded 25dp on three
            // sides and 10dp at the bottom.
            TextView textView = new TextView(context);
            textView.setText(title);
            textView.setTextColor(ContextCompat.getColor(context, R.color.black));
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            textView.setTextSize(18);
            textView.setPadding(dpToPx(25), dpToPx(25), dpToPx(25), dpToPx(10));
            builder.setCustomTitle(textView);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(enBtn == null ? context.getString(R.string.general_confirm) : enBtn, userListener == null ? new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        } : userListener);
        // Only confirm-style dialogs get a negative button.
        if (isConfirm) {
            builder.setNegativeButton(cancelBtn == null ? context.getString(R.string.general_cancel) : cancelBtn, userListener2 == null ? new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            } : userListener2);
        }
        // The context must be an Activity; when that activity is finishing, the dialog is skipped
        // without any notice.
        if (!(((Activity) context).isFinishing())) builder.create().show();
    }

    /**
     * Toggles rather than shows, so calling it while the keyboard is up hides the keyboard; it
     * does nothing when no view in the activity has focus.
     */
    public static void toggleKeyboard(Context context, EditText editText){
        if (((Activity) context).getCurrentFocus()!=null){
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }


    }



    public static void showToast(Context context, String message){
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showProgress(Context context) {
        // A single static dialog is shared. It keeps the context it was first built with until
        // hideProgress clears it or its activity finishes, and the next show then builds one with
        // the new context.
        Activity owner = progressDialog == null ? null : progressDialog.getOwnerActivity();
        if (progressDialog == null || owner != null && (owner.isFinishing() || owner.isDestroyed()))
            progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is cleared only when the dialog was showing, so a dialog that was built but is
     * hidden stays for reuse. An IllegalArgumentException from dismiss, thrown when the window is
     * already detached, is logged and the field stays set.
     */
    public static void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always shows two decimals with grouping and the default HALF_EVEN rounding: 1234.5 gives
     * "1,234.50", and 0.5 gives ".50" because the integer part has no required digit.
     */
    public static String formatAmount(double amount) {
        return new DecimalFormat("#,###.00").format(amount);
    }

    /**
     * Grouping only, no decimals: 1234567 gives "1,234,567".
     */
    public static String formatNumber(long amount) {
        return new DecimalFormat("#,###").format(amount);
    }


    /**
     * Display a simple message dialog
     *
     * @param message Will be displayed in the dialog as message.
     */
    public static void showMessageDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        buildDialog(context, null, message, false, listener, null, null, null);
    }

    /**
     * Display a simple message dialog with custom button text
     *
     * @param positiveBtnText Will be displayed at the positive button, if the string is null, it will
     *                        be the general confirm text by default
     */
    public static void showMessageDialogWithButton(Context context, String message, DialogInterface.OnClickListener listener, String positiveBtnText) {
        buildDialog(context, null, message, false, listener, null, positiveBtnText, null);
    }

    /**
     * Display a simple confirmation dialog with custom button text
     *
     * @param positiveBtnText Will be displayed at the positive button, if the string is null, it will
     *                        be the general confirm text by default
     * @param negativeBtnText Will be displayed at the negative button, if the string is null, it will
     *                        be the general cancel text by default
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener userListener, DialogInterface.OnClickListener userListener2, String positiveBtnText, String negativeBtnText) {
        buildDialog(context, null, message, true, userListener, userListener2, positiveBtnText, negativeBtnText);
    }

    /**
     * Display a confirmation dialog with title
     *
     * @param positiveBtnText Will be displayed at the positive button, if the string is null, it will
     *                        be the general confirm text by default
     * @param negativeBtnText Will be displayed at the negative button, if the string is null, it will
     *                        be the general cancel text by default
     */
    public static void showTitledDialog(Context context, String title, String message, DialogInterface.OnClickListener userListener, DialogInterface.OnClickListener userListener2, String positiveBtnText, String negativeBtnText) {
        buildDialog(context, title, message, true, userListener, userListener2, positiveBtnText, negativeBtnText);
    }


    /**
     * Keeps the first and last characters and puts length minus 2 stars between them: "91234567"
     * becomes "9******7". Input of two or fewer characters gets as many stars as its length, so
     * "12" becomes "1**2".
     */
    public static String maskPhoneNumber(String phoneNumber) {
        String formattedNum = "";

        int length = 0;

        if (phoneNumber.length() > 2) {
            length = phoneNumber.length() - 2;
        } else {
            length = phoneNumber.length();
        }

        for (int i = 0; i < length; i++) {
            formattedNum = formattedNum + "*";
        }
        formattedNum = phoneNumber.substring(0, 1) + formattedNum + phoneNumber.substring(phoneNumber.length() - 1);

        AppLog.info("PhoneNumberStar", "PhoneNumberStar : " + formattedNum);
        return formattedNum;
    }

    public static void startActivityForResultNoAnim(Intent intent, Context context, int requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    public static void startActivityNoAnim(Intent intent, Context context) {
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * Only 16-character input is masked, as 12 stars plus the last four characters; any other
     * length returns "".
     */
    public static String maskCardNumber(String cardNumber) {
        String formattedNum = "";

        if (cardNumber.length() == 16) {
            int length = cardNumber.length() - 4;
            for (int i = 0; i < length; i++) {
                formattedNum = formattedNum + "*";
            }
            formattedNum = formattedNum + cardNumber.substring(12, cardNumber.length());
            return formattedNum;
        } else {
            return "";
        }
    }

    // Formats a "M-d" birth date as a localized month/day string
    public static String formatBirthDate(Context c, String birthDate) {
        String birthDateFormat = "";
        if (!isNullOrEmpty(birthDate)) {
            String birthMonth = birthDate.substring(0, birthDate.indexOf("-"));
            String birthDay = birthDate.substring(birthDate.indexOf("-") + 1);

            // Any language other than "en" gets the month/day ideograph form, so "3-15" becomes
            // "3月15日". English parses the month number and prints its short English name, so
            // "3-15" becomes "Mar 15". On a parse failure the result stays "".
            if (!LocaleUtils.getLanguage(c).equals("en")) {
                birthDateFormat = birthMonth + "月" + birthDay + "日";
            } else {
                SimpleDateFormat inputFormat = new SimpleDateFormat("M");
                Date date = null;
                try {
                    date = inputFormat.parse(birthMonth);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
                    birthDateFormat = outputFormat.format(date) + " " + birthDay;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        AppLog.info("birthDateFormat", birthDateFormat);
        return birthDateFormat;
    }

    public static void exitOnDoubleBack(Activity activity) {
        // A second press within 3000 ms finishes the activity and resets the timestamp to 0, so
        // the press after that starts over with the toast; a slower press only restarts the
        // window.
        if (lastBackPressTime + 3000 > System.currentTimeMillis()) {
            lastBackPressTime = 0;
            activity.finish();
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.pressedBack));
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    public static void finishTask(Activity activity){
        // finishAndRemoveTask exists only from API 21, so older devices use finishAffinity
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            activity.finishAffinity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.finishAndRemoveTask();
        }
    }

    /**
     * Maps the language reported by LocaleUtils to 1 for "zh-hant", 2 for "zh-hans", and 0 for
     * anything else, including "en".
     */
    public static int getLanguageIndex(Context c){
        int languageIndex = 0;
        if (LocaleUtils.getLanguage(c).equals("zh-hant")) {
            languageIndex = 1;
        }

        if (LocaleUtils.getLanguage(c).equals("zh-hans")) {
            languageIndex = 2;
        }
        return languageIndex;
    }

    /**
     * Creates the directory when it is missing. If a writable plain file sits at the path, it is
     * deleted and replaced by a directory. An existing directory keeps its contents.
     */
    public static void ensureEmptyDirectory(File dir){
        if (!dir.exists()) dir.mkdirs();
        else if (!dir.isDirectory() && dir.canWrite()) {
            dir.delete();
            dir.mkdirs();
        }
    }

    /**
     * Uses the system display density and truncates the result: 25dp at density 2.625 gives 65px.
     */
    public static int dpToPx(final int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static Bitmap loadImage(Context context, String content, int width, int height, BarcodeFormat format){
        return loadImageInternal(context, content, width, height, format, true);
    }

    /**
     * The content is trimmed before encoding. Error correction level H keeps a QR code readable
     * with about 30% of it covered, which leaves room for the logo that hasLogo draws from a
     * drawable resource.
     */
    public static Bitmap loadImageInternal(Context context, String content, int width, int height, BarcodeFormat format, boolean hasLogo){

        QrCodeGenerator gen = QrCodeGenerator
                .create()
                .setContent(content.trim())
                .setFormat(format)
                .setSize(width, height)
                .setErrorCorrection(ErrorCorrectionLevel.H);

        if(hasLogo) {
            gen.setLogo(BitmapFactory.decodeResource(context.getResources(), R.drawable.tutorial_card_sasa_icon));
        }

        return gen.build();
    }

    // Downloads an image and scales it to fit within 600x600
    public static Bitmap downloadBitmap(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url)
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 decodes at half width and half height, a quarter of the pixels,
            // before any scaling.
            options.inSampleSize = 2;
            Bitmap myBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            connection.disconnect();
            if (myBitmap == null) {
                return null;
            }
            // The ratio fits the decoded image into a 600x600 box and keeps its aspect: a
            // 2000x1000 source decodes to 1000x500, the ratio is min(0.6, 1.2) = 0.6, and the
            // result is 600x300. Smaller images are scaled up to fill the box.
            float ratio = Math.min(
                    (float) 600 / myBitmap.getWidth(),
                    (float) 600 / myBitmap.getHeight());
            int width = Math.round((float) ratio * myBitmap.getWidth());
            int height = Math.round((float) ratio * myBitmap.getHeight());
            Bitmap newBitmap = Bitmap.createScaledBitmap(myBitmap, width,
                    height, true);
            myBitmap.recycle();
            return newBitmap;
        } catch (IOException | OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Returns the "mobile_version" object nested under "data" as a JSON string, or "" when the
     * text is not JSON or when either key is missing or does not hold an object.
     */
    public static String parseMobileVersion(String data){
        try {
            JSONObject jsonObject = new JSONObject(data) ;
            return jsonObject.getJSONObject("data").getJSONObject("mobile_version").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Any other code falls back to index 0, the same index as 852.
     */
    public static int phoneCodeToIndex(int code){
        if (code == 852) return 0;
        else if (code == 853) return 1;
        else if (code == 86) return 2;
        else return 0;
    }

    public static int getScreenDimension(boolean isHeight, Activity context) {
        // Display.getSize reports the app's usable area, which can be smaller than the physical
        // screen when system bars take space.
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        if (isHeight) {
            return size.y;
        } else {
            return size.x;
        }
    }

    public static int getScreenHeight(Activity context) {
        return getScreenDimension(true, context);
    }

    public static int getScreenWidth(Activity context) {
        return getScreenDimension(false, context);
    }

    /**
     * Needs an adapter to be set. Each row is built fresh with a null convertView, measured with
     * no constraints, and the heights are summed; dividers and list padding are not added, and
     * rows whose height depends on their width are measured as if the width were unbounded.
     */
    public static int getListViewHeight(ListView listView) {
        Adapter mAdapter = listView.getAdapter();
        int totalHeight = 0;

        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);

            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();
        }

        return totalHeight;
    }


    public static String getAppVersion(Context c, boolean requireVersionCode) {
        PackageInfo pInfo = null;
        try {
            pInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns versionCode as text when requireVersionCode is true, otherwise the versionName
        // string.
        if (requireVersionCode){
            return String.valueOf(pInfo.versionCode);
        }
        return pInfo.versionName;
    }
}
