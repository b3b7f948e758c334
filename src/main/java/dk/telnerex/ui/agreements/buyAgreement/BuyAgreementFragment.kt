/*
 * Lets the user pick how many agreement trips to buy, or how many to add to an existing agreement,
 * and hands that choice on to checkout. init reads the navigation arguments and builds the tier
 * list through setupQuantityPrices with empty prices. loadPrices then fetches the real prices and
 * swaps them into the data source when they arrive. The quantity is shared state kept in step from
 * two inputs, typing in the text field and tapping a tier, and it is mirrored into the data
 * source's selectedQuantity; each change redraws the unit and total price. goToSummary packs
 * quantity and unit price into a checkout context, saves it to a shared repository, then navigates
 * on.
 */
package dk.telnerex.ui.agreements.buyAgreement

import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.databinding.FragmentBuyAgreementBinding
import dk.telnerex.extensions.formatPrice
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.model.Agreement
import dk.telnerex.model.AgreementCheckoutContext
import dk.telnerex.model.AgreementType
import dk.telnerex.model.CheckoutType
import dk.telnerex.model.QuantityPrice
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.constants.Constants
import dk.telnerex.repositories.AgreementCheckoutContextRepository
import dk.telnerex.services.AgreementsService
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.listeners.TextChangeListener
import splitties.init.appCtx
import kotlin.math.min

class BuyAgreementFragment :
    BaseFragment<FragmentBuyAgreementBinding>(),
    QuantityPriceActionsDelegate {
    // Refs
    private lateinit var quantityPriceDataSource: QuantityPriceDataSource
    private lateinit var quantityPriceAdapter: QuantityPriceAdapter

    // State / Variables
    var agreementToRefill: Agreement? = null
    /**
     * True means a standard agreement and false a business one; it picks the title, the
     * description, the price request and the AgreementType given to checkout.
     */
    var isStandard: Boolean = false
    private var quantity: Int = 0
    /**
     * Maps each quantity range to its unit price; values stay null until loadPrices replaces the
     * whole map, and getPrice takes the first range that matches in iteration order.
     */
    private var prices = mutableMapOf<IntRange, Double?>()

    override fun init() {
        val mainActivity = getMainActivity() ?: return
        val arg = arguments
        // Without arguments fromBundle cannot run, so the screen leaves instead of showing an
        // empty form.
        if (arg === null) {
            findNavController().navigateUp()
            return
        }

        this.agreementToRefill = BuyAgreementFragmentArgs.fromBundle(arg).agreementToRefill
        this.isStandard = BuyAgreementFragmentArgs.fromBundle(arg).isStandard

        // The refill title wins over the standard/business choice, so only new purchases show the
        // agreement type in the title.
        mainActivity.setCustomToolbarTitle(
            if (this.agreementToRefill != null) {
                R.string.agreements_buyAgreements_refillTitle
            } else {
                if (isStandard) {
                    R.string.agreements_buyAgreements_standard_title
                } else {
                    R.string.agreements_buyAgreements_business_title
                }
            }
        )

        // Configure text
        val routeGroup = RouteGroup.JutlandZealand.defaultDirection()
        binding.routeTextView.text =
            "${getString(routeGroup.first.description())} - ${getString(routeGroup.second.description())}"
        // When refilling, the route line is hidden.
        binding.routeTextView.visibility =
            if (this.agreementToRefill != null) View.GONE else View.VISIBLE

        binding.subHeadlineTextView.setText(
            if (this.agreementToRefill != null) {
                R.string.agreements_buyAgreements_selectNumberOfTripsToRefill
            } else {
                R.string.agreements_buyAgreements_selectNumberOfTripsWanted
            }
        )

        binding.quantityEditText.addTextChangedListener(TextChangeListener { this.onQuantityTextChanged() })
        // InputFilterMinMax is given the bounds 0 and 1000, the same ceiling onQuantityTextChanged
        // applies when parsing.
        binding.quantityEditText.filters = arrayOf<InputFilter>(
            InputFilterMinMax(
                "0",
                "1000"
            )
        )

        setupQuantityPrices()

        // Writing the quantity into the text field fires the listener added above, which touches
        // quantityPriceDataSource and quantityPriceAdapter, so setupQuantityPrices must run first
        // or the lateinit fields throw.
        this.updateOnQuantityChange(true)

        this.loadPrices()

        AnalyticsTracker.updateStateTracking()

        // Configure text and actions
        binding.descriptionTextView.setText(if (isStandard) R.string.agreements_buyAgreements_agreementDetails_standard else R.string.agreements_buyAgreements_agreementDetails_blueClass)
        binding.summaryButton.setOnClickListener {
            this.goToSummary()
        }
    }

    // FragmentLifecycle
    override fun onResume() {
        super.onResume()

        AnalyticsTracker.trackScreen(Screens.AgreementBuy)

        // This is set on every resume, so the global checkout type is Agreements again whenever
        // this screen comes back into view.
        Settings.currentCheckoutType = CheckoutType.Agreements
    }

    private fun loadPrices() {
        // The callback replaces both the price map and the data source, keeping the currently
        // selected quantity; a null response shows an alert whose OK button leaves the screen.
        AgreementsService().getPrices(this@BuyAgreementFragment.isStandard) { response ->
            response?.let {
                this@BuyAgreementFragment.prices = it.toMutableMap()
                quantityPriceDataSource =
                    QuantityPriceDataSource(it, quantity, this@BuyAgreementFragment.isStandard)
                quantityPriceAdapter.refreshList(binding.quantityPriceList, quantityPriceDataSource)

            } ?: showAlertWithOkAction(
                getString(R.string.agreements_buyAgreements_failedToLoadPricesTitle),
                getString(R.string.agreements_buyAgreements_failedToLoadPricesDescription),
            ) {
                findNavController().navigateUp()
            }
        }
    }

    private fun setupQuantityPrices() {
        val mainActivity = getMainActivity() ?: return

        // Seeds every business range with a null price so the list has rows and getPrice has
        // ranges before loadPrices answers.
        Constants.AgreementPrice.businessRange.forEach {
            prices[it] = null
        }

        // Configure ui
        DividerItemDecoration(
            mainActivity,
            DividerItemDecoration.HORIZONTAL
        ).apply {
            val drawable = mainActivity.getDrawable(R.drawable.list_item_divider_horizontal)!!
            this.setDrawable(drawable)
            binding.quantityPriceList.addItemDecoration(this)
        }

        DividerItemDecoration(
            mainActivity,
            DividerItemDecoration.VERTICAL
        ).apply {
            val drawable = mainActivity.getDrawable(R.drawable.list_item_divider_vertical)!!
            this.setDrawable(drawable)
            binding.quantityPriceList.addItemDecoration(this)
        }

        // The data source starts from the seeded null prices; loadPrices later builds a new one
        // from the fetched map.
        quantityPriceDataSource = QuantityPriceDataSource(prices, this.quantity, this.isStandard)
        quantityPriceAdapter = QuantityPriceAdapter(mainActivity, this)
        quantityPriceAdapter.setItems(items = quantityPriceDataSource.buildViewModels())
        binding.quantityPriceList.adapter = quantityPriceAdapter
    }

    // QuantityPriceActionsDelegate
    override fun onSelected(quantityPrice: QuantityPrice) {
        // A tapped tier sets the quantity to the tier's lowest count, e.g. a 10..19 tier gives 10,
        // and passing true writes that number into the text field.
        this.quantity = quantityPrice.range.first
        this.quantityPriceDataSource.selectedQuantity = this.quantity
        this.updateOnQuantityChange(true)

        this.quantityPriceAdapter.refreshList(
            binding.quantityPriceList,
            quantityPriceDataSource
        )
    }

    // Functions
    private fun onQuantityTextChanged() {
        // Empty or non-numeric text becomes 0, e.g. "" or "abc" gives 0, and anything parsed above
        // 1000 is cut to 1000.
        quantity = binding.quantityEditText.text.toString().toIntOrNull()
            ?.let { min(it, 1000) } ?: 0
        this.quantityPriceDataSource.selectedQuantity = this.quantity
        // False leaves the text field alone, because the change came from that field and rewriting
        // it would fire this listener again.
        this.updateOnQuantityChange(false)

        this.quantityPriceAdapter.refreshList(
            binding.quantityPriceList,
            quantityPriceDataSource
        )
    }

    private fun getPrice(quantity: Int): Double? {
        // Returns the price of the first range containing the quantity, e.g. 12 with 10..19 mapped
        // to 25.0 gives 25.0; it is null while that range's price is still unloaded.
        for ((range, price) in prices) {
            if (quantity in range) return price
        }
        // A quantity outside every range, such as 0 when no range covers it, gets 0.0 rather than
        // null.
        return 0.0
    }

    private fun updateOnQuantityChange(updateQuantity: Boolean) {
        if (updateQuantity) {
            binding.quantityEditText.setText("$quantity")
        }

        // Total is unit price times quantity, with a missing price counting as 0, e.g. 25.0 × 12 =
        // 300.0.
        val price = getPrice(this.quantity)

        // Update UI - Unit price
        binding.unitPriceTextView.text = "${appCtx.getString(R.string.currency)} ${price?.formatPrice() ?: ""}"

        // Update UI - Total price
        val totalPrice = (price ?: 0.0) * this.quantity
        binding.totalPriceTextView.text = totalPrice.formatPrice()
    }

    private fun goToSummary() {
        // Nothing happens for zero trips, or while the matching range has no loaded price.
        if (quantity == 0) return

        val price = getPrice(this.quantity) ?: return

        val context = AgreementCheckoutContext(
            unitPrice = price,
            quantity = this.quantity,
            agreementNumberToRefill = this.agreementToRefill?.number,
            agreementType = if (isStandard) AgreementType.Standard else AgreementType.Business
        )
        // The context is saved to the shared repository before navigating, so it is already stored
        // when the summary screen opens.
        AgreementCheckoutContextRepository.shared.save(context)

        AnalyticsTracker.trackAgreement(context)

        findNavController().navigateSafe(BuyAgreementFragmentDirections.actionBuyAgreementFragmentToAgreementsBookingSummaryFragment())
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBuyAgreementBinding
        get() = FragmentBuyAgreementBinding::inflate
}
