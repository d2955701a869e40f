/*
 * Robolectric tests of downloading a drug's two PDF documents from its detail screen. A local
 * HTTPS server, started on port 443 from a key store named by a system property, answers the
 * requests, and each download must end in a chooser wrapping a view intent for the PDF saved in
 * external storage. The tests also cover no network, a page without links, a failed save, leaving
 * the screen mid-download, the query built from the AIC code, and the SSL socket factory of the
 * HTTP client.
 */
package org.welvinia.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.welvinia.Screens.click;
import static org.welvinia.Screens.finishTasks;
import static org.welvinia.Screens.start;
import static org.welvinia.Screens.waitUntil;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;

import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.welvinia.DettaglioFarmaco;

import agenzia.AgenziaFarmacoServer;

@RunWith(RobolectricTestRunner.class)
public class DocumentiTest {

    /**
     * %s is filled with FI for the first link and RCP for the second.
     */
    private static final String LINKS = "https://farmaci.agenziafarmaco.gov.it/aifa/servlet/PdfDownloadServlet"
            + "?pdfFileName=footer_001274_%s.pdf&retry=0&sys=m0b1l3";

    private HttpsServer agenzia;
    private File pdf;

    @Before
    public void startAgency() throws Exception {
        // 443 is the default https port, so addresses without a port name this server; it is
        // stopped after each test.
        agenzia = AgenziaFarmacoServer.start(System.getProperty("agenzia.keystore"), 443);
        // Both documents are saved to this one file, and each download is read back right after it
        // finishes.
        pdf = new File(Environment.getExternalStorageDirectory(), "bugiardino.pdf");
    }

    @After
    public void stopAgency() {
        agenzia.stop(0);
    }

    /** The detail screen of TACHIPIRINA 500 mg, AIC 012745093. */
    private static DettaglioFarmaco tachipirina() {
        return start(DettaglioFarmaco.class, new Intent().putExtra("IDFARMACO", "1"));
    }

    private String download(DettaglioFarmaco detail, String button) throws Exception {
        click(detail, button);
        // The download runs in the background; peek leaves the started intent queued for the next
        // line to take.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(pdf), view.getData());
        assertEquals("application/pdf", view.getType());
        // ISO-8859-1 maps every byte to one char, so the binary PDF can be searched for its text
        // markers.
        return new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void leafletAndCharacteristicsOfTheShownDrugComeDown() throws Exception {
        DettaglioFarmaco detail = tachipirina();

        String leaflet = download(detail, "Foglio illustrativo");
        // A PDF starts with %PDF; the text inside names which document came down.
        assertTrue(leaflet.startsWith("%PDF"));
        assertTrue(leaflet.contains("(Foglio illustrativo - codice 001274)"));

        String characteristics = download(detail, "Caratteristiche");
        assertTrue(characteristics.contains("(Riassunto delle caratteristiche del prodotto - codice 001274)"));
    }

    @Test
    public void withNoNetworkTheToastSaysSoAndNothingIsFetched() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network the click must stop at the toast, before any request is made.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DettaglioFarmaco detail = tachipirina();

        click(detail, "Foglio illustrativo");
        assertEquals("Nessuna connessione di rete disponibile", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        // Nothing is written to external storage.
        assertFalse(pdf.exists());
    }

    @Test
    public void noDocumentIsOpenedWhenThePageLacksTheLinksOrTheDownloadFails() {
        // A search page without the two links gives null.
        assertNull(QueryUtils.GetPDFUNO("https://www.agenziafarmaco.gov.it/services/search?q=001274", "1",
                RuntimeEnvironment.getApplication()));

        // A directory created at the PDF's path makes the save fail, which must bring the failure
        // toast and no chooser.
        assertTrue(pdf.mkdirs());
        DettaglioFarmaco detail = tachipirina();
        click(detail, "Foglio illustrativo");
        waitUntil(() -> "Download del PDF non riuscito".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void leavingTheDetailDuringADownloadClosesItsDialog() throws Exception {
        ActivityController<DettaglioFarmaco> detail = Robolectric.buildActivity(DettaglioFarmaco.class,
                new Intent().putExtra("IDFARMACO", "1")).setup();
        click(detail.get(), "Foglio illustrativo");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        detail.destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        finishTasks();
    }

    @Test
    public void theQueryCodeIsZeroAndTheFirstFiveDigitsOfTheAic() {
        FetcherUrls fetcher = new FetcherUrls(RuntimeEnvironment.getApplication(), "012745093", "1");
        // AIC 012745093 gives the code 001274: a 0 followed by the first five digits, 01274.
        assertEquals("https://www.agenziafarmaco.gov.it/services/search/select?q=001274", fetcher.AIC_QueryString);
    }

    @Test
    public void anyTypeButOneTakesTheSecondLinkAndBothComeBackUnescaped() throws Exception {
        String answer = QueryUtils.GetPDFUNO("https://www.agenziafarmaco.gov.it/services/search/select?q=001274",
                "0", RuntimeEnvironment.getApplication());

        // Both links come back unescaped and joined by one space; with a type other than "1" the
        // second, RCP link is the one saved, as the file's contents show.
        assertEquals(String.format(LINKS, "FI") + " " + String.format(LINKS, "RCP"), answer);
        // The https scheme of the client QueryUtils builds uses the combined-trust factory defined
        // above.
        assertTrue(QueryUtils.getNewHttpClient().getConnectionManager().getSchemeRegistry().getScheme("https")
                .getSocketFactory() instanceof AdditionalKeyStoresSSLSocketFactory);
        String document = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(document.contains("(Riassunto delle caratteristiche del prodotto - codice 001274)"));
    }
}
