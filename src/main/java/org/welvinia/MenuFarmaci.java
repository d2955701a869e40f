/*
 * Main menu: styles its labels with a bold italic font from assets and shows a banner ad. It
 * starts a background task that opens the database behind a progress dialog and closes it again.
 * It also asks for external storage write permission when needed. Public methods taking a View
 * open the search, list, ATC and about screens. The LoadApplication instance is kept in a field so
 * onDestroy can dismiss its dialog. That dialog exists from the task's constructor onward, so the
 * dismiss has an object to act on even before the task has shown anything.
 */
package org.welvinia;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torlenia.util.aboutactivity.AboutActivity;

import org.welvinia.database.FarmaDatabaseHelper;

public class MenuFarmaci extends Activity {

    /**
     * Tag used only by the permission-check log lines.
     */
    private static final String TAG = "ContentValues";

    public String MY_AD_UNIT_ID = "";
    private AdView adView;
    /**
     * Held so that onDestroy can reach the task's waitSpinner dialog.
     */
    private LoadApplication loadApplication;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);

        TextView labelGenerico      = (TextView) findViewById(R.id.textViewGenerico);
        TextView labelDenominazione = (TextView) findViewById(R.id.textViewDenominazione);
        TextView labelGlobale       = (TextView) findViewById(R.id.textViewGlobale);
        TextView labelATC           = (TextView) findViewById(R.id.textViewATC);
        TextView labelDitte         = (TextView) findViewById(R.id.textViewDitte);
        TextView labelPrincipi      = (TextView) findViewById(R.id.textViewPrincipi);
        TextView labelInfo          = (TextView) findViewById(R.id.textViewInfo);

        // Each call loads the typeface from assets again, so these seven lines read the same font
        // file seven times.
        setFontBoldItalic(labelGenerico);
        setFontBoldItalic(labelDenominazione);
        setFontBoldItalic(labelGlobale);
        setFontBoldItalic(labelATC);
        setFontBoldItalic(labelDitte);
        setFontBoldItalic(labelPrincipi);
        setFontBoldItalic(labelInfo);

       // Preparo caricando in memoria il db che verra' utilizzato dalle varie funzionalita'
        loadApplication = new LoadApplication(this);
        // The activity passed here is not read by doInBackground, which uses the context given to
        // the constructor.
        loadApplication.execute(this);

        MY_AD_UNIT_ID = this.getString( R.string.MY_AD_UNIT_ID_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView = (AdView) this.findViewById(R.id.adsView);
        adView.loadAd(adRequest);


        // verifico i diritti di scrittura ed eventualmente lo chiedo all'utente
        isStoragePermissionGranted();
    }



    /**
     * Typeface.createFromAsset throws a RuntimeException if the asset path does not exist, so
     * these three paths must match files under the app's assets.
     */
    public void setFontRegular(TextView  text){
        Typeface face= Typeface.createFromAsset(getAssets(),"font/Roboto-Regular.ttf");
        text.setTypeface(face);
    }

    public void setFontBoldItalic(TextView text) {
        Typeface face= Typeface.createFromAsset(getAssets(),"font/Roboto-BoldItalic.ttf");
        text.setTypeface(face);
    }

    public void setFontItalic(TextView text) {
        Typeface face= Typeface.createFromAsset(getAssets(),"font/Roboto-Italic.ttf");
        text.setTypeface(face);
    }


    /**
     * Raw AsyncTask: doInBackground runs on a worker thread, while onProgressUpdate and
     * onPostExecute run on the UI thread, which is why the dialog is shown and cancelled only
     * there.
     */
    private class LoadApplication extends AsyncTask {
        Context context;
        ProgressDialog waitSpinner;
        private FarmaDatabaseHelper myDBHelper;


        public LoadApplication(Context context){
            this.context = context;
            // Gives waitSpinner a non-null dialog from the start; onProgressUpdate later swaps in
            // the one actually shown.
            waitSpinner = new ProgressDialog(this.context);
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Views cannot be touched from the worker thread, so the dialog is shown by posting a
            // progress update; the update is posted, so open() may already be running when the
            // dialog appears.
            publishProgress((Object[]) null); // invoco il metodo onProgressUpdate per fare il set up del progressDialog

            // Opening the helper is the slow work the dialog covers.
            myDBHelper = new FarmaDatabaseHelper(context);
            myDBHelper.open();

            return null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            Log.d("DEBUG", "[MenuFarmaci][onProgressUpdate] START");
            // Replaces the constructor's dialog with a new one created and shown in a single call;
            // the last true makes it indeterminate, with no progress value.
            waitSpinner = ProgressDialog.show(context, getResources().getText(R.string.preparando_db_titolo), getResources().getText(R.string.preparando_db), true);
            Log.d("DEBUG", "[MenuFarmaci][onProgressUpdate] END");
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);

            // The dialog is cancelled first, then the helper is closed; the database is opened
            // here only for preparation and not kept for the other screens.
            waitSpinner.cancel();

            // chiudo il db
            myDBHelper.close();

        }
    }


    /**
     * Returns true on API levels below 23 or when the permission is already granted. Otherwise it
     * requests it and returns false at once, without waiting for the user's answer.
     */
    public boolean isStoragePermissionGranted() {
        boolean ret = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
            } else {
                Log.v(TAG, "Permission is revoked");
                // Request code 1 is the value the system hands back with the user's answer.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                ret = false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG,"Permission is granted < 23");
        }

        return(ret);
    }


    /**
     * These handlers take a View, the form a layout onClick attribute needs; target itself is
     * never read.
     */
    public void VaiRicercaGenerico (View target) {
        Intent myIntent = new Intent(this, RicercaGenerico.class);
        startActivity (myIntent);
    }

    public void VaiRicercaDenominazione (View target) {
        Intent myIntent = new Intent(this, RicercaDenominazione.class);
        startActivity (myIntent);
    }

    public void VaiRicercaCombinata (View target) {
        Intent myIntent = new Intent(this, RicercaCombinata.class);
        startActivity (myIntent);
    }

    public void VaiListaDitte (View target) {
        Intent myIntent = new Intent(this, ListaDitte.class);
        startActivity (myIntent);
    }

    public void VaiListaPrincipi (View target) {
        Intent myIntent = new Intent(this, ListaPrincipi.class);
        startActivity (myIntent);
    }

    public void VaiListaATC (View target) {
        Intent myIntent = new Intent(this, ListaATC.class);
        // The ATC list receives the extra PADRE with the string "1", not an int.
        myIntent.putExtra("PADRE", "1");
        startActivity (myIntent);
    }


    public void VaiInfo (View target) {

        // The about screen's intent comes from the library helper, filled with the author's name,
        // mail and donation link; the null arguments leave those options unset.
        Intent myIntent = AboutActivity.getAboutActivityIntent(this, "Example Author", null, "author@mail.example",null,"https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=YOUR_BUTTON_ID", true, null, null);
        startActivity (myIntent);
    }


    @Override
    public void onResume() {
        super.onResume();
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
        // The ad is destroyed before super.onDestroy, as in the other screens.
        if (adView != null) {
            adView.destroy();
        }
        // A dialog still up goes with the menu; the later cancel then finds it closed.
        loadApplication.waitSpinner.dismiss();
        super.onDestroy();
    }

}
