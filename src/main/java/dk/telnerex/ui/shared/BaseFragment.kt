/*
 * Base class for fragments that build their view from a ViewBinding. onCreateView inflates the
 * binding once through the subclass's binding inflater, caches the root view and returns that same
 * view on every later call, so the view and binding are kept for the fragment's whole life. Each
 * fresh inflation raises a flag that makes the next onStart run the subclass's init() once. The
 * first inflation also collects member functions marked @Receiver and, if there are any, registers
 * a ReceiverAnnotationHandler on the fragment lifecycle. Loading dialogs and back button state are
 * passed on to the host only when it is a MainActivity.
 */
package dk.telnerex.ui.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import dk.telnerex.core.annotations.Receiver
import dk.telnerex.core.annotations.ReceiverAnnotationHandler
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.isFinishing
import dk.telnerex.ui.navigation.MainActivity
import kotlin.reflect.full.memberFunctions
import kotlin.reflect.jvm.isAccessible

abstract class BaseFragment<ViewBindingType : ViewBinding> : Fragment(), BaseActionsDelegate {

	/**
	 * Set this to true, if you want to have lifecycle logging enabled
	 */
	var enableLifecycleLogging = false

	/**
	 * The binding inflater, `(LayoutInflater, ViewGroup?, Boolean) -> ViewBindingType`. Subclasses
	 * give it in either form: `override val bindingInflater` or `override fun getBindingInflater()`.
	 * Each form defaults to the other; the two are typed loosely so that both can be overridden
	 * (with the exact function type, the property getter and the function would be one JVM method).
	 */
	open val bindingInflater: Any get() = getBindingInflater()

	/**
	 * At least one of the two forms must be overridden; with neither, each getter calls the other
	 * until the stack overflows.
	 */
	@Suppress("UNCHECKED_CAST")
	open fun getBindingInflater(): Function<ViewBindingType> = bindingInflater as Function<ViewBindingType>

	private var _binding: ViewBindingType? = null
	/**
	 * Reading it before the first inflation logs the result of isFinishing() and then fails in
	 * requireNotNull with an IllegalArgumentException.
	 */
	val binding: ViewBindingType get() = _binding ?: run {
		Logger.log("!!!! isFinishing: ${isFinishing()}", priority = 6)
		requireNotNull(_binding)
	}

	//region Init

	protected abstract fun init()
	/**
	 * Set only when a new binding is inflated and cleared by onStart, so a reused view never
	 * triggers init() again.
	 */
	private var firstInit = false // Used to call init()
	private var previousLoadedView: View? = null
	private var receiverAnnotationHandler: ReceiverAnnotationHandler? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// On reuse, all children of the view's old parent are removed, because a view that still
		// has a parent cannot be added to another container.
		previousLoadedView.let { view ->
			if (view == null) {
				@Suppress("UNCHECKED_CAST")
				val inflate = getBindingInflater() as (LayoutInflater, ViewGroup?, Boolean) -> ViewBindingType
				// attachToParent is false because the fragment manager adds the returned view to
				// the container itself.
				_binding = inflate(inflater, container, false)
				previousLoadedView = binding.root
				firstInit = true
				// Find functions that is annotated with Receiver
				this::class.memberFunctions
					.onEach { 
						// Access is turned on for every member function before filtering, so
						// annotated private functions can also be called through reflection.
						it.isAccessible = true 
					}
					.filter { function ->
						function.annotations.any {
							it is Receiver
						}
					}.apply {
						if (any()) {
							// Created at most once per instance, since this branch runs only while
							// no view is cached, and it observes the fragment lifecycle, not the
							// view lifecycle.
							receiverAnnotationHandler = ReceiverAnnotationHandler(this, this@BaseFragment)
							lifecycle.addObserver(receiverAnnotationHandler!!)
						}
					}
			} else {
				// Detach the reused view from its previous parent before returning it again
				(view.parent as? ViewGroup)?.removeAllViews()
			}
		}

		// Runs on both paths, so banners are hidden whenever the fragment hands out its view.
		mainActivity?.topBanners?.hide()

		return previousLoadedView
	}

	override fun onStart() {
		super.onStart()
		if (enableLifecycleLogging)
			// The class name is cut to its last dot segment: "class a.b.FooFragment" is logged as
			// "FooFragment".
			Logger.log("onStart: ${this::class.java.toString().split(".").last()}", "Lifecycle")
		if (firstInit) {
			firstInit = false
			init()
		}
	}

	//endregion

	//region View

	fun setChildFragment(fragment: Fragment, containerId: Int) {
		// commitNow applies the replacement synchronously, so the child is in place when this
		// returns.
		childFragmentManager.beginTransaction().replace(containerId, fragment).commitNow()
	}

	
	protected fun isVisibleFragment(ignoreVisibleFragmentDialogs: Boolean = true): Boolean {
		// Dialogs only count when ignoreVisibleFragmentDialogs is false: then any visible
		// BaseDialogFragment in the same manager makes the result false. Otherwise the result is
		// whether this fragment is among the visible ones whose user-visible hint is set.
		val fragments = fragmentManager?.fragments?.filter { it != null && it.isVisible && it.userVisibleHint } ?: listOf()
		val isVisible = !ignoreVisibleFragmentDialogs &&
			fragments.any { it is BaseDialogFragment<*> }

		return !isVisible && fragments
			.any { it == this }
	}


	//endregion

	val mainActivity: MainActivity? @JvmName("mainActivity") get() = activity as? MainActivity

	/**
	 * The property's JVM getter is renamed so it does not clash with this function's signature.
	 */
	fun getMainActivity(): MainActivity? = mainActivity

	//region Lifecycle events

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		if (enableLifecycleLogging)
			Logger.log("onCreate: ${this::class.java.toString().split(".").last()}", "Lifecycle")
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		if (enableLifecycleLogging)
			Logger.log("View created: ${this::class.java.toString().split(".").last()}", "Lifecycle")
	}

	override fun onResume() {
		super.onResume()
		if (enableLifecycleLogging)
			Logger.log("Resumed: ${this::class.java.toString().split(".").last()}", "Lifecycle")
	}

	override fun onPause() {
		super.onPause()
		if (enableLifecycleLogging)
			Logger.log("onPause: ${this::class.java.toString().split(".").last()}", "Lifecycle")
	}

	override fun onStop() {
		super.onStop()
		if (enableLifecycleLogging)
			Logger.log("onStop: ${this::class.java.toString().split(".").last()}", "Lifecycle")
	}

	override fun onDestroyView() {
		super.onDestroyView()
		if (enableLifecycleLogging)
			Logger.log("View destroyed: ${this::class.java.toString().split(".").last()}", "Lifecycle")
	}

	override fun onDestroy() {
		super.onDestroy()
		if (enableLifecycleLogging)
			Logger.log("Destroyed: ${this::class.java.toString().split(".").last()}", "Lifecycle")
	}

	//endregion

	// region Interfaces

	override fun showLoadingDialog(@StringRes title: Int, @RawRes customAnimation: Int?) {
		// Each loading-dialog call does nothing when the host is not a MainActivity.
		mainActivity?.showLoadingDialog(title, customAnimation)
	}

	override fun showLoadingDialog(text: String, @RawRes customAnimation: Int?) {
		mainActivity?.showLoadingDialog(text, customAnimation)
	}

	override fun hideLoadingDialog() {
		mainActivity?.hideLoadingDialog()
	}


	fun hideBackButton() {
		// The up indicator and the home button are switched together; without a MainActivity host
		// or action bar nothing changes.
		ensureOnMainThread {
			mainActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
			mainActivity?.supportActionBar?.setHomeButtonEnabled(false)
		}
	}

	fun showBackButton() {
		ensureOnMainThread {
			mainActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
			mainActivity?.supportActionBar?.setHomeButtonEnabled(true)
		}
	}


	// endregion

}
