/*
 * Shows a fast-scrolling list built from a FarmaDatabaseHelper query, with a search box that
 * re-runs that query as the user types, and a banner ad. onCreate opens the helper and builds the
 * first cursor with empty text. It wraps that cursor in ListaPrincipiAdapter and registers a
 * FilterQueryProvider that calls the same query with the typed text. Each finished edit in the
 * search box goes through the adapter's filter to that provider, so the list is always one query
 * result. onDestroy closes the cursors before closing the helper they came from.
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

import org.welvinia.adapter.ListaPrincipiAdapter;
import org.welvinia.database.FarmaDatabaseHelper;

public class ListaPrincipi extends Activity {

    ListaPrincipiAdapter  myAdapter;

    EditText filterText = null;
    private  FarmaDatabaseHelper myDBHelper;

    private Cursor myFarmaCursor;

    public String MY_AD_UNIT_ID = "";
    private AdView adView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lista_principi);

        // The helper is only created when the field is still null, and open() must run before any
        // query through it.
        if (myDBHelper == null)
            myDBHelper = new FarmaDatabaseHelper(this);

        myDBHelper.open();

        // Uses the same query as the filter provider, with empty text, so the first list and a
        // cleared search box come from one code path.
        myFarmaCursor = myDBHelper.getAllPrincipiAttiviGroupByPrinci("");

        myAdapter = new ListaPrincipiAdapter(this, myFarmaCursor);

        ListView myLista = (ListView) findViewById(R.id.ListaTestoPrincipi);
        // The empty view is shown instead of the list whenever the adapter has no rows, for
        // example when the typed text matches nothing.
        myLista.setEmptyView(findViewById(R.id.empty));
        myLista.setAdapter(myAdapter);
        myLista.setFastScrollEnabled(true) ;

        filterText = (EditText) findViewById(R.id.search_box);

        // Each filter request runs this provider, and the cursor it returns becomes the adapter's
        // data in place of the previous one.
        myAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            public Cursor runQuery(CharSequence constraint)
            {
                // The typed text is passed as is, with no trimming or length limit, so even one
                // character re-queries.
                String partialValue = constraint.toString();
                return myDBHelper.getAllPrincipiAttiviGroupByPrinci(partialValue);
            }
        });

        filterText.addTextChangedListener( new TextWatcher()
        {
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            // Only afterTextChanged does work, so the filter runs once per completed edit; the two
            // callbacks above are left empty on purpose by the interface's contract.
            public void afterTextChanged(Editable s)
            {
                // Typing "a", then "am" sends filter("a") and then filter("am"), and each becomes
                // a runQuery call with that text.
                myAdapter.getFilter().filter(s.toString());
            }
        });

        // The unit id is only copied into the public field; the AdView itself is given a plain
        // default request.
        MY_AD_UNIT_ID = this.getString( R.string.MY_AD_UNIT_ID_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView = (AdView) this.findViewById(R.id.adsView);
        adView.loadAd(adRequest);
    }



    @Override
    protected  void onDestroy() {

        Log.d("DEBUG", "[ListaPrincipi][onDestroy] ");
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
        }

        // The first cursor is closed only if it is still open, because filtering may already have
        // replaced it in the adapter.
        if(! myFarmaCursor.isClosed())
            myFarmaCursor.close();

        // Closes whatever cursor the adapter holds now, which after any search is the latest
        // runQuery result rather than the first one.
        myAdapter.getCursor().close();

        // The helper is closed last, after every cursor obtained from it.
        myDBHelper.close();
    }



    @Override
    public void onResume() {
        super.onResume();
        // The ad is resumed after super.onResume and paused before super.onPause, mirroring the
        // activity's own state.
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
}
