/*
 * Shows one category per row as "code - name" and lets a tap walk down the category tree. bindView
 * fills the row and sets a listener that opens the helper and asks isFoglia whether the record has
 * children. For a leaf it starts ListaFarmaci with the code; otherwise it starts another ListaATC
 * with the record id as the new parent.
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

import org.welvinia.ListaATC;
import org.welvinia.ListaFarmaci;
import org.welvinia.R;
import org.welvinia.database.FarmaDatabaseHelper;

public class ListaATCAdapter extends CursorAdapter {
	private final String PROVENIENZA = "ATC";
	 FarmaDatabaseHelper myDBHelper ;
	 Context myActivity ;
	public ListaATCAdapter (Context context, Cursor cur) {
		super (context, cur);
		Log.d("DEBUG","[ListaATCAdapter][] ");
		if (myDBHelper == null ) {
			myDBHelper = new FarmaDatabaseHelper(context); 		 	
		} 
		myActivity = context ;
	}
	@Override
	public void bindView(View view, Context context, Cursor cur) {
		Log.d("DEBUG","[ListaATCAdapter][bindView] ");
		final TextView labelCodice = (TextView) view.findViewById(R.id.ATC_Item_Label);
	    final TextView codice = (TextView) view.findViewById(R.id.ATC_Item_Codice);
	    final TextView idRecord = (TextView) view.findViewById(R.id.ATC_Item_id);
	    // Positions follow getAllCategorieByPadre (0 id, 1 nome, 2 codice), so codice "A01" with
	    // nome "X" gives the label "A01 - X".
	    labelCodice.setText(cur.getString(2)+" - "+cur.getString(1));
	    codice.setText(cur.getString(2));
	    idRecord.setText(cur.getString(0));
	    view.setOnClickListener(new View.OnClickListener() {
	    	 Context mContext;
	    	 Intent myIntentIngre;
			@Override
			public void onClick(View v) {
				Log.d("DEBUG","[ListaATCAdapter][bindView][onClick] ");
				 mContext = v.getContext(); 
				 // Code and id are read from the TextViews at click time, so a recycled row sends
				 // the values it currently shows.
				 String mioATC = codice.getText().toString();
				 String mioID = idRecord.getText().toString();
				 // open() must precede isFoglia because it assigns the database that query uses;
				 // isFoglia is true when no record has this id as padre.
				 myDBHelper.open();
				 //se è una foglia, allora visualizzo la lista dei farmaci 
				 //altrimenti, visualizzo la lista ATC di quella foglia
				 if (myDBHelper.isFoglia(mioID)) {
				   myIntentIngre  =new Intent(mContext,ListaFarmaci.class);
				   myIntentIngre.putExtra("PROVENIENZA",PROVENIENZA);
				   myIntentIngre.putExtra("ATC",mioATC);
				   myDBHelper.close();
				 } else {
					 myIntentIngre  =new Intent(mContext,ListaATC.class);
					 // A record with children reopens the list one level down, keyed by its id
					 // rather than its code.
					 myIntentIngre.putExtra("PADRE",mioID);
				 } 
			     myDBHelper.close();				 
			     mContext.startActivity(myIntentIngre); 
			}
		});
	}

	@Override
    public View newView(Context context, Cursor cur, ViewGroup parent) {
	Log.d("DEBUG","[ListaATCAdapter][newView] ");
		 View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lista_atc_item, parent, false);
	//codice per ottenere il bordo arrotondato nelle view delle liste
	Drawable drawable = view.getContext().getResources().getDrawable(R.drawable.rounded_edittext);
    view.setBackgroundDrawable(drawable);
	return view;
	}

}
