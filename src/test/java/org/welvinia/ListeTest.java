/*
 * Robolectric tests of the company list, the active-ingredient list and the ATC tree, each ending
 * in the drug list it opens. A test starts a screen, reads one text view from every adapter row
 * through the shared screen helpers, types into the search box and polls until the adapter count
 * reaches the filtered size, because the count is not updated at the moment the text is set.
 * Opening a row clicks a freshly built row view and then starts whatever activity that click
 * requested, so every step checks both the intent sent and the screen built from it.
 */
package org.welvinia;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.welvinia.Screens.column;
import static org.welvinia.Screens.follow;
import static org.welvinia.Screens.row;
import static org.welvinia.Screens.start;
import static org.welvinia.Screens.type;
import static org.welvinia.Screens.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListeTest {

    /**
     * Clicks the view the adapter builds for that position, then starts the drug list the click
     * asked for; follow fails if no activity or a different one was started.
     */
    private static ListaFarmaci openRow(Activity screen, ListView list, int position) {
        row(list, position).performClick();
        return follow(screen, ListaFarmaci.class);
    }

    private static ListView drugs(ListaFarmaci list) {
        return list.findViewById(R.id.ListaFarmaci);
    }

    @Test
    public void companiesWithTheirDrugCountsFilteredAsTheUserTypes() {
        // Seven companies in alphabetical order with their drug counts; the counts add up to
        // 4+2+2+1+1+1+2 = 13, the size of the whole drug table.
        ListaDitte screen = Robolectric.setupActivity(ListaDitte.class);
        ListView list = screen.findViewById(R.id.ListaTestoDitta);
        assertEquals(asList("ANGELINI", "BAYER", "DOC GENERICI", "DOMPE", "MYLAN", "TAKEDA", "UPSA"),
                column(list, R.id.Ditte_Item_Nome_Ditta));
        assertEquals(asList("4", "2", "2", "1", "1", "1", "2"), column(list, R.id.Ditte_Item_Num_Farmaci));

        // Typing only sets the text, so the filtered result is polled for rather than checked at
        // once.
        type(screen, R.id.search_box, "ang");
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(asList("ANGELINI"), column(list, R.id.Ditte_Item_Nome_Ditta));

        // The opened list's header shows the chosen company, and its four drugs include one name
        // twice, so rows are not merged by name.
        ListaFarmaci drugs = openRow(screen, list, 0);
        assertEquals("ANGELINI", ((TextView) drugs.findViewById(R.id.TestoRicerca)).getText().toString());
        assertEquals(asList("MOMENT", "TACHIPIRINA", "TACHIPIRINA", "TACHIPIRINA OROSOLUBILE"),
                column(drugs(drugs), R.id.NomeFarmaco));
    }

    @Test
    public void activeIngredientsWithTheirDrugCountsFilteredAsTheUserTypes() {
        ListaPrincipi screen = Robolectric.setupActivity(ListaPrincipi.class);
        ListView list = screen.findViewById(R.id.ListaTestoPrincipi);
        // Seven ingredients before filtering; after typing, both the exact ingredient and a
        // combination that contains it remain, so this filter matches contained text.
        assertEquals(7, list.getAdapter().getCount());

        type(screen, R.id.search_box, "paracetamolo");
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(asList("codeina/paracetamolo", "paracetamolo"), column(list, R.id.Principi_Item_Nome_Principio));
        assertEquals(asList("1", "5"), column(list, R.id.Principi_Item_Num_Farmaci));

        // Row 1 is the exact ingredient; its count of 5 matches the rows of the drug list it
        // opens.
        ListaFarmaci drugs = openRow(screen, list, 1);
        assertEquals("paracetamolo", ((TextView) drugs.findViewById(R.id.TestoRicerca)).getText().toString());
        assertEquals(5, drugs(drugs).getAdapter().getCount());
        assertEquals(asList("paracetamolo", "paracetamolo", "paracetamolo", "paracetamolo", "paracetamolo"),
                column(drugs(drugs), R.id.PrincipioAttivo));
    }

    @Test
    public void atcTreeLevelByLevelDownToTheDrugsOfALeaf() {
        // PADRE "1" is the root of the tree, the same extra the menu sends.
        ListaATC level = start(ListaATC.class, new Intent().putExtra("PADRE", "1"));
        String[][] path = {
            {"A - Apparato gastrointestinale e metabolismo", "B - Sangue ed organi emopoietici",
             "M - Sistema muscolo-scheletrico", "N - Sistema nervoso"},
            {"N02 - Analgesici"},
            {"N02A - Oppioidi", "N02B - Altri analgesici ed antipiretici"},
            {"N02BA - Acido salicilico e derivati", "N02BE - Anilidi"},
            {"N02BE01 - Paracetamolo"},
        };
        // The row to click at each level: 3 picks N, 0 picks N02, 1 picks N02B and 1 picks N02BE;
        // the loop only reads the last level, so its 0 is never used there.
        int[] chosen = {3, 0, 1, 1, 0};
        for (int i = 0; i < path.length; i++) {
            ListView list = level.findViewById(R.id.ListaTestoATC);
            assertEquals(asList(path[i]), column(list, R.id.ATC_Item_Label));
            // Every level but the last is clicked through, and each click must start another ATC
            // screen, meaning that category still has children.
            if (i < path.length - 1) {
                row(list, chosen[i]).performClick();
                level = follow(level, ListaATC.class);
            }
        }

        // At the leaf, a row click opens the drug list instead, whose header is "ATC : " followed
        // by the leaf's code.
        ListaFarmaci drugs = openRow(level, level.findViewById(R.id.ListaTestoATC), 0);
        assertEquals("ATC : N02BE01", ((TextView) drugs.findViewById(R.id.TestoRicerca)).getText().toString());
        assertEquals(asList("EFFERALGAN", "PARACETAMOLO DOC", "TACHIPIRINA", "TACHIPIRINA", "TACHIPIRINA OROSOLUBILE"),
                column(drugs(drugs), R.id.NomeFarmaco));
    }

    @Test
    public void aDrugRowOpensItsDetailWithEveryField() {
        // Starts the drug list straight from an intent with the three extras it reads, skipping
        // the search form.
        Intent search = new Intent().putExtra("PROVENIENZA", "DENOMINAZIONE")
                .putExtra("VALORE_INSERITO", "ibuprofene").putExtra("TIPO_RICERCA", 1);
        ListaFarmaci list = start(ListaFarmaci.class, search);
        row(drugs(list), 0).performClick();
        DettaglioFarmaco detail = follow(list, DettaglioFarmaco.class);

        // Parallel arrays: the view at ids[i] must show expected[i]; the two price captions are
        // included, so labels are checked as well as values.
        int[] ids = {R.id.DettaglioDenominazione, R.id.DettaglioValuePrincipio, R.id.DettaglioValueConfezione,
                R.id.DettaglioValueConfezioneRiferimento, R.id.DettaglioValueDitta, R.id.DettaglioValueAic,
                R.id.DettaglioValueAtc, R.id.DettaglioValueCodiceGruppo, R.id.DettaglioLabelPrezzoVecchio,
                R.id.DettaglioValuePrezzoVecchio, R.id.DettaglioLabelPrezzo, R.id.DettaglioValuePrezzo,
                R.id.DettaglioValueNote};
        String[] expected = {"IBUPROFENE MYLAN", "ibuprofene", "400 mg compresse rivestite, 30 compresse",
                "400 mg 30 unita uso orale", "MYLAN", "033806029", "M01AE01", "M01AEA02",
                "Prezzo di riferimento SSN :", "4,35", "Prezzo al pubblico (al 15/11/2026) :", "4,35", "Nota 66"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((TextView) detail.findViewById(ids[i])).getText().toString());
        }
    }
}
