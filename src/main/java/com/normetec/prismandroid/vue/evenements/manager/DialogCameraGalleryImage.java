/*
 * Shows a titled dialog listing a ChampChoixImage's values as a grid of labelled images, and hands
 * the tapped value back to a ComposantImagesManager. init must run before the dialog is created,
 * since onCreateDialog reads the field's label, values, name and image size and onItemClick calls
 * the manager. Grid cells come from ComposantChoixImageAdapter, so a grid position is also an
 * index into champ.getValeurs().
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.normetec.prismandroid.model.evenements.champs.ChampChoixImage;
import com.neogls.prismandroid.R;

/**
 * Alerte de choix pour la source d'acquisition des photos.
 */

public class DialogCameraGalleryImage extends DialogFragment implements AdapterView.OnItemClickListener {

    protected static final String CAMERA = "camera";
    protected static final String GALLERY = "gallery";

    /**
     * Activite stockee pour le callback en cas de selection d'une option.
     */
    private ComposantImagesManager manager;

    /**
     * Champ image
     */
    private ChampChoixImage champ;

    protected static final int GALLERY_REQUEST_CODE = 0;


    /**
     * Initialise le champ.
     *
     * @param pManager le composant
     * @param pChamp   liste d'objets image
     */
    public void init(ComposantImagesManager pManager, ChampChoixImage pChamp) {

        champ = pChamp;
        manager = pManager;

    }

    /**
     * Sans effet.
     *
     * @param item
     */
    public void setSelection(String item) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Fragment du dialogue
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_camera_gallery_image, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // The dialog is created before the view is filled in; this works because the builder holds
        // the same view object that the following lines populate.
        AlertDialog dial = builder.create();

        // Header -------------------------------------------------------------------------------
        TextView tv = view.findViewById(R.id.title);
        tv.setText(champ.getLibelle());


        // Body ---------------------------------------------------------------------------------
        GridView gridView = view.findViewById(R.id.grid);
        gridView.setAdapter(new ComposantChoixImageAdapter(getActivity(), champ.getValeurs(), champ.getNom(), champ
                .getHauteurImage(), champ.getLargeurImage()));
        gridView.setOnItemClickListener(this);

        return dial;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Dismissed before the callback, so the manager gets the choice while the dialog is
        // already closing; tapping the third cell passes 2 and getValeurs().get(2).
        dismiss();

        manager.onChoixImage(position, champ.getValeurs().get(position));
    }


}
