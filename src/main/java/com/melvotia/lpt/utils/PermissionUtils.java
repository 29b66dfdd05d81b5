/*
 * Both public checks go through one helper that pairs a permission with its own request code. When
 * the permission is missing, the helper asks the fragment to request it, so the answer reaches
 * that fragment.
 */
package com.melvotia.lpt.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Checks a runtime permission; when it is missing, the fragment asks for it and false is returned.
 */
public class PermissionUtils {

    /**
     * Each permission has its own request code, so the two answers that arrive at the fragment can
     * be told apart.
     */
    private static final int REQUEST_STORAGE = 201;
    private static final int REQUEST_CAMERA = 202;

    public static boolean requestStoragePermission(Context context, Fragment fragment) {
        return request(context, fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_STORAGE);
    }

    public static boolean requestCameraPermission(Context context, Fragment fragment) {
        return request(context, fragment, Manifest.permission.CAMERA, REQUEST_CAMERA);
    }

    private static boolean request(Context context, Fragment fragment, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The user's answer comes later, at the fragment. The false return only means the
        // permission is not held now.
        fragment.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }
}
