/*
 * Static helpers for raw file I/O and for a few values kept in the app's private SharedPreferences
 * file named by Pref.PREF_NAME. getStream and fileToByte together load a whole file into memory,
 * while writeFile and delFile write or remove one file by path. writeFile and delFile print
 * exceptions instead of throwing them. The pattern and start flag are saved with commit() and read
 * back with defaults, so reads work before any write.
 */
package co.kr.welrivia.lockcam.aes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import co.kr.welrivia.lockcam.Pref;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UtilFile {

    public static byte [] fileToByte(InputStream in) throws IOException
    {
        // Reads to the end of the stream, as available() only estimates its size and a single
        // read() may return fewer bytes.
        ByteArrayOutputStream binaryArray = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; )
            binaryArray.write(buffer, 0, n);
        return binaryArray.toByteArray();
    }

    // Returns null when the file cannot be opened.
    public static InputStream getStream(String file_path){
        Log.d(UtilFile.class.getName(), "getStream = " + file_path);
        InputStream Is = null;
        try {
            Is = new FileInputStream(file_path);
        }catch(Exception e){

        }
        return Is;
    }

    public static void writeFile(String file_path, byte[] b){
        Log.d(UtilFile.class.getName(), "writeFile = " + file_path);
        try {
            File writefile = new File(file_path);

            // When the path is not an existing directory, missing parent folders are created first
            // so the stream below can open; for an existing directory this is skipped, and opening
            // it then fails into the catch.
            if(writefile.isDirectory() == false){
                Log.d(UtilFile.class.getName(), "make = " + file_path);
                File parent = writefile.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                // createNewFile has no effect on an existing file; the stream below truncates it
                // either way.
                writefile.createNewFile();
            }

            FileOutputStream fo = new FileOutputStream(writefile);
            try {
                fo.write(b);
                fo.flush();
            } finally {
                fo.close();
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void delFile(String path){
        Log.d(UtilFile.class.getName(), "deleteFile = " + path);
        try {
            // The boolean result of delete is ignored, so a missing file or a failed delete passes
            // silently.
            new File(path).delete();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void setPattern(Context context, char[] pattern){
        // Every accessor here shares the same file name and keys.
        SharedPreferences pref = context.getSharedPreferences(Pref.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(Pref.PREF_PATTERN, new String(pattern));
        // commit() writes synchronously, so a getPattern call made right after sees the new value;
        // its success flag is ignored.
        editor.commit();
    }

    public static char[] getPattern(Context context){
        SharedPreferences pref = context.getSharedPreferences(Pref.PREF_NAME, Context.MODE_PRIVATE);
        // With no stored pattern, the default yields a zero-length array rather than null.
        return pref.getString(Pref.PREF_PATTERN, "").toCharArray();
    }

    public static String getPath(Context context){
        // The context argument is unused; the folder sits under the external storage root.
        return Environment.getExternalStorageDirectory() + "/welrivia";
    }

    public static void setStart(Context context, boolean start){
        SharedPreferences pref = context.getSharedPreferences(Pref.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(Pref.PREF_START, start);
        editor.commit();
    }

    public static boolean getStart(Context context){
        SharedPreferences pref = context.getSharedPreferences(Pref.PREF_NAME, Context.MODE_PRIVATE);
        // Reads as false until setStart has stored a value.
        return pref.getBoolean(Pref.PREF_START, false);
    }
}
