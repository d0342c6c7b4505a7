/*
 * Turns PackageInfo records into maps of package name, label, version name and long version code.
 * The records come from an installed package name, from an APK file, or from the whole installed
 * list. Each map is handed synchronously to a Kotlin Function1 callback. An unknown package name
 * or an unreadable APK gives the callback null rather than throwing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.functions.Function1;

/** Reads package and APK info from the PackageManager for the app_info channel. */
public final class AppInfoHelper {
    private final PackageManager packageManager;

    public AppInfoHelper(Context context) {
        this.packageManager = context.getPackageManager();
    }

    public final void getAppInfoByPackageName(String packageName, Function1 callback) {
        try {
            callback.invoke(toMap(this.packageManager.getPackageInfo(packageName, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            callback.invoke(null);
        }
    }

    public final void getAppInfoByApkPath(String apkPath, Function1 callback) {
        PackageInfo packageInfo = this.packageManager.getPackageArchiveInfo(apkPath, 0);
        if (packageInfo == null) {
            callback.invoke(null);
            return;
        }
        // Pointing both directories at the APK lets loadLabel in toMap read the label from the
        // archive's own resources.
        packageInfo.applicationInfo.sourceDir = apkPath;
        packageInfo.applicationInfo.publicSourceDir = apkPath;
        callback.invoke(toMap(packageInfo));
    }

    public final void getInstalledApps(Function1 callback) {
        ArrayList<HashMap<String, Serializable>> apps = new ArrayList<>();
        for (PackageInfo packageInfo : this.packageManager.getInstalledPackages(0)) {
            apps.add(toMap(packageInfo));
        }
        callback.invoke(apps);
    }

    private HashMap<String, Serializable> toMap(PackageInfo packageInfo) {
        HashMap<String, Serializable> info = new HashMap<>();
        info.put("packageName", packageInfo.packageName);
        info.put("appName", packageInfo.applicationInfo.loadLabel(this.packageManager).toString());
        info.put("versionName", packageInfo.versionName);
        // getLongVersionCode combines versionCodeMajor with versionCode, so this value is stored
        // as a Long.
        info.put("versionCode", packageInfo.getLongVersionCode());
        return info;
    }
}
