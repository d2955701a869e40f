/*
 * Shows the detail page of one medicine and lets the user download a related document for it.
 * onCreate may start an interstitial ad, then reads the IDFARMACO extra and opens the database
 * helper. It fills the labels and value fields from the rows returned for that id, then closes the
 * cursor and the database. A button click goes to PrendiFoglio, which reads the AIC code back from
 * its field, maps the button to a document type and, when a network is present, starts a
 * FetcherUrls task. onDestroy reaches that task's dialog through the stored field.
 */
package org.welvinia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.welvinia.database.FarmaDatabaseHelper;
import org.welvinia.network.FetcherUrls;

public class DettaglioFarmaco extends Activity{
	
	/**
	 * Created on every visit, but asked to load an ad on only about half of them, depending on the
	 * random draw in onCreate.
	 */
	private InterstitialAd interstatialADS;
	public String MY_AD_UNIT_ID = ""; 
	private String TAG = "[DettaglioFramaco]";
	
	Cursor myCursor;
	private FarmaDatabaseHelper myDBHelper;
	/**
	 * Stays null if the launching intent has no IDFARMACO extra; the value is passed unchanged to
	 * getAllFarmaciByID.
	 */
	String idFarmaco = null ;
	/**
	 * Holds the last download started from PrendiFoglio so onDestroy can reach its dialog; it is
	 * null until the first click made while connected.
	 */
	FetcherUrls myAsyncTask;
	
	@Override	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dettaglio_farmaco);

        //DEFINISCO ADS
        MY_AD_UNIT_ID = getString(R.string.MY_AD_UNIT_ID_INTER);
        interstatialADS = new InterstitialAd(this);
        interstatialADS.setAdUnitId(MY_AD_UNIT_ID);
        //Create Ad Request
        AdRequest adRequest = new AdRequest.Builder()
        .build();
        // loadAd returns before the ad arrives, so this listener shows the ad once loading
        // succeeds; a failure is only printed with its error code.
        interstatialADS.setAdListener(new AdListener() {
			 public void onAdLoaded() {
			   System.out.println("[onAdLoaded]");
			   interstatialADS.show();
			 }
			 public void onAdFailedToLoad(int errorCode) {
				 System.out.println("[onAdFailed] : "+errorCode);				   
			}
		});
        
        //Variabile Casuale      
        int randomValue = (int) (Math.random()*10);
         
        // Math.random() lies in [0,1), so the cast gives 0 to 9 and values 5 to 9 load an ad,
        // about one visit in two; e.g. 0.73 gives 7 and loads, while 0.41 gives 4 and skips.
        if (randomValue>=5){
	        // Begin loading your interstitial.
	        interstatialADS.loadAd(adRequest);
	        //Show Ads
	        displayInterstitial();
        }
        
        //Prendo Valorre dall'intent
        Intent myIntent = getIntent();
        idFarmaco = myIntent.getStringExtra("IDFARMACO");
        Log.d("DEBUG","[DettaglioFarmaco][onCreate] "+idFarmaco);
        
        // The field starts null on a new activity, so a helper is created here; it must be opened
        // before the query below.
        if (myDBHelper == null){
    		this.myDBHelper = new FarmaDatabaseHelper(this);
    	}
        this.myDBHelper.open();
        
        //RIDEFINISCO LABEL PREZZI
        
		TextView labelPrezzoVecchio = (TextView) findViewById(R.id.DettaglioLabelPrezzoVecchio);
		labelPrezzoVecchio.setText(getResources().getText(R.string.prezzo_al_ssn));
		
		TextView labelPrezzo = (TextView) findViewById(R.id.DettaglioLabelPrezzo);
		// Joins two resources with a space and appends ") :"; e.g. texts "A" and "B" give "A B)
		// :".
		labelPrezzo.setText(getResources().getText(R.string.prezzo_al)+" "+getResources().getText(R.string.data_prezzi)+") :");
        
        
        //Prendo riferimento ai TEXTVIEW (Label)
      	TextView nomeFarmaco = (TextView) findViewById(R.id.DettaglioDenominazione);
      	TextView princioAtt = (TextView) findViewById(R.id.DettaglioValuePrincipio);
      	TextView confezione = (TextView) findViewById(R.id.DettaglioValueConfezione);
      	TextView confezioneRif = (TextView) findViewById(R.id.DettaglioValueConfezioneRiferimento);
      	TextView ditta = (TextView) findViewById(R.id.DettaglioValueDitta);
      	TextView AIC = (TextView) findViewById(R.id.DettaglioValueAic);
      	TextView PrezzoVecchio = (TextView) findViewById(R.id.DettaglioValuePrezzoVecchio);
      	TextView Prezzo = (TextView) findViewById(R.id.DettaglioValuePrezzo);
      	TextView Note = (TextView) findViewById(R.id.DettaglioValueNote);
      	TextView ATC = (TextView) findViewById(R.id.DettaglioValueAtc);
      	TextView GruppoEquiv = (TextView) findViewById(R.id.DettaglioValueCodiceGruppo);
      	
      //Prendo dati dal DB
    	myCursor = this.myDBHelper.getAllFarmaciByID(this.idFarmaco);
    	
    	// Each row overwrites the same fields, so with several rows for the id the last one stays
    	// on screen; with no rows the fields keep their layout text.
    	if (myCursor.moveToFirst()) {
    		do{
    			
    			//Setto popolazione
    			nomeFarmaco.setText(myCursor.getString(myCursor.getColumnIndex("nome_farmaco")));
    			princioAtt.setText(myCursor.getString(myCursor.getColumnIndex("principio_att")));
    			confezione.setText(myCursor.getString(myCursor.getColumnIndex("confezione")));
    			confezioneRif.setText(myCursor.getString(myCursor.getColumnIndex("conf_riferim")));
    			ditta.setText(myCursor.getString(myCursor.getColumnIndex("ditta")));
    			AIC.setText(myCursor.getString(myCursor.getColumnIndex("aic")));
    			ATC.setText(myCursor.getString(myCursor.getColumnIndex("atc")));
    			GruppoEquiv.setText(myCursor.getString(myCursor.getColumnIndex("codice_gruppo_equiv")));
    			PrezzoVecchio.setText(myCursor.getString(myCursor.getColumnIndex("prezzo_riferim")));
    			Prezzo.setText(myCursor.getString(myCursor.getColumnIndex("prezzo_pubblico")));
    			Note.setText(myCursor.getString(myCursor.getColumnIndex("nota")));
    			
    		} while(myCursor.moveToNext()); 
    		}
    	
    	//CHIUDO IL CURSORE
        if (!myCursor.isClosed()){
			// The cursor and database are closed before onCreate returns, so later code such as
			// PrendiFoglio reads the AIC from the view rather than from the database.
			myCursor.close();
		}
        //CHIUDO IL DB
		this.myDBHelper.close();
		     	
	}
	
	/**
	 * Shows the interstitial only if it has already finished loading; otherwise it does nothing,
	 * and the listener shows the ad when loading completes.
	 */
	public void displayInterstitial() {
		  if (interstatialADS.isLoaded()) {
			  interstatialADS.show();
		  }
		}

	/**
	 * GESTIONE ON CLICK
	 * */
	public void PrendiFoglio(View v){
		// Any clicked view other than the two document buttons keeps type 0, which the comments
		// below tie to the authorisation document.
		String TipoDocumento = "0";
		
		Log.d(TAG,"[BOTTONE ID] "+((Button)v).getText().toString());
		
		//IN BASE ALL'ID DEL BUTTON LANCIO L'AZIONE
		//SE HO CLICCATO AUTORIZZAZIONE TIPO DOCUMENTO = 0
		//SE HO CLICCATO FOGLIO ILLUSTRATIVO TIPO DOCUMENTO = 1
		//SE HO CLICCATO CARATTERISTICHE TIPO DOCUMENTO = 2
		switch(v.getId()){
			case R.id.BottoneFoglioIllustrativo:
				TipoDocumento 	= "1";
				break;
			case R.id.BottoneCaratteristiche:
				TipoDocumento	= "2";
				break;			
		}

		// The AIC is the text written in onCreate, so it comes from the last row read for this
		// medicine.
		TextView AIC = (TextView) findViewById(R.id.DettaglioValueAic);
		Log.d(TAG,"[DettaglioFarmaco] - OK PRENDO IL FOGLIO CON AIC: "+AIC.getText().toString());
		//Controllo se ho connessione dati, altrimenti errore
  		ConnectivityManager cm =
  		        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

  		// getActiveNetworkInfo returns null when no network is active; that case counts as
  		// offline, as does a network that is neither connected nor connecting.
  		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
  		boolean isConnected = activeNetwork != null &&
  		                      activeNetwork.isConnectedOrConnecting();
  		if (!isConnected){
  			Log.v(TAG, "NON CONNESSI");
  			Toast toast=Toast.makeText(this, getResources().getString(R.string.errore_di_rete), Toast.LENGTH_SHORT);
	    	toast.show();
  		} else {
  			Log.v(TAG, "CONNESSI");
  			
  			//Lancio il download come un processo in background
  			
  			myAsyncTask = new FetcherUrls(this, AIC.getText().toString(), TipoDocumento);
  			myAsyncTask.execute(new String[0]);
  		}
  		

	}
	
	@Override
	protected void onDestroy(){
		// A download still running keeps its dialog up; it goes with the screen.
		if (myAsyncTask != null){
			myAsyncTask.dialog.dismiss();
		}
		super.onDestroy();
	}
	
}
