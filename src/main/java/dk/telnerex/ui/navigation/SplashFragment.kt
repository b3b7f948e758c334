/*
 * Inflates no view of its own and passes its NavController and its own destination id to
 * Navigator.showStartFragment during onCreate.
 */
package dk.telnerex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import dk.telnerex.R

class SplashFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Navigator.showStartFragment(findNavController(), R.id.splashFragment)
    }
}
