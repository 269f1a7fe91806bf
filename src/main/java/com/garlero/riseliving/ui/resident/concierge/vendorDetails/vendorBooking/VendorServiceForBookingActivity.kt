/*
 * Shows one concierge vendor's detail screen and lets the resident open its products, book its
 * services, contact it and see it on a map. Startup first renders any cached copy of the vendor
 * from the local database. It then fires three independent requests (vendor details, first product
 * page, first service page), whose callbacks can arrive in any order. The product and service
 * lists are paged horizontal lists: scrolling near the end appends a shared loading placeholder,
 * and the next page's response removes it. Address geocoding runs from both the details path and
 * onMapReady, so the marker is placed whichever of the two finishes last. The toolbar fades in as
 * the page scrolls.
 */
package com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.getScreenWidthPixel
import com.garlero.riseliving.interfaces.OnItemClickListener
import com.garlero.riseliving.interfaces.OnLocationLoadListener
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.isVisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.concierge.BusinessHour
import com.garlero.riseliving.models.resident.concierge.Product
import com.garlero.riseliving.models.resident.concierge.ProductListResponse
import com.garlero.riseliving.models.resident.concierge.ServiceListResponse
import com.garlero.riseliving.models.resident.concierge.Vendor
import com.garlero.riseliving.models.resident.concierge.VendorService
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.base.BaseActivityToolbarWithBackground
import com.garlero.riseliving.ui.common.carousel.view.indicator.ViewPageIndicator
import com.garlero.riseliving.ui.common.horizontalRecyclerView.HorizontalRecyclerAdapter
import com.garlero.riseliving.ui.common.scrollview.ObservableScrollView
import com.garlero.riseliving.ui.common.scrollview.ObservableScrollViewCallbacks
import com.garlero.riseliving.ui.common.scrollview.ScrollState
import com.garlero.riseliving.ui.common.scrollview.ScrollUtils
import com.garlero.riseliving.ui.common.webview.WebViewHelper
import com.garlero.riseliving.ui.resident.concierge.cartManagement.CartManager
import com.garlero.riseliving.ui.resident.concierge.home.view.VendorServiceAboutDialogFragment
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.bookedServices.BookedServicesActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.productDetails.ProductDetailsActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.bookingDetails.VendorServiceBookingDetailsStep1
import com.garlero.riseliving.ui.util.CommunicateUtil
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.ui.util.geolocations.MapUtils
import com.garlero.riseliving.utils.AnimUtil
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.CircularImageView
import com.garlero.riseliving.utils.EndlessRecyclerViewScrollListener
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.utils.views.ExpandCollapseTextView
import com.garlero.riseliving.utils.views.InnerHorizontalRecyclerView
import io.realm.RealmList
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import kotlin.math.min
import org.jetbrains.anko.internals.AnkoInternals
import retrofit2.Call
import timber.log.Timber

class VendorServiceForBookingActivity : BaseActivityToolbarWithBackground(), OnMapReadyCallback, ObservableScrollViewCallbacks {

    /**
     * Starts as the database copy looked up by the "service_id" extra, and is replaced by the
     * server response in getDetails; null until one of the two supplies a vendor.
     */
    private var vendor: Vendor? = null
    /**
     * Contact values are filled by setContactInfo; an empty string means the vendor has no such
     * value, and the click handlers check for that before acting.
     */
    private var phoneNumber = ""
    private var emergencyContact = ""
    private var email = ""
    private var linkVendor = ""
    private var linkDealVendor = ""
    private var ratingTitle = ""
    private var ratingText = ""
    /**
     * Assigned only in onMapReady; until then every map call below goes through ?. and does
     * nothing.
     */
    private var googleMapGoogleMap: GoogleMap? = null
    /**
     * Set from the current user's own review rating while reviews are walked in setVendorDetails.
     */
    private var raiting = 0
    /**
     * Tracks whether the business-hours panel is folded; it decides which arrow animation and
     * which expand or collapse call the title click runs.
     */
    private var hoursColapsed = true
    /**
     * Scroll distance, in raw pixels, at which the toolbar background reaches full opacity in
     * onScrollChanged.
     */
    private val parallaxImageHeight: Int = 270
    private var countProducts: Int = 0

    /**
     * Totals reported by the server; onLoadMore stops asking for pages once the list size reaches
     * these.
     */
    internal var totalProductsResult: Int = 0
    internal var totalServicesResult: Int = 0
    /**
     * When true, a fetched vendor is also saved to the database, and a 404 or 422 on details
     * closes the screen instead of showing an error.
     */
    private var isDeepLinkRedirected: Boolean = false
    /**
     * Guards setFirebaseScreenName so the analytics screen view is sent at most once per activity
     * instance.
     */
    var isScreenNameSet: Boolean = false

    // Products or services list
    private var productsScrollListener: EndlessRecyclerViewScrollListener? = null
    private var servicesScrollListener: EndlessRecyclerViewScrollListener? = null
    /**
     * Set only when a page response leaves the whole list empty; it blocks any further load-more
     * for that list.
     */
    private var productsIsEmpty = false
    private var servicesIsEmpty = false
    /**
     * A single placeholder instance per list, flagged showLoading in initUi; it is appended while
     * a page is loading, and the click handlers ignore it.
     */
    internal val loadingProductItem = Product()
    internal val loadingServiceItem = VendorService()
    internal var productsAdapter: HorizontalRecyclerAdapter? = null
    internal var servicesAdapter: HorizontalRecyclerAdapter? = null
    internal val productList: ArrayList<Product> = ArrayList()
    internal val serviceList: ArrayList<VendorService> = ArrayList()
    /**
     * Next page to request, starting at 1; incremented only when a response actually carries a
     * list, so a failed or list-less response retries the same page.
     */
    internal var productPageNumber = 1
    internal var servicePageNumber = 1

    /**
     * Order matters: the deep-link flag and cached vendor must be set before initUi, because
     * initUi renders the cached vendor if one exists. The network requests then refresh
     * everything.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vendor_services_for_booking)

        // The flag is only ever switched on here; without the extra it stays false.
        if (intent.hasExtra("DEEP_LINK_REDIRECTED") && intent.getBooleanExtra("DEEP_LINK_REDIRECTED", false)) {
            isDeepLinkRedirected = intent.getBooleanExtra("DEEP_LINK_REDIRECTED", false)
        }

        // The empty Vendor() tells the helper which type to look up; as? yields null when nothing
        // usable is found, and the screen then waits for getDetails.
        vendor = dbHelper.getObjectById(intent.getStringExtra("service_id"), Vendor()) as? Vendor

        initUi()
        getDetails()
        getProductsListFormServer()
        getVendorServices()
    }

    override fun initUi() {
        setToolbar()
        findViewById<TextView>(R.id.toolbarTitle).text = ""
        // The toolbar starts fully transparent over the image carousel; onScrollChanged raises the
        // alpha as the user scrolls.
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(ScrollUtils.getColorWithAlpha(0f, ContextCompat.getColor(this, R.color.themeBackgroundColor)))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_16dp)

        findViewById<View>(R.id.tvVendorTitle).findViewById<AppCompatTextView>(R.id.tvVendorTitle).text = vendor?.name ?: ""

        googleMapGoogleMap?.setOnInfoWindowClickListener(object : GoogleMap.OnInfoWindowClickListener {
            override fun onInfoWindowClick(marker: Marker?) {
                Toast.makeText(this@VendorServiceForBookingActivity, "onInfoWindowClick id " + marker?.id, Toast.LENGTH_SHORT).show()
            }
        })

        // Opens the dialer only when a number was loaded; otherwise an alert tells the user there
        // is none.
        findViewById<TextView>(R.id.tvPhoneNumber).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (phoneNumber.isNotEmpty()) {
                    CommunicateUtil.runCallWithDialer(phoneNumber, this@VendorServiceForBookingActivity)
                } else {
                    showDialogAlert(getString(R.string.not_number_alert), resources.getString(R.string.common_alert))
                }
            }
        }
        )

        findViewById<TextView>(R.id.tvEmail).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (email.isNotEmpty()) {
                    CommunicateUtil.sendMessage(email, "", "", this@VendorServiceForBookingActivity)
                } else {
                    showDialogAlert(getString(R.string.not_email_alert), resources.getString(R.string.common_alert))
                }
            }
        })

        // Opens the deal link in the in-app web view; any exception is printed and swallowed so
        // the tap cannot crash the screen.
        findViewById<TextView>(R.id.tvShowDeal).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    WebViewHelper.openWebUrl(this@VendorServiceForBookingActivity, linkDealVendor)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })

        findViewById<TextView>(R.id.tvWebsite).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BaseUtil.showWebPage(linkVendor, applicationContext)
            }
        })

        // Each social button opens its link only if the vendor has one; updateBottomButtonsStatus
        // hides the buttons whose link is missing or empty.
        findViewById<RelativeLayout>(R.id.rel_btn_facebook).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                vendor?.facebookLink?.let { BaseUtil.showWebPage(it, application) }
            }
        }
        )

        findViewById<RelativeLayout>(R.id.rel_btn_insta).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                vendor?.instaLink?.let { BaseUtil.showWebPage(it, application) }
            }
        }
        )

        findViewById<RelativeLayout>(R.id.rel_btn_twitter).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                vendor?.twitterLink?.let { BaseUtil.showWebPage(it, application) }

            }
        }

        )

        // Opens the resident's bookings for this vendor, passing the id from the launch intent and
        // asking for reservations across all services.
        findViewById<ImageView>(R.id.ivReservations).setOnClickListener {
            AnkoInternals.internalStartActivity(this, BookedServicesActivity::class.java, arrayOf(Pair("vendor_id", intent.getStringExtra("service_id")), Pair(
                "is_reservations_for_all_services", true
            )))
        }

        //Email
        findViewById<TextView>(R.id.tvEmail).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (email.isNotEmpty()) {

                    CommunicateUtil.sendMessage(email, "", "", this@VendorServiceForBookingActivity)

                } else {
                    showDialogAlert(getString(R.string.not_email_alert), resources.getString(R.string.common_alert))
                }
            }
        }
        )

        //Expand Hours View
        findViewById<RelativeLayout>(R.id.clTitle).gone()
        // The hours panel starts folded with a zero-length animation; its title row stays hidden
        // until initWorkTime decides whether hours are shown.
        hoursColapsed = true
        AnimUtil.collapse(findViewById<ConstraintLayout>(R.id.clContent), 0)

        val hoursIcon = ContextCompat.getDrawable(this, R.drawable.ic_hours_icon)
        // mutate() keeps the bounds and any later changes on this copy instead of the drawable's
        // shared state.
        hoursIcon?.mutate()
        // setCompoundDrawables draws with the bounds as set, so the icon needs explicit 20dp by
        // 20dp bounds or it would not appear at the right size.
        hoursIcon?.setBounds(
            0, 0, resources.getDimensionPixelSize(R.dimen.dimen_20dp),
            resources.getDimensionPixelSize(R.dimen.dimen_20dp)
        )

        findViewById<TextView>(R.id.tvTitle).setCompoundDrawables(hoursIcon, null, null, null)

        // Toggles the hours panel: it rotates the arrow, then folds it or unfolds it to a fixed
        // 225dp height over 250 ms, and flips hoursColapsed to match.
        findViewById<RelativeLayout>(R.id.clTitle).setOnClickListener {
            if (!hoursColapsed) {
                findViewById<ImageView>(R.id.ivArrow).startAnimation(
                    AnimationUtils.loadAnimation(
                        applicationContext,
                        R.anim.rotate_minus_180
                    )
                )
                hoursColapsed = true
                AnimUtil.collapse(findViewById<ConstraintLayout>(R.id.clContent), 250)
            } else {
                findViewById<ImageView>(R.id.ivArrow).startAnimation(
                    AnimationUtils.loadAnimation(
                        applicationContext,
                        R.anim.rotate180
                    )
                )
                hoursColapsed = false
                AnimUtil.expand(
                    findViewById<ConstraintLayout>(R.id.clContent), 250,
                    resources.getDimensionPixelSize(R.dimen.dimen_225dp)
                )
            }
        }

        // The map fragment is created in code and put into the map container. getMapAsync later
        // calls onMapReady, which stores the map and places the address marker.
        val mapFragment = SupportMapFragment()
        supportFragmentManager.beginTransaction().replace(R.id.map, mapFragment).commit()
        mapFragment.getMapAsync(this)

        // The deal button is hidden by default; setContactInfo shows it again only when a deal
        // link exists.
        findViewById<TextView>(R.id.tvShowDeal).gone()

        // Shows the cached vendor right away; the same rendering runs again when getDetails
        // returns fresh data.
        vendor?.let {
            setVendorDetails()
        }

        // Marking the shared items as placeholders lets the adapter and click handlers tell them
        // apart from real entries.
        loadingProductItem.showLoading = true
        loadingServiceItem.showLoading = true

        // Each card image is half the screen width, so about two cards fit across.
        val imageWidth = getScreenWidthPixel() / 2

        val linearLayoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<InnerHorizontalRecyclerView>(R.id.rvProducts).layoutManager = linearLayoutManager
        productsAdapter = HorizontalRecyclerAdapter(this, imageWidth, productList, object : OnItemClickListener {
            override fun onClick(position: Int) {
                // Rejects taps on stale positions and on the trailing loading placeholder.
                if (position < productList.size && !productList[position].showLoading) {

                    // Opens product details with the product's own id and the vendor id stored on
                    // the product.
                    AnkoInternals.internalStartActivity(this@VendorServiceForBookingActivity, ProductDetailsActivity::class.java, arrayOf(Pair("service_id", productList[position].id), Pair(
                        "VENDOR_ID",
                        productList[position].conciergeVendorId
                    )))
                }
            }
        }
        )
        findViewById<InnerHorizontalRecyclerView>(R.id.rvProducts).adapter = productsAdapter
        findViewById<InnerHorizontalRecyclerView>(R.id.rvProducts).isNestedScrollingEnabled = true
        setProductsScrollListener(linearLayoutManager)

        val servicesLayoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<InnerHorizontalRecyclerView>(R.id.rvServices).layoutManager = servicesLayoutManager
        // Opens step 1 of service booking. The vendor id comes from the loaded vendor, so it is
        // null if no vendor has been loaded yet.
        servicesAdapter = HorizontalRecyclerAdapter(this, imageWidth, serviceList, object : OnItemClickListener {
            override fun onClick(position: Int) {
                if (position < serviceList.size && !serviceList[position].showLoading) {
                    val bundle = Bundle()
                    bundle.putString("service_id", serviceList[position].id)
                    bundle.putString("VENDOR_ID", vendor?.id)
                    BaseUtil.startActivity(
                        this@VendorServiceForBookingActivity,
                        VendorServiceBookingDetailsStep1::class.java, bundle
                    )
                }
            }
        }
        )
        findViewById<InnerHorizontalRecyclerView>(R.id.rvServices).adapter = servicesAdapter
        setServicesScrollListener(servicesLayoutManager)

        findViewById<ObservableScrollView>(R.id.nestedScroll).setScrollViewCallbacks(this)
        // scrollBounds is a property initialized during construction, before onCreate, so it
        // already exists when the hit rectangle is written into it here.
        findViewById<ObservableScrollView>(R.id.nestedScroll).getHitRect(scrollBounds)
        // Keeps the toolbar drawn above the scrolling content that passes under it.
        findViewById<Toolbar>(R.id.toolbar).bringToFront()
    }

    /**
     * The cart count is refreshed on every return to the screen, so changes made on product pages
     * show up. The analytics call is retried here in case the vendor name is known by now.
     */
    override fun onResume() {
        super.onResume()
        checkProductsInBasket()
        setFirebaseScreenName()
    }

    /**
     * Sends the screen view only once a vendor name exists; it is called from onResume and after
     * details load, and whichever comes first with a name wins.
     */
    private fun setFirebaseScreenName() {
        if (!isScreenNameSet) {
            if (vendor?.name != null) {
                sendFirebaseAnalyticsScreenView(
                    getTruncatedAnalyticsName(
                        vendor?.name, analyticsNames.residentVendorServiceForBooking, analyticsNames.detailssuffix
                    )
                )

                isScreenNameSet = true
            }
        }
    }

    /**
     * The endless listener calls onLoadMore when the user scrolls within 2 items of the end. A
     * page is requested only if the list is not marked empty, already has its first page, and is
     * shorter than the server total. For example, with a total of 25 and 10 loaded, a placeholder
     * is appended (size 11) and page 2 is requested.
     */
    private fun setProductsScrollListener(linearLayoutManager: WrapContentLinearLayoutManager) {
        productsScrollListener = object : EndlessRecyclerViewScrollListener(linearLayoutManager) {

            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                if (!productsIsEmpty && productList.isNotEmpty() && productList.size < totalProductsResult) {

                    productList.add(loadingProductItem)
                    productsAdapter?.notifyItemInserted(productList.size - 1)
                    // The request is posted to the view's queue, so it starts after the current
                    // scroll callback has finished.
                    findViewById<InnerHorizontalRecyclerView>(R.id.rvProducts).post {
                        getProductsListFormServer()
                    }
                }
            }
        }
        productsScrollListener?.setVisibleThreshold(2)

        findViewById<InnerHorizontalRecyclerView>(R.id.rvProducts)?.apply {
            addOnScrollListener(productsScrollListener!!)
        }
    }

    /**
     * Same paging scheme as the products listener, applied to the services list, its total and its
     * placeholder.
     */
    private fun setServicesScrollListener(linearLayoutManager: WrapContentLinearLayoutManager) {
        servicesScrollListener = object : EndlessRecyclerViewScrollListener(linearLayoutManager) {

            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                if (!servicesIsEmpty && serviceList.isNotEmpty() && serviceList.size < totalServicesResult) {

                    serviceList.add(loadingServiceItem)
                    servicesAdapter?.notifyItemInserted(serviceList.size - 1)
                    findViewById<InnerHorizontalRecyclerView>(R.id.rvServices).post {
                        getVendorServices()
                    }
                }
            }
        }
        servicesScrollListener?.setVisibleThreshold(2)

        findViewById<InnerHorizontalRecyclerView>(R.id.rvServices)?.apply {
            addOnScrollListener(servicesScrollListener!!)
        }
    }

    /**
     * Fetches the full vendor with the bearer token and the id from the launch intent. A non-null
     * response replaces the cached vendor and re-renders the screen. The progress indicator is
     * hidden on every path.
     */
    fun getDetails() {
        showProgress()
        val call = App.serverResidentAPI.getVendorDetails("Bearer " + dataManager.authToken, intent.getStringExtra("service_id"))

        ApiHelper.enqueueWithRetry(
            call, object :
                OnCallbackListener<Vendor> {
                override fun onResponse(response: Vendor?) {
                    response?.let {
                        vendor = it

                        // save to db if needed
                        if (isDeepLinkRedirected) dbHelper.saveObjectToDB(vendor!!)

                        findViewById<View>(R.id.tvVendorTitle).findViewById<AppCompatTextView>(R.id.tvVendorTitle).text = it.name

                        setVendorDetails()
                        setFirebaseScreenName()
                    }
                    hideProgress()
                }

                override fun onFailure(call: Call<Vendor>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                    hideProgress()
                    // A deep link to a vendor that no longer exists (404 or 422) shows a not-found
                    // toast and closes the screen. Any other failure goes to the shared error
                    // display.
                    if (isDeepLinkRedirected && (errorModel?.responseCode == 404 || errorModel?.responseCode == 422)) {
                        Toast.makeText(this@VendorServiceForBookingActivity, resources.getString(R.string.content_not_found), Toast.LENGTH_SHORT).show()
                        finish()
                    } else
                        displayErrorFromErrorModel(errorModel)
                }
            }
        )
    }

    /**
     * Renders everything that depends on the vendor: contact info, carousel, reviews, hours, logo
     * and social buttons. It is safe to call again when fresher data arrives, because each view's
     * visibility is set explicitly.
     */
    private fun setVendorDetails() {
        setContactInfo(vendor)

        vendor?.emergencyContact?.let { emergencyContact = it }

        try {
            // Exceptions from the carousel or the fallback-image toggle are swallowed so the rest
            // of the vendor data still renders.
            ViewUtil.showImagesInViewPagerForVendor(
                findViewById<ViewPager>(R.id.vpImages), findViewById<ViewPageIndicator>(R.id.indicator), vendor?.profileCarouselImages,
                applicationContext, supportFragmentManager
            )

            // The plain vendor image is shown only as a fallback when there are no carousel
            // images.
            if (vendor?.profileCarouselImages.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.ivVendor).visible()
            } else {
                findViewById<ImageView>(R.id.ivVendor).gone()
            }
        } catch (e: Exception) {
        }

        // Every review is saved to the database. Title, text and rating are captured only from
        // reviews written by the current user; if several match, the last one wins.
        vendor?.reviews?.let {
            for (review in it) {
                if (App.dataManager.userIdEqualsCurrentUser(review.usersId)) {
                    review.rating?.let {
                        raiting = it.toInt()
                    }

                    review.ratingTitle?.let {
                        ratingTitle = it
                    }

                    review.ratingText?.let {
                        ratingText = it
                    }
                }
                dbHelper.saveObjectToDB(review)
            }
        }

        // Any exception while building the hours rows is swallowed, so the logo and social buttons
        // below are still set.
        try {
            initWorkTime(vendor?.businessHours, vendor?.displayBusinessHours)
        } catch (e: Exception) {
        }

        //logo image
        if (!vendor?.logoUrl.isNullOrEmpty()) {
            // The logo URL is relative and is prefixed with the app's base URL; no_image is shown
            // while it loads or if it fails.
            findViewById<CircularImageView>(R.id.ivVendorLogo).visible()
            ImageLoader.loadImageWithPlaceholder(
                findViewById(R.id.ivVendorLogo),
                BaseUtil.getBaseUrl(applicationContext) + (vendor?.logoUrl
                    ?: ""), R.drawable.no_image
            )
        } else {
            findViewById<CircularImageView>(R.id.ivVendorLogo).gone()
        }
        updateBottomButtonsStatus()
    }

    /**
     * Takes the vendor as a parameter, which shadows the field of the same name, and sets the
     * cached contact strings that the click handlers read.
     */
    private fun setContactInfo(vendor: Vendor?) {
        setToolBarTitle()
        // Unlike phone, email and website, the deal link is not reset first, so an earlier value
        // is kept when this vendor has none.
        vendor?.advertisementUrlDefault?.let { linkDealVendor = it }

        //ABOUT
        findViewById<ExpandCollapseTextView>(R.id.tvAbout)?.displayExpandableText(vendor?.aboutDefault)

        // The about dialog is shown only when the vendor, its about text and its name are all
        // non-null; otherwise the chain yields null and show is never called.
        findViewById<TextView>(R.id.tvReadMore).setOnClickListener {
            vendor?.let {
                it.aboutDefault?.let { about ->
                    it.name?.let { name ->
                        VendorServiceAboutDialogFragment
                            .newInstance(name, about)
                    }
                }

            }?.show(supportFragmentManager, "vendor_about")
        }
        // More than 6 rendered lines of about text reveals the read-more link.
        if (findViewById<ExpandCollapseTextView>(R.id.tvAbout).lineCount > 6) {
            findViewById<TextView>(R.id.tvReadMore).visible()
        } else {
            findViewById<TextView>(R.id.tvReadMore).gone()
        }

        // The about view is hidden only when the text is present but empty; a null about leaves
        // the view visible.
        if (vendor != null && vendor.aboutDefault != null && vendor.aboutDefault!!.isEmpty()) {
            findViewById<ExpandCollapseTextView>(R.id.tvAbout).gone()
        } else {
            findViewById<ExpandCollapseTextView>(R.id.tvAbout).visible()
        }

        if (linkDealVendor.trim().isEmpty()) {
            findViewById<TextView>(R.id.tvShowDeal).gone()
        } else {
            findViewById<TextView>(R.id.tvShowDeal).visible()

            // Uses the vendor's own deal label when it is non-empty, otherwise the default label.
            findViewById<TextView>(R.id.tvShowDeal).text = if (vendor?.showDealText != null && vendor.showDealText!!.isNotEmpty()
            ) vendor.showDealText!!
            else resources.getString(R.string.show_deal)
        }

        //GET PHONE NUMBER
        phoneNumber = ""
        // Each value is reset just before this, so a vendor lacking a value clears the old one
        // rather than keeping it.
        vendor?.phoneNumber?.let { phoneNumber = it
            findViewById<TextView>(R.id.tvPhoneNumber).text = phoneNumber
        }

        //GET EMAIL ADRESS
        email = ""
        vendor?.email?.let { email = it
            findViewById<TextView>(R.id.tvEmail).text = email
        }

        //GET VENDOR'S WEBSITE
        linkVendor = ""
        vendor?.website?.let { linkVendor = it }

        // Must run after the contact fields are set, since it reads the same vendor to build the
        // address.
        setMapInformation()

        // Empty contact rows are hidden so their click handlers can only fire when a value exists.
        if (email.isEmpty()) findViewById<TextView>(R.id.tvEmail).gone()
        else findViewById<TextView>(R.id.tvEmail).visible()

        if (phoneNumber.isEmpty()) findViewById<TextView>(R.id.tvPhoneNumber).gone()
        else findViewById<TextView>(R.id.tvPhoneNumber).visible()

        Timber.d("linkVendor $linkVendor")
        if (linkVendor.isEmpty()) findViewById<TextView>(R.id.tvWebsite).gone()
        else findViewById<TextView>(R.id.tvWebsite).visible()
    }

    /**
     * The address and map are shown only when street, city and state are all non-empty; the pin is
     * optional. It runs from both the details path and onMapReady, and the marker is placed only
     * on the run where the map already exists.
     */
    private fun setMapInformation() {
        if (vendor?.street.isNullOrEmpty() || vendor?.city.isNullOrEmpty() || vendor?.state.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvAddress).gone()
            findViewById<FrameLayout>(R.id.map).gone()
        } else {
            findViewById<TextView>(R.id.tvAddress).visible()

            findViewById<FrameLayout>(R.id.map).visible()

            // For example, street "1 Main St", city "Springfield", state "IL" and a null pin give
            // "1 Main St, Springfield, IL " with a trailing space.
            val addressText = "${vendor?.street}, ${vendor?.city}, ${vendor?.state} ${vendor?.pin
                ?: ""}"
            findViewById<TextView>(R.id.tvAddress).text = addressText

            try {
                // The address is geocoded from the text just shown. When a location comes back, a
                // marker is added, the camera jumps there, and it then animates to street-level
                // zoom 17. A null location changes nothing.
                MapUtils.getLocationFromAddress(applicationContext, findViewById<TextView>(R.id.tvAddress).text.toString(), object : OnLocationLoadListener {
                    override fun onLocationLoaded(location: LatLng?) {
                        location?.let {
                            googleMapGoogleMap?.addMarker(MarkerOptions().position(location))
                            googleMapGoogleMap?.moveCamera(CameraUpdateFactory.newLatLng(location))
                            googleMapGoogleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), 17f))
                        }
                    }
                })
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Runs on every scroll event; besides the title, it tints the back arrow with the primary text
     * color.
     */
    private fun setToolBarTitle() {
        findViewById<TextView>(R.id.toolbarTitle).text = vendor?.name
        findViewById<Toolbar>(R.id.toolbar).navigationIcon?.let {
            Utils.setDrawableColorFilter(this, it, R.color.textColorPrimary)
        }
    }

    /**
     * A social button is shown only when its link is non-null and non-empty. The bottom bar is
     * hidden when all three buttons ended up hidden, which is checked by reading back the
     * visibility just set.
     */
    private fun updateBottomButtonsStatus() {
        if (vendor?.facebookLink == null || (vendor?.facebookLink != null && vendor?.facebookLink!!.isEmpty())) {
            findViewById<RelativeLayout>(R.id.rel_btn_facebook).gone()
        } else {
            findViewById<RelativeLayout>(R.id.rel_btn_facebook).visible()
        }

        if (vendor?.twitterLink == null || (vendor?.twitterLink != null && vendor?.twitterLink!!.isEmpty())) {
            findViewById<RelativeLayout>(R.id.rel_btn_twitter).gone()
        } else {
            findViewById<RelativeLayout>(R.id.rel_btn_twitter).visible()
        }

        if (vendor?.instaLink == null || (vendor?.instaLink != null && vendor?.instaLink!!.isEmpty())) {
            findViewById<RelativeLayout>(R.id.rel_btn_insta).gone()
        } else {
            findViewById<RelativeLayout>(R.id.rel_btn_insta).visible()
        }

        if (!findViewById<RelativeLayout>(R.id.rel_btn_facebook).isVisible() && !findViewById<RelativeLayout>(R.id.rel_btn_twitter).isVisible() &&
            !findViewById<RelativeLayout>(R.id.rel_btn_insta).isVisible()
        ) {
            findViewById<RelativeLayout>(R.id.rel_bottom_holder).gone()
        } else {
            findViewById<RelativeLayout>(R.id.rel_bottom_holder).visible()
        }
    }

    /**
     * Requests the current product page for this vendor and property, with no auth header. On
     * success, the reported total is updated and the trailing placeholder is dropped before new
     * items are appended. The items are also saved to the database asynchronously.
     */
    internal fun getProductsListFormServer() {

        val call = App.serverResidentAPI.getProductsList(
            intent.getStringExtra("service_id"),
            dataManager.propertyId, productPageNumber
        )

        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<ProductListResponse> {
            override fun onResponse(response: ProductListResponse?) {
                response?.totalProducts?.let {
                    totalProductsResult = it.toInt()
                }

                if (productList.isNotEmpty() && productList[productList.size - 1].showLoading) {
                    productList.removeAt(productList.size - 1)
                }

                response?.productList?.let {

                    dbHelper.saveArrayToDBAsync(it)
                    productList.addAll(it)

                    // The list already holds earlier pages here, so the section is hidden and
                    // load-more is disabled only when nothing at all has been loaded.
                    if (productList.isNotEmpty()) {
                        findViewById<ConstraintLayout>(R.id.clProducts).visible()
                    } else {
                        findViewById<ConstraintLayout>(R.id.clProducts).gone()

                        productsIsEmpty = true
                    }

                    productPageNumber++
                }

                // A full refresh covers both the placeholder removal and the appended items in one
                // notification.
                productsAdapter?.notifyDataSetChanged()
            }

            // On failure only the trailing placeholder is removed and the scroll listener is told
            // to clear its page; a failed first page leaves the section in its layout-default
            // state.
            override fun onFailure(call: Call<ProductListResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                if (productList.isNotEmpty() && productList[productList.size - 1].showLoading) {
                    productList.removeAt(productList.size - 1)
                    productsAdapter?.notifyDataSetChanged()
                    productsScrollListener?.clearPage()
                }
            }
        })
    }

    /**
     * Same paging flow as products, but this request carries the bearer token and a list holding
     * zero or one property id.
     */
    internal fun getVendorServices() {
        val propertyIds: ArrayList<String> = arrayListOf()
        // The list stays empty when no property id is stored.
        dataManager.propertyId?.let { propertyIds.add(it) }
        val call =
            App.serverResidentAPI.getVendorServices("Bearer " + dataManager.authToken, intent.getStringExtra("service_id"), servicePageNumber, propertyIds)

        ApiHelper.enqueueWithRetry(
            call, object :
                OnCallbackListener<ServiceListResponse> {
                override fun onResponse(response: ServiceListResponse?) {
                    response?.totalServices?.let {
                        totalServicesResult = it.toInt()
                    }

                    if (serviceList.isNotEmpty() && serviceList[serviceList.size - 1].showLoading) {
                        serviceList.removeAt(serviceList.size - 1)
                    }

                    response?.serviceList?.let {

                        dbHelper.saveArrayToDBAsync(it)

                        serviceList.addAll(it)

                        if (serviceList.isNotEmpty()) {
                            findViewById<ConstraintLayout>(R.id.clServices).visible()
                        } else {
                            servicesIsEmpty = true
                            findViewById<ConstraintLayout>(R.id.clServices).gone()
                        }

                        servicePageNumber++
                    }

                    servicesAdapter?.notifyDataSetChanged()

                }

                override fun onFailure(call: Call<ServiceListResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                    if (serviceList.isNotEmpty() && serviceList[serviceList.size - 1].showLoading) {
                        serviceList.removeAt(serviceList.size - 1)
                        servicesAdapter?.notifyDataSetChanged()
                        servicesScrollListener?.clearPage()
                    }
                    Timber.d(" getVendorServices onFailure ${errorModel?.msg}")
                }
            }
        )
    }

    /**
     * A null display flag changes nothing, so the hours title stays hidden from initUi. False
     * hides every hours view. True fills each row of clWorkingTime, matching row i to
     * businessHours[i], so row order must follow the list order.
     */
    private fun initWorkTime(businessHours: RealmList<BusinessHour>?, displayBusinessHours: Boolean?) {
        if (displayBusinessHours != null) {
            if (!displayBusinessHours) {
                findViewById<RelativeLayout>(R.id.clTitle).gone()
                findViewById<ConstraintLayout>(R.id.clContent).gone()
                findViewById<ConstraintLayout>(R.id.layoutHours).gone()
            } else {
                findViewById<ConstraintLayout>(R.id.layoutHours).visible()
                findViewById<RelativeLayout>(R.id.clTitle).visible()
                var i = 0
                while (i < findViewById<ConstraintLayout>(R.id.clWorkingTime).childCount) {
                    val workInfo = findViewById<ConstraintLayout>(R.id.clWorkingTime).getChildAt(i) as? ViewGroup
                    // Each row's second child is the text view that receives the hours.
                    val workTime = workInfo?.getChildAt(1) as? TextView

                    // A holiday row reads the uppercased "closed" string. A row whose start or end
                    // time is missing keeps its layout text.
                    if (businessHours?.get(i)?.isHoliday == true) {
                        workTime?.text = getString(R.string.closed).uppercase(Locale.getDefault())
                    } else if (businessHours != null) {
                        if (businessHours[i]?.timefrom != null && businessHours[i]?.timeto != null) {
                            // Times arrive in ISO form with a Z suffix and are reformatted with
                            // the pattern from getTimePostfix. Source and target zones are both
                            // UTC, so the clock time is not shifted.
                            var startTime = "${
                                TimeUtil.convertFormatToFormatWithTimezone(
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                    TimeUtil.getTimePostfix(applicationContext), businessHours[i]?.timefrom!!, TimeZone.getTimeZone("UTC"),
                                    TimeZone.getTimeZone("UTC")
                                )
                            }"
                            val endTime = "${
                                TimeUtil.convertFormatToFormatWithTimezone(
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                    TimeUtil.getTimePostfix(applicationContext), businessHours[i]?.timeto!!, TimeZone.getTimeZone("UTC"),
                                    TimeZone.getTimeZone("UTC")
                                )
                            }"

                            startTime += " - $endTime"

                            // The combined "start - end" text is lowercased, so any AM/PM marker
                            // the format produces is shown as am/pm.
                            workTime?.text = startTime.lowercase(Locale.getDefault())
                        }
                    }
                    i++
                }
            }
        }
    }

    private fun checkProductsInBasket() {
        // CartManager fills the cart badge: its container, count text and progress bar.
        CartManager(this as BaseActivity, dataManager)
            .getCountOfProducts(
                findViewById<ConstraintLayout>(R.id.clCart), findViewById<TextView>(R.id.tvCountProducts),
                findViewById<ProgressBar>(R.id.pbCountProducts), false
            )
    }

    /**
     * Stores the map and reruns the address lookup, so the marker appears even when vendor details
     * were rendered before the map was ready.
     */
    override fun onMapReady(p0: GoogleMap?) {
        googleMapGoogleMap = p0
        setMapInformation()
    }

    /**
     * Filled with the scroll view's hit rectangle in initUi.
     */
    private val scrollBounds = Rect()

    override fun onScrollChanged(scrollY: Int, firstScroll: Boolean, dragging: Boolean) {
        val color: Int = ContextCompat.getColor(this, R.color.themeBackgroundColor)
        // alpha = min(1, scrollY / 270). For example, scrollY 135 gives 0.5, and anything from 270
        // up gives fully opaque.
        val alpha = min(1f, scrollY.toFloat() / parallaxImageHeight)

        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, color))
        setToolBarTitle()
    }

    /**
     * Required by ObservableScrollViewCallbacks; touch down needs no handling here.
     */
    override fun onDownMotionEvent() {
    }

    /**
     * Required by the same interface; the end of a touch needs no handling here.
     */
    override fun onUpOrCancelMotionEvent(scrollState: ScrollState?) {
    }
}
