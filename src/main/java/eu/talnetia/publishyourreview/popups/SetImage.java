package eu.talnetia.publishyourreview.popups;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import app.category.CategoryImages;
import eu.talnetia.publishyourreview.R;

/**
 * Image picker started by GroupsPopup for a result. Each image button returns the ordinal of its
 * CategoryImages constant as the result code. Closing without a pick returns -1, which GroupsPopup
 * skips and so keeps its current image.
 */
public class SetImage extends AppCompatActivity implements View.OnClickListener{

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

            // Set before the switch so the overridden finish() keeps the ordinal set below instead
            // of replacing it with -1. It is set for any clicked view, including ones the switch
            // ignores.
            imagePicked = true;
        CategoryImages categoryImage;
        // Buttons image01 to image45 map one to one onto IMAGE01 to IMAGE45. The ordinal ties the
        // result to the declaration order of CategoryImages, so adding or reordering constants
        // shifts every result, and GroupsPopup's lookup must follow the same order. A new button
        // needs its own case here, or the default branch ignores it.
        switch (view.getId()) {
            case R.id.image01:
                categoryImage = CategoryImages.IMAGE01;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image02:
                categoryImage = CategoryImages.IMAGE02;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image03:
                categoryImage = CategoryImages.IMAGE03;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image04:
                categoryImage = CategoryImages.IMAGE04;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image05:
                categoryImage = CategoryImages.IMAGE05;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image06:
                categoryImage = CategoryImages.IMAGE06;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image07:
                categoryImage = CategoryImages.IMAGE07;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image08:
                categoryImage = CategoryImages.IMAGE08;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image09:
                categoryImage = CategoryImages.IMAGE09;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image10:
                categoryImage = CategoryImages.IMAGE10;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image11:
                categoryImage = CategoryImages.IMAGE11;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image12:
                categoryImage = CategoryImages.IMAGE12;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image13:
                categoryImage = CategoryImages.IMAGE13;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image14:
                categoryImage = CategoryImages.IMAGE14;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image15:
                categoryImage = CategoryImages.IMAGE15;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image16:
                categoryImage = CategoryImages.IMAGE16;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image17:
                categoryImage = CategoryImages.IMAGE17;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image18:
                categoryImage = CategoryImages.IMAGE18;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image19:
                categoryImage = CategoryImages.IMAGE19;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image20:
                categoryImage = CategoryImages.IMAGE20;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image21:
                categoryImage = CategoryImages.IMAGE21;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image22:
                categoryImage = CategoryImages.IMAGE22;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image23:
                categoryImage = CategoryImages.IMAGE23;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image24:
                categoryImage = CategoryImages.IMAGE24;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image25:
                categoryImage = CategoryImages.IMAGE25;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image26:
                categoryImage = CategoryImages.IMAGE26;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image27:
                categoryImage = CategoryImages.IMAGE27;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image28:
                categoryImage = CategoryImages.IMAGE28;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image29:
                categoryImage = CategoryImages.IMAGE29;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image30:
                categoryImage = CategoryImages.IMAGE30;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image31:
                categoryImage = CategoryImages.IMAGE31;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image32:
                categoryImage = CategoryImages.IMAGE32;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image33:
                categoryImage = CategoryImages.IMAGE33;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image34:
                categoryImage = CategoryImages.IMAGE34;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image35:
                categoryImage = CategoryImages.IMAGE35;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image36:
                categoryImage = CategoryImages.IMAGE36;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image37:
                categoryImage = CategoryImages.IMAGE37;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image38:
                categoryImage = CategoryImages.IMAGE38;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image39:
                categoryImage = CategoryImages.IMAGE39;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image40:
                categoryImage = CategoryImages.IMAGE40;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image41:
                categoryImage = CategoryImages.IMAGE41;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image42:
                categoryImage = CategoryImages.IMAGE42;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image43:
                categoryImage = CategoryImages.IMAGE43;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image44:
                categoryImage = CategoryImages.IMAGE44;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            case R.id.image45:
                categoryImage = CategoryImages.IMAGE45;
                setResult(categoryImage.ordinal(), getIntent());
                break;
            default:
                // Views not listed leave the picker open and set no result.
                return;
        }

        // Returns to GroupsPopup with the ordinal set above, under the request code taken from the
        // image button's tag.
        finish();

    }

    @Override
    public void onBackPressed() {
        // Set explicitly because imagePicked may already be true after a click on an unlisted
        // view, and then finish() would not set -1.
        setResult(-1, getIntent());

        super.onBackPressed();
    }

    /* Return and not set any selected image */
    @Override
    public void finish() {
        // Covers every exit that bypasses onBackPressed. Without a pick the result is -1, never
        // the default RESULT_CANCELED of 0, which GroupsPopup would read as the ordinal of the
        // first image.
        if (!imagePicked) {
            setResult(-1, getIntent());
        }
        super.finish();
    }

    /* Controls the back button on the activity */
    public void onBackFromPopup (View view) {
        // The layout's back button goes through onBackPressed, so it reports -1 like the system
        // back key.
        onBackPressed();

    }
}
