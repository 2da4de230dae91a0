/*
 * Checks that the language and the pair outlive the application object. After one launch, both are
 * set through the view model. A second MMApplication built on the same base context then reads
 * them back and loads the offers for the saved pair.
 */
package com.dravifen.magneticmoney;

import com.dravifen.magneticmoney.models.CurrDir;
import com.dravifen.magneticmoney.models.Exchange;
import com.dravifen.magneticmoney.viewmodel.AppDataViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The language and the pair come back when the app starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {
    @Rule
    public StandInService service = new StandInService();

    @Test
    public void languageAndPairComeBackOnANewStart() {
        Start.launch();
        AppDataViewModel viewModel = MMApplication.getInstance().getViewModel();
        // Language "de" and From 4, Delta, are stored; To stays 3, so the saved pair is Delta to
        // Gamma.
        viewModel.setLanguage("de");
        viewModel.setCurrency(CurrDir.From, 4);

        // The new application object is attached to the running app's base context, so it reads
        // the same stored values.
        MMApplication again = new MMApplication();
        again.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        assertEquals("de", again.getViewModel().getCurrentLanguage());
        again.InitApp();
        // InitApp loads in the background, and the wait ends once a list of offers has arrived.
        Start.waitUntil(() -> again.getViewModel().getExchangesLoaded().getValue() != null);

        assertEquals("Delta", again.getViewModel().getCurrencyLabel(CurrDir.From));
        List<Exchange> offers = again.getViewModel().getExchangesLoaded().getValue();
        assertEquals(1, offers.size());
        // Other is the only offer from 4 to 3.
        assertEquals("Other", offers.get(0).getDescription());
    }
}
