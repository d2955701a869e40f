/*
 * Lists medicines that match one of several search kinds chosen by the PROVENIENZA extra, under a
 * header that describes the search, with a banner ad. onCreate opens the database helper, picks
 * the query from that extra and its companion extras, and gives the cursor and the search kind to
 * a ListaFarmaciAdapter. onResume requeries that same cursor, and onDestroy closes it along with
 * the helper.
 */
package org.welvinia;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.welvinia.adapter.ListaFarmaciAdapter;
import org.welvinia.database.FarmaDatabaseHelper;

public class ListaFarmaci extends Activity{

	ListaFarmaciAdapter myAdapter;
	private FarmaDatabaseHelper myDBHelper;
	private Cursor myFarmaCursor;
	String Provenienza = null;
	String headerStringa = null;
	/**
	 * Keeps its default of 1 unless one of the three typed searches reads the TIPO_RICERCA extra
	 * into it.
	 */
	Integer TIPO_RICERCA = 1;
	String NomeDitta = null;
	String NomePrincipio = null;
	String NomeATC = null;
	public String MY_AD_UNIT_ID = ""; 
	
	private AdView adView;
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("DEBUG","[ListaFarmaci][onCreate] ");
        setContentView(R.layout.lista_farmaci);
                
        TextView textViewHeader = (TextView)this.findViewById(R.id.TestoRicerca);
        
        //INIZIALIZZO IL DBHELPER
        if (myDBHelper == null){
			this.myDBHelper = new FarmaDatabaseHelper(this);
		}
		this.myDBHelper.open();    	
    	    	
        ListView myLista = (ListView) this.findViewById(R.id.ListaFarmaci);
    	myLista.setFastScrollEnabled(true);
    	myLista.setEmptyView(findViewById(R.id.empty));
    	
    	Intent myIntent = getIntent();
    	Provenienza = myIntent.getStringExtra("PROVENIENZA");
    	
    	// The three typed-search kinds share the VALORE_INSERITO text and the search type; the
    	// comparisons ignore case, so "generico" also matches.
    	if ((Provenienza.equalsIgnoreCase("GENERICO")) || (Provenienza.equalsIgnoreCase("DENOMINAZIONE")) || Provenienza.equalsIgnoreCase("COMBINATA")){
        	
    		//Prendo anche il tipo di ricerca : se 1 "inizia per", altrimenti "contiene"
    		headerStringa =  myIntent.getStringExtra("VALORE_INSERITO");
    		// When the TIPO_RICERCA extra is missing, the value is 1, which the header below
    		// labels as "Iniza per".
    		TIPO_RICERCA  =  myIntent.getIntExtra("TIPO_RICERCA", 1);
    		
    		if (Provenienza.equalsIgnoreCase("GENERICO"))
    			myFarmaCursor = myDBHelper.getAllFarmaciByPrinc(headerStringa,TIPO_RICERCA);
        	else if (Provenienza.equalsIgnoreCase("DENOMINAZIONE"))
        		myFarmaCursor = myDBHelper.getAllFarmaciByDenom(headerStringa,TIPO_RICERCA);
        	else if (Provenienza.equalsIgnoreCase("COMBINATA"))
        		myFarmaCursor = myDBHelper.getAllFarmaciByGenericEDenom(headerStringa,TIPO_RICERCA);
        	
        	// Comparing the Integer with an int literal unboxes it, so the value itself is tested;
        	// e.g. 2 gives the "(Contiene)" header, as does any value other than 1.
        	if (TIPO_RICERCA == 1)
			headerStringa = "Ricerca: \""+headerStringa+"\" (Iniza per)";
			else
				headerStringa = "Ricerca: \""+headerStringa+"\" (Contiene)";
    	}
    	else if (Provenienza.equalsIgnoreCase("LISTA_DITTE")){    		
    		NomeDitta =  myIntent.getStringExtra("NOME_DITTA");
        	// The chosen company name is used both as the query argument and as the header text.
        	myFarmaCursor = myDBHelper.getAllFarmaciByDitta(NomeDitta);
        	headerStringa = NomeDitta;
    	}
    	else if (Provenienza.equalsIgnoreCase("LISTA_PRINCIPI")){        		
    		NomePrincipio =  myIntent.getStringExtra("NOME_PRINCIPIO");
        	// A principle picked from the list is searched with type 0, neither 1 nor 2, so
        	// getAllFarmaciByPrinc matches the exact name.
        	myFarmaCursor = myDBHelper.getAllFarmaciByPrinc(NomePrincipio,0);
        	headerStringa = NomePrincipio;
    	}
    	else if (Provenienza.equalsIgnoreCase("ATC")){        		
    		NomeATC =  myIntent.getStringExtra("ATC");
    		System.out.println("[Lista Faarmaci] ATC CERCATO: "+NomeATC);
        	// The ATC code is queried as given and shown in the header with an "ATC : " prefix.
        	myFarmaCursor = myDBHelper.getAllFarmaciByATC(NomeATC);
        	headerStringa = "ATC : "+NomeATC;
    	}
    	
    	//PASSO IL CURSORE ALL'ADATTER
    	myAdapter = new ListaFarmaciAdapter(this, myFarmaCursor,Provenienza);
    	myLista.setAdapter(myAdapter);
        
    	// For list origins the header is the chosen name; for typed searches it is the built text,
    	// e.g. Ricerca: "ab" (Contiene).
    	textViewHeader.setText(headerStringa);
    	
    	//DEFINISCO ADS
        MY_AD_UNIT_ID = getString(R.string.MY_AD_UNIT_ID_BANNER);
    	
        AdRequest adRequest = new AdRequest.Builder().build();
		adView = (AdView)this.findViewById(R.id.adsView);
		adView.loadAd(adRequest);
    	
	}
	
	
	@Override
	protected void onDestroy(){
		Log.d("DEBUG","[ListaFarmaci][onDestroy] ");
		if (adView != null) {
		      adView.destroy();
		    }
		
		// This is the activity's single cursor, and it is closed only here because this class has
		// no onStop.
		if (!myFarmaCursor.isClosed()){
			myFarmaCursor.close();
		}
		this.myDBHelper.close();
		super.onDestroy();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Unlike the other lists, this one requeries the same cursor in place, because nothing
		// closes that cursor before onDestroy.
		Log.d("DEBUG","[ListaFarmaci][onResume] ");
		//Procedo con il requery
		myFarmaCursor.requery();
		if (adView != null) {
		      adView.resume();
		    }
	}
	
	@Override
	protected void onPause(){
		Log.d("DEBUG","[ListaFarmaci][onPause] ");
		if (adView != null) {
		      adView.pause();
		    }
		super.onPause();
	}		
	
}
