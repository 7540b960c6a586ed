/*
 * Reads a whole text file into one string, line by line, and returns an empty string if reading
 * fails. The constructor looks up the app's external Downloads folder but keeps no state.
 */
package app.ui;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class FileTextReader {

    public FileTextReader(Context c) {
        File file;
        file = c.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The path is computed and thrown away, so the instance holds nothing.
        file.getAbsolutePath();
    }

    public String readFileText(File inputFile) {
        StringBuilder returnString = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new FileReader(inputFile))) {
            String line = null;
            while ((line = in.readLine()) != null) {
                // readLine strips each line terminator and '\n' is appended instead. So "a\r\nb"
                // comes back as "a\nb\n", and any non-empty file ends with '\n'.
                returnString.append(line).append('\n');
            }
            return returnString.toString();
        } catch (IOException ex) {
            // an unreadable file yields an empty string
        }
        return "";
    }

}
