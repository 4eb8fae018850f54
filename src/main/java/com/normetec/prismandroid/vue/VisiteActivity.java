package com.normetec.prismandroid.vue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.normetec.prismandroid.model.Visite;
import com.normetec.prismandroid.model.evenements.champs.ChampChoixImage;
import com.normetec.prismandroid.vue.evenements.manager.ComposantChoixImageManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantImagesManager;
import com.normetec.prismandroid.vue.util.ActionEnCoursRapportVisite;
import com.neogls.prismandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Écran d'une visite : son champ de choix d'image, le composant photo et le rapport de visite.
 */
public class VisiteActivity extends Activity {

    /** Texte de la visite (String). */
    public static final String EXTRA_VISITE = "visite";

    /** Codes des relevés de la visite (liste de String). */
    public static final String EXTRA_CODES_RELEVES = "codesReleves";

    /** Champ de choix d'image (ChampChoixImage). */
    public static final String EXTRA_CHAMP = "champ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String texte = intent.getStringExtra(EXTRA_VISITE);
        Visite visite = texte == null ? null : new Visite(texte);
        List<String> codes = intent.getStringArrayListExtra(EXTRA_CODES_RELEVES);
        List<String> codesReleves = codes == null ? new ArrayList<>() : codes;
        ChampChoixImage champ = (ChampChoixImage) intent.getSerializableExtra(EXTRA_CHAMP);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (champ != null) {
            layout.addView(new ComposantChoixImageManager(this, champ));
        }
        layout.addView(new ComposantImagesManager(this));
        Button rapport = new Button(this);
        rapport.setText(R.string.rapport_visite);
        // Hors du fil principal : l'action attend la réponse du serveur.
        rapport.setOnClickListener(v -> new Thread(
                () -> new ActionEnCoursRapportVisite(this, codesReleves, visite).action(0, null), "rapport-visite").start());
        layout.addView(rapport);
        setContentView(layout);
    }
}
