/*
 * Guards IntroLocationFragment.getLocationPermission behind the fine and coarse location
 * permissions. If both are already held, it calls the method at once. Otherwise it requests both
 * under request code 1. The fragment forwards the results here. If every grant succeeded,
 * getLocationPermission runs. Otherwise, no rationale means never ask again, and a rationale means
 * a plain denial.
 */
@file:JvmName("IntroLocationFragmentPermissionsDispatcher")

package dk.telnerex.ui.intro

import permissions.dispatcher.PermissionUtils

private const val REQUEST_GETLOCATIONPERMISSION = 1

private val PERMISSION_GETLOCATIONPERMISSION = arrayOf(
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION")

internal fun IntroLocationFragment.getLocationPermissionWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_GETLOCATIONPERMISSION)) {
    getLocationPermission()
  } else {
    requestPermissions(PERMISSION_GETLOCATIONPERMISSION, REQUEST_GETLOCATIONPERMISSION)
  }
}

internal fun IntroLocationFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
    REQUEST_GETLOCATIONPERMISSION -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        getLocationPermission()
      } else {
        // After a refusal, no rationale is read as a permanent denial, so
        // onLocationPermissionNeverAskAgain is called instead of onLocationPermissionDenied.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GETLOCATIONPERMISSION)) {
          onLocationPermissionNeverAskAgain()
        } else {
          onLocationPermissionDenied()
        }
      }
    }
  }
}
