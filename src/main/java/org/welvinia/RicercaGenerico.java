/*
 * Search form for a generic name, built like the other search screens: a text field, a two-way
 * match mode and a button. OnRadioClickCheck sets TIPO_RICERCA to 1 when the checked button reads
 * "Inizia per" and to 2 otherwise. TrovaFarmaci trims the input, rejects fewer than three
 * characters with a toast and otherwise opens ListaFarmaci. The extras it sends are the text, the
 * mode and the tag GENERICO. The banner ad is created in onCreate and follows resume, pause and
 * destroy.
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

public class RicercaGenerico extends Activity {

    public String MY_AD_UNIT_ID = "";
    private AdView adView;
    /**
     * Default mode until a radio button is clicked or restored checked.
     */
    Integer TIPO_RICERCA = 1; //1 = inizia con / 2 = contiene
    /**
     * Identifies this screen to ListaFarmaci through the PROVENIENZA extra.
     */
    private final String PROVENIENZA = "GENERICO";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.d("DEBUG", "[RicercaGenerico][onCreate] ");

        setContentView(R.layout.generico);

        MY_AD_UNIT_ID = this.getString( R.string.MY_AD_UNIT_ID_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView = (AdView) this.findViewById(R.id.adsView);
        adView.loadAd(adRequest);
    }


    // The radio buttons come back checked as they were; the mode is read from them again.
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The argument is unused by OnRadioClickCheck, so null is passed.
        OnRadioClickCheck(null);
    }


    public void TrovaFarmaci (View target) {

        Log.d("DEBUG", "[RicercaGenerico][TrovaFarmaci] ");

        // Recupero il valore della stringa di ricerca
        EditText campoGenerico = (EditText) findViewById(R.id.valueGeneric);
        // Trimming before counting means "ab " and " ab" are both two characters and are refused.
        String valoreInserito = campoGenerico.getText().toString().trim();

        // Three characters is the minimum; shorter input only shows the toast and leaves the
        // screen as it is.
        if ((valoreInserito.length() < 3)) {
            Toast toast = Toast.makeText(this, "Inserire almeno 3 caratteri", Toast.LENGTH_SHORT);
            toast.show();
        }
        else {
            // invoco l'activity che mostrerà la lista di tutti i farmaci
            Intent myIntent = new Intent(this, ListaFarmaci.class);
            myIntent.putExtra("PROVENIENZA", PROVENIENZA);
            myIntent.putExtra("VALORE_INSERITO", valoreInserito);
            // Stored via the Serializable overload because the field is an Integer; the value is 1
            // or 2.
            myIntent.putExtra("TIPO_RICERCA", TIPO_RICERCA);
            startActivity (myIntent);
        }

    }


    /**
     * The checked button of Genric_RadioGroup decides the mode by its text, compared to "Inizia
     * per" ignoring case; every other label means 2.
     */
    public void OnRadioClickCheck (View target) {
        Log.d("DEBUG", "[RicercaGenerico][OnRadioClickCheck] ");

        RadioGroup TipoRicercaGroup = (RadioGroup) findViewById(R.id.Genric_RadioGroup);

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
        // Ad resume and pause bracket the activity's own, after super.onResume and before
        // super.onPause.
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
        // The ad is destroyed before the activity finishes its own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
