/*
 * Wires two Flutter method channels to native helpers when the engine is configured. Calls on
 * "app_info" are routed by method name to an AppInfoHelper, and replies arrive later through
 * callback objects that wrap the pending Result. Calls on "download" go to a DownloadHelper that
 * receives the Result directly. Each handler checks its required arguments first and answers with
 * INVALID_ARGUMENT or notImplemented when it cannot go on.
 */
package com.zalrevel.cn;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import download.DownloadHelper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import unnamed.AppInfoHelper;

public final class MainActivity extends FlutterActivity {
    /**
     * These channel names must match the ones the Dart side uses, or its calls never reach these
     * handlers.
     */
    private final String appInfoChannel = "app_info";
    private final String downloadChannel = "download";

    private static final void handleAppInfoCall(AppInfoHelper appInfoHelper, MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        // A null or unrecognised method name falls through the switch to notImplemented at the
        // end.
        if (method != null) {
            switch (method) {
                case "getAppInfoByPackageName":
                    String packageName = call.argument("packageName");
                    if (packageName == null) {
                        result.error("INVALID_ARGUMENT", "Argument 'packageName' is required", null);
                        return;
                    } else {
                        // The helper replies later through the callback, and returning here keeps
                        // the method from also reaching notImplemented.
                        appInfoHelper.getAppInfoByPackageName(packageName, new PackageInfoCallback(result));
                        return;
                    }
                case "getAppInfoByApkPath":
                    String apkPath = call.argument("apkPath");
                    if (apkPath == null) {
                        result.error("INVALID_ARGUMENT", "Argument 'apkPath' is required", null);
                        return;
                    } else {
                        appInfoHelper.getAppInfoByApkPath(apkPath, new ApkInfoCallback(result));
                        return;
                    }
                case "getInstalledApps":
                    appInfoHelper.getInstalledApps(new InstalledAppsCallback(result));
                    return;
            }
        }
        result.notImplemented();
    }

    private static final void handleDownloadCall(DownloadHelper downloadHelper, MethodCall call, MethodChannel.Result result) {
        if ("downloadFile".equals(call.method)) {
            String url = call.argument("url");
            String fileName = call.argument("fileName");
            // Both url and fileName are required, and if either is missing the call is rejected
            // without touching the helper.
            if (url == null || fileName == null) {
                result.error("INVALID_ARGUMENT", "URL is required", null);
            } else {
                downloadHelper.downloadFile(url, fileName, result);
            }
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        // Each helper is created once per engine configuration and captured by its handler lambda,
        // so every call on that channel shares the same instance.
        final AppInfoHelper appInfoHelper = new AppInfoHelper(this);
        final DownloadHelper downloadHelper = new DownloadHelper(this);

        MethodChannel appInfoChannel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(), this.appInfoChannel);
        appInfoChannel.setMethodCallHandler((call, result) -> MainActivity.handleAppInfoCall(appInfoHelper, call, result));

        MethodChannel downloadChannel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(), this.downloadChannel);
        downloadChannel.setMethodCallHandler((call, result) -> MainActivity.handleDownloadCall(downloadHelper, call, result));
    }
}
