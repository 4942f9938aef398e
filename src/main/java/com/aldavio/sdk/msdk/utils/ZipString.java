/*
 * Packs text into a one-entry zip archive encoded as single-line Base64; the two methods undo each
 * other, and failures surface as unchecked exceptions.
 */
package com.aldavio.sdk.msdk.utils;

import android.util.Base64;

import com.aldavio.sdk.msdk.utils.app.GameUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Text kept as a zip archive of one entry, written in Base64.
 */
public class ZipString {

    public static String json2ZipString(String json) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            zip.putNextEntry(new ZipEntry("text"));
            zip.write(json.getBytes(StandardCharsets.UTF_8));
            // Closing finishes the archive before its bytes are taken; without it the output would
            // lack the archive's closing records.
            zip.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Undoes json2ZipString; line breaks in zipString are passed over.
     */
    public static String zipString2Json(String zipString) {
        try {
            // Base64.DEFAULT decoding passes over line breaks, and bad Base64 throws
            // IllegalArgumentException straight from this line.
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(Base64.decode(zipString, Base64.DEFAULT)));
            if (zip.getNextEntry() == null) {
                throw new IOException("no entry");
            }
            // Reads only the first entry, to its end, and closes the stream. An archive with no
            // entry fails as IllegalArgumentException.
            return GameUtils.readText(zip);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
