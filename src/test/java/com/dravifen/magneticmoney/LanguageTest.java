/*
 * Covers the Languages page. The launch step opens the page through the drawer. pick taps a row
 * and follows the restart that LocaleActivity starts into a new MainActivity. pair reads the From
 * and To ids from the shared view model. Picking a language changes the UI texts and the saved
 * preference. Russian also moves to the ru source of StandInService, with that source's own
 * starting pair.
 */
package com.dravifen.magneticmoney;

import android.app.Instrumentation;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.dravifen.magneticmoney.activities.MainActivity;
import com.dravifen.magneticmoney.models.CurrDir;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dravifen.magneticmoney.AppStartTest.row;
import static com.dravifen.magneticmoney.AppStartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Languages page, the switch of the UI language and of the source.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @Rule
    public StandInService service = new StandInService();

    private MainActivity main;

    @Before
    public void launch() {
        main = Start.launch();
        DrawerTest.tap(main, R.id.language);
    }

    @Test
    public void pickingALanguageRestartsTheScreenInItOnTheLanguagesPage() {
        // Each row's second child is the mark, and it is visible only on the current language; row
        // 0 carries it at the start.
        assertEquals(View.VISIBLE, selector(0));
        assertEquals(View.GONE, selector(1));

        pick(6);   // Bahasa Indonesia
        assertEquals("Bahasa", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Dari", ((android.widget.EditText) main.findViewById(R.id.fromCurrencyField)).getHint().toString());
        assertEquals(View.VISIBLE, selector(6));
        assertEquals(View.GONE, selector(0));
        // The choice is kept in the default shared preferences under this key, as the language
        // code.
        assertEquals("id", PreferenceManager.getDefaultSharedPreferences(main)
                .getString("com.dravifen.magneticmoney.language", null));
        assertEquals("1_3", pair());   // same source: the pair stays
    }

    @Test
    public void russianReadsItsOwnSourceWithItsOwnPair() throws Exception {
        // From is set to 4 first, to show that the ru source does not keep it: the pair below
        // becomes 10_1.
        MMApplication.getInstance().getViewModel().setCurrency(CurrDir.From, 4);
        languages().getChildAt(1).performClick();
        Thread.sleep(1000);   // the ru currencies arrive meanwhile; they are put in place on the main thread only
        // The main looper has not run yet, so the default source's four currencies are still in
        // place.
        assertEquals(4, MMApplication.getInstance().getViewModel().getCurrencies().size());
        // follow waits for the restarted MainActivity and its load, but the ru list still needs
        // its own wait for the Ru row.
        main = Start.follow(main);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        Start.waitUntil(() -> list.getChildCount() == 1 && row(list, 0).startsWith("Ru"));
        assertEquals("Ru 1 5.0000 5.00", row(list, 0));
        assertEquals("Rouble", text(main.findViewById(R.id.fromCurrencyField)));
        assertEquals("10_1", pair());

        pick(2);   // Deutsch: the default source again, with its starting pair
        Start.waitUntil(() -> list.getChildCount() == 2 && row(list, 0).startsWith("First"));
        assertEquals("Gamma", text(main.findViewById(R.id.toCurrencyField)));
        // On the default source the pair is 1_3 again, not the 4 that was set before Russian.
        assertEquals("1_3", pair());
    }

    @Test
    public void aRestoredLanguagesPageGoesWithItsScreenBeforeItsViewIsMade() {
        Bundle state = new Bundle();
        // The state is saved while the Languages page is open.
        new Instrumentation().callActivityOnSaveInstanceState(main, state);
        // The restored activity is only created and destroyed, never started, so the page's view
        // is never made. The test passes if neither step throws.
        Robolectric.buildActivity(MainActivity.class).create(state).destroy();
    }

    /**
     * Taps the language at that position and follows the restart into the new screen.
     */
    private void pick(int position) {
        languages().getChildAt(position).performClick();
        MainActivity old = main;
        // The tap restarts the screen; follow picks up the started intent and builds the new
        // MainActivity from it.
        main = Start.follow(old);
        // The old instance has called finish after starting the new one.
        assertTrue(old.isFinishing());
    }

    private RecyclerView languages() {
        RecyclerView languages = main.findViewById(R.id.flContent).findViewById(R.id.recycler_view);
        // The list is measured here at 480 px wide with unbounded height and then laid out, so
        // that getChildAt can reach rows picked by position, such as 6.
        languages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        languages.layout(0, 0, 480, languages.getMeasuredHeight());
        return languages;
    }

    private int selector(int position) {
        return ((ViewGroup) languages().getChildAt(position)).getChildAt(1).getVisibility();
    }

    private static String pair() {
        // The two ids are joined as From_To, for example 1_3 for Alpha to Gamma.
        return MMApplication.getInstance().getViewModel().getCurrencyId(CurrDir.From) + "_"
                + MMApplication.getInstance().getViewModel().getCurrencyId(CurrDir.To);
    }
}
