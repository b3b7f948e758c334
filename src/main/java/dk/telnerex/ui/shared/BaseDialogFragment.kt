package dk.telnerex.ui.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import dk.telnerex.R
import dk.telnerex.core.annotations.Receiver
import dk.telnerex.core.annotations.ReceiverAnnotationHandler
import dk.telnerex.ui.navigation.MainActivity
import kotlin.reflect.full.memberFunctions
import kotlin.reflect.jvm.isAccessible

/**
 * The dialog counterpart of BaseFragment: the dialog destinations of the navigation graph. Shown
 * over the whole window in the app theme; the layout of each dialog places its own content.
 * Inflates its binding once and returns the same root view on later view creations, so the binding
 * and init() outlive onDestroyView.
 */
abstract class BaseDialogFragment<ViewBindingType : ViewBinding> : DialogFragment(), BaseActionsDelegate {

	/**
	 * The binding inflater, `(LayoutInflater, ViewGroup?, Boolean) -> ViewBindingType`. Subclasses
	 * give it in either form: `override val bindingInflater` or `override fun getBindingInflater()`.
	 * Each form defaults to the other; the two are typed loosely so that both can be overridden
	 * (with the exact function type, the property getter and the function would be one JVM method).
	 */
	open val bindingInflater: Any get() = getBindingInflater()

	@Suppress("UNCHECKED_CAST")
	open fun getBindingInflater(): Function<ViewBindingType> = bindingInflater as Function<ViewBindingType>

	private var _binding: ViewBindingType? = null
	/**
	 * Throws IllegalArgumentException if read before the first onCreateView.
	 */
	val binding: ViewBindingType get() = requireNotNull(_binding)

	//region Init

	protected abstract fun init()
	private var firstInit = false // Used to call init()
	private var previousLoadedView: View? = null
	private var receiverAnnotationHandler: ReceiverAnnotationHandler? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NO_TITLE, R.style.AppTheme)

		// Functions annotated with Receiver are registered for the lifecycle of this dialog
		this::class.memberFunctions
			.onEach { it.isAccessible = true }
			.filter { function -> function.annotations.any { it is Receiver } }
			.apply {
				if (any()) {
					receiverAnnotationHandler = ReceiverAnnotationHandler(this, this@BaseDialogFragment)
					lifecycle.addObserver(receiverAnnotationHandler!!)
				}
			}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		previousLoadedView.let { view ->
			if (view == null) {
				@Suppress("UNCHECKED_CAST")
				val inflate = getBindingInflater() as (LayoutInflater, ViewGroup?, Boolean) -> ViewBindingType
				_binding = inflate(inflater, container, false)
				previousLoadedView = binding.root
				// Makes init() run once, in the onStart after the first inflation, not on reuse.
				firstInit = true
			} else {
				// Detach the reused view from its previous parent before returning it again
				(view.parent as? ViewGroup)?.removeView(view)
			}
		}
		return previousLoadedView
	}

	override fun onStart() {
		super.onStart()
		if (firstInit) {
			firstInit = false
			init()
		}
	}

	//endregion

	//region View

	/**
	 * Leaves the dialog by navigating up from its destination. Subclasses override it to post a
	 * result or go elsewhere first.
	 */
	open fun close() {
		findNavController().navigateUp()
	}

	/**
	 * True only if this dialog is added, visible and the topmost visible BaseDialogFragment of its
	 * fragment manager.
	 */
	protected fun isVisibleDialogFragment(): Boolean {
		if (!isAdded || !isVisible) return false
		return parentFragmentManager.fragments
			.lastOrNull { it.isVisible && it is BaseDialogFragment<*> } == this
	}

	//endregion

	val mainActivity: MainActivity? @JvmName("mainActivity") get() = activity as? MainActivity

	fun getMainActivity(): MainActivity? = mainActivity

	// region Interfaces

	override fun showLoadingDialog(@StringRes title: Int, @RawRes customAnimation: Int?) {
		// These do nothing when the host is not MainActivity.
		mainActivity?.showLoadingDialog(title, customAnimation)
	}

	override fun showLoadingDialog(text: String, @RawRes customAnimation: Int?) {
		mainActivity?.showLoadingDialog(text, customAnimation)
	}

	override fun hideLoadingDialog() {
		mainActivity?.hideLoadingDialog()
	}

	// endregion
}
