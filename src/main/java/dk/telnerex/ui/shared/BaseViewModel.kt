/*
 * Open base class for view models; it declares no members.
 */
package dk.telnerex.ui.shared

open class BaseViewModel {

	
}
