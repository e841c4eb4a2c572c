/*
 * Lets a drag-sortable group list report its current Group order to its host, both while a row
 * moves and after it lands.
 */
package app.listeners;

import java.util.List;

import app.model.Group;

/**
 * Told of the group order while a row is dragged and once it is dropped.
 */
public interface DragFinishListener {
    void onDragFinish(List<Group> list);

    void onNoteListChanged(List<Group> list);
}
