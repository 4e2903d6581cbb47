/*
 * Stand-in for the MarshmallowPermissionHelper library's PermissionResult (not served here): the
 * answer to ActivityManagePermission.askCompactPermissions. See README, "Stand-ins".
 */
package permission.auron.com.marshmallowpermissionhelper;

public interface PermissionResult {
    void permissionGranted();

    void permissionDenied();

    /** Denied while the user also chose not to be asked again. */
    void permissionForeverDenied();
}
