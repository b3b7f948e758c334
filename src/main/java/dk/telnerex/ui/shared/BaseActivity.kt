/*
 * Base activity that inflates a view binding in onCreate and sets its root as content. It then
 * registers any @Receiver-annotated member functions with a lifecycle observer and finally calls
 * the subclass's init.
 */
package dk.telnerex.ui.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import dk.telnerex.core.annotations.Receiver
import dk.telnerex.core.annotations.ReceiverAnnotationHandler
import dk.telnerex.core.log.Logger
import kotlin.reflect.full.memberFunctions
import kotlin.reflect.jvm.isAccessible

abstract class BaseActivity<ViewBindingType : ViewBinding> : AppCompatActivity() {

    protected abstract fun init()

    private var _binding: ViewBindingType? = null
    /**
     * Reading this before onCreate has set the binding logs isFinishing at priority 6 and then
     * throws.
     */
    protected val binding: ViewBindingType
        get() {
            if (_binding == null) Logger.log("!!!! isFinishing: $isFinishing", priority = 6)
            return requireNotNull(_binding)
        }

    private var receiverAnnotationHandler: ReceiverAnnotationHandler? = null

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewBindingType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent and attachToParent false, because setContentView attaches the
        // root.
        _binding = bindingInflater.invoke(layoutInflater, null, false)

        setContentView(binding.root)


        // Collect member functions annotated with @Receiver and register them with a lifecycle-aware handler
        val receiverFunctions =
            this::class.memberFunctions.filter {
                // This is set on every member function, annotated or not, before the annotation
                // check.
                it.isAccessible = true
                it.annotations.any { annotation ->
                    annotation is Receiver
                }
            }
        // The handler and its lifecycle observer are created only when at least one @Receiver
        // function exists.
        if (receiverFunctions.any()) {
            receiverAnnotationHandler = ReceiverAnnotationHandler(receiverFunctions, null, this)
            lifecycle.addObserver(receiverAnnotationHandler!!)
        }

        // init runs last, so subclasses can use binding there.
        init()
    }
}
