/*
 * Checks what the launcher does with the config request before it hands over to the main screen.
 * The first test uses the shared stub servers and also follows the splash ad and the start
 * counter. The other tests point the API base URL at a local HttpServer that counts requests and
 * always gives one fixed status and body. Retries are read from the counter and the parsed result
 * from AdConfig.loaded. The server is stopped after each test.
 */
package com.dorsaro.poits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.dorsaro.poits.activty.LauncherActivity;
import com.dorsaro.poits.c.AdConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import rxhttp.wrapper.param.RxHttp;

public class LauncherTest extends AppTestSupport {
    private HttpServer server;
    /**
     * Incremented on the server's handler thread and read on the test thread, hence atomic.
     */
    private final AtomicInteger hits = new AtomicInteger();

    /** Points the API setting at a config server that always answers status and body. */
    private void configAnswers(int status, String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // An empty body gives a length of 0, which HttpServer treats as a chunked response
            // with no bytes.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        RxHttp.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private LauncherActivity launchUntilMain() throws Exception {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // A one-element array lets the lambda hand the intent back out.
        Intent[] main = new Intent[1];
        // next both idles the looper and takes the started intent, so the wait goes on until the
        // launcher starts something.
        await(() -> (main[0] = next(activity)) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        return activity;
    }

    @Test
    public void configFromServerThenSplashAdThenMain() throws Exception {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        await(() -> AdConfig.loaded);
        ViewGroup container = activity.findViewById(R.id.splash_container);
        await(() -> container.getChildCount() == 1);
        assertTrue(find(container, "广告") != null);
        Intent[] main = new Intent[1];
        await(() -> (main[0] = next(activity)) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        // One launch must leave start_count at 1 in the statistics preferences.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("statistics", Context.MODE_PRIVATE).getInt("start_count", 0));
    }

    @Test
    public void failedConfigIsAskedThreeTimesThenMainOpens() throws Exception {
        AdConfig.enabled = false;
        configAnswers(500, "");
        launchUntilMain();
        // Three hits means the failed request was asked twice more before main opened anyway.
        assertEquals(3, hits.get());
    }

    @Test
    public void channelFlagIsTrueOnlyForOnePointZero() throws Exception {
        AdConfig.enabled = false;
        // loaded is set true first, so its false value afterwards shows the launcher cleared it
        // for official "2.0".
        configAnswers(200, "{\"code\":200,\"msg\":\"\",\"obj\":{\"official\":\"2.0\"}}");
        AdConfig.loaded = true;
        launchUntilMain();
        assertFalse(AdConfig.loaded);
        assertEquals(1, hits.get());
    }

    @Test
    public void unknownKeyLeavesTheFlag() throws Exception {
        AdConfig.enabled = false;
        // A code of 0 with a null obj must leave the flag as it was set.
        configAnswers(200, "{\"code\":0,\"msg\":\"no config\",\"obj\":null}");
        AdConfig.loaded = true;
        launchUntilMain();
        assertTrue(AdConfig.loaded);
    }

    @Test
    public void broughtToFrontClosesAtOnce() throws Exception {
        configAnswers(200, "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        // A real pause gives any request time to reach the server; the count must stay 0.
        Thread.sleep(300);
        assertEquals(0, hits.get());
    }
}
