/*
 * Lists manufacturers from the database with a search box that narrows the list as the user types,
 * plus a banner ad. onCreate loads the unfiltered list, binds it to a ListaDitteAdapter, and
 * connects the text box to the adapter's filter, whose provider queries again with the typed text.
 * onResume builds a new unfiltered cursor into the field, and onStop closes it. onDestroy closes
 * the field cursor, the adapter's current cursor and the helper.
 */
package org.welvinia;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.welvinia.adapter.ListaDitteAdapter;
import org.welvinia.database.FarmaDatabaseHelper;

public class ListaDitte extends Activity{

	ListaDitteAdapter myAdapter;
	private FarmaDatabaseHelper myDBHelper;
	private Cursor myFarmaCursor;
	EditText filterText;
	
	public String MY_AD_UNIT_ID = ""; 
	
	private AdView adView;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		Log.d("DEBUG","[ListaDitte][onCreate] ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_ditte);
        
        //INIZIALIZZO IL DBHELPER
        if (myDBHelper == null){
			this.myDBHelper = new FarmaDatabaseHelper(this);
		}
		this.myDBHelper.open();    	
    	
    	// An empty argument is the unfiltered query, the same one that onResume runs.
    	myFarmaCursor = myDBHelper.getAllDitteGroupByDitta("");
    	
    	myAdapter = new ListaDitteAdapter(this, myFarmaCursor);
    	ListView myLista = (ListView) this.findViewById(R.id.ListaTestoDitta);
    	// The empty view is shown in place of the list whenever the adapter has no rows, e.g. when
    	// a search matches no company.
    	myLista.setEmptyView(findViewById(R.id.empty));
    	myLista.setAdapter(myAdapter);
    	myLista.setFastScrollEnabled(true);
    	
    	//FILTER    	
    	filterText = (EditText) findViewById(R.id.search_box); 
    	// The adapter's filter runs this provider off the UI thread for each request, then swaps
    	// in the returned cursor with changeCursor, which closes the previous one.
    	myAdapter.setFilterQueryProvider(new FilterQueryProvider() {
    		public Cursor runQuery(CharSequence constraint) {    			
    			String partialValue = constraint.toString();
    			return myDBHelper.getAllDitteGroupByDitta(partialValue);
    		}    	
    	});
    	filterText.addTextChangedListener(new TextWatcher() {				
    		public void onTextChanged(CharSequence s, int start, int before, int count) {				
    		}				
    		public void beforeTextChanged(CharSequence s, int start, int count, int after) {				
    		}				
    		// Each edit, including one that clears the box, filters with the full current text;
    		// e.g. typing "ab" runs the filter for "a" and then for "ab".
    		public void afterTextChanged(Editable s) {	 
    			myAdapter.getFilter().filter(s.toString());				
    		}			
    	});
        
      //DEFINISCO ADS
        MY_AD_UNIT_ID = getString(R.string.MY_AD_UNIT_ID_BANNER);
		AdRequest adRequest = new AdRequest.Builder()
        .build();
		adView = (AdView)this.findViewById(R.id.adsView);
		adView.loadAd(adRequest);
		
	}

	@Override
	protected void onResume(){
		super.onResume();
		Log.d("DEBUG","[ListaDitte][onResume] ");
		
		//Procedo con il requery
		if (!this.myDBHelper.checkIfOpen()){
			Log.d("DEBUG","[ListaDitte][onResume] - DB non aperto!");
			this.myDBHelper.open();
		}
		// The field cursor is closed in onStop, so it is rebuilt here with the unfiltered query.
		// The database is reopened first if it is closed. One left open by a resume with no stop
		// is closed first, unless the adapter shows it.
		if (myFarmaCursor != myAdapter.getCursor() && !myFarmaCursor.isClosed()){
			this.myFarmaCursor.close();
		}
		myFarmaCursor = myDBHelper.getAllDitteGroupByDitta("");
		myFarmaCursor.requery();
		
		if (adView != null) {
		      adView.resume();
		    }
		
	}
	
	 /** Called when leaving the activity */
    @Override
    public void onPause() {
      if (adView != null) {
        adView.pause();
      }
      super.onPause();
    }
    
	@Override
	public void onDestroy(){
		if (adView != null) {
		      adView.destroy();
		    }
		Log.d("DEBUG","[ListaDitte][onDestroy] ");
		
		if (!this.myFarmaCursor.isClosed()){
			this.myFarmaCursor.close();
		}
		// After a search the adapter holds the last filtered cursor, not the field, so both are
		// closed.
		this.myAdapter.getCursor().close();
		
		this.myDBHelper.close();
		super.onDestroy();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		Log.d("DEBUG","[ListaDitte][onStop] ");
		if (!this.myFarmaCursor.isClosed()){
			this.myFarmaCursor.close();
		}
	}
	
}
