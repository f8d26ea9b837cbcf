/*
 * Callback that receives a picked date as a string.
 */
package listener;

public interface DateSelectListener {
    void onDateSelected(String date);
}
