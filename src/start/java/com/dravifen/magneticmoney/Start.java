package com.dravifen.magneticmoney;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravifen.magneticmoney.activities.MainActivity;
import com.dravifen.magneticmoney.activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import rates.RatesService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here, against the stand-in rates service on the
 * data in stubs/data, and prints what the main screen shows. Run it with the README's start
 * command; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        RatesService service = startService("stubs/data");
        try {
            MainActivity main = launch();
            System.out.println(((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
            System.out.println("From: " + text(main, R.id.fromCurrencyField) + "   To: " + text(main, R.id.toCurrencyField));
            RecyclerView list = main.findViewById(R.id.recycler_view);
            for (int i = 0; i < list.getChildCount(); i++) {
                ViewGroup row = (ViewGroup) list.getChildAt(i);
                StringBuilder line = new StringBuilder();
                for (int cell = 0; cell < row.getChildCount(); cell++) {
                    line.append(String.format("%-16s", ((TextView) row.getChildAt(cell)).getText()));
                }
                System.out.println(line);
            }
            if (main.findViewById(R.id.no_exchangers).getVisibility() == View.VISIBLE) {
                System.out.println(text(main, R.id.no_exchangers));
            }
        } finally {
            service.stop();
        }
    }

    /**
     * The stand-in service on the port of the app's service_endpoint, serving the given data.
     */
    public static RatesService startService(String data) throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.service_endpoint)).getPort();
        return new RatesService(port, Paths.get(data));
    }

    /**
     * Starts SplashScreen, follows it into MainActivity and waits until the list has loaded.
     */
    public static MainActivity launch() {
        return follow(Robolectric.buildActivity(SplashScreen.class).setup().get());
    }

    /**
     * Follows the activity that from starts into MainActivity and waits until the list has loaded.
     */
    public static MainActivity follow(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        waitUntil(() -> main.findViewById(R.id.loadingPanel).getVisibility() == View.GONE);
        return main;
    }

    /**
     * Runs the main looper until done holds; the app's background work posts to it.
     */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the app did not get there in 10 s");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static CharSequence text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText();
    }
}
