/*
 * Lets the user pick one of twenty colors and hands the choice back to the starting activity
 * through the result code itself, not through intent extras. onClick turns the tapped view into
 * the ordinal of a CategoryColors constant and finishes. GroupsPopup's onActivityResult turns that
 * number back into a color with getColorByResult. Any exit without a pick reports -1, which
 * GroupsPopup's resultCode >= 0 check skips, so the group keeps the color it had.
 */
package eu.talnetia.publishyourreview.popups;

import app.category.CategoryColors;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import eu.talnetia.publishyourreview.R;

public class SetColor extends AppCompatActivity implements View.OnClickListener{

    /**
     * Set by onClick and read by finish; while it is false, finish overwrites the result with -1.
     */
    boolean colorPicked;

    /* Returns the selected color to GroupsPopup, which applies it to its color button */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_set_color);
    }

    @Override
    public void onClick(View view) {

            // The flag is raised before the id is matched, so finish will not replace the result
            // that the matching case sets.
            colorPicked = true;
        // Each view id maps to exactly one constant's ordinal, and ordinals are never negative, so
        // every real pick passes the caller's >= 0 check.
        switch (view.getId()) {
            case R.id.color51:
                setResult(CategoryColors.COLOR01.ordinal(), getIntent());
                break;
            case R.id.color52:
                setResult(CategoryColors.COLOR02.ordinal(), getIntent());
                break;
            case R.id.color53:
                setResult(CategoryColors.COLOR03.ordinal(), getIntent());
                break;
            case R.id.color54:
                setResult(CategoryColors.COLOR04.ordinal(), getIntent());
                break;
            case R.id.color55:
                setResult(CategoryColors.COLOR05.ordinal(), getIntent());
                break;
            case R.id.color56:
                setResult(CategoryColors.COLOR06.ordinal(), getIntent());
                break;
            case R.id.color57:
                setResult(CategoryColors.COLOR07.ordinal(), getIntent());
                break;
            case R.id.color58:
                setResult(CategoryColors.COLOR08.ordinal(), getIntent());
                break;
            case R.id.color59:
                setResult(CategoryColors.COLOR09.ordinal(), getIntent());
                break;
            case R.id.color60:
                setResult(CategoryColors.COLOR10.ordinal(), getIntent());
                break;
            case R.id.color61:
                setResult(CategoryColors.COLOR11.ordinal(), getIntent());
                break;
            case R.id.color62:
                setResult(CategoryColors.COLOR12.ordinal(), getIntent());
                break;
            case R.id.color63:
                setResult(CategoryColors.COLOR13.ordinal(), getIntent());
                break;
            case R.id.color64:
                setResult(CategoryColors.COLOR14.ordinal(), getIntent());
                break;
            case R.id.color65:
                setResult(CategoryColors.COLOR15.ordinal(), getIntent());
                break;
            case R.id.color66:
                setResult(CategoryColors.COLOR16.ordinal(), getIntent());
                break;
            case R.id.color67:
                setResult(CategoryColors.COLOR17.ordinal(), getIntent());
                break;
            case R.id.color68:
                setResult(CategoryColors.COLOR18.ordinal(), getIntent());
                break;
            case R.id.color69:
                setResult(CategoryColors.COLOR19.ordinal(), getIntent());
                break;
            case R.id.color70:
                setResult(CategoryColors.COLOR20.ordinal(), getIntent());
                break;
            // An unlisted view id returns without setting a result or closing the popup.
            default:
                return;
        }
        finish();

    }

    @Override
    public void onBackPressed() {
        // Marks this exit as "no color"; the inherited back handling then normally ends in finish,
        // which leaves the -1 in place.
        setResult(-1, getIntent());

        super.onBackPressed();
    }

    /* Return and not set any selected color */
    @Override
    public void finish() {
        // Covers other ways out as well, so a close without a pick still reports -1 rather than an
        // unset result.
        if (!colorPicked) {
            setResult(-1, getIntent());
        }
        super.finish();
    }

    /* Controls the back button on the activity */
    public void onBackFromPopup (View view) {
        // Reuses the back-key path, so the on-screen back control reports -1 in the same way.
        onBackPressed();

    }
}
