/*
 * Builds a view binding for a fragment's current view on first access and drops it when that view
 * is destroyed. Once the fragment is created, each new view lifecycle owner gets an observer, and
 * that observer's onDestroy clears the cached binding and removes itself. getValue returns the
 * cached binding, otherwise binds the current view, or returns null when there is no view.
 */
package tv.elvatro.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A property delegate for a [ViewBinding] in a [Fragment].
 */
@Suppress("unused")
class FragmentViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T?> {
    private var binding: T? = null

    init {
        this.fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                observeViewLifecycle()
            }
        })
    }

    private val viewLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            clearBinding(owner)
        }
    }

    private fun observeViewLifecycle() {
        // Observing with the fragment as owner stops the updates once the fragment is destroyed.
        fragment.viewLifecycleOwnerLiveData.observe(fragment, ::onViewCreated)
    }

    private fun clearBinding(owner: LifecycleOwner) {
        binding = null
        // Removing the observer keeps it from staying attached to a view lifecycle that has ended.
        owner.lifecycle.removeObserver(viewLifecycleObserver)
    }

    private fun onViewCreated(viewLifecycleOwner: LifecycleOwner) {
        viewLifecycleOwner.lifecycle.addObserver(viewLifecycleObserver)
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
        binding?.let { return it }
        // With no view, before onCreateView or after it is destroyed, nothing is cached and null
        // is returned.
        val view = thisRef.view ?: return null
        return viewBindingFactory(view).also { this.binding = it }
    }
}
