/*
 * Reads a text file from the app's assets as UTF-8 and returns its lines in file order, one
 * element per line with terminators stripped. A failed open or read is rethrown as
 * UncheckedIOException.
 */
package com.sollano.wallpapers.puzzle.taapsee;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the quiz's movie rows: the lines of a file in assets, in order.
 */
public class ArtistDataLoader {

    public ArrayList<String> loadRows(String fileName, Context context) {
        ArrayList<String> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            // readLine yields no extra empty line for a trailing newline, and an empty file gives
            // an empty list.
            while ((line = reader.readLine()) != null) {
                rows.add(line);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }
}
