package com.normetec.prismandroid.model.echanges;

import java.util.List;

/**
 * Demande du rapport de visite pour des codes de relevés.
 */
public class RapportVisiteRequete {

    private List<String> listeCodesReleves;

    public List<String> getListeCodesReleves() {
        return listeCodesReleves;
    }

    public void setListeCodesReleves(List<String> listeCodesReleves) {
        this.listeCodesReleves = listeCodesReleves;
    }
}
