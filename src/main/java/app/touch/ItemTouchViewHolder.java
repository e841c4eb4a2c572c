/*
 * Callbacks that a row implements to change its look while ItemTouchCallback drags it and to
 * restore it afterwards.
 */
package app.touch;

/**
 * A row that is told when a drag picks it up and when it is dropped.
 */
public interface ItemTouchViewHolder {
    void onItemSelected();

    void onItemClear();
}
