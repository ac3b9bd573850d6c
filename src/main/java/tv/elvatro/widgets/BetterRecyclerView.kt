/*
 * Wraps a RecyclerView in a FrameLayout that also holds a progress view, an empty view and
 * optional pull-to-refresh, all found inside a main layout chosen by XML attributes. Construction
 * reads the attributes, inflates that layout, looks up the content group, both stubs, the list and
 * the swipe layout by id, fills the stubs and starts in the progress state. Setting adapter moves
 * a data observer onto the new adapter, so every change reruns onUpdateRecycler, which shows the
 * empty stub only when the adapter has no items. showProgress and showRecycler switch between
 * progress and content through crossFade, and isProgressVisible makes each a no-op when that state
 * is already shown.
 */
package tv.elvatro.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import tv.elvatro.common.R

open class BetterRecyclerView : FrameLayout {

    var recyclerView: RecyclerView? = null
        protected set
    var swipeRefreshLayout: SwipeRefreshLayout? = null
        protected set
    var isProgressVisible: Boolean = false
        private set

    var adapter: RecyclerView.Adapter<*>? = null
        set(value) {
            // The same instance returns early so the observer is never registered twice; the old
            // adapter is unregistered first so it stops driving the empty view, and any refresh
            // spinner is stopped.
            if (field === value) return

            field?.unregisterAdapterDataObserver(dataObserver)
            recyclerView?.adapter = value
            swipeRefreshLayout?.isRefreshing = false
            value?.registerAdapterDataObserver(dataObserver)

            field = value
        }

    /**
     * These stay null when the main layout has no view with the matching id, and every use goes
     * through a safe call.
     */
    protected var emptyStub: InflateView? = null
    protected var progressStub: InflateView? = null
    protected var contentView: ViewGroup? = null
    protected var layoutId: Int = 0
    /**
     * 0 means no empty view, since InflateView.setInnerView empties itself for 0.
     */
    protected var emptyId: Int = 0
    protected var progressId: Int = 0
    // Recycler config
    protected var rvClipToPadding: Boolean = false
    /**
     * -1 when the recyclerPadding attribute is absent, which setupRecycler reads as "use the four
     * side paddings".
     */
    protected var rvPadding: Int = 0
    protected var rvPaddingBottom: Int = 0
    protected var rvPaddingLeft: Int = 0
    protected var rvPaddingRight: Int = 0
    protected var rvPaddingTop: Int = 0

    private val layoutInflater by lazy { LayoutInflater.from(context) }
    private val animationFadeIn by lazy { AnimationUtils.loadAnimation(context, R.anim.brv_fade_in) }
    private val animationFadeOut by lazy { AnimationUtils.loadAnimation(context, R.anim.brv_fade_out) }

    /**
     * Every kind of adapter notification reruns onUpdateRecycler, so the empty view follows the
     * item count after any change.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            onUpdateRecycler()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            onUpdateRecycler()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            onUpdateRecycler()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            onUpdateRecycler()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            onUpdateRecycler()
        }
    }

    constructor(context: Context) : super(context) {
        readAttributes(context, null)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(context, attrs)
        initViews()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BetterRecyclerView)
        emptyId = ta.getResourceId(R.styleable.BetterRecyclerView_layout_empty, 0)
        // Without the attributes, the built-in brv_recycler and brv_progress layouts are used.
        layoutId = ta.getResourceId(R.styleable.BetterRecyclerView_layout_main, R.layout.brv_recycler)
        progressId = ta.getResourceId(R.styleable.BetterRecyclerView_layout_progress, R.layout.brv_progress)
        rvClipToPadding = ta.getBoolean(R.styleable.BetterRecyclerView_recyclerClipToPadding, false)
        rvPadding = ta.getDimensionPixelSize(R.styleable.BetterRecyclerView_recyclerPadding, -1)
        rvPaddingBottom = ta.getDimensionPixelSize(R.styleable.BetterRecyclerView_recyclerPaddingBottom, 0)
        rvPaddingLeft = ta.getDimensionPixelSize(R.styleable.BetterRecyclerView_recyclerPaddingLeft, 0)
        rvPaddingRight = ta.getDimensionPixelSize(R.styleable.BetterRecyclerView_recyclerPaddingRight, 0)
        rvPaddingTop = ta.getDimensionPixelSize(R.styleable.BetterRecyclerView_recyclerPaddingTop, 0)
        // The TypedArray has to be recycled once all values are read.
        ta.recycle()
    }

    private fun initViews() {
        // In the layout editor preview nothing is inflated, so all view fields stay null and later
        // safe calls do nothing.
        if (isInEditMode) return

        // With this as root the layout's views are attached here and this view is returned, so the
        // lookups below search its children.
        val view = layoutInflater.inflate(layoutId, this)

        contentView = view.findViewById(R.id.rvContent)
        emptyStub = view.findViewById(R.id.rvEmpty)
        progressStub = view.findViewById(R.id.rvProgress)
        recyclerView = view.findViewById(android.R.id.list)
        swipeRefreshLayout = view.findViewById(R.id.rvSwipe)
        setEmptyView(emptyId)
        setProgressView(progressId)
        // Pull-to-refresh stays off until setRefreshListener finds a swipe layout.
        swipeRefreshLayout?.isEnabled = false
        // isProgressVisible is still false here, so this call goes through and the view starts in
        // the loading state with content hidden.
        showProgress(false)
        onViewCreated()
    }

    protected open fun onUpdateRecycler() {
        // Nothing to update without an adapter
        if (!hasAdapter) return

        // Update empty view
        emptyStub?.visibility = if (isEmpty()) {
            VISIBLE
        } else {
            GONE
        }
    }

    protected open fun onViewCreated() {
        recyclerView?.also { setupRecycler(it) }
    }

    private fun crossFade(inView: View?, outView: View?, animate: Boolean) {
        // Animations only change how the switch looks; clearing them stops a fade still in
        // progress, and visibility below is set at once in both cases.
        if (animate) {
            inView?.startAnimation(animationFadeIn)
            outView?.startAnimation(animationFadeOut)
        } else {
            inView?.clearAnimation()
            outView?.clearAnimation()
        }
        inView?.visibility = VISIBLE
        outView?.visibility = GONE
    }

    var emptyView: View?
        get() = emptyStub?.innerView
        set(emptyView) {
            emptyStub?.innerView = emptyView
        }

    fun clear() {
        recyclerView?.adapter = null
    }

    private val hasAdapter: Boolean
        get() = adapter != null

    fun addOnItemTouchListener(onItemTouchListener: RecyclerView.OnItemTouchListener?) {
        recyclerView?.addOnItemTouchListener(onItemTouchListener!!)
    }

    fun addOnScrollListener(onScrollListener: RecyclerView.OnScrollListener?) {
        recyclerView?.addOnScrollListener(onScrollListener!!)
    }

    fun removeOnItemTouchListener(onItemTouchListener: RecyclerView.OnItemTouchListener?) {
        recyclerView?.removeOnItemTouchListener(onItemTouchListener!!)
    }

    fun removeOnScrollListener(onScrollListener: RecyclerView.OnScrollListener?) {
        recyclerView?.removeOnScrollListener(onScrollListener!!)
    }

    /**
     * Returns false when there is no adapter, because a null itemCount is not equal to 0.
     */
    fun isEmpty(): Boolean {
        return adapter?.itemCount == 0
    }

    val progressView: View?
        get() = progressStub?.innerView

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        recyclerView?.layoutManager = layoutManager
    }

    /**
     * Synchronized on this view; the flag makes repeated calls no-ops until showRecycler runs.
     */
    @Synchronized
    fun showProgress(animate: Boolean) {
        if (isProgressVisible) {
            return
        }
        val inView = progressView
        val outView = contentView
        crossFade(inView, outView, animate)
        isProgressVisible = true
    }

    @Synchronized
    fun showRecycler(animate: Boolean) {
        if (!isProgressVisible) {
            return
        }
        val inView = contentView
        val outView = progressView
        crossFade(inView, outView, animate)
        isProgressVisible = false
        // Recomputes the empty view for the current item count as the content becomes visible.
        onUpdateRecycler()
    }

    fun setEmptyView(res: Int) {
        emptyStub?.setInnerView(res)
    }

    fun setProgressView(res: Int) {
        progressStub?.setInnerView(res)
    }

    fun setProgressView(progressView: View?) {
        progressStub?.innerView = progressView
    }

    private fun setupRecycler(recyclerView: RecyclerView) {
        recyclerView.clipToPadding = rvClipToPadding
        // For example, recyclerPadding of 8px sets 8 on all four sides and ignores the side
        // attributes; an explicit 0 also overrides them, and only -1 from an absent attribute
        // falls through to the side values, each 0 by default.
        if (rvPadding >= 0) {
            recyclerView.setPadding(rvPadding, rvPadding, rvPadding, rvPadding)
        } else {
            recyclerView.setPadding(rvPaddingLeft, rvPaddingTop, rvPaddingRight, rvPaddingBottom)
        }
    }

    fun setRefreshListener(refreshListener: SwipeRefreshLayout.OnRefreshListener?) {
        val mSwipe = swipeRefreshLayout
        // With no rvSwipe view in the layout the listener is dropped and refresh stays disabled.
        if (mSwipe != null) {
            mSwipe.isEnabled = true
            mSwipe.setOnRefreshListener(refreshListener)
        }
    }
}
