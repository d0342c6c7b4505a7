/*
 * Checks both channels of MainActivity end to end through DartSide.call: missing arguments,
 * unknown methods, lookups by package name and APK path, the installed list, and a download from a
 * local HTTP server.
 */
package com.zalrevel.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a fresh instance per test method, so each test gets its own activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private String call(String line) throws Exception {
        return DartSide.call(activity, line);
    }

    @Test
    public void eachChannelAnswersItsOwnMethods() throws Exception {
        assertEquals("error INVALID_ARGUMENT Argument 'packageName' is required", call("app_info getAppInfoByPackageName"));
        assertEquals("error INVALID_ARGUMENT URL is required", call("download downloadFile fileName=a"));
        assertEquals("notImplemented", call("app_info unknown"));
        assertEquals("notImplemented", call("download unknown"));
    }

    @Test
    public void getAppInfoByPackageName() throws Exception {
        String own = activity.getPackageName();
        // Robolectric's own package has no label or versionName, so loadLabel falls back to the
        // package name; the expected text follows HashMap's iteration order for these four keys.
        assertEquals("success {appName=" + own + ", packageName=" + own + ", versionName=null, versionCode=0}",
                call("app_info getAppInfoByPackageName packageName=" + own));
        // A package the manager lacks reaches the helper's null callback and comes back as
        // APP_INFO_ERROR.
        assertEquals("error APP_INFO_ERROR Failed to get app info", call("app_info getAppInfoByPackageName packageName=a"));
    }

    @Test
    public void getAppInfoByApkPath() throws Exception {
        assertEquals("success {appName=Sample App, packageName=org.example.sample, versionName=1.2.3, versionCode=7}",
                call("app_info getAppInfoByApkPath apkPath=src/test/resources/sample.apk"));
        assertEquals("error APP_INFO_ERROR Failed to get app info", call("app_info getAppInfoByApkPath apkPath=a"));
        assertEquals("error INVALID_ARGUMENT Argument 'apkPath' is required", call("app_info getAppInfoByApkPath"));
    }

    @Test
    public void getInstalledApps() throws Exception {
        // Added after the activity exists, which works because getInstalledApps queries the
        // package manager on every call.
        DartSide.install("org.example.extra");
        String apps = call("app_info getInstalledApps");
        assertTrue(apps.contains("packageName=" + activity.getPackageName()) && apps.contains("packageName=org.example.extra"));
    }

    @Test
    public void downloadFile() throws Exception {
        String body = "served";
        // Port 0 makes the OS pick a free port, read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            exchange.sendResponseHeaders(200, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "a");
        assertEquals("success " + saved, call("download downloadFile fileName=a url=" + url + "/file"));
        assertEquals(body, Files.readString(saved.toPath()));
        // No context matches /none, so the server answers 404; openStream then throws
        // FileNotFoundException whose message is the URL.
        assertEquals("error DOWNLOAD_ERROR " + url + "/none", call("download downloadFile fileName=b url=" + url + "/none"));
        server.stop(0);
    }
}
