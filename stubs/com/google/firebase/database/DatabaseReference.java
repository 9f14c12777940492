// Stand-in for Firebase's DatabaseReference (com.google.firebase.database): a path in the
// Realtime Database. A single-value listener gets the node at that path as read, at the time of
// the call, from the JSON file named by the system property "firebase.database.file"; an unset
// property or a missing file is an empty tree, and a file that cannot be read or parsed reports
// onCancelled. Answers arrive on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Offers only a key and single-value reads, with no child() or write methods, unlike the SDK's
 * DatabaseReference.
 */
public class DatabaseReference {
    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    /** The last segment of the path, or null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Reads the node once and reports it to {@code listener} on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JsonElement root;
            try {
                root = readTree();
            } catch (IOException | JsonParseException e) {
                listener.onCancelled(new DatabaseError(DatabaseError.UNAVAILABLE,
                        "Could not read the database file: " + e.getMessage()));
                return;
            }
            listener.onDataChange(new DataSnapshot(getKey(), DataSnapshot.walk(root, path)));
        });
    }

    private static JsonElement readTree() throws IOException {
        String fileName = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
        if (fileName == null || fileName.isEmpty()) {
            return new JsonObject();
        }
        File file = new File(fileName);
        if (!file.isFile()) {
            return new JsonObject();
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            JsonElement tree = JsonParser.parseReader(reader);
            return tree == null ? JsonNull.INSTANCE : tree;
        }
    }

    static List<String> splitPath(String path) {
        List<String> segments = new ArrayList<>();
        if (path != null) {
            for (String segment : path.split("/")) {
                if (!segment.isEmpty()) {
                    segments.add(segment);
                }
            }
        }
        return Collections.unmodifiableList(segments);
    }
}
