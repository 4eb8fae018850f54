package com.normetec.prismandroid.service.ressources;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.normetec.prismandroid.PrismApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * Accès aux ressources de l'application : images des champs de choix, dans les assets
 * ressources/&lt;nom du champ&gt;/&lt;valeur&gt;.png.
 */
public class RessourcesControleurFactory {

    private static final RessourcesControleurFactory INSTANCE = new RessourcesControleurFactory();

    public static RessourcesControleurFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Image d'une valeur d'un champ de choix ; null si elle n'existe pas.
     */
    public Bitmap getChoixImageBitmap(String nomChamp, String valeur) {
        try (InputStream in = PrismApplication.getActivity().getAssets().open("ressources/" + nomChamp + "/" + valeur + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
