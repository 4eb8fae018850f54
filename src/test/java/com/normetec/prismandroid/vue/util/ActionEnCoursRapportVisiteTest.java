/*
 * Robolectric tests of the visit-report action, run end to end against a local HTTP server that
 * answers with a PDF listing the codes it received. Before each test the server starts on a free
 * port and the "url_serveur" preference is pointed at it. rapport taps the report button, waits
 * for the "rapport-visite" thread and returns the intent started through the application. One test
 * checks the share intent and the PDF written to the temporary folder; the other checks that
 * nothing is started when the server is down.
 */
package com.normetec.prismandroid.vue.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.normetec.prismandroid.DemarrageTest;
import com.normetec.prismandroid.vue.VisiteActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import stubs.RapportVisiteServeur;

@RunWith(RobolectricTestRunner.class)
public class ActionEnCoursRapportVisiteTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private HttpServer serveur;

    @Before
    public void demarrerServeur() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress.
        serveur = RapportVisiteServeur.demarrer(0);
        // The trailing slash is required because HttpCommunication appends the path directly.
        // commit writes synchronously, so the URL is in place before the button's thread reads it.
        application.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                .putString("url_serveur", "http://localhost:" + serveur.getAddress().getPort() + "/").commit();
    }

    @After
    public void arreterServeur() {
        serveur.stop(0);
    }

    /** Taps the report button of a visit with this text and the codes R1, R2; returns the intent started. */
    private Intent rapport(String texteVisite) throws InterruptedException {
        Intent extras = new Intent().putExtra(VisiteActivity.EXTRA_VISITE, texteVisite)
                .putStringArrayListExtra(VisiteActivity.EXTRA_CODES_RELEVES, new ArrayList<>(Arrays.asList("R1", "R2")));
        ViewGroup composants = DemarrageTest.lancer(extras);
        // The report button is the last child whatever extras are given.
        composants.getChildAt(composants.getChildCount() - 1).performClick();
        // The click only starts the named thread. Joining it, for up to 10 s, waits for the server
        // round trip before the started activity is read. A thread that has already ended is no
        // longer listed and is simply skipped.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("rapport-visite")) {
                thread.join(10000);
            }
        }
        // Null when the action started nothing, which is what the test without a server expects.
        return shadowOf(application).getNextStartedActivity();
    }

    /** One test for both reports: FileProvider keeps the first test's folders for the rest of the run. */
    @Test
    public void leRapportEstOffertEnPdf() throws Exception {
        Intent intent = rapport("Visite du 12 mars");

        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("Visite du 12 mars", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("2 relevé(s)", intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("application/pdf", intent.getType());
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.normetec.prismandroid.cd26.recette.provider", uri.getAuthority());
        // The content URI's last path segment is the file name inside the temporary folder, so the
        // bytes the server sent can be read back directly.
        File pdf = new File(PrismUtils.getCheminRepertoireTemporaire(), uri.getLastPathSegment());
        // ISO-8859-1 maps each byte to exactly one char, so the binary PDF can be searched as text
        // without decoding errors.
        String contenu = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(contenu.startsWith("%PDF"));
        // The server writes each code as a "(code) Tj" text operator, so finding both shows that
        // both codes reached it.
        assertTrue(contenu.contains("(R1) Tj") && contenu.contains("(R2) Tj"));

        // An empty visit text gives the fallback subject. This check lives in the same test
        // because of the FileProvider note above.
        assertEquals("Export des relevés", rapport("").getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void sansServeurRienNEstOffert() throws Exception {
        // Stopping the server before the click makes the connection fail, so HttpCommunication
        // returns null and no intent is started.
        serveur.stop(0);
        assertNull(rapport("Visite du 12 mars"));
    }
}
