package net.calrirel.timesheet.permissionUtils;

/**
 * Interface for registering when permission is permanently denied
 */

public interface OnPermissionPermanentlyDeniedListener {

    /**
     * Invoked when a denial is permanent, with no further details passed.
     */
    public void OnPermissionPermanentlyDenied();
}
