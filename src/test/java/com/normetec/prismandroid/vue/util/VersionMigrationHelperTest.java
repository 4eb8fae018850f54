/*
 * Robolectric tests of the start-up migration, which moves the "photos" and "carto" folders from
 * the app's external files directory into its internal one. Each test clears app_prefs so the
 * migration runs as on a first launch. It then writes empty files into the external folders, calls
 * application.onCreate, which runs the migration, and checks where the files ended up. One test
 * also checks that a failed move is retried on the next start.
 */
package com.normetec.prismandroid.vue.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VersionMigrationHelperTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = application.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    private File externe;
    private File interne;

    /** The app started once already with nothing to move: forget it, as on a first launch of this release. */
    @Before
    public void premierLancement() {
        // Robolectric already ran onCreate when it created the application; clearing the
        // preferences forgets that run, so the next onCreate migrates again.
        prefs.edit().clear().commit();
        externe = application.getExternalFilesDir(null);
        interne = application.getFilesDir();
    }

    /**
     * Creates the parent folders first so that nested paths such as carto/plans/c1.map can be
     * written. The files stay empty because only their location is checked.
     */
    private static void ecrire(File fichier) throws Exception {
        fichier.getParentFile().mkdirs();
        fichier.createNewFile();
    }

    @Test
    public void lesDeuxDossiersPassentEnStockageInterne() throws Exception {
        ecrire(new File(externe, "photos/p1.jpg"));
        ecrire(new File(externe, "carto/plans/c1.map"));

        application.onCreate();

        assertTrue(new File(interne, "photos/p1.jpg").exists());
        assertTrue(new File(interne, "carto/plans/c1.map").exists());
        // The source folders must be gone, not just emptied.
        assertFalse(new File(externe, "photos").exists());
        assertFalse(new File(externe, "carto").exists());
        assertEquals(58027, prefs.getInt("last_version_code", -1));
    }

    @Test
    public void sansPhotosLaCartoPasseQuandMeme() throws Exception {
        // With no photos folder at all, the carto folder is still expected to move.
        ecrire(new File(externe, "carto/c1.map"));

        application.onCreate();

        assertTrue(new File(interne, "carto/c1.map").exists());
        assertFalse(new File(externe, "carto").exists());
    }

    @Test
    public void unDeplacementRateEstRetenteAuLancementSuivant() throws Exception {
        ecrire(new File(externe, "photos/p1.jpg"));
        // With the internal photos folder already holding a file, the first run is expected to
        // leave p1.jpg where it is.
        File autre = new File(interne, "photos/autre.jpg");
        ecrire(autre);

        application.onCreate();
        assertTrue(new File(externe, "photos/p1.jpg").exists());

        // Once that file is removed, a second onCreate must move the folder and store the marker,
        // so the failed move must not have been recorded as done.
        autre.delete();
        application.onCreate();
        assertFalse(new File(externe, "photos").exists());
        assertTrue(new File(interne, "photos/p1.jpg").exists());
        assertEquals(58027, prefs.getInt("last_version_code", -1));
    }
}
