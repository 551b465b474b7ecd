/*
 * Callback with two argument-free hooks, onRefresh and onUpdate, for implementers to fill.
 */
package app.listener2;

public interface UpdateListener {
    void onRefresh();

    void onUpdate();
}
