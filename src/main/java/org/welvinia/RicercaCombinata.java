/*
 * Search form that collects a text and a match mode, then opens ListaFarmaci with them.
 * TIPO_RICERCA holds the mode: 1 when the checked radio button reads "Inizia per", otherwise 2. It
 * is recomputed on each radio click and after state restore. TrovaFarmaci trims the text and
 * rejects it below three characters with a toast. Otherwise it sends the text, the mode and the
 * fixed source tag COMBINATA to ListaFarmaci. A banner ad follows the activity's resume, pause and
 * destroy calls.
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

public class RicercaCombinata extends Activity {

    public String MY_AD_UNIT_ID = "";
    private AdView adView;
    /**
     * Stays 1 until a radio button is clicked or restored checked, so the screen starts in
     * "starts with" mode.
     */
    Integer TIPO_RICERCA = 1; //1 = inizia con / 2 = contiene
    /**
     * Sent as PROVENIENZA so ListaFarmaci can tell which search screen started it.
     */
    private final String PROVENIENZA = "COMBINATA";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.d("DEBUG", "[RicercaCombinata][onCreate] ");

        setContentView(R.layout.combinata);

        MY_AD_UNIT_ID = this.getString( R.string.MY_AD_UNIT_ID_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView = (AdView) this.findViewById(R.id.adsView);
        adView.loadAd(adRequest);

    }


    // The radio buttons come back checked as they were; the mode is read from them again.
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Passing null is fine because OnRadioClickCheck never reads its argument.
        OnRadioClickCheck(null);
    }


    public void TrovaFarmaci (View target) {

        Log.d("DEBUG", "[RicercaCombinata][TrovaFarmaci] ");

        // Recupero il valore della stringa di ricerca
        EditText campoRicerca = (EditText) findViewById(R.id.Combin_valueRicercato);
        // Trimming comes before the length check, so "  ab " becomes "ab" and is rejected.
        String valoreInserito = campoRicerca.getText().toString().trim();

        // Minimum is three characters after trimming; this screen takes the message from string
        // resources, while the other two search screens use a literal.
        if ((valoreInserito.length() < 3)) {
            Toast toast = Toast.makeText(this,  this.getResources().getString(R.string.insert_min_caratteri), Toast.LENGTH_SHORT);
            toast.show();
        }
        else {
            // invoco l'activity che mostrerà la lista di tutti i farmaci
            Intent myIntent = new Intent(this, ListaFarmaci.class);
            myIntent.putExtra("PROVENIENZA", PROVENIENZA);
            myIntent.putExtra("VALORE_INSERITO", valoreInserito);
            // An Integer argument selects putExtra's Serializable overload; the value stored is
            // still the Integer 1 or 2.
            myIntent.putExtra("TIPO_RICERCA", TIPO_RICERCA);
            startActivity (myIntent);
        }
    }


    /**
     * The mode is chosen by the checked button's text compared without case to "Inizia per".
     * "INIZIA PER" gives 1, and any other label, such as "Contiene", gives 2.
     */
    public void OnRadioClickCheck (View target) {
        Log.d("DEBUG", "[RicercaCombinata][OnRadioClickCheck] ");

        RadioGroup TipoRicercaGroup = (RadioGroup) findViewById(R.id.Comb_RadioGroup);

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



    protected  void onResume() {
        Log.d("DEBUG", "[RicercCombinata][onResume] ");
        super.onResume();
        // The ad resumes after super.onResume and pauses before super.onPause.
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
        // The ad is destroyed before super.onDestroy releases the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


}
