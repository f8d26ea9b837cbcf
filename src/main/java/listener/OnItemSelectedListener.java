package listener;

/**
 * Told the position of the row that was picked in a list.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
