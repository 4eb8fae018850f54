package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.normetec.prismandroid.model.evenements.champs.ChampChoixImage;

/**
 * Composant d'un champ de choix d'image : un bouton à son libellé, qui ouvre le choix et montre
 * la valeur choisie.
 */
public class ComposantChoixImageManager extends Button implements View.OnClickListener {

    /** Champ image */
    protected final ChampChoixImage champ;

    public ComposantChoixImageManager(Activity pActivity, ChampChoixImage pChamp) {
        super(pActivity);
        champ = pChamp;
        setText(champ.getLibelle());
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DialogChoixImage dialog = new DialogChoixImage();
        dialog.init(this, champ);
        dialog.show(((Activity) getContext()).getFragmentManager(), "choixImage");
    }

    /**
     * Retient la valeur choisie en l'affichant sur le bouton.
     */
    public void onChoixImage(int position, String valeur) {
        setText(valeur);
    }
}
