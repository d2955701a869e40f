/*
 * Search form for a name: it keeps a match mode taken from a radio group and, on TrovaFarmaci,
 * passes the trimmed text, the mode and the source tag DENOMINAZIONE to ListaFarmaci. Mode 1 means
 * the checked button reads "Inizia per" and mode 2 means any other label. It is updated by radio
 * clicks and after state restore. Input under three characters after trimming only shows a toast.
 * A banner ad is loaded in onCreate and follows the lifecycle calls.
 */
package org.welvinia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class RicercaDenominazione extends Activity {

    public String MY_AD_UNIT_ID = "";
    private AdView adView;
    /**
     * Remains 1 unless the user clicks a radio button or the screen is restored with another one
     * checked.
     */
    Integer TIPO_RICERCA = 1; //1 = inizia con / 2 = contiene
    /**
     * Fixed tag sent to ListaFarmaci so it knows the request came from this screen.
     */
    private final String PROVENIENZA = "DENOMINAZIONE";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.d("DEBUG", "[RicercaDenominazione][onCreate] ");

        setContentView(R.layout.denominazione);

        MY_AD_UNIT_ID = this.getString( R.string.MY_AD_UNIT_ID_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView = (AdView) this.findViewById(R.id.adsView);
        adView.loadAd(adRequest);
    }


    // The radio buttons come back checked as they were; the mode is read from them again.
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // OnRadioClickCheck ignores its View argument, so null is enough here.
        OnRadioClickCheck(null);
    }


    public void TrovaFarmaci (View target) {

        Log.d("DEBUG", "[RicercaDenominazione][TrovaFarmaci] ");

        // Recupero il valore della stringa di ricerca
        EditText campoDenomiazione = (EditText) findViewById(R.id.valueDenominazione);
        // Whitespace is trimmed first, so a field holding "   x" counts as one character.
        String valoreInserito = campoDenomiazione.getText().toString().trim();

        // Texts of zero, one or two characters after trimming stop here with a toast, and no
        // screen is opened.
        if ((valoreInserito.length() < 3)) {
            Toast toast = Toast.makeText(this, "Inserire almeno 3 caratteri", Toast.LENGTH_SHORT);
            toast.show();
        }
        else {
            // invoco l'activity che mostrerà la lista di tutti i farmaci
            Intent myIntent = new Intent(this, ListaFarmaci.class);
            myIntent.putExtra("PROVENIENZA", PROVENIENZA);
            myIntent.putExtra("VALORE_INSERITO", valoreInserito);
            // TIPO_RICERCA is an Integer, so putExtra stores it through the Serializable overload
            // as 1 or 2.
            myIntent.putExtra("TIPO_RICERCA", TIPO_RICERCA);
            startActivity (myIntent);
        }
    }

    /**
     * Reads the checked button's label from Denom_RadioGroup and compares it case-insensitively
     * with "Inizia per": a match sets 1, any other label sets 2.
     */
    public void OnRadioClickCheck (View target) {
        Log.d("DEBUG", "[RicercaDenominazione][OnRadioClickCheck] ");

        RadioGroup TipoRicercaGroup = (RadioGroup) findViewById(R.id.Denom_RadioGroup);

        int selectedId = TipoRicercaGroup.getCheckedRadioButtonId();

        RadioButton RadioScelto = (RadioButton) findViewById(selectedId);

        String DescrRadioScelto = RadioScelto.getText().toString();

        if (DescrRadioScelto.equalsIgnoreCase("Inizia per")) {
            TIPO_RICERCA = 1;
        }
        else {
            TIPO_RICERCA = 2;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The ad resumes after the activity does and pauses before it.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The ad is released before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
