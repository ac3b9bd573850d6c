/*
 * Keeps an optional empty-state drawable and text and shows them in the imageEmpty and textEmpty
 * views. Each setter stores the value and also writes it to the view when one exists.
 * onViewCreated writes both stored values again, so values assigned before the view exists still
 * appear once it is created.
 */
package tv.elvatro.fragments.bases

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources

import com.mikepenz.fastadapter.IItem

import tv.elvatro.R

abstract class BaseFastEmptyRecyclerFragment<Item : IItem<*>> : BaseFastRecyclerFragment<Item>() {

    var emptyDrawable: Drawable? = null
        set(value) {
            field = value
            // The view lookup returns null before the view is created or after it is destroyed, so
            // in those cases the value is only stored.
            imageEmpty?.setImageDrawable(value)
        }

    var emptyText: CharSequence? = null
        set(value) {
            field = value
            textEmpty?.text = value
        }

    val emptyView: View?
        get() = recyclerView?.emptyView

    val imageEmpty: ImageView?
        get() = view?.findViewById(R.id.imageEmpty)

    val textEmpty: TextView?
        get() = view?.findViewById(R.id.textEmpty)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageEmpty?.setImageDrawable(emptyDrawable)
        textEmpty?.text = emptyText
    }

    fun setEmptyView(emptyView: View) {
        recyclerView?.emptyView = emptyView
    }

    fun setEmptyView(@LayoutRes layoutResId: Int): Unit? = recyclerView?.setEmptyView(layoutResId)

    fun setEmptyDrawable(@DrawableRes resId: Int) {
        // With no attached context the result is null, which clears any drawable set earlier.
        emptyDrawable = context?.let {
            AppCompatResources.getDrawable(it, resId)
        }
    }

    fun setEmptyText(@StringRes resId: Int) {
        emptyText = getString(resId)
    }
}
