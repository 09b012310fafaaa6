package app.core.helpers;

import com.mirotra.customer.core.common.application.Application;

import java.io.File;
import java.io.IOException;

import app.network.ErrorLogger;

/**
 * Files the app writes for itself.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * A new empty JPEG file in the app's picture folder (shared with the camera through the
     * FileProvider), or null when it cannot be made.
     */
    public static File createImageFile() {
        Application app = Application.getInstance();
        File dir = app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = app.getFilesDir();
        try {
            return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
        } catch (IOException e) {
            ErrorLogger.logException(e);
            return null;
        }
    }
}
