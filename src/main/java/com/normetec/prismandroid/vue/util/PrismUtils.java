package com.normetec.prismandroid.vue.util;

import com.normetec.prismandroid.PrismApplication;

import java.io.File;

/**
 * Utilitaires de l'interface.
 */
public class PrismUtils {

    /**
     * Chemin du dossier temporaire de l'application, sous son cache ; créé s'il manque.
     */
    public static String getCheminRepertoireTemporaire() {
        File repertoire = new File(PrismApplication.getActivity().getCacheDir(), "temporaire");
        repertoire.mkdirs();
        return repertoire.getAbsolutePath();
    }
}
