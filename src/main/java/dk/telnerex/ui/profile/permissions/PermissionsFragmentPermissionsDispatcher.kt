/*
 * Gates getLocationPermission behind the fine and coarse location permissions, asking for them
 * when missing and routing the result to the granted, denied or never-ask-again handler.
 */
@file:JvmName("PermissionsFragmentPermissionsDispatcher")

package dk.telnerex.ui.profile.permissions

import android.Manifest
import permissions.dispatcher.PermissionUtils

private const val REQUEST_GETLOCATIONPERMISSION = 2
private val PERMISSION_GETLOCATIONPERMISSION = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

/**
 * Calls getLocationPermission at once when both permissions are held; otherwise the fragment asks
 * for them with request code 2.
 */
fun PermissionsFragment.getLocationPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(
            requireActivity(),
            *PERMISSION_GETLOCATIONPERMISSION
        )
    ) {
        getLocationPermission()
    } else {
        requestPermissions(
            PERMISSION_GETLOCATIONPERMISSION,
            REQUEST_GETLOCATIONPERMISSION
        )
    }
}


/**
 * Ignores other request codes. A denial where no rationale should be shown is treated as
 * never-ask-again; any other denial is treated as a plain denial.
 */
fun PermissionsFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_GETLOCATIONPERMISSION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                getLocationPermission()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *PERMISSION_GETLOCATIONPERMISSION
                    )
                ) {
                    onLocationPermissionNeverAskAgain()
                } else {
                    onLocationPermissionDenied()
                }
            }
        }
    }
}
