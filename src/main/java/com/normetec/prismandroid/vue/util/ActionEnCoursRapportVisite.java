/*
 * Requests a visit report PDF for a list of reading codes over HTTP, writes it to a temporary file
 * and opens an Android share intent so the user can send it. action runs the whole sequence in one
 * call: it builds the request, calls mailRapportVisite, writes the returned bytes, then builds an
 * ACTION_SEND intent whose subject comes from getLibelleRapport. A missing response or PDF, or a
 * write error, ends the call without any intent.
 */
package com.normetec.prismandroid.vue.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.normetec.prismandroid.model.Visite;
import com.normetec.prismandroid.model.echanges.RapportVisiteReponse;
import com.normetec.prismandroid.model.echanges.RapportVisiteRequete;
import com.normetec.prismandroid.service.HttpCommunication;
import com.normetec.prismandroid.vue.evenements.ActionEnCoursImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ActionEnCoursRapportVisite extends ActionEnCoursImpl {

    private static final String LOGCAT_TAG = "ACT_RAP_VISIT";

	private Visite visite;

	private List<String> codesReleves;

	private Context context;

	public ActionEnCoursRapportVisite(Context context,List<String> codesReleves, Visite visite) {
		this.visite = visite;
		this.codesReleves = codesReleves;
		this.context = context;
	}

	@Override
	public boolean action(final int idAction, final Object oData) {

		HttpCommunication communication = new HttpCommunication();

		RapportVisiteRequete requete = new RapportVisiteRequete();
		requete.setListeCodesReleves(codesReleves);

		RapportVisiteReponse reponse = communication.mailRapportVisite(requete);

		if(reponse!=null && reponse.getPdf()!=null) {

			File f=null;
			try {
				// createTempFile already creates an empty file with a unique name in the app
				// temporary directory, so the exists check below only matters if it did not; the
				// PDF bytes then overwrite it.
				f = File.createTempFile("prism-rapport-visite-tx-neuf",".pdf",new File(PrismUtils.getCheminRepertoireTemporaire()));
				if(!f.exists()){
					f.createNewFile();
				}
				try (FileOutputStream out= new FileOutputStream(f)) {
					out.write(reponse.getPdf());
				}
			} catch (Exception e) {
                Log.e(LOGCAT_TAG, "Erreur écriture du rapport", e);
				// A file that could not be written whole is not offered.
				f = null;
			}

			if(f!=null) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The grant flags let the receiving app open the FileProvider content URI built
                // below rather than needing a raw file path.
                emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getLibelleRapport());

                // The body holds only the count, so three codes give "3 relevé(s)".
                emailIntent.putExtra(Intent.EXTRA_TEXT, codesReleves.size() +" relevé(s)");
                emailIntent.setType("application/pdf");
                Uri uri = FileProvider.getUriForFile(context, "com.normetec.prismandroid.cd26.recette.provider", f);
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                context.startActivity(emailIntent);

            }

		}
		// false is returned whether or not the report was received or shared, so callers cannot
		// tell success from this value.
		return false;
	}


	private String getLibelleRapport() {
		StringBuffer libelle = new StringBuffer();
		// Falls back to a fixed subject when there is no visit or its toString is empty.
		if(visite!=null && !visite.toString().isEmpty()) {
			libelle.append(visite.toString());
		} else {
			libelle.append("Export des relevés");
		}
		return libelle.toString();
	}
}
