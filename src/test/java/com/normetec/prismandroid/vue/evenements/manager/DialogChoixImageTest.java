/*
 * Robolectric tests of the image-choice dialog opened from a field component. ouvrir builds a
 * two-value field with a chosen image width, starts the visit screen with it, taps its component
 * and returns the dialog's grid. It keeps the component in a field so that dialogue can find the
 * fragment again by its "choixImage" tag. One test picks a value and checks the dialog closes and
 * the button shows that value; the other checks how the layout changes around a width of 300.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.neogls.prismandroid.R;
import com.normetec.prismandroid.DemarrageTest;
import com.normetec.prismandroid.model.evenements.champs.ChampChoixImage;
import com.normetec.prismandroid.vue.VisiteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DialogChoixImageTest {

    /**
     * Set by ouvrir and read by dialogue, so ouvrir must run first.
     */
    private ComposantChoixImageManager composant;

    /** Taps the field's component on a visit screen; returns the grid of the dialog it opens. */
    private GridView ouvrir(int largeurImage) {
        // The height stays 120, so the width alone decides the layout in the sizing test.
        ChampChoixImage champ = new ChampChoixImage("nature", "Nature", Arrays.asList("bois", "metal"), 120, largeurImage);
        ViewGroup composants = DemarrageTest.lancer(new Intent().putExtra(VisiteActivity.EXTRA_CHAMP, champ));
        composant = (ComposantChoixImageManager) composants.getChildAt(0);
        composant.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialogue().getDialog().findViewById(R.id.grid);
    }

    private DialogFragment dialogue() {
        return (DialogFragment) ((Activity) composant.getContext()).getFragmentManager().findFragmentByTag("choixImage");
    }

    @Test
    public void choisirUneValeurLaMontreSurLeComposant() {
        GridView grid = ouvrir(100);
        Dialog dialog = dialogue().getDialog();
        assertEquals("Nature", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals(2, grid.getAdapter().getCount());
        View cellule = grid.getAdapter().getView(1, null, grid);
        assertEquals("metal", ((TextView) cellule.findViewById(R.id.label)).getText().toString());

        // Position 1 is "metal"; the selection ends in the component's onChoixImage, which puts
        // that value on the button.
        grid.performItemClick(cellule, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals("metal", composant.getText().toString());
    }

    /**
     * At width 300 the grid keeps two columns and images wrap their content. At 301 it drops to
     * one column and the image is sized to three times the field's size: 3 × 301 = 903 wide and 3
     * × 120 = 360 high.
     */
    @Test
    public void auDelaDe300DeLargeUneColonneEtLeTripleDeLaTaille() {
        GridView grid = ouvrir(300);
        assertEquals(2, grid.getNumColumns());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).getLayoutParams().width);

        // ouvrir launches a second activity and replaces composant, so dialogue now looks in the
        // new one.
        grid = ouvrir(301);
        assertEquals(1, grid.getNumColumns());
        ViewGroup.LayoutParams taille = grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).getLayoutParams();
        assertEquals(903, taille.width);
        assertEquals(360, taille.height);
    }
}
