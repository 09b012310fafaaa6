/*
 * Shows the confirmation screen after a payment: title, price, a tinted success icon, an optional
 * store message, an optional estimated date and time, and an OK button that opens order history.
 * Its data comes from a PaymentDetailsViewModel scoped to the host activity, so it shares state
 * with other fragments of that activity. onViewCreated builds the loading/content switcher, shows
 * loading and gets the view model, and only then calls bindViewModel, which needs both. Binding
 * registers observers tied to viewLifecycleOwner and switches to content at once, without waiting
 * for any value.
 */
package app.payment.ui

import android.graphics.ImageDecoder
import android.graphics.PorterDuff
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.fragment.BaseFragment
import app.common.analytics.Analytics
import app.common.section.AppSection
import app.network.AddressFormatter
import app.network.IntentNavigator
import app.network.LoadingIndicators
import app.network.StateLayoutManager
import app.payment.details.PaymentDetailsViewModel
import com.mirotra.customer.core.store.network.dto.Store
import com.yumasoft.ypos.aist.customer.R

class PaymentSuccessFragment : BaseFragment() {

    companion object Factory {
        /**
         * Builds an instance whose layout id is passed in the arguments bundle under layoutIdArg
         * rather than inflated by this class.
         */
        fun newInstance(): PaymentSuccessFragment {
            val fragment = PaymentSuccessFragment()
            with(fragment) {
                arguments = Bundle().apply {
                    putInt("layoutIdArg", R.layout.order_f_payment_success)
                }
            }
            return fragment
        }
    }

    private var titleView: TextView? = null
    private var statusImage: ImageView? = null
    private var priceView: TextView? = null
    private var customTextView: TextView? = null
    private var okButton: Button? = null

    private var approximateLayout: LinearLayout? = null
    private var approximateDateView: TextView? = null
    private var approximateTimeView: TextView? = null

    /**
     * Stays null until onViewCreated; bindViewModel dereferences it with !!, so binding must come
     * after that assignment.
     */
    private var viewModel: PaymentDetailsViewModel? = null

    /**
     * Public and assigned in onViewCreated; bindViewModel calls showContent on it, so it must be
     * built first.
     */
    var loadingController: StateLayoutManager? = null

    private val screenName = "PaymentSuccessFragment"

    override fun getScreenName(): String = screenName

    override fun bindViews(view: View) {
        priceView = findView(R.id.price) as TextView?
        titleView = findView(R.id.title) as TextView?
        statusImage = findView(R.id.status_ok) as ImageView?
        okButton = findView(R.id.button) as Button?
        customTextView = findView(R.id.custom_text) as TextView?
        approximateLayout = findView(R.id.approximate) as LinearLayout?
        approximateDateView = findView(R.id.approximate_date) as TextView?
        approximateTimeView = findView(R.id.approximate_time) as TextView?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.trackScreen("mirotra.customer.payment.details")

        loadingController = StateLayoutManager.Builder()
            .loadingView(view.findViewById<View>(R.id.loading_ui))
            .contentView(view.findViewById<View>(R.id.content_ui))
            .inAnimation(R.anim.new_fade_in)
            .outAnimation(R.anim.new_fade_out)
            .build()

        // Loading shows only briefly, because bindViewModel, called later in this same method,
        // switches to content at its end.
        loadingController!!.showLoading()

        // Activity scope returns the same instance that every fragment of this activity gets, not
        // a fresh one for this fragment.
        viewModel =
            ViewModelProvider(requireActivity()).get(PaymentDetailsViewModel::class.java)

        bindViewModel()
    }

    private fun bindViewModel() {
        // The formatted order number becomes the activity title; activity!! assumes the fragment
        // is still attached when a value arrives.
        viewModel!!.orderNumberText.observe(viewLifecycleOwner) { activity!!.setTitle(it) }

        titleView?.text = getString(R.string.order_success)

        viewModel!!.priceText
            .observe(viewLifecycleOwner) {
                priceView!!.text = it
            }

        viewModel!!.store.observe(viewLifecycleOwner) { store: Store? ->
            if (store?.timeSettings?.customText != null) {
                customTextView?.text = store.timeSettings.customText
                customTextView?.let { LoadingIndicators.show(it, null) }
            } else {
                customTextView?.visibility = View.GONE
            }
        }

        viewModel!!.orderDate.observe(viewLifecycleOwner) { orderDate ->
            if (orderDate == null) {
                approximateLayout?.visibility = View.GONE
            } else {
                approximateLayout?.visibility = View.VISIBLE
                approximateDateView?.text = AddressFormatter.formatDate(orderDate, false)
                // Nested inside the date observer, so each non-null date adds one more
                // orderSequence observer, and each one formats the time with the date it captured.
                viewModel!!.orderSequence.observe(viewLifecycleOwner) { orderSequence ->
                    if (orderSequence != null) {
                        approximateTimeView?.setText(
                            AddressFormatter.formatTime(orderDate, orderSequence)
                        )
                        approximateTimeView?.let { LoadingIndicators.show(it, null) }
                    } else {
                        // Only the time row is hidden here; the date stays visible.
                        approximateTimeView?.visibility = View.GONE
                    }
                }
            }
        }

        okButton?.setText(R.string.ok_button_text)

        okButton?.setOnClickListener { openHistory() }

        loadingController!!.showContent()

        // ImageDecoder and AnimatedImageDrawable need API 28; older devices get a static icon
        // tinted the same colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val drawable = ImageDecoder.decodeDrawable(
                ImageDecoder.createSource(resources, R.drawable.ic_success_anim)
            )
            statusImage?.setImageDrawable(drawable)
            (drawable as? AnimatedImageDrawable)?.run {
                // Zero repeats plays the animation once.
                repeatCount = 0
                setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.color_success_payment),
                    PorterDuff.Mode.SRC_ATOP
                )
                start()
            }
        } else {
            statusImage?.setImageResource(R.drawable.ic_success)
            statusImage?.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.color_success_payment),
                PorterDuff.Mode.SRC_ATOP
            )
        }

        titleView?.let { LoadingIndicators.show(it, null) }
        priceView?.let { LoadingIndicators.show(it, null) }
    }

    private fun openHistory() {
        // Leaves this screen by opening the main drawer at the history section.
        IntentNavigator.openMainDrawer(activity, AppSection.HISTORY)
    }
}
