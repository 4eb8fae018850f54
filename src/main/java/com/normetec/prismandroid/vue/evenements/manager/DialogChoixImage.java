/*
 * Presents the values of a ChampChoixImage as a grid of labelled images in a dialog and passes the
 * chosen position and value to a ComposantChoixImageManager. init has to be called first, because
 * onCreateDialog and onItemClick both read champ and manager.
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
 * Alerte de sélection de Nature.
 * 
 * 
 */

public class DialogChoixImage extends DialogFragment implements AdapterView.OnItemClickListener {

	/** Activité stockée pour le callback en cas de sélection d'une option. */
	private ComposantChoixImageManager manager;

	/** Champ image */
	private ChampChoixImage champ;

	/**
	 * Initialise le champ
	 * 
	 * @param pManager
	 *            le composant
	 * @param pChamp
	 *            liste d'objets Image
	 */
	public void init(ComposantChoixImageManager pManager, ChampChoixImage pChamp) {

		champ = pChamp;
		manager = pManager;

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Fragment du dialogue
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialogchoiximage, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		AlertDialog dial = builder.create();

		// Header -------------------------------------------------------------------------------
		TextView tv = view.findViewById(R.id.title);
		tv.setText(champ.getLibelle());

		// Body ---------------------------------------------------------------------------------
		GridView gridView = view.findViewById(R.id.grid);
		gridView.setAdapter(new ComposantChoixImageAdapter(getActivity(), champ.getValeurs(), champ.getNom(),
				champ.getHauteurImage(), champ.getLargeurImage()));
		// Uses the same width test as the adapter, so a grid whose images the adapter triples in
		// size also drops to one column; a width of 301 gives one column, while 300 keeps the
		// layout's own column count.
		if (ComposantChoixImageAdapter.estSurUneColonne(champ.getLargeurImage())) {
			gridView.setNumColumns(1);
		}
		gridView.setOnItemClickListener(this);
		return dial;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		dismiss();

		// The position indexes champ.getValeurs(), the list the adapter shows, so position and
		// value refer to the same cell as long as that list is unchanged.
		manager.onChoixImage(position, champ.getValeurs().get(position));
	}

}
