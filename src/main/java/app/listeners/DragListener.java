/*
 * A single callback through which a row's handle hands its holder over, so a drag can begin
 * without a long press.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told by a list adapter when a row's handle is touched, so that the drag can start.
 */
public interface DragListener {
    void onStartDrag(RecyclerView.ViewHolder holder);
}
