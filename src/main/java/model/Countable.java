/*
 * Read-only view of an item with a start, title and count.
 */
package model;

public interface Countable {
    int getStart();

    String getTitle();

    int getCount();
}
