/*
 * Robolectric tests of application start-up and of the visit screen's layout. lancer, which the
 * other screen tests also use, starts VisiteActivity with the given extras and returns the
 * vertical layout that holds its components. The components come in this order: the field
 * component when a champ extra is given, then the photo component, then the report button.
 */
package com.normetec.prismandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.normetec.prismandroid.model.evenements.champs.ChampChoixImage;
import com.normetec.prismandroid.vue.VisiteActivity;
import com.normetec.prismandroid.vue.evenements.manager.ComposantChoixImageManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantImagesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DemarrageTest {

    /** Starts the visit screen as the launcher does, with these extras; returns its components. */
    public static ViewGroup lancer(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisiteActivity.class).putExtras(extras);
        // setup() drives create, start and resume, so PrismApplication has recorded this activity
        // by the time the call returns.
        VisiteActivity activity = Robolectric.buildActivity(VisiteActivity.class, intent).setup().get();
        // android.R.id.content wraps the view passed to setContentView, so its first child is the
        // LinearLayout built in VisiteActivity.onCreate.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void lApplicationDemarreEtLEcranMontreLeChamp() {
        ChampChoixImage champ = new ChampChoixImage("nature", "Nature", Arrays.asList("bois", "metal"), 120, 300);
        ViewGroup composants = lancer(new Intent().putExtra(VisiteActivity.EXTRA_CHAMP, champ));

        PrismApplication application = (PrismApplication) RuntimeEnvironment.getApplication();
        // PrismApplication.onCreate runs VersionMigrationHelper.checkAndMigrate; this asserts the
        // marker that call leaves in app_prefs.
        assertEquals(58027, application.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getInt("last_version_code", -1));
        // The component's context is the activity, so this shows the resume callback registered at
        // start-up recorded it.
        assertSame(composants.getContext(), PrismApplication.getActivity());
        // These indexes hold only because a champ extra was passed. Without one, the photo
        // component is child 0, which the other tests rely on.
        assertEquals("Nature", ((ComposantChoixImageManager) composants.getChildAt(0)).getText().toString());
        assertTrue(composants.getChildAt(1) instanceof ComposantImagesManager);
        assertEquals("Rapport de visite", ((Button) composants.getChildAt(2)).getText().toString());
    }
}
