/*
 * Two callbacks through which ItemTouchCallback hands row moves and dismissals to the list's
 * adapter.
 */
package app.touch;

/**
 * An adapter whose rows can be moved by ItemTouchCallback.
 */
public interface ItemTouchAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
