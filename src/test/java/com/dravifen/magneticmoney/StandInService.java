/*
 * A JUnit rule that writes the rates data into a temporary folder, with the ru source in its ru
 * subfolder, and runs a RatesService on it for one test. before creates the folder ahead of the
 * subfolder and the files, and starts the service last, on the port of service_endpoint. after
 * stops the service and deletes the folder. A test may call stop earlier so that later loads fail.
 */
package com.dravifen.magneticmoney;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import rates.RatesService;

/**
 * The stand-in rates service, run for one test on data that the test gives: the default source
 * with ids 1 (the starting From), 3 (the starting To) and 4; the ru source with 10 and 1.
 */
public class StandInService extends ExternalResource {
    /**
     * Alder, id 5, has no offer, which gives the tests an empty list.
     */
    public static final String CURRENCIES = "[{'id':1,'currname':'Alpha'},{'id':3,'currname':'Gamma'},"
            + "{'id':4,'currname':'Delta'},{'id':5,'currname':'Alder'}]";
    /**
     * Offers 7 and 8 go from Alpha to Gamma, 9 goes the other way, and 6 goes from Delta to Gamma.
     */
    public static final String OFFERS = "[{'exch':7,'description':'First','from':1,'to':3,'rate':2.5,'reserve':100.125},"
            + "{'exch':8,'description':'Second','from':1,'to':3,'rate':0.25,'reserve':40},"
            + "{'exch':9,'description':'Third','from':3,'to':1,'rate':0.5,'reserve':7},"
            + "{'exch':6,'description':'Other','from':4,'to':3,'rate':1.5,'reserve':3}]";
    /**
     * The ru source starts its pair with Rouble, id 10, to Alpha, id 1, the one pair its single
     * offer covers.
     */
    public static final String RU_CURRENCIES = "[{'id':10,'currname':'Rouble'},{'id':1,'currname':'Alpha'}]";
    public static final String RU_OFFERS = "[{'exch':21,'description':'Ru','from':10,'to':1,'rate':0.2,'reserve':5}]";

    private final TemporaryFolder folder = new TemporaryFolder();
    private RatesService service;

    @Override
    protected void before() throws Throwable {
        folder.create();
        // The ru subfolder is made inside the root, so the root must exist first.
        File ru = folder.newFolder("ru");
        write(folder.getRoot(), "currencies.json", CURRENCIES);
        write(folder.getRoot(), "exchanges.json", OFFERS);
        write(ru, "currencies.json", RU_CURRENCIES);
        write(ru, "exchanges.json", RU_OFFERS);
        service = Start.startService(folder.getRoot().getPath());
    }

    /**
     * Takes the service down before the test ends.
     */
    public void stop() {
        service.stop();
    }

    @Override
    protected void after() {
        service.stop();
        folder.delete();
    }

    private static void write(File dir, String name, String json) throws Exception {
        // Single quotes are swapped for double quotes, so the JSON can be written in Java strings
        // without escapes; it is stored as UTF-8.
        Files.write(new File(dir, name).toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }
}
