/*
 * The same pair of order callbacks as for groups, but carrying the list of Website objects.
 */
package app.listeners;

import java.util.List;

import app.model.Website;

/**
 * Told of the website order while a row is dragged and once it is dropped.
 */
public interface WebsiteDragFinishListener {
    void onDragFinish(List<Website> list);

    void onNoteListChanged(List<Website> list);
}
