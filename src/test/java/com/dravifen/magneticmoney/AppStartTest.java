/*
 * Checks the first screen after a start. Start.launch follows SplashScreen into MainActivity and
 * waits for loading to end. The From and To fields and the list are then read against the data
 * that StandInService serves for ids 1 and 3. The text and row helpers are shared with the other
 * screen tests.
 */
package com.dravifen.magneticmoney;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravifen.magneticmoney.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The app starts from SplashScreen into MainActivity, which shows the service's offers for
 * the default pair.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public StandInService service = new StandInService();

    @Test
    public void startShowsTheOffersOfTheDefaultPair() {
        MainActivity main = Start.launch();

        assertEquals(View.GONE, main.findViewById(R.id.loadingPanel).getVisibility());
        assertEquals("Alpha", text(main.findViewById(R.id.fromCurrencyField)));
        assertEquals("Gamma", text(main.findViewById(R.id.toCurrencyField)));
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals(2, list.getChildCount());
        // A rate above 1 stays in the first number cell with 1 beside it. The reserve 100.125 is
        // expected with two decimals, as 100.13.
        assertEquals("First 2.5000 1 100.13", row(list, 0));
        // Rate 0.25 is shown turned round: 1 first, then 1 / 0.25 = 4.0000. Reserve 40 is expected
        // as 40.00.
        assertEquals("Second 1 4.0000 40.00", row(list, 1));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * A row's four cells, joined by spaces.
     */
    static String row(RecyclerView list, int position) {
        ViewGroup row = (ViewGroup) list.getChildAt(position);
        StringBuilder cells = new StringBuilder(text(row.getChildAt(0)));
        for (int i = 1; i < row.getChildCount(); i++) cells.append(' ').append(text(row.getChildAt(i)));
        return cells.toString();
    }
}
