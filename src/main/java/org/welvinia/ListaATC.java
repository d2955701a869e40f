/*
 * Lists the ATC categories under a parent code taken from the PADRE extra, with a banner ad below.
 * onCreate opens the database helper, queries the children of that parent and hands the cursor to
 * a ListaATCAdapter on the list view. onResume reopens the database when it is closed and runs a
 * new query into the field, and onStop closes that field cursor. onDestroy closes the field
 * cursor, the adapter's cursor and the helper.
 */
package org.welvinia;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.welvinia.adapter.ListaATCAdapter;
import org.welvinia.database.FarmaDatabaseHelper;

public class ListaATC extends Activity {

	ListaATCAdapter myAdapter;
	private FarmaDatabaseHelper myDBHelper;
	private Cursor myFarmaCursor;
	String padre;
	
	public String MY_AD_UNIT_ID = ""; 
	
	private AdView adView;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		Log.d("DEBUG","[ListaATC][onCreate] ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_atc);
        
        //DEFINISCO ADS
        MY_AD_UNIT_ID = getString(R.string.MY_AD_UNIT_ID_BANNER);
		AdRequest adRequest = new AdRequest.Builder()
        .build();
		adView = (AdView)this.findViewById(R.id.adsView);
		adView.loadAd(adRequest);
        
        //INIZIALIZZO IL DBHELPER
        if (myDBHelper == null){
			this.myDBHelper = new FarmaDatabaseHelper(this);
		}
		this.myDBHelper.open();    		
		
        ListView myLista = (ListView) this.findViewById(R.id.ListaTestoATC);
    	
    	//INIZIALIZZO LA LISTA
    	
    	Intent myIntent = getIntent();
    	padre = myIntent.getStringExtra("PADRE");
    	
    	// An empty PADRE extra is replaced by "1" before the query; e.g. "" becomes "1", while any
    	// other value is kept as given.
    	if("".equals(padre)){
    		padre = "1";
    	}
    	myFarmaCursor = myDBHelper.getAllCategorieByPadre(padre);
    	
    	//PASSO IL CURSORE ALL'ADATTER
    	myAdapter = new ListaATCAdapter(this, myFarmaCursor);
    	myLista.setAdapter(myAdapter);
    	myLista.setFastScrollEnabled(true);
    	
	}
	
	 /** Called when leaving the activity */
    @Override
    public void onPause() {
      // adView comes from findViewById in onCreate; these null checks cover a layout without that
      // view.
      if (adView != null) {
        adView.pause();
      }
      super.onPause();
    }

	@Override
	protected void onDestroy(){
		Log.d("DEBUG","[ListaATC][onDestroy] ");
		if (adView != null) {
		      adView.destroy();
		    }
		
		if (!myFarmaCursor.isClosed()){
			myFarmaCursor.close();
		}
		
		// After any resume the field no longer points at the adapter's cursor from onCreate, so
		// that cursor is closed separately here.
		myAdapter.getCursor().close();
		
		this.myDBHelper.close();
		super.onDestroy();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		Log.d("DEBUG","[ListaATC][onResume] ");
		
		if (adView != null) {
		      adView.resume();
		}
		
		//Procedo con il requery
		if (!this.myDBHelper.checkIfOpen()){
			Log.d("DEBUG","[ListaATC][onResume] - DB non aperto!");
			this.myDBHelper.open();
		}
		
		// Each resume replaces the field with a fresh query, closing the last resume's one. The
		// adapter keeps the cursor it was given in onCreate.
		if (myFarmaCursor != myAdapter.getCursor() && !myFarmaCursor.isClosed()){
			myFarmaCursor.close();
		}
		myFarmaCursor = myDBHelper.getAllCategorieByPadre(padre);
		myFarmaCursor.requery();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		Log.d("DEBUG","[ListaATC][onStop] ");
		// Only the field cursor is closed on stop; the next onResume creates a new one.
		if (!this.myFarmaCursor.isClosed()){
			myFarmaCursor.close();
		}
	}
	
}
