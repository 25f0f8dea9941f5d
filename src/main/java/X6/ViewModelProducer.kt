/*
 * Supplies one piece of the activity's view model machinery for each kind, cast unchecked to T, so
 * a wrong T fails only where the value is used; kinds above 1 give the factory.
 */
package X6

import androidx.fragment.app.Fragment

/** The activity's view model store (0), creation extras (1) or factory (2), so the widget shares the screen's view model. */
class ViewModelProducer<T>(val fragment: Fragment, val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = fragment.requireActivity().let {
        when (kind) {
            0 -> it.viewModelStore
            1 -> it.defaultViewModelCreationExtras
            else -> it.defaultViewModelProviderFactory
        }
    } as T
}
