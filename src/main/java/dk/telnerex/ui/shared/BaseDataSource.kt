/*
 * Subclasses build the row view models that an adapter's refreshList shows.
 */
package dk.telnerex.ui.shared

abstract class BaseDataSource {

    abstract fun buildViewModels(): List<BaseViewModel>
}
