/*
 * Drives the navigation drawer of MainActivity from a fresh launch. The tap helper opens the
 * drawer, clicks a button and steps the closing slide until the drawer is shut. After each tap the
 * toolbar title, the content fragment and the currency bar are checked. The second test checks
 * that a button does nothing once the drawer is closed. LanguageTest uses tap to reach the
 * Languages page.
 */
package com.dravifen.magneticmoney;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.dravifen.magneticmoney.activities.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dravifen.magneticmoney.AppStartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer's pages and Back's order.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Rule
    public StandInService service = new StandInService();

    private MainActivity main;
    private DrawerLayout drawer;

    @Before
    public void launch() {
        main = Start.launch();
        drawer = main.findViewById(R.id.drawer_layout);
    }

    @Test
    public void drawerOpensThePagesAndBackLeavesThemInOrder() {
        assertEquals("v2.2.7", text(main.findViewById(R.id.nav_version)));

        tap(main, R.id.about);
        assertEquals("Version: 2.2.7", text(main.findViewById(R.id.about_version_text)));
        assertEquals("About", title());
        assertEquals(View.GONE, main.findViewById(R.id.tabBarCurrency).getVisibility());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        tap(main, R.id.language);
        assertEquals("Languages", title());
        // The Languages list sits inside the page container flContent, so the lookup starts there.
        // The main screen has its own view with the id recycler_view.
        assertEquals(11, ((RecyclerView) main.findViewById(R.id.flContent).findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        tap(main, R.id.user_agreement);
        // The user agreement goes out as ACTION_VIEW on the URI from the app's resources. The page
        // shown before it stays, so the title is still Languages.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(main.getString(R.string.user_agreement_uri), browser.getDataString());
        assertEquals("Languages", title());

        tap(main, R.id.monitoring);
        // Going back to monitoring removes every fragment and leaves the main screen's own views.
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals("Exchange rates", title());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tabBarCurrency).getVisibility());
        // The list's 50 dp bottom margin is back on the main page; at a density of 1.5 that is 75
        // px.
        assertEquals(Math.round(50 * main.getResources().getDisplayMetrics().density),
                ((ViewGroup.MarginLayoutParams) main.findViewById(R.id.recycler_view).getLayoutParams()).bottomMargin);

        main.findViewById(R.id.fromCurrencyField).requestFocus();
        tap(main, R.id.about);
        // Back is checked in this order: the page goes first, even while the drawer is open, then
        // the drawer closes, and only then does the activity finish.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();   // no popup is left open: the page goes
        assertEquals("Exchange rates", title());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.onBackPressed();
        // The drawer closes with a slide, so the slide is stepped to its end before the third
        // Back.
        waitForTheDrawerToClose(drawer);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theDrawersButtonsWorkOnlyWhileItIsOpen() {
        drawer.openDrawer(GravityCompat.START, false);
        // Both calls run without animation, so the drawer is fully shut before the click.
        drawer.closeDrawer(GravityCompat.START, false);
        main.findViewById(R.id.about).performClick();
        // No fragment in flContent means the About button had no effect.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.flContent));
    }

    /**
     * Opens the drawer, taps one of its buttons and waits until the drawer has closed.
     */
    static void tap(MainActivity main, int button) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        main.findViewById(button).performClick();
        // The user agreement tap is not waited on; the test reads the started intent and the
        // unchanged title right after it.
        if (button != R.id.user_agreement) waitForTheDrawerToClose(drawer);
    }

    /**
     * Robolectric draws nothing, so the drawer's closing slide is stepped here as a frame would.
     */
    private static void waitForTheDrawerToClose(DrawerLayout drawer) {
        // Each round steps the closing slide through computeScroll and then reports whether the
        // start drawer is shut. waitUntil runs the main looper between rounds and fails after ten
        // seconds.
        Start.waitUntil(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    private String title() {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString();
    }
}
