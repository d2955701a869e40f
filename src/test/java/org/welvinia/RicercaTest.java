/*
 * Robolectric tests of the three search forms and of the drug list they open. A search types into
 * the form's field, clicks a mode radio by its caption, clicks the search button and starts the
 * drug list the button requested. The tests pin the trimmed text and mode shown in the list's
 * header, the rows found, the three-character minimum, the chosen mode surviving a recreate, and
 * the empty view of a list with no match.
 */
package org.welvinia;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.welvinia.Screens.click;
import static org.welvinia.Screens.column;
import static org.welvinia.Screens.follow;
import static org.welvinia.Screens.start;
import static org.welvinia.Screens.type;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RicercaTest {

    /**
     * The mode is picked by clicking its radio caption, so it is the form's own state, not an
     * argument, that carries the mode into the search.
     */
    private static ListaFarmaci search(Activity form, int field, String text, String mode) {
        type(form, field, text);
        click(form, mode);
        click(form, "Cerca");
        return follow(form, ListaFarmaci.class);
    }

    private static String header(ListaFarmaci list) {
        return ((TextView) list.findViewById(R.id.TestoRicerca)).getText().toString();
    }

    @Test
    public void searchByActiveIngredient() {
        RicercaGenerico form = Robolectric.setupActivity(RicercaGenerico.class);
        ListaFarmaci list = search(form, R.id.valueGeneric, " paracet ", "Inizia per");

        // The header quotes the trimmed text: " paracet " becomes "paracet".
        assertEquals("Ricerca: \"paracet\" (Iniza per)", header(list));
        ListView rows = list.findViewById(R.id.ListaFarmaci);
        assertEquals(asList("EFFERALGAN", "PARACETAMOLO DOC", "TACHIPIRINA", "TACHIPIRINA", "TACHIPIRINA OROSOLUBILE"),
                column(rows, R.id.NomeFarmaco));
        assertEquals(asList("paracetamolo", "paracetamolo", "paracetamolo", "paracetamolo", "paracetamolo"),
                column(rows, R.id.PrincipioAttivo));
    }

    @Test
    public void searchByDrugName() {
        RicercaDenominazione form = Robolectric.setupActivity(RicercaDenominazione.class);
        ListaFarmaci list = search(form, R.id.valueDenominazione, "aspirina", "Contiene");

        assertEquals("Ricerca: \"aspirina\" (Contiene)", header(list));
        ListView rows = list.findViewById(R.id.ListaFarmaci);
        // Contains on the name finds both the name itself and a longer name that holds it.
        assertEquals(asList("ASPIRINA", "CARDIOASPIRINA"), column(rows, R.id.NomeFarmaco));
        assertEquals(asList("BAYER", "BAYER"), column(rows, R.id.Ditta));
    }

    @Test
    public void combinedSearchByNameOrIngredient() {
        RicercaCombinata form = Robolectric.setupActivity(RicercaCombinata.class);
        ListaFarmaci list = search(form, R.id.Combin_valueRicercato, "ibuprofene", "Inizia per");

        assertEquals("Ricerca: \"ibuprofene\" (Iniza per)", header(list));
        // The second drug's name does not start with the text, so it is found through its
        // ingredient; the combined search matches either field.
        assertEquals(asList("IBUPROFENE MYLAN", "MOMENT"),
                column(list.findViewById(R.id.ListaFarmaci), R.id.NomeFarmaco));
    }

    @Test
    public void fewerThanThreeCharactersShowTheToastAndOpenNothing() {
        Class<?>[] forms = {RicercaGenerico.class, RicercaDenominazione.class, RicercaCombinata.class};
        int[] fields = {R.id.valueGeneric, R.id.valueDenominazione, R.id.Combin_valueRicercato};
        for (int i = 0; i < forms.length; i++) {
            Activity form = Robolectric.setupActivity(forms[i].asSubclass(Activity.class));
            // "  ab   " is two characters once trimmed, so spaces do not count toward the minimum
            // of three.
            type(form, fields[i], "  ab   ");
            click(form, "Cerca");
            assertEquals("Inserire almeno 3 caratteri", ShadowToast.getTextOfLatestToast());
            // No activity is started, so the list never opens.
            assertNull(shadowOf(form).getNextStartedActivity());
            // Clears the toast record so the next form's check cannot see this form's toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void theContainsModeOutlivesARotation() {
        Class<?>[] forms = {RicercaGenerico.class, RicercaDenominazione.class, RicercaCombinata.class};
        int[] fields = {R.id.valueGeneric, R.id.valueDenominazione, R.id.Combin_valueRicercato};
        for (int i = 0; i < forms.length; i++) {
            // setup() brings each form to resumed; recreate() then rebuilds it as a rotation
            // would.
            ActivityController<? extends Activity> form = Robolectric.buildActivity(forms[i].asSubclass(Activity.class)).setup();
            click(form.get(), "Contiene");
            // The radio is clicked before the recreate and the text typed after, so only a saved
            // mode can make the header say Contiene.
            form.recreate();
            type(form.get(), fields[i], "para");
            click(form.get(), "Cerca");
            assertEquals("Ricerca: \"para\" (Contiene)", header(follow(form.get(), ListaFarmaci.class)));
        }
    }

    @Test
    public void theModeFollowsTheLastRadioClicked() {
        RicercaGenerico form = Robolectric.setupActivity(RicercaGenerico.class);
        ListaFarmaci contains = search(form, R.id.valueGeneric, "paracetamolo", "Contiene");
        // Same form, same text, two searches: contains gives 6 rows and starts-with 5, so the
        // later radio click replaces the earlier one.
        assertEquals(6, ((ListView) contains.findViewById(R.id.ListaFarmaci)).getAdapter().getCount());

        ListaFarmaci startsWith = search(form, R.id.valueGeneric, "paracetamolo", "Inizia per");
        assertEquals(5, ((ListView) startsWith.findViewById(R.id.ListaFarmaci)).getAdapter().getCount());
    }

    @Test
    public void aListWithNoMatchShowsItsEmptyView() {
        Intent intent = new Intent().putExtra("PROVENIENZA", "DENOMINAZIONE")
                .putExtra("VALORE_INSERITO", "zzz").putExtra("TIPO_RICERCA", 2);
        ListaFarmaci list = start(ListaFarmaci.class, intent);
        ListView rows = list.findViewById(R.id.ListaFarmaci);
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(rows.getEmptyView(), list.findViewById(R.id.empty));
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
    }
}
