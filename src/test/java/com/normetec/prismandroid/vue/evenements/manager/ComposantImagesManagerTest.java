/*
 * Robolectric tests of the photo component. Each opens the visit screen without a champ extra and
 * taps the photo button. It checks that the source dialog's grid lists camera then gallery, each
 * with a bitmap. It then picks one position and inspects the intent that the activity started.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.neogls.prismandroid.R;
import com.normetec.prismandroid.DemarrageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComposantImagesManagerTest {

    /** Taps the photo component, then the source at this position; returns the intent started. */
    private static Intent choisirSource(int position) {
        // With no champ extra, the photo component is the first child of the layout.
        View composant = DemarrageTest.lancer(new Intent()).getChildAt(0);
        Activity activity = (Activity) composant.getContext();
        composant.performClick();
        // Idling the main looper lets the dialog fragment transaction run so that
        // findFragmentByTag finds it. The second idle, after the item click, lets the selection
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("cameraGallery");
        GridView grid = dialog.getDialog().findViewById(R.id.grid);
        String[] sources = { DialogCameraGalleryImage.CAMERA, DialogCameraGalleryImage.GALLERY };
        for (int i = 0; i < sources.length; i++) {
            View cellule = grid.getAdapter().getView(i, null, grid);
            assertEquals(sources[i], ((TextView) cellule.findViewById(R.id.label)).getText().toString());
            // Each cell must show a decoded image as well as its label.
            assertNotNull(((BitmapDrawable) ((ImageView) cellule.findViewById(R.id.image)).getDrawable()).getBitmap());
        }
        // Position 0 is the camera and 1 the gallery, following the order checked in the loop
        // above.
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // Null here would mean the selection launched nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void laCameraLanceLaPriseDeVue() {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, choisirSource(0).getAction());
    }

    @Test
    public void laGalerieLanceLeChoixDUneImage() {
        Intent intent = choisirSource(1);
        assertEquals(Intent.ACTION_GET_CONTENT, intent.getAction());
        assertEquals("image/*", intent.getType());
    }
}
