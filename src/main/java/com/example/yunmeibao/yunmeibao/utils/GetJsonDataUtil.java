package com.example.yunmeibao.yunmeibao.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads JSON files shipped in assets (e.g. the province/city list).
 */
public class GetJsonDataUtil {

    private GetJsonDataUtil() {
    }

    /** Whole content of assets/{fileName} as UTF-8 text; "" when it cannot be read. */
    public static String getJson2(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks. This is harmless for JSON, where they are only
                // whitespace.
                builder.append(line);
            }
        } catch (IOException e) {
            // A file that cannot be opened leaves the builder empty, so "" is returned.
            Utils.mError("GetJsonDataUtil: " + fileName + " " + e.getMessage());
        }
        return builder.toString();
    }
}
