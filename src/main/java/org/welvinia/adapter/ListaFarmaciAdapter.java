/*
 * Binds drug records to list rows and opens a drug's detail screen when its row is tapped. Columns
 * are looked up by name from FarmaContract rather than by position. Any cursor carrying the name,
 * pack, manufacturer, active ingredient and _ID columns can therefore feed it, and each drug query
 * in FarmaDatabaseHelper returns all of them. newView inflates the row once with a rounded
 * background. bindView fills the row and sets a listener that starts DettaglioFarmaco with the
 * row's id as IDFARMACO.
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

import org.welvinia.DettaglioFarmaco;
import org.welvinia.R;
import org.welvinia.database.FarmaContract;
import org.welvinia.database.FarmaDatabaseHelper;

/*
 * Classe CustomAdapter  per Listare le Righe ciclando sul recordSet della query
 */

public class ListaFarmaciAdapter extends CursorAdapter {

	 FarmaDatabaseHelper myDBHelper ;
	 /**
	  * Set only by the three-argument constructor; the two-argument one leaves it null.
	  */
	 String provenienza;
	 Context myActivity ;
	public ListaFarmaciAdapter (Context context, Cursor cur) {
			super (context, cur);
			Log.d("DEBUG","[ListaFarmaciAdapter][] ");
			if (myDBHelper == null ) {
				myDBHelper = new FarmaDatabaseHelper(context); 		 	
			} 
			myActivity = context ;
		}
	public ListaFarmaciAdapter (Context context, Cursor cur, String provenienza) {
		super (context, cur);
		Log.d("DEBUG","[ListaFarmaciAdapter]Provenienza:  "+provenienza);
		if (myDBHelper == null ) {
			myDBHelper = new FarmaDatabaseHelper(context); 		 	
		} 
	    
		this.provenienza = provenienza;
		myActivity = context ;
	}
	 
	@Override
	public void bindView(View view, Context context, Cursor cur) {
		//RECUPERO SU VARIABILI GLI OGGETTI DI OGNI RIGA DELLA LISTVIEW E IMPOSTO I DATI
		final TextView nomeFarmaco = (TextView) view.findViewById(R.id.NomeFarmaco);
	    final TextView principio = (TextView) view.findViewById(R.id.PrincipioAttivo);
	    final TextView descFarmaco = (TextView) view.findViewById(R.id.DescrizioneFarmaco);
	    final TextView ditta = (TextView) view.findViewById(R.id.Ditta);
	    final TextView idFarmaco = (TextView) view.findViewById(R.id.IdFarmaco);
	    //setto i valori
	    nomeFarmaco.setText(cur.getString(cur.getColumnIndex(FarmaContract.FarmaEntry.COLUMN_NOME_FARMACO)));
	    descFarmaco.setText(cur.getString(cur.getColumnIndex(FarmaContract.FarmaEntry.COLUMN_CONFEZIONE)));
	    ditta.setText(cur.getString(cur.getColumnIndex(FarmaContract.FarmaEntry.COLUMN_DITTA)));
	    principio.setText(cur.getString(cur.getColumnIndex(FarmaContract.FarmaEntry.COLUMN_PRINCIPIO)));
	    // The id is kept in a TextView in the row so the click listener can read it back, and it
	    // is sent as a string, the form getAllFarmaciByID takes.
	    idFarmaco.setText(cur.getString(cur.getColumnIndex(FarmaContract.FarmaEntry._ID)));
		view.setOnClickListener(new View.OnClickListener() {
			Context mContext;
			Intent myIntentIngre;
			String myFarmaco;
			@Override
			public void onClick(View v) {
				mContext = v.getContext();
				System.out.println("[ListaFarmaciAdapter][onClick]   ");
				myIntentIngre =new Intent(mContext,DettaglioFarmaco.class);
				// The id is read at click time rather than captured from the cursor, since the
				// cursor has moved past this row by then and the view may have been rebound.
				myFarmaco = idFarmaco.getText().toString();
				myIntentIngre.putExtra("IDFARMACO", myFarmaco);
				mContext.startActivity(myIntentIngre);
			}	
		});
	}
	
	// Per stabilire il layout del singolo elemento della lista
	    // Qui forniamo il layout dell'elemento della lista, ma non il contenuto
	   @Override
	   public View newView(Context context, Cursor cur, ViewGroup parent) {
		Log.d("DEBUG","[ListaFarmaciAdapter][newView] ");
			 View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_farmaci_item, parent, false);
			//codice per ottenere il bordo arrotondato nelle view delle liste
			Drawable drawable = view.getContext().getResources().getDrawable(R.drawable.rounded_edittext);
	        // The background is set here instead of in bindView because a recycled view keeps its
	        // background.
	        view.setBackgroundDrawable(drawable);
	   	//return the newly created view
	   	return view;
	   }
}
