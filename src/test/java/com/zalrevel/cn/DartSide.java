/*
 * Drives MainActivity under Robolectric the way Dart would. Packages named in the comma-separated
 * install property are first added to the shadow package manager. The activity is then built, and
 * each semicolon-separated line of the calls property is sent through the engine's messenger, with
 * its reply printed. Each line reads channel, method, then key=value arguments.
 */
package com.zalrevel.cn;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The start: launches MainActivity and prints its replies to the Dart side's calls. */
@RunWith(RobolectricTestRunner.class)
public class DartSide {
    @Test
    public void start() throws InterruptedException {
        for (String packageName : System.getProperty("install", "").split(",")) {
            // Splitting an unset property yields one empty name, which is skipped here.
            if (!packageName.isEmpty()) {
                install(packageName);
            }
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String line : System.getProperty("calls", "").trim().split("\\s*;\\s*")) {
            System.out.println(line + " -> " + call(activity, line));
        }
    }

    static void install(String packageName) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
    }

    static String call(MainActivity activity, String line) throws InterruptedException {
        String[] words = line.split("\\s+");
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 2; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            // The limit of 2 splits only at the first =, so a value may itself contain =; a word
            // with no = has no pair[1] and throws.
            arguments.put(pair[0], pair[1]);
        }
        String[] reply = new String[1];
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object value) { reply[0] = "success " + value; }
            public void error(String code, String message, Object details) { reply[0] = "error " + code + " " + message; }
            public void notImplemented() { reply[0] = "notImplemented"; }
        };
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().send(words[0], new MethodCall(words[1], arguments), result);
        // Replies may arrive later from another thread, as downloads do via runOnUiThread, so this
        // polls, idling the main looper each time to run posted callbacks.
        while (reply[0] == null) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply[0];
    }
}
