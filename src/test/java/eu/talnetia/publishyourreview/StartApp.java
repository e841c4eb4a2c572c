/*
 * Walks through every screen and popup once and saves a PNG of each, printing each file's path.
 * Each step ends in picture, which idles, draws the window's decor view into a bitmap and writes
 * it. The steps build on each other: the group added through the group popup exists before the
 * review editor is used, and the review added there fills the second reviews picture.
 */
package eu.talnetia.publishyourreview;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RatingBar;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import eu.talnetia.publishyourreview.popups.GroupsPopup;
import eu.talnetia.publishyourreview.popups.ReviewsPopup;
import eu.talnetia.publishyourreview.popups.SetColor;
import eu.talnetia.publishyourreview.popups.SetImage;
import eu.talnetia.publishyourreview.popups.WebsitesPopup;
import standin.ShadowGoogleAuthUtil;
import standin.StandIns;

/**
 * The start command (see README): starts the app under Robolectric with the stand-ins in place,
 * opens each screen and popup as a user would, and writes a picture of each to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGoogleAuthUtil.class,
        instrumentedPackages = "com.google.android.gms.auth.GoogleAuthUtil")
public class StartApp {
    @Rule
    public StandIns standIns = new StandIns();

    static void picture(Activity activity, String name) throws Exception {
        App.idle();
        View decor = activity.getWindow().getDecorView();
        // The window must already be laid out, because a zero width or height makes createBitmap
        // throw IllegalArgumentException. With the w360dp-h640dp-xhdpi qualifiers, at 2 pixels per
        // dp, the screen is 720 by 1280 pixels. NATIVE graphics mode is what makes draw paint real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when the PNG can't be written, and the assertion then fails
            // the run.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }

    @Test
    public void start() throws Exception {
        MainActivity main = App.start();
        picture(main, "reviews");

        App.open(main, R.id.nav_groups);
        picture(main, "groups");
        App.click(main, R.id.fab);
        App.Popup<GroupsPopup> group = App.popup(main, GroupsPopup.class);
        App.type(group.get(), R.id.group_name, "Books");
        picture(group.get(), "add_group");
        App.click(group.get(), R.id.group_image);
        // The image and colour pickers open from the group popup, so App.popup looks for them from
        // that popup rather than from main.
        picture(App.popup(group.get(), SetImage.class).get(), "image_picker");
        App.click(group.get(), R.id.group_color);
        picture(App.popup(group.get(), SetColor.class).get(), "colour_picker");
        App.click(group.get(), R.id.add_group);
        group.deliver();
        picture(main, "groups_one");

        App.open(main, R.id.nav_websites);
        picture(main, "websites");
        App.click(main, R.id.fab);
        App.Popup<WebsitesPopup> website = App.popup(main, WebsitesPopup.class);
        picture(website.get(), "add_website");
        // The website popup is only pictured: finish and deliver close it without adding a
        // website.
        website.get().finish();
        website.deliver();

        App.open(main, R.id.nav_reviews);
        App.click(main, R.id.fab);
        App.Popup<ReviewsPopup> review = App.popup(main, ReviewsPopup.class);
        App.type(review.get(), R.id.review_title, "Dune");
        ((RatingBar) review.get().findViewById(R.id.review_rating_bar)).setRating(3.5f);
        App.type(review.get(), R.id.review_text, "Great");
        picture(review.get(), "add_review");
        App.click(review.get(), R.id.add_review);
        review.deliver();
        picture(main, "reviews_one");
        // the snackbar goes before the pictures of the other screens
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));

        for (int[] screen : new int[][]{{R.id.nav_stats}, {R.id.nav_export}, {R.id.nav_backup}, {R.id.nav_settings}}) {
            App.open(main, screen[0]);
            // The resource entry names begin with nav_, so substring(4) turns nav_stats into the
            // file name stats.
            picture(main, main.getResources().getResourceEntryName(screen[0]).substring(4));
        }
    }
}
