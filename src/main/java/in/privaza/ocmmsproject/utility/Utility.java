/*
 * Writes text to a file in OCMMS/temp under external storage and deletes files by path. The path
 * that saveLog returns is the form deleteLog expects.
 */
package in.privaza.ocmmsproject.utility;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

public class Utility {

    private static final String TAG = "ContentValues";

    public static String saveLog(String fileName, String data) throws IOException {
        PrintWriter out = null;
        try {
            File mediaFile;
            File mediaStorage = new File(Environment.getExternalStorageDirectory() + "/OCMMS", "temp");
            // A failed mkdirs is only logged. The PrintWriter below then throws, and the catch
            // turns that into a null return.
            if (!mediaStorage.exists()) {
                if (mediaStorage.mkdirs()) {
                    Log.e(TAG, "DIRECTORY CREATED!");
                } else {
                    Log.e(TAG, "DIRECTORY CREATION FAILED!");
                }
            }
            mediaFile = new File(mediaStorage.getPath() + File.separator + fileName);
            Log.e(TAG, "PATH : " + mediaFile.getPath());
            // PrintWriter creates the file or truncates an existing one, so each save replaces
            // earlier contents.
            out = new PrintWriter(mediaFile, "UTF-8");
            out.println(data);
            // The finally block still runs after this return and closes the writer, which flushes
            // the data to the file.
            return mediaStorage.getPath() + File.separator + fileName;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    public static boolean deleteLog(String fileName) throws IOException {
        try {
            // The argument is used as a full path, such as the value saveLog returns. A bare file
            // name would resolve against the working directory instead.
            File file = new File(fileName);
            Log.v("DELETE_FILE_PATH", file.getPath());
            // Returns false when the file does not exist or cannot be deleted.
            return file.delete();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }
    }
}
