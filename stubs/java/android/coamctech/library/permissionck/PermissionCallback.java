// Stand-in for the coamctech permission-check library's callback: the outcomes PermissionCheck
// reports to its activity.
package android.coamctech.library.permissionck;

public interface PermissionCallback {
    /** Every requested permission is granted. */
    void onPermissionGranted(PermissionCheck permissionCheck, String[] grantedPermissions);

    /** Some permissions were denied, but the system may still ask for them. */
    void onPermissionDeclined(PermissionCheck permissionCheck, String[] declinedPermissions);

    /** A missing permission should be explained first; then call requestAfterExplanation. */
    void onPermissionNeedExplanation(PermissionCheck permissionCheck, String permissionName);

    /** Denied with "don't ask again": only the settings screen can grant these now. */
    void onPermissionReallyDeclined(PermissionCheck permissionCheck, String[] reallyDeclinedPermissions);
}
