/*
 * Shows one tutorial page: a title, a subtitle, a background image and a foreground image taken
 * from a TutorialItem. newInstance stores the item and the page index in the arguments, and
 * onCreate reads them back, so a fragment the system recreates keeps its data. onViewCreated tags
 * the root view with the page index and binds each field, skipping any resource id of -1. Images
 * load through Glide with fitCenter.
 */
package st.lowlevel.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import st.lowlevel.tutorial.models.TutorialItem

class TutorialFragment : Fragment() {

    /**
     * Glide.with(this) ties the image requests to this fragment's lifecycle.
     */
    private val glide: RequestManager by lazy {
        Glide.with(this)
    }

    private lateinit var item: TutorialItem
    private var page: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Arguments must come from newInstance; a missing item fails here.
            item = requireNotNull(it.getParcelable<TutorialItem>(KEY_ITEM))
            page = it.getInt(KEY_PAGE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tutorial_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets code that only holds this page's root view recover its page index.
        view.tag = page
        // A value of -1 means the item has no text for this field.
        if (item.text != -1) requireView().findViewById<TextView>(R.id.textSubtitle)?.setText(item.text)
        if (item.title != -1) requireView().findViewById<TextView>(R.id.textTitle)?.setText(item.title)
        bindBackground()
        bindForeground()
    }

    private fun bindBackground() {
        if (item.backgroundImage == -1) {
            return
        }
        requireView().findViewById<ImageView>(R.id.imageBackground)?.let { view ->
            loadImage(view, item.backgroundImage)
        }
    }

    private fun bindForeground() {
        if (item.image == -1) {
            return
        }
        requireView().findViewById<ImageView>(R.id.imageForeground)?.let { view ->
            loadImage(view, item.image)
        }
    }

    private fun loadImage(view: ImageView, resource: Int) {
        // The Int is loaded as an Android resource id.
        glide.load(resource).apply(IMAGE_OPTIONS).into(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val KEY_ITEM = "item"
        private const val KEY_PAGE = "page"

        /**
         * A single options instance is built once and shared by every fragment.
         */
        private val IMAGE_OPTIONS by lazy {
            RequestOptions().fitCenter()
        }

        fun newInstance(item: TutorialItem, page: Int): TutorialFragment {
            return TutorialFragment().apply {
                // Arguments set here are kept across recreation, unlike constructor parameters.
                this.arguments = Bundle()
                        .apply {
                            this.putParcelable(KEY_ITEM, item)
                            this.putInt(KEY_PAGE, page)
                        }
            }
        }
    }
}
