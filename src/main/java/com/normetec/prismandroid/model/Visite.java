package com.normetec.prismandroid.model;

/**
 * Visite : son texte est celui du rapport.
 */
public class Visite {

    private final String texte;

    public Visite(String texte) {
        this.texte = texte;
    }

    @Override
    public String toString() {
        return texte == null ? "" : texte;
    }
}
