/*
 * Routes the find-ticket fragment's location permission request through PermissionsDispatcher's
 * PermissionUtils. getLocationPermissionWithPermissionCheck either proceeds at once or asks for
 * fine and coarse location. onRequestPermissionsResult maps the answer to getLocationPermission,
 * onLocationPermissionDenied or onLocationPermissionNeverAskAgain.
 */
@file:JvmName("FindTicketFragmentPermissionsDispatcher")

package dk.telnerex.ui.findTicket.findTicket

import android.Manifest

import permissions.dispatcher.PermissionUtils

/**
 * The request code that onRequestPermissionsResult matches; other codes are ignored there.
 */
private const val REQUEST_GETLOCATIONPERMISSION = 0

private val PERMISSION_GETLOCATIONPERMISSION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

fun FindTicketFragment.getLocationPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_GETLOCATIONPERMISSION)) {
        getLocationPermission()
    } else {
        requestPermissions(PERMISSION_GETLOCATIONPERMISSION, REQUEST_GETLOCATIONPERMISSION)
    }
}

fun FindTicketFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_GETLOCATIONPERMISSION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                getLocationPermission()
            } else {
                // A refusal for which no rationale should be shown is treated as never ask again;
                // otherwise it is treated as a plain denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GETLOCATIONPERMISSION)) {
                    onLocationPermissionNeverAskAgain()
                } else {
                    onLocationPermissionDenied()
                }
            }
        }
    }
}
