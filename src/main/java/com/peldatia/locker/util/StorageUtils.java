/*
 * Resolves app-private folders for picture files: the app's external Pictures folder when external
 * storage is mounted, otherwise a "Pictures" folder under internal file storage. Thumbnail and
 * blur folders are hidden subfolders of that base, and the file helpers join a filename onto a
 * resolved folder. Each helper returns null when a needed folder cannot be created. Each call to
 * getPictureStorageDir also tries to place a ".nomedia" marker so media scanners skip the folder.
 */
package com.peldatia.locker.util;

import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;

public class StorageUtils {

    private static final String THUMB_DIR = ".thumbnail";
    private static final String BLUR_DIR = ".blur";

    public static File getPictureStorageDir(Context context) {
        // Get pictures directory.
        File picturesDir = null;
        String storageState = Environment.getExternalStorageState();
        // Only a fully mounted state counts here, so read-only external storage falls through to
        // internal storage.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            File cacheDir = new File(context.getFilesDir(), "Pictures");
            // The exists check must come first because mkdirs returns false for a folder that is
            // already there, which would wrongly count as a failure.
            if (cacheDir.exists() || cacheDir.mkdirs()) {
                picturesDir = cacheDir;
            } else {
                L.w("Unable to create picture directory.");
                return null;
            }
        }

        try {
            File noMediaFile = new File(picturesDir, ".nomedia");
            // createNewFile returns false rather than failing when the marker already exists, so
            // repeated calls are harmless.
            noMediaFile.createNewFile();
        } catch (IOException e) {
            // A failure to write the marker is only logged; the folder is still returned.
            L.i("Can't create \".nomedia\" file in application external cache directory");
        }

        return picturesDir;
    }

    public static File getPictureFile(Context context, String filename) {
        File picturesDir = getPictureStorageDir(context);
        // && binds tighter than ||, so the result is null when there is no folder, or when it is
        // missing and mkdir (last level only) fails; otherwise it is a File that is not yet
        // created.
        return picturesDir == null || !picturesDir.exists() && !picturesDir.mkdir() ?
                null : new File(picturesDir, filename);
    }

    /**
     * Makes the same mounted or internal choice as getPictureStorageDir but returns only the path
     * string, writes no ".nomedia" marker, and gives null when the internal folder can't be made.
     */
    public static String getPictureStoragePath(Context context) {
        String path = null;
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
        } else {
            File cacheDir = new File(context.getFilesDir(), "Pictures");
            if (cacheDir.exists() || cacheDir.mkdirs()) {
                path = cacheDir.getPath();
            } else {
                L.w("Unable to create picture directory.");
            }
        }
        return path;
    }

    public static File getPictureThumbnailDir(Context context) {
        if(context == null) {
            L.w("Unable to create thumbDir. context is null");
            return null;
        }

        File thumbDir = null;
        File pictureStorageDir = getPictureStorageDir(context);
        if(pictureStorageDir != null) {
            // The leading dot keeps the subfolder hidden from ordinary file listings.
            thumbDir = new File(pictureStorageDir, THUMB_DIR);
            if (!thumbDir.exists() && !thumbDir.mkdirs()) {
                L.w("Unable to create thumbDir.");
                thumbDir = null;
            }
        }

        return thumbDir;
    }

    /**
     * Same steps as getPictureThumbnailDir, using the ".blur" subfolder; a null context or an
     * unavailable base folder yields null.
     */
    public static File getPictureBlurDir(Context context) {
        if(context == null) {
            L.w("Unable to create blurDir. context is null");
            return null;
        }

        File blurDir = null;
        File pictureStorageDir = getPictureStorageDir(context);
        if(pictureStorageDir != null) {
            blurDir = new File(pictureStorageDir, BLUR_DIR);
            if (!blurDir.exists() && !blurDir.mkdirs()) {
                L.w("Unable to create blurDir.");
                blurDir = null;
            }
        }

        return blurDir;
    }

    /**
     * A null context or a folder that can't be created passes through as a null result instead of
     * a File.
     */
    public static File getPictureThumbnailFile(Context context, String filename) {
        File thumbDir = getPictureThumbnailDir(context);
        return thumbDir == null || !thumbDir.exists() && !thumbDir.mkdir() ?
                null : new File(thumbDir, filename);
    }

    public static File getPictureBlurFile(Context context, String filename) {
        File blurDir = getPictureBlurDir(context);
        return blurDir == null || !blurDir.exists() && !blurDir.mkdir() ?
                null : new File(blurDir, filename);
    }


}
