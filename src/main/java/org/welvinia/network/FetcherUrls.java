/*
 * Runs a background job that finds and saves a PDF for a code, then opens the saved file in a
 * viewer. The constructor builds the full search URL and the progress dialog. onPreExecute shows
 * the dialog on the main thread. doInBackground hands the URL, document type and Context to
 * QueryUtils.GetPDFUNO off the main thread. onPostExecute dismisses the dialog and either shows a
 * failure toast or opens the fixed file that QueryUtils writes.
 */
package org.welvinia.network;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class FetcherUrls extends AsyncTask<String, Void, String> {

    String TIPO_DOCUMENTO = "0";
    Context context;
    private static final String DATI_REQUEST_URL = "https://www.agenziafarmaco.gov.it/services/search/select?q=";
    String AIC_QueryString;

    public ProgressDialog dialog;

    String TAG = "[FetcherUrls]" ;

    public FetcherUrls(Context ctx, String AIC_Richiesto, String DocumentoRichiesto) {
        context = ctx;
        // QueryUtils uses this value to pick a link: "1" selects the first one and any other value
        // selects the second.
        TIPO_DOCUMENTO = DocumentoRichiesto;
        // The query is "0" followed by the first five characters of the code, so "123456789" gives
        // "012345". A code shorter than five characters makes substring throw.
        AIC_QueryString = "0" + AIC_Richiesto.substring(0,5);
        Log.d(TAG, "[FetcherUrls] AIC_QUERY: " +  AIC_QueryString);
        Log.d(TAG, "[FetcherUrls] QUERY: " + DATI_REQUEST_URL +  AIC_QueryString);
        AIC_QueryString = DATI_REQUEST_URL + AIC_QueryString;
        dialog = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        String Message = "Scaricando PDF";
        dialog.setMessage(Message);
        dialog.show();

    }

    @Override
    protected String doInBackground(String... strings) {
        Log.v(TAG, " START DO IN BACKGROUNF ");
        // The result is null when the URL cannot be built, the search request throws an
        // IOException, the page lacks the links or the download fails.
        String risposta = QueryUtils.GetPDFUNO(AIC_QueryString, TIPO_DOCUMENTO, context);
        Log.v(TAG, " STOP DO IN BACKGROUNF");
        return risposta;
    }

    @Override
    protected void onPostExecute(String result) {

        // The download failed: nothing to open
        if (result == null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast toast = Toast.makeText(context, "Download del PDF non riuscito", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // On success the result is the two links joined by a space, so parts[1] always exists
        // here.
        String [] parts = result.split(" ");
        String part1 = parts[0];
        String part2 = parts[1];


        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        // The path matches the file QueryUtils writes, so the viewer opens the document just
        // downloaded.
        File file = new File(Environment.getExternalStorageDirectory() + "/bugiardino.pdf");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        // The chooser lets the user pick a viewer. If no app handles PDFs, startActivity throws
        // the exception caught below.
        Intent i = Intent.createChooser(intent, "Open File");
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            // Instruct the user to install a PDF  app.
            Toast toast = Toast.makeText(context, "Installa un PDF Reader" , Toast.LENGTH_SHORT);
            toast.show();
        }
    }

}
