package com.normetec.prismandroid.vue.util;

import android.app.Activity;

import com.normetec.prismandroid.PrismApplication;

import java.io.File;

/**
 * Utilitaires de l'interface.
 */
public class PrismUtils {

    /**
     * Largeur de l'écran, en pixels.
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Chemin du dossier temporaire de l'application, sous son cache ; créé s'il manque.
     */
    public static String getCheminRepertoireTemporaire() {
        File repertoire = new File(PrismApplication.getActivity().getCacheDir(), "temporaire");
        repertoire.mkdirs();
        return repertoire.getAbsolutePath();
    }
}
