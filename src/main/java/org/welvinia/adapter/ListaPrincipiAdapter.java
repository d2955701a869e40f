/*
 * Lists active ingredients with their drug counts and opens the drug list for the one tapped.
 * newView inflates each row once with a rounded background. bindView writes the ingredient and
 * count, then sets a listener that starts ListaFarmaci with the ingredient as NOME_PRINCIPIO and
 * "LISTA_PRINCIPI" as PROVENIENZA.
 */
package org.welvinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import org.welvinia.ListaFarmaci;
import org.welvinia.R;
import org.welvinia.database.FarmaDatabaseHelper;

public class ListaPrincipiAdapter extends CursorAdapter {
	private final String PROVENIENZA = "LISTA_PRINCIPI";
	 FarmaDatabaseHelper myDBHelper ;
	 Context myActivity ;
	public ListaPrincipiAdapter (Context context, Cursor cur) {
		super (context, cur);
		Log.d("DEBUG","[ListaPrincipiAdapter][] ");
		if (myDBHelper == null ) {
			myDBHelper = new FarmaDatabaseHelper(context); 		 	
		} 
		myActivity = context ;
	}
	@Override
	public void bindView(View view, Context context, Cursor cur) {
		Log.d("DEBUG","[ListaPrincipiAdapter][bindView] ");
		final TextView nomePrincipio = (TextView) view.findViewById(R.id.Principi_Item_Nome_Principio);
	    final TextView numeroFarmaci = (TextView) view.findViewById(R.id.Principi_Item_Num_Farmaci);
	    // Positions 1 and 2 match principio_att and NUM_FARMACI in
	    // getAllPrincipiAttiviGroupByPrinci, which groups by ingredient so each row holds a
	    // distinct name.
	    nomePrincipio.setText(cur.getString(1));
	    numeroFarmaci.setText(cur.getString(2));
	    view.setOnClickListener(new View.OnClickListener() {
	    	 Context mContext;
	    	 Intent myIntentIngre;
			@Override
			public void onClick(View v) {
				 mContext = v.getContext(); 
				 Log.d("DEBUG","[ListaPrincipiAdapter][onClick] ");
			     myIntentIngre  =new Intent(mContext,ListaFarmaci.class);
			     // The ingredient is taken from the TextView when clicked, so the exact text shown
			     // is sent rather than a value from the moved cursor.
			     String NomePrincipio = nomePrincipio.getText().toString();
			     myIntentIngre.putExtra("NOME_PRINCIPIO", NomePrincipio);
			     myIntentIngre.putExtra("PROVENIENZA", PROVENIENZA);
			     mContext.startActivity(myIntentIngre); 
			}
		});
	}

	@Override
    public View newView(Context context, Cursor cur, ViewGroup parent) {
	Log.d("DEBUG","[ListaPrincipiAdapter][newView] ");
		 View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lista_principi_item, parent, false);
	//codice per ottenere il bordo arrotondato nelle view delle liste
	Drawable drawable = view.getContext().getResources().getDrawable(R.drawable.rounded_edittext);
    // The background is applied once per inflated view, and rebinding a recycled row leaves it in
    // place.
    view.setBackgroundDrawable(drawable);
	return view;
	}

}
