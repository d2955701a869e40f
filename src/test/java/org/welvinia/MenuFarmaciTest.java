/*
 * Robolectric tests of the main menu: its seven labels and their font, the first-run preparation
 * of the database behind a progress dialog, the storage permission request, and the screen each
 * label opens. The preparation test waits until the progress dialog has come and gone, then opens
 * the helper on the prepared file and counts its drugs. Starting the menu also starts the
 * permission screen, so tests that follow labels take that request off the queue first, leaving
 * each later started activity to be the one a click caused.
 */
package org.welvinia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.welvinia.Screens.click;
import static org.welvinia.Screens.finishTasks;
import static org.welvinia.Screens.waitUntil;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.torlenia.util.aboutactivity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.welvinia.database.FarmaDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class MenuFarmaciTest {

    /**
     * In menu order; the same index picks the view id, the label clicked and the screen it should
     * open.
     */
    private static final String[] LABELS = {"Ricerca per principio attivo", "Ricerca per nome del farmaco",
            "Ricerca combinata", "Classificazione ATC", "Ditte farmaceutiche", "Principi attivi", "Info"};

    @Test
    public void startShowsTheMenuPreparesTheDatabaseAndAsksForStorage() {
        MenuFarmaci menu = Robolectric.setupActivity(MenuFarmaci.class);

        int[] ids = {R.id.textViewGenerico, R.id.textViewDenominazione, R.id.textViewGlobale, R.id.textViewATC,
                R.id.textViewDitte, R.id.textViewPrincipi, R.id.textViewInfo};
        for (int i = 0; i < ids.length; i++) {
            TextView label = menu.findViewById(ids[i]);
            assertEquals(LABELS[i], label.getText().toString());
            // Every label must use the bundled bold italic font, read through the shadow of its
            // typeface.
            assertEquals("font/Roboto-BoldItalic.ttf",
                    shadowOf(label.getTypeface()).getFontDescription().getFamilyName());
        }

        // Waits until the latest dialog is a progress dialog no longer showing, meaning
        // preparation is over; the next line confirms it was shown at all.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(ShadowDialog.getShownDialogs().contains(dialog));
        assertEquals("Preparazione della banca dati in corso…", shadowOf(dialog).getMessage().toString());

        assertTrue(menu.getDatabasePath("farma.db").exists());
        FarmaDatabaseHelper helper = new FarmaDatabaseHelper(menu);
        helper.open();
        // 13 drugs, the same total as the company counts in the list tests.
        assertEquals(13, helper.getAllFarmaci().getCount());
        helper.close();

        // The last permission request asks for external storage write access alone.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(menu).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void leavingTheMenuWhileTheDatabaseIsPreparedClosesItsDialog() throws Exception {
        // create() only, without start or resume, so the menu can be destroyed while preparation
        // is still running.
        ActivityController<MenuFarmaci> menu = Robolectric.buildActivity(MenuFarmaci.class).create();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Steps the main looper by hand until the dialog is showing; when no task is queued it
        // sleeps so the background work can post the next one.
        while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing())) {
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                main.runOneTask();
            }
        }
        // Destroying the menu mid-preparation must dismiss the dialog; finishTasks then lets the
        // background work end and its result reach the main thread within this test.
        menu.destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        finishTasks();
    }

    /** The menu once it has asked for storage, which it does by starting the permission screen. */
    static MenuFarmaci startedMenu() {
        MenuFarmaci menu = Robolectric.setupActivity(MenuFarmaci.class);
        // Takes the permission request off the queue, so later getNextStartedActivity calls return
        // only what clicks start.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(menu).getNextStartedActivity().getAction());
        return menu;
    }

    @Test
    public void eachLabelOpensItsScreen() {
        MenuFarmaci menu = startedMenu();
        Class<?>[] screens = {RicercaGenerico.class, RicercaDenominazione.class, RicercaCombinata.class,
                ListaATC.class, ListaDitte.class, ListaPrincipi.class, AboutActivity.class};
        for (int i = 0; i < screens.length; i++) {
            click(menu, LABELS[i]);
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only the ATC entry carries an extra, PADRE "1", the root of the tree.
            if (screens[i] == ListaATC.class) {
                assertEquals("1", next.getStringExtra("PADRE"));
            }
        }
        // Seven clicks started exactly seven screens, with nothing else left queued.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void infoShowsTheAuthorAndOpensTheEmail() {
        MenuFarmaci menu = startedMenu();
        click(menu, "Info");
        AboutActivity about = Screens.follow(menu, AboutActivity.class);

        click(about, "Example Author");
        // Clicking the author's name starts nothing; only the address and the donation link start
        // activities.
        assertNull(shadowOf(about).getNextStartedActivity());
        // These clicks only prove the version caption and number are shown, since click fails when
        // no view shows the text.
        click(about, "Versione");
        click(about, "1.0");
        click(about, "author@mail.example");
        Intent email = shadowOf(about).getNextStartedActivity();
        // The address opens a SENDTO intent with a mailto URI.
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:author@mail.example", email.getDataString());
        // The caption is clicked only to prove it is shown; the link below it must start an
        // ACTION_VIEW intent.
        click(about, "Fai una donazione");
        click(about, "https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=YOUR_BUTTON_ID");
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
    }
}
