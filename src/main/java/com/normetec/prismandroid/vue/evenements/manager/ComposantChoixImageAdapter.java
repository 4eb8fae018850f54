package com.normetec.prismandroid.vue.evenements.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normetec.prismandroid.service.ressources.RessourcesControleurFactory;
import com.neogls.prismandroid.R;

import java.util.List;

/**
 * <p>
 *  vue liée au composant de choix de nature
 * </p>
 **/
public class ComposantChoixImageAdapter extends BaseAdapter {

    /**
     * Largest width that still has two columns; wider images switch to single-column mode.
     */
    public static final int TAILLE_MAX_2_COLONNES = 300;

    private Context context;

    private int hauteur;
    private int largeur;

    private List<String> valeurs;
    private String nomChamp;

    public ComposantChoixImageAdapter(Context pContext, List<String> pValeurs, String pNomChamp, int hauteurImage, int largeurImage) {
        super();
        nomChamp = pNomChamp;
        valeurs = pValeurs;
        context = pContext;
        hauteur = hauteurImage;
        largeur = largeurImage;
    }

    @Override
    public int getCount() {
        return valeurs.size();
    }

    @Override
    public String getItem(int position) {
        return valeurs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NatureBuffer buf;
        String itemcrt = getItem(position);
        View row;

        // Rows are recycled. A new row is inflated only when none is supplied. Its holder is
        // stored as the tag so reused rows skip the findViewById lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.nature, null);
            buf = new NatureBuffer();
            buf.image = row.findViewById(R.id.image);
            buf.text = row.findViewById(R.id.label);
            row.setTag(buf);
        } else {
            row = convertView;
            buf = (NatureBuffer) row.getTag();
        }

        if (estSurUneColonne(largeur)) {
            ViewGroup.LayoutParams params = buf.image.getLayoutParams();
            // In single-column mode the image is shown at three times the configured size, e.g.
            // 301x120 becomes 903x360. largeur is fixed per adapter, so either every row is
            // enlarged or none is.
            params.height = hauteur * 3;
            params.width = largeur * 3;
            buf.image.setLayoutParams(params);
        }
        // The bitmap is looked up by field name and displayed value each time a row is bound.
        buf.image.setImageBitmap(RessourcesControleurFactory.getInstance().getChoixImageBitmap(nomChamp, itemcrt));
        buf.text.setText(itemcrt);
        return row;
    }

    /**
     * Shared with DialogChoixImage so that the column count and the image scaling use the same
     * threshold.
     */
    public static boolean estSurUneColonne(int largeur) {
        return largeur > TAILLE_MAX_2_COLONNES;
    }

    private class NatureBuffer {
        public TextView text;
        public ImageView image;
    }
}
