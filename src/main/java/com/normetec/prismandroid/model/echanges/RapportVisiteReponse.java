package com.normetec.prismandroid.model.echanges;

/**
 * Réponse du serveur : le PDF du rapport de visite.
 */
public class RapportVisiteReponse {

    private final byte[] pdf;

    public RapportVisiteReponse(byte[] pdf) {
        this.pdf = pdf;
    }

    public byte[] getPdf() {
        return pdf;
    }
}
