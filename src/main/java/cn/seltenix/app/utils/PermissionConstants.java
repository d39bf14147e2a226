/*
 * Holds one-element String arrays, one per Android permission, for APIs that take permissions as
 * an array. To check several permissions together, a caller must combine these arrays.
 */
package cn.seltenix.app.utils;

import android.Manifest;

public class PermissionConstants {


    public static final String[] cameraPermissions = {
            Manifest.permission.CAMERA
    };

    public static final String[] readStoragePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE

    };

    public static final String[] writeStoragePermissions = {

            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] coarseLocationPermissions = {

            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static final String[] fineLocationPermissions = {

            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static final String[] recordAudioPermissions = {

            Manifest.permission.RECORD_AUDIO
    };

    public static final String[] writeSettingsPermissions = {

            Manifest.permission.WRITE_SETTINGS
    };

    public static final String[] mountUnmountPermissions = {

            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
    };

}
