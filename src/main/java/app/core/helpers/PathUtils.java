package app.core.helpers;

import android.content.Context;
import android.net.Uri;

import com.mirotra.customer.core.common.application.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.network.ErrorLogger;

/**
 * Turns a picked or cropped image Uri into a file path the app can read.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * The path of a "file:" Uri; for a content Uri, a copy of its bytes in the cache folder.
     * Null when the content cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context ctx = context != null ? context : Application.getInstance();
        File copy = new File(ctx.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = ctx.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            ErrorLogger.logException(e);
            return null;
        }
    }
}
