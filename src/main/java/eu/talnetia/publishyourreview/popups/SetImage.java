/*
 * Lets the user pick one of forty-five images and returns the choice to the starting activity as
 * the result code. onClick maps the tapped view to the ordinal of a CategoryImages constant, sets
 * that as the result and closes. GroupsPopup's onActivityResult then acts on it only for request
 * code 0: getImageByResult turns the number back into a constant, its code goes into imageCode,
 * and the image button is redrawn. The group is written to the database only later, on Add or
 * Update. Leaving without a pick reports -1, which fails GroupsPopup's >= 0 check, so the current
 * image stays.
 */
package eu.talnetia.publishyourreview.popups;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import app.category.CategoryImages;
import eu.talnetia.publishyourreview.R;

public class SetImage extends AppCompatActivity implements View.OnClickListener{

    /**
     * Set by onClick and read by finish; while it is false, finish forces the result to -1, so a
     * close without a choice is never mistaken for a pick.
     */
    boolean imagePicked;

    /* Returns the selected image to GroupsPopup, which applies it to its image button */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_set_image);
    }

    @Override
    public void onClick(View view) {

            // The flag is raised before the switch, so once a case has set an ordinal, finish
            // keeps it instead of overwriting it with -1.
            imagePicked = true;
        // Each listed view id maps to one constant's ordinal, and ordinals are never negative. For
        // example, tapping image01 sends IMAGE01's ordinal. GroupsPopup's getImageByResult maps
        // that back to IMAGE01, takes its code as imageCode, and that code is stored when the
        // group is saved.
        switch (view.getId()) {
            case R.id.image01:
                setResult(CategoryImages.IMAGE01.ordinal(), getIntent());
                break;
            case R.id.image02:
                setResult(CategoryImages.IMAGE02.ordinal(), getIntent());
                break;
            case R.id.image03:
                setResult(CategoryImages.IMAGE03.ordinal(), getIntent());
                break;
            case R.id.image04:
                setResult(CategoryImages.IMAGE04.ordinal(), getIntent());
                break;
            case R.id.image05:
                setResult(CategoryImages.IMAGE05.ordinal(), getIntent());
                break;
            case R.id.image06:
                setResult(CategoryImages.IMAGE06.ordinal(), getIntent());
                break;
            case R.id.image07:
                setResult(CategoryImages.IMAGE07.ordinal(), getIntent());
                break;
            case R.id.image08:
                setResult(CategoryImages.IMAGE08.ordinal(), getIntent());
                break;
            case R.id.image09:
                setResult(CategoryImages.IMAGE09.ordinal(), getIntent());
                break;
            case R.id.image10:
                setResult(CategoryImages.IMAGE10.ordinal(), getIntent());
                break;
            case R.id.image11:
                setResult(CategoryImages.IMAGE11.ordinal(), getIntent());
                break;
            case R.id.image12:
                setResult(CategoryImages.IMAGE12.ordinal(), getIntent());
                break;
            case R.id.image13:
                setResult(CategoryImages.IMAGE13.ordinal(), getIntent());
                break;
            case R.id.image14:
                setResult(CategoryImages.IMAGE14.ordinal(), getIntent());
                break;
            case R.id.image15:
                setResult(CategoryImages.IMAGE15.ordinal(), getIntent());
                break;
            case R.id.image16:
                setResult(CategoryImages.IMAGE16.ordinal(), getIntent());
                break;
            case R.id.image17:
                setResult(CategoryImages.IMAGE17.ordinal(), getIntent());
                break;
            case R.id.image18:
                setResult(CategoryImages.IMAGE18.ordinal(), getIntent());
                break;
            case R.id.image19:
                setResult(CategoryImages.IMAGE19.ordinal(), getIntent());
                break;
            case R.id.image20:
                setResult(CategoryImages.IMAGE20.ordinal(), getIntent());
                break;
            case R.id.image21:
                setResult(CategoryImages.IMAGE21.ordinal(), getIntent());
                break;
            case R.id.image22:
                setResult(CategoryImages.IMAGE22.ordinal(), getIntent());
                break;
            case R.id.image23:
                setResult(CategoryImages.IMAGE23.ordinal(), getIntent());
                break;
            case R.id.image24:
                setResult(CategoryImages.IMAGE24.ordinal(), getIntent());
                break;
            case R.id.image25:
                setResult(CategoryImages.IMAGE25.ordinal(), getIntent());
                break;
            case R.id.image26:
                setResult(CategoryImages.IMAGE26.ordinal(), getIntent());
                break;
            case R.id.image27:
                setResult(CategoryImages.IMAGE27.ordinal(), getIntent());
                break;
            case R.id.image28:
                setResult(CategoryImages.IMAGE28.ordinal(), getIntent());
                break;
            case R.id.image29:
                setResult(CategoryImages.IMAGE29.ordinal(), getIntent());
                break;
            case R.id.image30:
                setResult(CategoryImages.IMAGE30.ordinal(), getIntent());
                break;
            case R.id.image31:
                setResult(CategoryImages.IMAGE31.ordinal(), getIntent());
                break;
            case R.id.image32:
                setResult(CategoryImages.IMAGE32.ordinal(), getIntent());
                break;
            case R.id.image33:
                setResult(CategoryImages.IMAGE33.ordinal(), getIntent());
                break;
            case R.id.image34:
                setResult(CategoryImages.IMAGE34.ordinal(), getIntent());
                break;
            case R.id.image35:
                setResult(CategoryImages.IMAGE35.ordinal(), getIntent());
                break;
            case R.id.image36:
                setResult(CategoryImages.IMAGE36.ordinal(), getIntent());
                break;
            case R.id.image37:
                setResult(CategoryImages.IMAGE37.ordinal(), getIntent());
                break;
            case R.id.image38:
                setResult(CategoryImages.IMAGE38.ordinal(), getIntent());
                break;
            case R.id.image39:
                setResult(CategoryImages.IMAGE39.ordinal(), getIntent());
                break;
            case R.id.image40:
                setResult(CategoryImages.IMAGE40.ordinal(), getIntent());
                break;
            case R.id.image41:
                setResult(CategoryImages.IMAGE41.ordinal(), getIntent());
                break;
            case R.id.image42:
                setResult(CategoryImages.IMAGE42.ordinal(), getIntent());
                break;
            case R.id.image43:
                setResult(CategoryImages.IMAGE43.ordinal(), getIntent());
                break;
            case R.id.image44:
                setResult(CategoryImages.IMAGE44.ordinal(), getIntent());
                break;
            case R.id.image45:
                setResult(CategoryImages.IMAGE45.ordinal(), getIntent());
                break;
            // Views that are not listed return early: no result is set and the popup stays open.
            default:
                return;
        }

        // Reached only after a case has set a result; finish sees the raised flag and passes that
        // result through unchanged.
        finish();

    }

    @Override
    public void onBackPressed() {
        // Reports "no image" before the inherited back handling closes the activity. That handling
        // normally ends in finish, and because -1 is already set, the result is correct whatever
        // the flag holds.
        setResult(-1, getIntent());

        super.onBackPressed();
    }

    /* Return and not set any selected image */
    @Override
    public void finish() {
        // Any close without a pick, such as a finish that comes from somewhere other than onClick
        // or the back key, still returns -1, which the caller ignores.
        if (!imagePicked) {
            setResult(-1, getIntent());
        }
        super.finish();
    }

    /* Controls the back button on the activity */
    public void onBackFromPopup (View view) {
        // Routes the on-screen back control through the back-key path, so both ways out return -1
        // and neither changes the group's image.
        onBackPressed();

    }
}
