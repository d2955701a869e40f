/*
 * Lists manufacturers with their drug counts and opens the drug list for the one tapped. newView
 * inflates each row once with a rounded background. bindView writes the name and count, then sets
 * a listener that starts ListaFarmaci with the name as NOME_DITTA and "LISTA_DITTE" as
 * PROVENIENZA.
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

public class ListaDitteAdapter extends CursorAdapter {
	private final String PROVENIENZA = "LISTA_DITTE";
	 FarmaDatabaseHelper myDBHelper ;
	 Context myActivity ;
	public ListaDitteAdapter (Context context, Cursor cur) {
		super (context, cur);
		Log.d("DEBUG","[ListaDitteAdapter][] ");
		if (myDBHelper == null ) {
			myDBHelper = new FarmaDatabaseHelper(context); 		 	
		} 
		myActivity = context ;
	}
	@Override
	public void bindView(View view, Context context, Cursor cur) {
		Log.d("DEBUG","[ListaDitteAdapter][bindView] ");
		final TextView nomeDitta = (TextView) view.findViewById(R.id.Ditte_Item_Nome_Ditta);
	    final TextView numeroFarmaci = (TextView) view.findViewById(R.id.Ditte_Item_Num_Farmaci);
	    // Positions 1 and 2 match the ditta and NUM_FARMACI columns of getAllDitteGroupByDitta,
	    // where position 0 is the id.
	    nomeDitta.setText(cur.getString(1));
	    numeroFarmaci.setText(cur.getString(2));
	    view.setOnClickListener(new View.OnClickListener() {
	    	 Context mContext;
	    	 Intent myIntentIngre;
			@Override
			public void onClick(View v) {
				Log.d("DEBUG","[ListaDitteAdapter][bindView][onClick] ");
				 mContext = v.getContext(); 
			     myIntentIngre  =new Intent(mContext,ListaFarmaci.class);
			     // The name is read from the TextView at click time, so a recycled row sends the
			     // manufacturer it currently shows.
			     String miaDitta = nomeDitta.getText().toString();
			     myIntentIngre.putExtra("NOME_DITTA", miaDitta);
			     myIntentIngre.putExtra("PROVENIENZA", PROVENIENZA);
			     mContext.startActivity(myIntentIngre); 
			}
		});
	}

	@Override
    public View newView(Context context, Cursor cur, ViewGroup parent) {
	Log.d("DEBUG","[ListaDitteAdapter][newView] ");
		 // attachToRoot is false: the parent supplies layout params, while attaching the row is
		 // left to the list.
		 View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lista_ditte_item, parent, false);
	//codice per ottenere il bordo arrotondato nelle view delle liste
	Drawable drawable = view.getContext().getResources().getDrawable(R.drawable.rounded_edittext);
    view.setBackgroundDrawable(drawable);
	return view;
	}

}
