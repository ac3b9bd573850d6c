/*
 * Open Fragment base class that forwards either no arguments or a layout resource id to Fragment's
 * constructors.
 */
package tv.elvatro.fragments.bases

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment {
    constructor() : super()
    /**
     * Fragment's default onCreateView inflates this layout id.
     */
    constructor(layout: Int) : super(layout)
}
