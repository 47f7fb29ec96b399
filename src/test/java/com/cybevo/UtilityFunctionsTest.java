/*
 * Checks the options-menu routing that MenuActivity hands to UtilityFunctions, plus its date and
 * package helpers. Most tests click items on a ChqPrintActivity's shadow. They then read the
 * intents it started, the dialogs it showed, or whether the process was killed.
 */
package com.cybevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class UtilityFunctionsTest {
    /**
     * The cheque screen is none of the four destination screens, so each navigation item clicked
     * here is expected to start one.
     */
    private final ShadowActivity chqPrint =
            shadowOf(Robolectric.buildActivity(ChqPrintActivity.class).setup().get());

    @Test
    public void launcherActivityShowsTheSevenMenuItems() throws Exception {
        Activity launched = Start.launch();
        // Start.launch resolves the launcher from the manifest, so this requires MainActivity to
        // be the launcher.
        assertEquals(MainActivity.class, launched.getClass());
        Menu menu = shadowOf(launched).getOptionsMenu();
        int[] ids = {R.id.navItem_mainPage, R.id.navItem_ourProducts, R.id.navItem_cybeVo,
                R.id.navItem_aboutUs, R.id.navItem_contactUs, R.id.navItem_charity,
                R.id.navItem_exitApplication};
        // The size check together with the lookups pins the menu to exactly these seven items; a
        // missing id makes findItem return null and the test fail.
        assertEquals(ids.length, menu.size());
        for (int id : ids)
            assertTrue(menu.findItem(id).isVisible());
    }

    @Test
    public void eachItemStartsItsScreenAndTheScreenShownStartsNothing() {
        int[] ids = {R.id.navItem_mainPage, R.id.navItem_ourProducts, R.id.navItem_aboutUs,
                R.id.navItem_contactUs};
        Class<?>[] screens = {MainActivity.class, OurProductsActivity.class, AboutUsActivity.class,
                ContactUsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            chqPrint.clickMenuItem(ids[i]);
            // getNextStartedActivity takes started intents in order, so each pass reads the intent
            // from its own click.
            assertEquals(screens[i].getName(), chqPrint.getNextStartedActivity().getComponent().getClassName());
            ShadowActivity screen = shadowOf(Robolectric.buildActivity(
                    screens[i].asSubclass(Activity.class)).setup().get());
            // Choosing a screen's own item from that screen must start nothing.
            screen.clickMenuItem(ids[i]);
            assertNull(screen.getNextStartedActivity());
        }
    }

    @Test
    public void chequeItemShowsAccessDeniedAfter1402AndCloseClosesIt() {
        chqPrint.clickMenuItem(R.id.navItem_cybeVo);
        // The cheque item starts no activity; it only shows a dialog.
        assertNull(chqPrint.getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void charityOpensItsPageAndExitGoesHomeAndEndsTheProcess() {
        chqPrint.clickMenuItem(R.id.navItem_charity);
        Intent charity = chqPrint.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, charity.getAction());
        // The charity item must open exactly this address in a viewer.
        assertEquals(Uri.parse("http://charities.example/CharitySiteList"), charity.getData());

        chqPrint.clickMenuItem(R.id.navItem_exitApplication);
        assertTrue(chqPrint.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // Exit must both start the home screen and kill the app's own process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void persianDateIsZeroPaddedYearMonthDayPastThe1402Limit() {
        String date = UtilityFunctions.getPersianDate();
        // For example 1405/09/26: four-digit year, then two-digit month and day.
        assertTrue(date, date.matches("\\d{4}/\\d{2}/\\d{2}"));
        // The access-denied test above depends on this: it holds only while the current Persian
        // year is past 1402.
        assertTrue(date, Integer.parseInt(date.substring(0, 4)) > 1402);
    }

    @Test
    public void installedAppsAreFoundByBothChecks() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        PackageManager packageManager = activity.getPackageManager();
        // The two helpers must agree: the app's own package is found and a made-up one is not.
        assertTrue(UtilityFunctions.isAppInstalled(activity, "com.cybevo"));
        assertFalse(UtilityFunctions.isAppInstalled(activity, "com.cybevo.missing"));
        assertTrue(UtilityFunctions.isPackageInstalled("com.cybevo", packageManager));
        assertFalse(UtilityFunctions.isPackageInstalled("com.cybevo.missing", packageManager));
    }
}
