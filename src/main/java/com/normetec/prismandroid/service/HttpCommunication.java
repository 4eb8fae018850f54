/*
 * Posts the visit's reading codes to the server as UTF-8 plain text and reads the whole reply into
 * a byte array, which it wraps as the report PDF. The base URL comes from the "url_serveur" entry
 * of the "app_prefs" preferences, read through the foreground activity, with a localhost default.
 * A non-200 status or any exception is logged and gives null, and the connection is disconnected
 * in every case.
 */
package com.normetec.prismandroid.service;

import android.content.Context;
import android.util.Log;

import com.normetec.prismandroid.PrismApplication;
import com.normetec.prismandroid.model.echanges.RapportVisiteReponse;
import com.normetec.prismandroid.model.echanges.RapportVisiteRequete;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Échanges HTTP avec le serveur, dont l'URL de base est le réglage "url_serveur".
 */
public class HttpCommunication {

    private static final String LOGCAT_TAG = "HTTP_COM";

    public static final String PREF_URL_SERVEUR = "url_serveur";

    private static final String URL_SERVEUR_DEFAUT = "http://localhost:8080/";

    /**
     * Envoie les codes de relevés, un par ligne, et rend le PDF du rapport de visite ; null si le
     * serveur est injoignable ou répond une erreur.
     */
    public RapportVisiteReponse mailRapportVisite(RapportVisiteRequete requete) {
        HttpURLConnection connexion = null;
        try {
            // Needs a resumed activity: getActivity() returns null otherwise, and the resulting
            // exception falls into the catch, so the method returns null.
            String urlServeur = PrismApplication.getActivity().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                    .getString(PREF_URL_SERVEUR, URL_SERVEUR_DEFAUT);
            connexion = (HttpURLConnection) new URL(urlServeur + "rapportVisite").openConnection();
            connexion.setRequestMethod("POST");
            connexion.setDoOutput(true);
            connexion.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            try (OutputStream out = connexion.getOutputStream()) {
                // Codes are joined by "\n" with no trailing newline, so [R1, R2] is sent as
                // "R1\nR2". A null list makes String.join throw, which also ends in the catch.
                out.write(String.join("\n", requete.getListeCodesReleves()).getBytes(StandardCharsets.UTF_8));
            }
            if (connexion.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(LOGCAT_TAG, "rapport de visite : erreur " + connexion.getResponseCode());
                return null;
            }
            ByteArrayOutputStream pdf = new ByteArrayOutputStream();
            try (InputStream in = connexion.getInputStream()) {
                byte[] buffer = new byte[8192];
                int length;
                // Copies the body in 8 KB chunks until read returns -1, so the response length
                // never has to be known.
                while ((length = in.read(buffer)) != -1) {
                    pdf.write(buffer, 0, length);
                }
            }
            return new RapportVisiteReponse(pdf.toByteArray());
        } catch (Exception e) {
            Log.e(LOGCAT_TAG, "rapport de visite : serveur injoignable", e);
            return null;
        } finally {
            if (connexion != null) {
                connexion.disconnect();
            }
        }
    }
}
