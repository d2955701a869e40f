/*
 * Robolectric tests of the drug database helper's queries, run against a helper opened before and
 * closed after every test on the application context. Results are read back one column at a time,
 * with the cursor closed after reading, and compared with the known data: 13 drugs, seven
 * companies, the ingredients and the ATC category table. The tests pin how the numeric search type
 * chooses exact, prefix or contains matching, the dropping of quote and semicolon characters from
 * the search text, the grouped counts, leaf detection and ATC code matching.
 */
package org.welvinia.database;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FarmaDatabaseHelperTest {

    private FarmaDatabaseHelper db;

    @Before
    public void open() {
        // A fresh helper for every test, closed again in close().
        db = new FarmaDatabaseHelper(RuntimeEnvironment.getApplication());
        db.open();
    }

    @After
    public void close() {
        db.close();
    }

    /** The values of one column, row by row, and the cursor closed. */
    private static List<String> read(Cursor cursor, String column) {
        List<String> values = new ArrayList<String>();
        // Starts with moveToNext, so a new cursor positioned before its first row yields every
        // row.
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
        }
        cursor.close();
        return values;
    }

    private static List<String> names(Cursor cursor) {
        return read(cursor, FarmaContract.FarmaEntry.COLUMN_NOME_FARMACO);
    }

    @Test
    public void ingredientSearchIsPrefixForOneContainsForTwoExactOtherwise() {
        // "paracet" with type 1 (prefix) finds the 5 single-ingredient drugs, type 2 (contains)
        // adds the combination for 6, and type 0 finds none because no ingredient is exactly
        // "paracet"; type 3 behaves as exact, giving 5 for the full name.
        assertEquals(5, names(db.getAllFarmaciByPrinc("paracet", 1)).size());
        assertEquals(6, names(db.getAllFarmaciByPrinc("paracet", 2)).size());
        assertEquals(0, names(db.getAllFarmaciByPrinc("paracet", 0)).size());
        assertEquals(5, names(db.getAllFarmaciByPrinc("paracetamolo", 3)).size());
        // Exact matching also works on a two-word ingredient.
        assertEquals(asList("ASPIRINA", "CARDIOASPIRINA"), names(db.getAllFarmaciByPrinc("acido acetilsalicilico", 0)));
    }

    @Test
    public void nameSearchIsPrefixForOneAndContainsOtherwise() {
        // Type 1 finds only the name that starts with the text; types 2 and 0 both match contained
        // text and also find the longer name.
        assertEquals(asList("ASPIRINA"), names(db.getAllFarmaciByDenom("aspirina", 1)));
        assertEquals(asList("ASPIRINA", "CARDIOASPIRINA"), names(db.getAllFarmaciByDenom("aspirina", 2)));
        assertEquals(asList("ASPIRINA", "CARDIOASPIRINA"), names(db.getAllFarmaciByDenom("aspirina", 0)));
    }

    @Test
    public void combinedSearchMatchesNameOrIngredientOncePerDrug() {
        // Prefix on name or ingredient: "para" picks the five paracetamolo drugs, each once even
        // when name and ingredient both match; contains adds the combination whose ingredient
        // holds "para" inside.
        assertEquals(asList("EFFERALGAN", "PARACETAMOLO DOC", "TACHIPIRINA", "TACHIPIRINA", "TACHIPIRINA OROSOLUBILE"),
                names(db.getAllFarmaciByGenericEDenom("para", 1)));
        assertEquals(asList("CO-EFFERALGAN", "EFFERALGAN", "PARACETAMOLO DOC", "TACHIPIRINA", "TACHIPIRINA",
                "TACHIPIRINA OROSOLUBILE"), names(db.getAllFarmaciByGenericEDenom("para", 2)));
        assertEquals(asList("CARDIOASPIRINA"), names(db.getAllFarmaciByGenericEDenom("cardio", 0)));
    }

    @Test
    public void quotesAndSemicolonsAreStrippedFromTheSearchText() {
        // Single quotes, double quotes and semicolons are removed before matching, so each mangled
        // text searches as the plain word it spells once they are gone.
        assertEquals(asList("MOMENT"), names(db.getAllFarmaciByDenom("mo'me\"nt;", 1)));
        assertEquals(2, names(db.getAllFarmaciByPrinc("ibupro'fene\";", 0)).size());
        assertEquals(asList("OKI"), names(db.getAllFarmaciByGenericEDenom("'ok;i", 1)));
    }

    @Test
    public void companiesAndIngredientsAreCountedAndFilteredByContainedText() {
        // The company filter matches contained text: "doc" keeps one company, and an empty filter
        // returns all seven with the same counts as the list screen.
        Cursor ditte = db.getAllDitteGroupByDitta("doc");
        assertEquals(asList("DOC GENERICI"), read(ditte, FarmaContract.FarmaEntry.COLUMN_DITTA));
        ditte = db.getAllDitteGroupByDitta("");
        assertEquals(asList("4", "2", "2", "1", "1", "1", "2"), read(ditte, "NUM_FARMACI"));

        // Ingredient rows carry the name at column 1 and the count at column 2; "prazolo" matches
        // two ingredients, the first with one drug.
        Cursor principi = db.getAllPrincipiAttiviGroupByPrinci("prazolo");
        assertTrue(principi.moveToFirst());
        assertEquals("omeprazolo", principi.getString(1));
        assertEquals(1, principi.getInt(2));
        assertEquals(2, principi.getCount());
        principi.close();
    }

    @Test
    public void theWholeListCarriesEachDrugsAtcCode() {
        // The whole list in table order with one ATC code per drug: five share N02BE01 and two
        // share M01AE01.
        assertEquals(asList("N02BE01", "N02BE01", "N02BE01", "N02BE01", "N02BE01", "N02AJ06", "N02BA01", "B01AC06",
                "M01AE01", "M01AE01", "M01AE03", "A02BC01", "A02BC02"),
                read(db.getAllFarmaci(), FarmaContract.FarmaEntry.COLUMN_ATC));
    }

    @Test
    public void aCategoryIsALeafWhenNoRowHasItAsParent() {
        // A category is a leaf when no row names it as parent: "1", the root, and "20" have
        // children, while "28" has none.
        assertFalse(db.isFoglia("1"));
        assertFalse(db.isFoglia("20"));
        assertTrue(db.isFoglia("28"));
    }

    @Test
    public void atcSearchMatchesEveryCodeThatContainsTheGivenOne() {
        // Codes match on contained text: "N02B" covers five N02BE01 plus N02BA01 for 6, and "AE0"
        // covers two M01AE01 plus M01AE03 for 3.
        assertEquals(asList("IBUPROFENE MYLAN", "MOMENT"), names(db.getAllFarmaciByATC("M01AE01")));
        assertEquals(6, names(db.getAllFarmaciByATC("N02B")).size());
        assertEquals(3, names(db.getAllFarmaciByATC("AE0")).size());
    }
}
