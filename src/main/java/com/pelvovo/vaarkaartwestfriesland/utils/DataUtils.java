/*
 * Stores each of two JSON arrays, markers and routes, as UTF-8 text in its own file in the app's
 * private files directory, and reads that file back whole. The public methods only choose the file
 * name. A missing file, or one that fails to read, gives null. A write replaces the whole file.
 */
package com.pelvovo.vaarkaartwestfriesland.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Caches the last fetched markers and routes as JSON text in the app's private files.
 */
public class DataUtils {

    private static final String MARKERS_FILE_NAME = "markers.json";
    private static final String ROUTES_FILE_NAME = "routes.json";

    public static JSONArray readMarkersFromFile(Context ctx) throws JSONException {
        return readFromFile(ctx, MARKERS_FILE_NAME);
    }

    public static JSONArray readRoutesFromFile(Context ctx) throws JSONException {
        return readFromFile(ctx, ROUTES_FILE_NAME);
    }

    public static void writeMarkersToFile(Context ctx, JSONArray markers) {
        writeToFile(ctx, MARKERS_FILE_NAME, markers);
    }

    public static void writeRoutesToFile(Context ctx, JSONArray routes) {
        writeToFile(ctx, ROUTES_FILE_NAME, routes);
    }

    /**
     * Gives null when nothing is cached.
     */
    private static JSONArray readFromFile(Context ctx, String fileName) throws JSONException {
        File file = new File(ctx.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        // Sized from the file's length so that readFully fills it in one pass; it throws
        // EOFException, an IOException, if the file holds fewer bytes than that.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            // Text that isn't a JSON array, such as a truncated "[{\"id\": 1,", throws
            // JSONException to the caller rather than giving null.
            return new JSONArray(new String(bytes, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure is treated like an empty cache.
            return null;
        }
    }

    /**
     * A null array leaves the cache as it is.
     */
    private static void writeToFile(Context ctx, String fileName, JSONArray array) {
        if (array == null) {
            return;
        }
        // MODE_PRIVATE truncates an existing file, so the new array fully replaces the old one.
        try (FileOutputStream out = ctx.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(array.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            // A failed write is only logged; the caller isn't told.
            e.printStackTrace();
        }
    }
}
