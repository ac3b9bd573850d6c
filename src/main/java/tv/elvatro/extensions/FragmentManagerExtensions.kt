/*
 * Swaps fragments inside one container id: replace builds a transaction with optional slide
 * animations, set commits it at once, and add also pushes it onto the back stack when the
 * container already holds a fragment.
 */
package tv.elvatro.extensions

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import tv.elvatro.common.R

private val ID = R.id.frameFragment

var FragmentManager.fragment: Fragment?
    get() = findFragmentById(ID)
    set(fragment) {
        // Assigning null does nothing, so the container is never cleared here.
        fragment?.let {
            set(it)
        }
    }

/**
 * Creates through the manager's fragment factory, then attaches the arguments, which may be null.
 */
fun FragmentManager.instantiate(context: Context, className: String, args: Bundle?) = fragmentFactory.instantiate(context.classLoader, className).also {
    it.arguments = args
}

fun FragmentManager.replace(fragment: Fragment, transition: Boolean) = beginTransaction().apply {
    if (transition) {
        setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right)
    }
    replace(ID, fragment)
}

fun FragmentManager.set(fragment: Fragment, transition: Boolean = true) = replace(fragment, transition).commit()

// Only goes to the back stack when a fragment is already shown
fun FragmentManager.add(fragment: Fragment, transition: Boolean) = replace(fragment, transition).also {
    // Read before commit runs, so this is the fragment currently shown, not the new one.
    if (this.fragment != null) {
        it.addToBackStack(null)
    }
}.commit()
