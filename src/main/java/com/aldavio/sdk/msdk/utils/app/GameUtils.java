/*
 * Two helpers shared across the SDK: one turns a map into JSON text for request bodies, the other
 * turns a stream into UTF-8 text for the config asset and server replies.
 */
package com.aldavio.sdk.msdk.utils.app;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class GameUtils {

    /**
     * The map as one JSON object, e.g. {"user_id":"1","token":"t"}.
     */
    public static String mapToJson(Map<String, String> map) {
        return new JSONObject(map).toString();
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps a multibyte character whole even when a read splits
            // it, and an empty stream gives an empty string.
            return out.toString(StandardCharsets.UTF_8.name());
        } finally {
            in.close();
        }
    }
}
