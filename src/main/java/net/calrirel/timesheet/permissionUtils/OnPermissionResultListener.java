package net.calrirel.timesheet.permissionUtils;

/**
 * Interface for registering if permission result change
 */

public interface OnPermissionResultListener {

    /**
     * Same parameters as the Activity callback, so results can be forwarded unchanged.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
