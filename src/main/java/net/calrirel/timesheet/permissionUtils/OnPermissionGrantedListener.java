package net.calrirel.timesheet.permissionUtils;

/**
 * Interface for registering when permission is granted
 */

public interface OnPermissionGrantedListener {

    /**
     * Invoked after a grant, with no permission name or request code.
     */
    public void OnPermissionGranted();
}
