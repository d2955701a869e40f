/*
 * Finds PDF links in the response text of a search request, downloads one of them to a fixed file
 * on external storage, and builds HTTP clients from a keystore bundled in the app resources.
 * GetPDFUNO first stores the caller's Context and document type in static fields. makeHttpsRequest
 * reads the document type, and getNewHttpClient reads the Context, for both the search request and
 * the download. Because these fields are static, concurrent calls share them.
 */
package org.welvinia.network;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.welvinia.R;

public final class QueryUtils {

    /**
     * Set by GetPDFUNO. If getNewHttpClient runs before that, the null Context throws inside its
     * try and a default client is returned.
     */
    private static Context context ;
    private static String TAG = "QueryUtils";

    /**
     * "1" picks the first matched link; any other value, including null, picks the second.
     */
    private static String TIPO_DOCUMENTO = "0";


    /**
     * The private constructor means the class is used only through its static methods.
     */
    private QueryUtils(){

    }


    /**
     * Returns the two links joined by one space, or null when the URL is malformed, the search
     * request throws an IOException, the page holds fewer than two links or the download fails.
     */
    public static String GetPDFUNO(String URL, String tipo_doc, Context ctx) {

        Log.e(TAG, "GetPDFUNO START ");
        context = ctx;

        String risposta = null;
        TIPO_DOCUMENTO = tipo_doc;

        // A malformed URL yields null, so no request is made and the method returns null.
        URL myURL = creaURLFromString(URL);

        if(myURL != null) {
            // Get PDF
            try {
                risposta = makeHttpsRequest ( myURL ) ;
            } catch ( IOException e ) {
                // TODO Handle the IOException
            }
        }

        Log.e(TAG, "GetPDFUNO STOP ");

        return risposta;

    }

    // Searches the PDF links, downloads the chosen one and returns both links separated by a space
    private static String makeHttpsRequest(URL url) throws IOException {

        Log.e(TAG, "makeHttpsRequest START ");

        HttpClient httpclient = getNewHttpClient();

        Log.e(TAG, "makeHttpsRequest START 1");
        // Prepare a request oject
        String myURLStringa = String.valueOf(url);
        HttpUriRequest request = new HttpGet(myURLStringa);

        Log.e(TAG, "makeHttpsRequest START 2");
        // Execute the request
        HttpResponse response;

        response = httpclient.execute(request);

        Log.e(TAG, "makeHttpsRequest START 2a");

        HttpEntity entity = response.getEntity();

        // The whole response body is read into one string, and the regex below scans it.
        String StringoneDati = EntityUtils.toString(entity)  ;

        String pdfUrl_portaleAIFA;
        String pdfUrl_farmaciIgea;

        //REGEX
        String REGEX = "https://farmaci.agenziafarmaco.gov.it/aifa/servlet/PdfDownloadServlet.*?sys=m0b1l3";
        Pattern pattern = Pattern.compile(REGEX);
        Matcher matcher = pattern.matcher(StringoneDati);

        ArrayList<String> myPdfURLS = new ArrayList<String>();

        // Keep the first two links only
        while (matcher.find()) {
            myPdfURLS.add(matcher.group());
            // Stopping at two matches means any later links on the page are ignored.
            if (myPdfURLS.size()==2)
                break;
        }

        Log.e(TAG, "makeHttpsRequest START 3");
        // A page with fewer than two links has no document to fetch.
        if (myPdfURLS.size() < 2) {
            return null;
        }
        // Strips the doubled escape from the page text. For example, "a=1&amp;amp;sys=m0b1l3"
        // becomes "a=1&sys=m0b1l3".
        pdfUrl_portaleAIFA = myPdfURLS.get(0).replaceAll("amp;amp;","");
        pdfUrl_farmaciIgea = myPdfURLS.get(1).replaceAll("amp;amp;","");

        // Determina la versione da salvare
        String pdfUrlDaPrendere;
        Log.d(TAG, "TIPO_DOCUMENTO : " + TIPO_DOCUMENTO );
        // The constant goes first so that a null type selects the second link instead of throwing.
        if ("1".equals(TIPO_DOCUMENTO)) {
           pdfUrlDaPrendere = pdfUrl_portaleAIFA;


        } else {
            pdfUrlDaPrendere = pdfUrl_farmaciIgea;
        }


        // QUESTO E IL DOWNLOAD DEL PDF
        try
        {

            String root = Environment.getExternalStorageDirectory().toString() ;
            Log.d(TAG, "ROOT : " + root);
            HttpClient httpclientPDF = getNewHttpClient();

            // The same file is overwritten on each call. A failed download gives null, so no file
            // is opened.
            HttpEntity pdf = httpclientPDF.execute(new HttpGet(pdfUrlDaPrendere)).getEntity();
            // The file is opened only after the download request returns, so a failed request
            // leaves the previous file in place.
            FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/bugiardino.pdf"));
            try {
                // The entity is streamed straight to disk. The finally block closes the file even
                // if writing throws, and that IOException then reaches the catch below.
                pdf.writeTo(out);
            } finally {
                out.close();
            }

        }
        catch (IOException e)
        {
            Log.d(TAG, "ERRORE : " + e.toString()) ;
            e.printStackTrace();
            return null;
        }


        // Both links are returned whichever one was saved, and FetcherUrls splits them on the
        // space.
        return pdfUrl_portaleAIFA + " " + pdfUrl_farmaciIgea;
    }

    // Helper Method
    private static URL creaURLFromString(String url) {

        URL myURL = null ;
        try {
            // A string with no protocol or bad syntax throws MalformedURLException, which is
            // logged and turned into a null return.
            myURL = new URL(url);
        } catch (MalformedURLException e) {
            Log.e(TAG, "Problem building the URL ", e);
        }
        return myURL;
    }

    /**
     * HTTP request Helper.
     */
    public static HttpClient getNewHttpClient() {
        try {
            // The keystore is loaded from a raw resource, using a password taken from a string
            // resource.
            KeyStore trustStore = KeyStore.getInstance("BKS");

            InputStream in = context.getResources().openRawResource(R.raw.mystore);
            try {
                trustStore.load(in, context.getString(R.string.mystore_password).toCharArray());
            } finally {
                in.close();
            }

            // HTTPS connections use a socket factory built from this keystore.
            SSLSocketFactory sf = new AdditionalKeyStoresSSLSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            // Plain http uses port 80 and https uses port 443 with the factory above.
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // A thread-safe connection manager lets the returned client be shared between threads.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }

    /**
     * Joins the lines of the stream with their line breaks removed: "a\nb" gives "ab", and an
     * empty stream gives "".
     */
    private static String readFromStream(InputStream inputStream) throws IOException {
        StringBuilder output = new StringBuilder();
        String line = "";
        InputStreamReader myISReader = new InputStreamReader(inputStream, Charset.forName( "UTF8" ));
        BufferedReader myBuffReader = new BufferedReader(myISReader);

        line = myBuffReader.readLine();
        while (line != null) {
            output.append(line);
            line = myBuffReader.readLine();
        }
        return output.toString();
    }
}
