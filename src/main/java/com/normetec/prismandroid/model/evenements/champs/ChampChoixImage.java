/*
 * Describes an image-choice field: its name, its label, the values offered, and the image height
 * and width. Its fields are set once in the constructor. It is Serializable, so VisiteActivity can
 * receive it as an intent extra.
 */
package com.normetec.prismandroid.model.evenements.champs;

import java.io.Serializable;
import java.util.List;

/**
 * Champ de choix d'une valeur parmi des images.
 */
public class ChampChoixImage implements Serializable {

    private final String nom;
    private final String libelle;
    private final List<String> valeurs;
    private final int hauteurImage;
    private final int largeurImage;

    /**
     * The list is stored as given, not copied, so later changes made by the caller show through
     * getValeurs.
     */
    public ChampChoixImage(String nom, String libelle, List<String> valeurs, int hauteurImage, int largeurImage) {
        this.nom = nom;
        this.libelle = libelle;
        this.valeurs = valeurs;
        this.hauteurImage = hauteurImage;
        this.largeurImage = largeurImage;
    }

    public String getNom() {
        return nom;
    }

    public String getLibelle() {
        return libelle;
    }

    public List<String> getValeurs() {
        return valeurs;
    }

    public int getHauteurImage() {
        return hauteurImage;
    }

    public int getLargeurImage() {
        return largeurImage;
    }
}
