// Stand-in for the device's media provider (MediaStore), which Robolectric does not have; answers
// from the real files under the external storage folder.
package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Registered for the authority "media". Images and videos are found by extension on every query,
 * so files added or removed between queries show at once.
 */
public class MediaProvider extends ContentProvider {

    // _ID, DATA, BUCKET_DISPLAY_NAME, DATE_TAKEN and DISPLAY_NAME of MediaStore's columns.
    private static final List<String> COLUMNS = Arrays.asList(
            "_id", "_data", "bucket_display_name", "datetaken", "_display_name");

    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp");

    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(
            "mp4", "3gp", "mkv", "webm", "avi", "mov");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        List<String> extensions;
        if (uri.getPathSegments().contains("images")) {
            extensions = IMAGE_EXTENSIONS;
        } else if (uri.getPathSegments().contains("video")) {
            extensions = VIDEO_EXTENSIONS;
        } else {
            return null;
        }

        File root = Environment.getExternalStorageDirectory();
        List<File> files = new ArrayList<File>();
        collect(root, extensions, files);

        // Rows hold every column, so the sort column need not be in the projection. As on the
        // device, a file in the storage folder itself has no bucket name.
        List<Object[]> rows = new ArrayList<Object[]>();
        long id = 1;
        for (File file : files) {
            String bucket = file.getParentFile().equals(root) ? null : file.getParentFile().getName();
            rows.add(new Object[]{id++, file.getAbsolutePath(), bucket,
                    file.lastModified(), file.getName()});
        }
        sort(rows, sortOrder);

        String[] columns = projection != null ? projection : COLUMNS.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                int index = COLUMNS.indexOf(columns[i]);
                values[i] = index >= 0 ? row[index] : null;
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /**
     * Deletes the file named by "_data=?" from content://media/external/file, if it lies under the
     * external storage folder. Returns the number of files deleted.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!uri.getPathSegments().contains("file") || !"_data=?".equals(selection)
                || selectionArgs == null || selectionArgs.length != 1) {
            return 0;
        }
        try {
            String root = Environment.getExternalStorageDirectory().getCanonicalPath();
            File file = new File(selectionArgs[0]).getCanonicalFile();
            if (file.isFile() && file.getPath().startsWith(root + File.separator) && file.delete()) {
                return 1;
            }
        } catch (IOException e) {
            // An unresolvable path matches no file.
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private static void collect(File folder, List<String> extensions, List<File> files) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        // Sorted by name so the running _id is the same from query to query.
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, extensions, files);
            } else if (extensions.contains(extensionOf(child.getName()))) {
                files.add(child);
            }
        }
    }

    private static String extensionOf(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Sorts by "column DESC" or "column [ASC]"; numbers compare as numbers, text as text.
     * An unknown column leaves the order as found.
     */
    private static void sort(List<Object[]> rows, String sortOrder) {
        if (sortOrder == null || sortOrder.trim().isEmpty()) {
            return;
        }
        String[] parts = sortOrder.trim().split("\\s+");
        final int column = COLUMNS.indexOf(parts[0]);
        final boolean descending = parts.length > 1 && parts[1].equalsIgnoreCase("DESC");
        if (column < 0) {
            return;
        }
        Collections.sort(rows, new Comparator<Object[]>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(Object[] a, Object[] b) {
                int result = ((Comparable<Object>) a[column]).compareTo(b[column]);
                return descending ? -result : result;
            }
        });
    }
}
