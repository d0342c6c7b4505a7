/*
 * Runs the copy from the URL on a new thread so the caller returns at once, then posts the outcome
 * to the UI thread: the saved file's absolute path on success, or a DOWNLOAD_ERROR carrying the
 * exception message.
 */
package download;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import io.flutter.plugin.common.MethodChannel;

/** Saves a file from a URL into the app's external Downloads folder for the download channel. */
public final class DownloadHelper {
    private final Activity activity;

    public DownloadHelper(Activity activity) {
        this.activity = activity;
    }

    public final void downloadFile(String url, String fileName, MethodChannel.Result result) {
        new Thread(() -> {
            File file = new File(this.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            try (InputStream input = new URL(url).openStream()) {
                // REPLACE_EXISTING lets a repeated file name overwrite the earlier download
                // instead of failing.
                Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                this.activity.runOnUiThread(() -> result.success(file.getAbsolutePath()));
            } catch (Exception e) {
                this.activity.runOnUiThread(() -> result.error("DOWNLOAD_ERROR", e.getMessage(), null));
            }
        }).start();
    }
}
