/*
 * Shows a list of consent options and lets the user accept all or keep only what they accepted,
 * then leaves the screen. Setup builds the list adapter from the presenter's items and forwards
 * row taps and toggles to the presenter. The presenter can call back through notifyItemChanged and
 * the enable methods, which switch Crashlytics, Analytics, Performance and Flurry collection.
 * Terms links open only after a confirmation dialog, and a flag keeps a second dialog from opening
 * on top.
 */
package com.cytelix.challenge.ui.consentmanagement

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.cytelix.challenge.R
import com.cytelix.challenge.databinding.FragmentConsentManagementBinding
import com.cytelix.challenge.flurry.FlurryEventManager
import com.cytelix.challenge.ui.base.BaseBackNavigationFragment
import com.cytelix.challenge.util.ResourceProvider
import com.cytelix.challenge.util.dialog.DialogFactory
import com.cytelix.challenge.util.dialog.DialogListener
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import org.koin.core.KoinComponent
import org.koin.core.parameter.parametersOf

class ConsentManagementFragment : BaseBackNavigationFragment<ConsentManagementContract.Presenter>(),
    ConsentManagementContract.View, KoinComponent {

    /**
     * The presenter is resolved on first access, with this fragment as its injection parameter.
     * NONE mode adds no locking, so access stays on one thread. It is nullable, so every call goes
     * through a safe call.
     */
    override val presenter: ConsentManagementContract.Presenter? by inject(
        mode = LazyThreadSafetyMode.NONE
    ) { parametersOf(this) }

    private val resourceProvider: ResourceProvider by inject(mode = LazyThreadSafetyMode.NONE)

    private lateinit var binding: FragmentConsentManagementBinding

    private lateinit var optionsAdapter: ConsentManagementOptionsAdapter

    private var alertDialog: AlertDialog? = null

    /**
     * Set just before a dialog is shown and cleared by either dialog button. While it is true,
     * further terms taps do nothing.
     */
    private var isShowingAlertDialog = false

    private val TAG = ConsentManagementFragment::class.java.canonicalName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentConsentManagementBinding.inflate(LayoutInflater.from(container?.context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before anything calls notifyItemChanged, because optionsAdapter is lateinit and
        // is only assigned here.
        setupRecyclerView()
        initializeViews()
    }

    private fun initializeViews() {
        // The presenter records the choice before navigateUp leaves the screen. The other two
        // buttons both record the same decline, so they behave identically.
        binding.acceptAllAndContinueTextView.setOnClickListener {
            presenter?.acceptAll()
            navigateUp()
        }

        binding.continueTextView.setOnClickListener {
            presenter?.declineUnaccepted()
            navigateUp()
        }

        binding.closeConsentImageView.setOnClickListener {
            presenter?.declineUnaccepted()
            navigateUp()
        }
    }

    private fun navigateUp() {
        findNavController().navigateUp()
    }

    private fun setupRecyclerView() {
        // Without a presenter the list is simply empty rather than failing.
        val consentListItems = presenter?.getConsentListItems() ?: arrayListOf()

        binding.consentRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        optionsAdapter = ConsentManagementOptionsAdapter(
            consentListItems,
            object : ConsentManagementOptionsAdapter.ConsentManagementItemListener {
                override fun onItemSelected(position: Int) {
                    presenter?.onItemSelected(position)
                }

                override fun onItemAccepted(position: Int, value: Boolean) {
                    presenter?.onItemAccepted(position, value)
                }

                // Only the url is used; the row position is ignored.
                override fun showTermsUrl(position: Int, url: String) {
                    showTerms(url)
                }
            }
        )

        binding.consentRecyclerView.adapter = optionsAdapter
    }

    /**
     * Throws if called before setupRecyclerView has assigned the adapter.
     */
    override fun notifyItemChanged(position: Int) {
        optionsAdapter.notifyItemChanged(position)
    }

    override fun enableCrashlytics(enable: Boolean) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enable)
    }

    override fun enableAnalytics(enable: Boolean) {
        // Analytics needs a context. When the fragment is detached, the call is skipped and
        // collection is left unchanged.
        context?.let {
            FirebaseAnalytics.getInstance(it).setAnalyticsCollectionEnabled(enable)
        }
    }

    override fun enablePerformance(enable: Boolean) {
        FirebasePerformance.getInstance().isPerformanceCollectionEnabled = enable
    }

    /**
     * Only a true value initialises Flurry. False does nothing here, so an earlier init is not
     * undone.
     */
    override fun enableFlurry(enable: Boolean) {
        if (enable) {
            context?.let { FlurryEventManager.init(it) }
        }
    }

    private fun showTerms(url: String) {
        // Three strings joined with single spaces, e.g. "A" + " " + "App" + " " + "B" gives "A App
        // B".
        val message: String = resourceProvider.getString(R.string.redirecting_alert_dialog_text_1) + " " +
                resourceProvider.getString(R.string.app_name) + " " +
                resourceProvider.getString(R.string.redirecting_alert_dialog_text_2)
        if (!isShowingAlertDialog) {
            // With no context, alertDialog becomes null and the flag stays false, so a later tap
            // can try again.
            alertDialog = context?.let {
                DialogFactory.createAlertDialog(
                    it, message,
                    object : DialogListener {
                        override fun onPositiveResult() {
                            isShowingAlertDialog = false
                            // A view intent on the parsed url lets the system choose which app
                            // opens it.
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(url)
                            // Only open the link when some activity can handle it
                            if (context?.packageManager?.let { packageManager ->
                                    intent.resolveActivity(packageManager)
                                } != null) {
                                startActivity(intent)
                            }
                        }

                        override fun onNegativeResult() {
                            isShowingAlertDialog = false
                        }
                    }
                )
            }

            // The flag is raised only when a dialog was actually created.
            alertDialog?.let {
                isShowingAlertDialog = true
                it.show()
            }
        }
    }
}
