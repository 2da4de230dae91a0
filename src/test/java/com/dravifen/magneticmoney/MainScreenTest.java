/*
 * Checks MainActivity after Start.launch on the data of StandInService, whose default pair, Alpha
 * (1) to Gamma (3), has two offers. choose picks a currency through the focus popup and waits for
 * the reload. popup and popupRows read the latest popup after running the main looper, and row and
 * text come from AppStartTest. The tests cover column weights, the popup's filter and height, the
 * banner margin, swapping, a failed load, the timing of list reloads and the links that rows open.
 */
package com.dravifen.magneticmoney;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dravifen.magneticmoney.activities.MainActivity;
import com.dravifen.magneticmoney.models.Exchange;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.dravifen.magneticmoney.AppStartTest.row;
import static com.dravifen.magneticmoney.AppStartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen, started from SplashScreen: its list, the pair, the popups, the keyboard and
 * the links.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public StandInService service = new StandInService();

    private MainActivity main;
    private RecyclerView list;
    private EditText from;

    @Before
    public void launch() {
        main = Start.launch();
        list = main.findViewById(R.id.recycler_view);
        from = main.findViewById(R.id.fromCurrencyField);
    }

    @Test
    public void listWeighsItsColumnsByTheRatesAndSaysWhenItIsEmpty() {
        // rates 2.5 and 0.25: even columns
        assertEquals(0.3f, weight(main.findViewById(R.id.tableHeaderSend)), 0f);
        // Row 1, cell 2 is the second row's third cell. A delta of 0 holds the float to exactly
        // 0.3.
        assertEquals(0.3f, weight(((ViewGroup) list.getChildAt(1)).getChildAt(2)), 0f);
        assertEquals(View.GONE, main.findViewById(R.id.no_exchangers).getVisibility());

        // choose waits for the field text and for the end of loading, so the list below already
        // holds the Delta to Gamma offer.
        choose(from, "Delta");   // Delta to Gamma: one rate above 1
        // 1.5 is above 1, so it stays in the first number cell beside 1; reserve 3 is expected as
        // 3.00.
        assertEquals("Other 1.5000 1 3.00", row(list, 0));
        assertEquals(0.33f, weight(main.findViewById(R.id.tableHeaderSend)), 0f);
        assertEquals(0.27f, weight(((ViewGroup) list.getChildAt(0)).getChildAt(2)), 0f);

        // Alder, id 5, has no offer to Gamma, so the list empties and the no_exchangers text
        // shows.
        choose(from, "Alder");   // no offer
        Start.waitUntil(() -> list.getChildCount() == 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_exchangers).getVisibility());
    }

    @Test
    public void choosingACurrencyInThePopupReloadsTheListAndTheBannerSpaceFollowsThePopup() {
        // The banner space is 50 dp; at a density of 2 that is 100 px.
        int banner = Math.round(50 * main.getResources().getDisplayMetrics().density);
        assertEquals(banner, bottomMargin());

        from.requestFocus();
        // Focusing a field opens the popup with every currency, in the source's order.
        RecyclerView rows = popupRows();
        assertEquals("Alpha Gamma Delta Alder", names(rows));
        // Row 0 is Alpha, the field's current currency, and is expected to have this background
        // color.
        assertEquals(0xFFD4F0C8, ((ColorDrawable) rows.getChildAt(0).getBackground()).getColor());
        // While the popup shows, the list's bottom margin drops to 0 and the fade panel is
        // visible.
        assertEquals(0, bottomMargin());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fadePanel).getVisibility());

        // Typing filters the rows: "aL" matches Alpha and Alder regardless of case.
        from.setText("aL");
        assertEquals("Alpha Alder", names(popupRows()));
        // A text that matches nothing brings back the full list.
        from.setText("zz");
        assertEquals("Alpha Gamma Delta Alder", names(popupRows()));
        // A text equal to a currency's whole name also shows the full list, not only that row.
        from.setText("Alpha");
        assertEquals("Alpha Gamma Delta Alder", names(popupRows()));

        // Row 2 is Delta. The field shows it at once, before the reload has ended.
        popupRows().getChildAt(2).performClick();
        assertEquals("Delta", text(from));
        Start.waitUntil(() -> row(list, 0).startsWith("Other"));
        assertEquals("Delta", text(from));
        assertFalse(popup().isShowing());
        assertEquals(banner, bottomMargin());
        // The view model now holds id 4 as From.
        assertEquals(4, MMApplication.getInstance().getViewModel().getCurrencyId(com.dravifen.magneticmoney.models.CurrDir.From));

        from.requestFocus();
        from.setText("Gam");
        from.clearFocus();
        // Text typed without a pick is dropped when the field loses focus: the field goes back to
        // Delta and no popup shows.
        assertEquals("Delta", text(from));
        assertFalse(popup().isShowing());
    }

    @Test
    public void thePopupClosesOnTheFadePanelAndOnBackAndTheKeyboardCapsIt() {
        from.requestFocus();
        assertTrue(popup().isShowing());
        // A click on the fade panel closes the popup and hides the panel.
        main.findViewById(R.id.fadePanel).performClick();
        assertFalse(popup().isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.fadePanel).getVisibility());

        EditText to = main.findViewById(R.id.toCurrencyField);
        to.requestFocus();
        assertTrue(popup().isShowing());
        View table = main.findViewById(R.id.tableContent);
        float density = main.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(250 * density), popup().getHeight());   // the presenter's own cap
        // Orientation 1 is portrait. A keyboard of 300 dp lets the popup grow past its 250 dp cap.
        main.onKeyboardHeightChanged(Math.round(300 * density), 1);     // it grows to the keyboard's height
        assertTrue(popup().getHeight() > Math.round(250 * density));
        // With the table laid out 100 px high and a 300 px keyboard, the popup is expected at 90
        // px, below the table's height.
        table.layout(0, 0, table.getWidth(), 100);
        main.onKeyboardHeightChanged(300, 1);
        assertEquals(90, popup().getHeight());

        // Back closes the open popup first and leaves the activity running.
        main.onBackPressed();
        assertFalse(popup().isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theListKeepsItsRowsUntilTheNewPairIsHandedToIt() throws Exception {
        from.requestFocus();
        popupRows().getChildAt(2).performClick();   // Delta to Gamma: one offer in place of two
        // getExchanges hands out the list that the view model refills in place, so its size shows
        // when the refill has run.
        List<Exchange> refilled = MMApplication.getInstance().getViewModel().getExchanges();
        Thread.sleep(1000);   // the answer arrives meanwhile; the list is refilled on the main thread only
        // After a second on the test thread the list still holds the old two offers, because
        // nothing on the main looper has run.
        assertEquals(2, refilled.size());
        while (refilled.size() != 1) shadowOf(Looper.getMainLooper()).runOneTask();
        // refilled, its notify not yet run: a layout pass keeps the shown rows
        list.requestLayout();
        // A full measure and layout at the list's current size runs while the adapter has not yet
        // been told of the change.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Two rows still show, because the notify that follows the refill has not run yet.
        assertEquals(2, list.getChildCount());
        // Once the main looper runs the notify, one row is left.
        Start.waitUntil(() -> list.getChildCount() == 1);
        assertEquals("Other 1.5000 1 3.00", row(list, 0));
    }

    @Test
    public void swapExchangesThePairAndReloads() {
        main.findViewById(R.id.swap_button).performClick();
        // The swap makes Gamma the From and Alpha the To; for 3 to 1 the data holds only Third.
        Start.waitUntil(() -> row(list, 0).startsWith("Third"));
        assertEquals("Gamma", text(from));
        assertEquals("Alpha", text(main.findViewById(R.id.toCurrencyField)));
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void aFailedLoadEndsTheLoadingState() {
        List<Boolean> loading = new CopyOnWriteArrayList<>();
        // The subscription records the value held at that moment, false, and then each change.
        MMApplication.getInstance().getViewModel().getLoading().subscribe(loading::add);
        // With the service down, the load that swap starts fails.
        service.stop();
        main.findViewById(R.id.swap_button).performClick();
        // Three values are expected: the held false, true when the load starts, and false once it
        // has failed.
        Start.waitUntil(() -> loading.size() == 3);
        assertEquals("[false, true, false]", loading.toString());
    }

    @Test
    public void tappingARowOpensTheExchangersLink() {
        // Row 1 is Second, exchanger 8, on the pair 1 to 3.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The link is the service endpoint plus go.php, with the exchanger id and the pair's two
        // ids.
        assertEquals(main.getString(R.string.service_endpoint) + "go.php?x=8&from=1&to=3", intent.getDataString());

        // in a list one row high, the second row leaves for the cache and comes back unbound
        View second = list.getChildAt(1);
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + second.getHeight());
        list.scrollBy(0, second.getHeight());
        // The same view object is now the first child, reused for row 1.
        assertEquals(second, list.getChildAt(0));
        second.performClick();
        // A click on the reused view still opens exchanger 8's link for 1 to 3.
        assertEquals(intent.getDataString(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    private void choose(EditText field, String name) {
        field.requestFocus();
        RecyclerView rows = popupRows();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row whose text equals the name is clicked; the currency names are distinct, so
            // one row matches.
            if (text(rows.getChildAt(i)).equals(name)) rows.getChildAt(i).performClick();
        }
        // The wait needs both the field text and the hidden loading panel, so the new pair's list
        // is in place when it returns.
        Start.waitUntil(() -> text(field).equals(name) && main.findViewById(R.id.loadingPanel).getVisibility() == View.GONE);
    }

    private PopupWindow popup() {
        // Robolectric records the popups the app shows; the latest one belongs to the most
        // recently focused field.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private RecyclerView popupRows() {
        // Idling the main looper first runs pending work, so the popup's rows are in place before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) popup().getContentView();
    }

    private static String names(RecyclerView rows) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) names.append(i > 0 ? " " : "").append(text(rows.getChildAt(i)));
        return names.toString();
    }

    private int bottomMargin() {
        return ((ViewGroup.MarginLayoutParams) list.getLayoutParams()).bottomMargin;
    }

    private static float weight(View view) {
        return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
    }
}
