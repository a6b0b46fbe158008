/*
 * Constructing one makes sure an UpdateDemo directory exists in the external storage root. mkdir
 * creates only that single level.
 */
package app.update;

import android.os.Environment;

import java.io.File;

public class UpdateFileManager {
    public static volatile UpdateFileManager instance;

    public UpdateFileManager() {
        File dir = new File(Environment.getExternalStorageDirectory(), "UpdateDemo");
        if (!dir.exists()) {
            dir.mkdir();
        }
        dir.getPath();
    }
}
