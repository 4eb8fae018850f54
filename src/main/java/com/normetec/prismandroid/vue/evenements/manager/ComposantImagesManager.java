package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.normetec.prismandroid.model.evenements.champs.ChampChoixImage;
import com.neogls.prismandroid.R;

import java.util.Arrays;

/**
 * Composant photo : un bouton qui fait choisir la source de la photo, appareil ou galerie, puis
 * la lance.
 */
public class ComposantImagesManager extends ComposantChoixImageManager {

    /** Nom du champ des sources, donc du dossier de leurs images. */
    public static final String NOM_CHAMP = "photo";

    private static final int TAILLE_IMAGE = 64;

    public static final int CAMERA_REQUEST_CODE = 1;

    public ComposantImagesManager(Activity pActivity) {
        super(pActivity, new ChampChoixImage(NOM_CHAMP, pActivity.getString(R.string.photo),
                Arrays.asList(DialogCameraGalleryImage.CAMERA, DialogCameraGalleryImage.GALLERY), TAILLE_IMAGE, TAILLE_IMAGE));
    }

    @Override
    public void onClick(View v) {
        DialogCameraGalleryImage dialog = new DialogCameraGalleryImage();
        dialog.init(this, champ);
        dialog.show(((Activity) getContext()).getFragmentManager(), "cameraGallery");
    }

    /**
     * Lance la source choisie, pour un résultat.
     */
    @Override
    public void onChoixImage(int position, String valeur) {
        Activity activity = (Activity) getContext();
        if (DialogCameraGalleryImage.CAMERA.equals(valeur)) {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST_CODE);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(intent, DialogCameraGalleryImage.GALLERY_REQUEST_CODE);
        }
    }
}
