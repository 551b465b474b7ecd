package app.listener;

/**
 * Rows start to start + count - 1 of the list changed and are to be redrawn.
 */
public interface OnRangeChangeListener {
    void onRangeChanged(int start, int count);
}
