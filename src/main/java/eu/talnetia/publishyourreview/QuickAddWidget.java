/*
 * Builds the widget's RemoteViews and wires its single button to a PendingIntent that opens
 * ReviewsPopup with the quick-add extras. The AppWidgetManager calls onUpdate for each update it
 * sends, and one RemoteViews is pushed to all the given widget ids at once.
 */
package eu.talnetia.publishyourreview;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import eu.talnetia.publishyourreview.popups.ReviewsPopup;

// home-screen widget: one button that opens the quick add, ReviewsPopup in "AddWidget" mode
public class QuickAddWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intent quickAddIntent = new Intent(context, ReviewsPopup.class);
        // BackupTest passes these same two extras when it starts the quick add directly, without
        // the widget.
        quickAddIntent.putExtra("dialogType", "AddWidget");
        // "%" is all groups, as the reviews list passes with no group filter.
        quickAddIntent.putExtra("reviewGroup", "%");
        // Started from the home screen, outside any task of the app.
        quickAddIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and an unchanging intent give every update the same PendingIntent.
        // FLAG_IMMUTABLE keeps the launcher from filling in or altering its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, quickAddIntent, PendingIntent.FLAG_IMMUTABLE);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_quick_add);
        views.setOnClickPendingIntent(R.id.widget_add_review, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
