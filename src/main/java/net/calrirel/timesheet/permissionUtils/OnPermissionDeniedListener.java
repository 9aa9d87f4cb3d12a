package net.calrirel.timesheet.permissionUtils;

/**
 * Interface for registering when permission is denied
 */

public interface OnPermissionDeniedListener {

    /**
     * Invoked after a denial, with no details about which permission was denied.
     */
    public void OnPermissionDenied();
}
