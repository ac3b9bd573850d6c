/*
 * Shows the app's licenses. It inflates fragment_licenses, then fills its LicenseView from two XML
 * resources and sorts the combined entries.
 */
package tv.elvatro.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import st.lowlevel.licenseview.LicenseView
import tv.elvatro.common.R

class LicensesFragment : Fragment() {

    //region View
    private fun addLicenses(licenseView: LicenseView) {
        licenseView.addLicenses(R.xml.licenses)
        licenseView.addLicenses(R.xml.licenses_extra)
        // Sorting after both additions merges the extra entries into one order instead of leaving
        // them at the end.
        licenseView.sort()
    }
    //endregion

    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_licenses, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val licenseView = view.findViewById<LicenseView>(R.id.licenseView)
        // If the layout has no licenseView, nothing is added.
        licenseView?.let { addLicenses(it) }
    }
    //endregion
}
