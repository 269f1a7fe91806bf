/*
 * Builds the resident home screen: a property cover with a logo, a horizontal row of quick
 * actions, a horizontal recent-feed list that merges news, social posts and a weather card, and
 * child fragments for featured events and discover links. onCreateView gets the ViewModels, and
 * onViewCreated sets up the views, applies cached property data and starts loading.
 * onContentLoadStart then registers LiveData observers that fill the fragment's lists. News,
 * social and weather responses can arrive in any order, so two fetched flags decide when they are
 * merged into homeFeedItemList and written through dbHelper. Scroll changes post whether the cover
 * is still visible to the host ViewModel.
 */
package com.garlero.riseliving.ui.resident.home.view

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.garlero.riseliving.gone
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentResidentHomeBinding
import com.garlero.riseliving.models.resident.home.homeFeed.HomeNewsFeedItem
import com.garlero.riseliving.models.resident.home.homeFeed.HomeNewsListResponse
import com.garlero.riseliving.models.resident.home.property.HomePageResponse
import com.garlero.riseliving.models.resident.home.property.QuickActions
import com.garlero.riseliving.models.resident.home.property.Results
import com.garlero.riseliving.models.resident.home.property.SocialFeedResponse
import com.garlero.riseliving.models.resident.home.weather.WeatherAPIResponse
import com.garlero.riseliving.models.resident.home.weather.WeatherResult
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.events.list.view.EventsPagerFragment
import com.garlero.riseliving.ui.common.events.list.view.FeaturedEventFragment
import com.garlero.riseliving.ui.common.events.list.viewModel.FeaturedEventViewModel
import com.garlero.riseliving.ui.common.recyclerViewDecorator.SpacingItemDecoration
import com.garlero.riseliving.ui.common.scrollview.ObservableScrollViewCallbacks
import com.garlero.riseliving.ui.resident.community.CommunityFragment
import com.garlero.riseliving.ui.resident.discover.view.homeDiscoverLink.HomeDiscoverLinkFragment
import com.garlero.riseliving.ui.resident.discover.viewmodel.DiscoverViewModel
import com.garlero.riseliving.ui.resident.home.view.quickAction.QuickActionAdapter
import com.garlero.riseliving.ui.resident.home.view.recentFeed.HomeFeedAdapter
import com.garlero.riseliving.ui.resident.home.viewmodel.HomePageFeedViewModel
import com.garlero.riseliving.ui.resident.home.viewmodel.QuickActionViewModel
import com.garlero.riseliving.ui.resident.home.viewmodel.SocialFeedViewModel
import com.garlero.riseliving.ui.resident.home.viewmodel.WeatherViewModel
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.ui.resident.homeNavigation.ResidentHostViewModel
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

import io.realm.RealmObject

import java.util.UUID

import timber.log.Timber

/**
 * A [Fragment] subclass to show home-fragment screen data.
 */

class ResidentHomeFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, ObservableScrollViewCallbacks {

    /**
     * Every access goes through ?., so while this is null the view updates become no-ops instead
     * of crashing.
     */
    private var binding: FragmentResidentHomeBinding? = null

    /**
     * These four are scoped to this fragment in initViewModels, so their data lives as long as the
     * fragment does.
     */
    private var homePageFeedViewModel: HomePageFeedViewModel? = null
    private var discoverViewModel: DiscoverViewModel? = null
    private var quickActionViewModel: QuickActionViewModel? = null
    private var weatherViewModel: WeatherViewModel? = null
    private var socialFeedViewModel: SocialFeedViewModel? = null
    /**
     * These three are scoped to the activity, so other screens using the same activity share their
     * LiveData. They stay null if the activity is missing in initViewModels, and every call on
     * them is then skipped.
     */
    private var featuredEventViewModel: FeaturedEventViewModel? = null
    private var residentHostViewModel: ResidentHostViewModel? = null

    private var quickActionAdapter: QuickActionAdapter? = null
    private var homeFeedAdapter: HomeFeedAdapter? = null

    /**
     * The same list instance is handed to QuickActionAdapter in initUI and is later cleared and
     * refilled in place by setHomePageDetails.
     */
    private val quickActionItemList = arrayListOf<QuickActions>()
    /**
     * Holds the merged recent feed: the latest news items, then the current social items, then the
     * weather card. It is rebuilt on each news response.
     */
    private val homeFeedItemList = arrayListOf<HomeNewsFeedItem>()
    /**
     * Holds the converted social posts between responses, so a news response that arrives later
     * can still append them.
     */
    private val socialFeedItems = arrayListOf<HomeNewsFeedItem>()
    /**
     * A single reused weather card. Only its weatherResult changes, and it is appended to the feed
     * only while that result is non-null.
     */
    private val weatherFeedItem = HomeNewsFeedItem()

    /**
     * Filled by getHitRect in onViewCreated and then overwritten by getLocalVisibleRect on each
     * bounds check.
     */
    private val scrollBounds = Rect()

    /**
     * Set once a news response arrives. Social and weather results are merged into the feed only
     * after this is true, because the news observer clears the list first.
     */
    private var isResponseFetched: Boolean = false
    /**
     * Set by the social observer on any response, even a failed one, so a failed fetch does not
     * retrigger loading on a tab switch.
     */
    private var isSocialPostResponseFetched: Boolean = false

    override fun onBottomNavigationTabSwitch() {
        super.onBottomNavigationTabSwitch()
        // Reloads when either the news or the social response has not arrived yet. The
        // scroll-bounds check below runs on every switch once the fragment is initialized.
        if (isFragmentInitialized() && ((isResponseFetched == false) || (isSocialPostResponseFetched == false)))
            onContentLoadStart()
        if (isFragmentInitialized())
            checkViewScrollBounds()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // ViewModels are obtained before inflation so that they exist when onViewCreated starts
        // observing.
        initViewModels()
        binding = FragmentResidentHomeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUI must run first: it fills quickActionItemList with placeholders, which
        // getCacheData checks before applying the cached property data.
        initUI()
        getCacheData()
        onContentLoadStart()
        // The featured events and discover link child fragments are added only for users with
        // access to those service categories.
        if (isServiceCategoryAccess("events", false))
            initFeaturedEventFragment()
        if (isServiceCategoryAccess("discover", false))
            initDiscoverLinkFragment()

        binding?.scrollView?.setScrollViewCallbacks(this)
        binding?.scrollView?.getHitRect(scrollBounds)
    }

    /**
     * Both flags are cleared so that later social and weather callbacks wait again for news before
     * merging.
     */
    override fun onRefresh() {
        isResponseFetched = false
        isSocialPostResponseFetched = false
        onContentLoadStart()
        // These posts go to the activity-scoped ViewModels, so any observer of those ViewModels
        // receives the refresh signal.
        discoverViewModel?.mutableDiscoverLinksRefresh?.postValue(true)
        featuredEventViewModel?.mutableFeaturedEventRefresh?.postValue(true)
    }

    override fun onContentLoadStart() {
        super.onContentLoadStart()
        // When the device is offline or the user is not a resident, loading ends at once, which
        // also stops the refresh spinner.
        if (checkConnection(context) && dataManager.isResident()) {
            snackbar?.dismiss()

            // The news feed is observed only with news access. Without it, isResponseFetched stays
            // false, so social and weather data are never merged into the feed.
            if (isServiceCategoryAccess("news", false))
                homePageFeedViewModel?.socialPostFeed?.observe(viewLifecycleOwner, homeNewsListObserver)

            quickActionViewModel?.quickActionList?.observe(viewLifecycleOwner, quickActionListObserver)
            socialFeedViewModel?.socialFeed?.observe(viewLifecycleOwner, socialFeedsObserver)
            weatherViewModel?.weatherData?.observe(viewLifecycleOwner, weatherDataObserver)
            // Uses the stored section title, or the default label when none is stored.
            binding?.tvDiscoverLinks?.text = dataManager.homeScreenLinkSectionTitle ?: resources.getString(R.string.home_discover_label)
        } else
            onContentLoadEnd()
    }

    override fun onContentLoadEnd() {
        super.onContentLoadEnd()
        // Stops the pull-to-refresh spinner that onRefresh triggered.
        binding?.srlRefreshLayout?.isRefreshing = false
    }

    /**
     * Applies the quick actions and property settings when the response has no error message.
     * Loading ends for every call, including a null or failed response, which keeps the current
     * list.
     */
    private val quickActionListObserver = object : Observer<HomePageResponse> {
        override fun onChanged(response: HomePageResponse?) {
            response?.also {
                if (it.errorMessage.isNullOrEmpty())
                    setHomePageDetails(it.results)
            }
            onContentLoadEnd()
        }
    }

    /**
     * The fetched flag is set and the placeholder is hidden before the error check, so even a
     * failed response counts as received.
     */
    private val homeNewsListObserver = object : Observer<HomeNewsListResponse?> {
        override fun onChanged(response: HomeNewsListResponse?) {
            isResponseFetched = true
            binding?.feedPlaceHolder?.gone()
            onContentLoadEnd()

            // The list is cleared and refilled only when there is no error message, so a failed
            // response keeps the previous merged feed.
            if (response?.errorMessage.isNullOrEmpty()) {
                homeFeedItemList.clear()
                response?.result?.let { homeFeedItemList.addAll(it) }

                checkForSocialFeedAndWeather()
            }
        }
    }

    /**
     * Converts each platform's posts into feed items, in the order Facebook, Twitter, LinkedIn,
     * Instagram. The merge happens here only if news has already arrived; otherwise the items wait
     * in socialFeedItems for the news observer.
     */
    private val socialFeedsObserver = object : Observer<SocialFeedResponse?> {
        override fun onChanged(response: SocialFeedResponse?) {
            isSocialPostResponseFetched = true
            if (response != null && response.errorMessage.isNullOrEmpty()) {
                socialFeedItems.clear()
                response.result?.let { socialFeedResult ->

                    socialFeedResult.fbList?.let { addSocialFeeds(it) }
                    socialFeedResult.twitterList?.let { addSocialFeeds(it) }
                    socialFeedResult.linkedinList?.let { addSocialFeeds(it) }
                    socialFeedResult.instagramList?.let { addSocialFeeds(it) }

                    if (isResponseFetched == true)
                        checkForSocialFeedAndWeather()
                }
            } else
                Timber.d(" getSocialFeeds, onFailure: ${response?.errorMessage}")
        }
    }

    /**
     * A response with an error message is ignored. Code 400 clears the weather card. Any other
     * code replaces the card's result only when a result is present.
     */
    private val weatherDataObserver = object : Observer<WeatherAPIResponse?> {
        override fun onChanged(response: WeatherAPIResponse?) {
            response?.also { if (it.errorMessage.isNullOrEmpty()) {
                if (it.code == 400)
                    updateWeatherResult(null)
                else
                    it.result?.also { updateWeatherResult(it) }
            }}
        }
    }

    private fun initViewModels() {
        // ViewModelProvider(this) scopes these four to the fragment, so recreating the view reuses
        // the same instances.
        homePageFeedViewModel = ViewModelProvider(this)[HomePageFeedViewModel::class.java]
        quickActionViewModel = ViewModelProvider(this)[QuickActionViewModel::class.java]
        weatherViewModel = ViewModelProvider(this)[WeatherViewModel::class.java]
        socialFeedViewModel = ViewModelProvider(this)[SocialFeedViewModel::class.java]

        // The activity scope lets these ViewModels be shared with the child fragments and the host
        // screen.
        activity?.also {
            featuredEventViewModel = ViewModelProvider(it)[FeaturedEventViewModel::class.java]
            discoverViewModel = ViewModelProvider(it)[DiscoverViewModel::class.java]
            residentHostViewModel = ViewModelProvider(it)[ResidentHostViewModel::class.java]
        }
    }

    private fun initUI() {
        context?.also { binding?.srlRefreshLayout?.setColorSchemeColors(ContextCompat.getColor(it, R.color.colorAccent)) }
        binding?.srlRefreshLayout?.setOnRefreshListener(this)

        // Nested scrolling is turned off so that the horizontal list does not compete with the
        // enclosing scroll view.
        binding?.rvQuickActions?.isNestedScrollingEnabled = false
        binding?.rvQuickActions?.layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        context?.also {
            val space = it.resources.getDimensionPixelSize(R.dimen.dimen_12dp)
            // Adds 12dp-resource spacing between quick action items. The flag arguments are passed
            // as they stand to SpacingItemDecoration.
            binding?.rvQuickActions?.addItemDecoration(SpacingItemDecoration(space, 0, true, false))
        }
        quickActionAdapter = context?.let { QuickActionAdapter(it, quickActionItemList, dataManager, analyticsNames) }
        binding?.rvQuickActions?.adapter = quickActionAdapter
        // A zero change duration makes item updates redraw without the cross-fade animation.
        binding?.rvQuickActions?.itemAnimator?.changeDuration = 0

        setQuickActionPlaceHolder()

        //placeholder background color and corners
        val placeholderShape = binding?.feedPlaceHolder?.background as? GradientDrawable
        // mutate() gives this view its own drawable state, so the color and corner changes below
        // do not affect other views that share the same background resource.
        placeholderShape?.mutate()

        context?.also { placeholderShape?.setColor(ContextCompat.getColor(it, R.color.quick_action_bg)) }
        placeholderShape?.cornerRadius = resources.getDimensionPixelSize(R.dimen.dimen_5dp).toFloat()

        // The weather card gets one random id for the fragment's lifetime, because the same
        // instance is re-added on each merge.
        weatherFeedItem.id = UUID.randomUUID().toString()
        weatherFeedItem.isWeatherFeedItem = true

        //Recent feeds
        binding?.rvRecentFeed?.isNestedScrollingEnabled = false
        binding?.rvRecentFeed?.layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        context?.also { currentContext ->
            val space = currentContext.resources.getDimensionPixelSize(R.dimen.dimen_15dp)
            binding?.rvRecentFeed?.addItemDecoration(SpacingItemDecoration(space, 0, true, false, false))
        }
        binding?.rvRecentFeed?.itemAnimator?.changeDuration = 0
        (binding?.rvRecentFeed?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding?.rvRecentFeed?.itemAnimator?.endAnimations()
        binding?.rvRecentFeed?.setHasFixedSize(true)

        // The adapter starts from the database cache, filtered by news access, so the feed shows
        // content before any network response arrives.
        val homeFeedCache = dbHelper.getHomeFeedCache(isServiceCategoryAccess("news", false))
        homeFeedAdapter = HomeFeedAdapter(homeFeedCache, dataManager)
        binding?.rvRecentFeed?.adapter = homeFeedAdapter

        // An empty cache shows the placeholder on top of the list until the news observer hides
        // it.
        if (homeFeedCache.isNullOrEmpty())
            binding?.feedPlaceHolder?.apply {
                bringToFront()
                visible()
            }
        else
            binding?.feedPlaceHolder?.gone()

        //When we have more than one item in list then we have to show SeeAllFeeds
        binding?.tvSeeAllFeeds?.setVisible(homeFeedCache.size > 1)
        // Opens the community screen with bottom tabs visible, pushing it from the home tab onto
        // the community tab's back stack.
        binding?.tvSeeAllFeeds?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val bundle = Bundle().apply {
                    putString("title", BaseUtil.getCommunityString(context))
                    putBoolean("isVisibleBottomTabs", true)
                }
                HandleBackStack.addFragmentAndBackStack(
                    R.id.navigation_home, R.id.navigation_community, CommunityFragment.newInstance(bundle)
                )
            }
        })
    }

    private fun setQuickActionPlaceHolder() {
        // Five default entries fill the quick action row while the real list loads. getCacheData
        // and setHomePageDetails replace them.
        for (i in 1..5) quickActionItemList.add(QuickActions())
        quickActionAdapter?.notifyDataSetChanged()
    }

    /**
     * Featured Event
     */
    private fun initFeaturedEventFragment() {
        val featuredEventFragment = FeaturedEventFragment.newInstance()
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // The child fragment is added and committed once here, and the observer below only toggles
        // the visibility of its container.
        fragmentTransaction.add(
            R.id.fcvUpcomingEvents, featuredEventFragment, "FeaturedEventFragment"
        )
        fragmentTransaction.commit()

        featuredEventViewModel?.mutableFeaturedEvent?.observe(
            viewLifecycleOwner, object : Observer<Int?> {
                override fun onChanged(featuredEventListSize: Int?) {
                    Timber.d("initFeaturedEventFragment, featuredEventListSize: $featuredEventListSize")
                    // Only an exact size of zero hides the section. A null or non-zero size shows
                    // it; for example, a size of 3 makes clUpcomingEvent visible.
                    if (featuredEventListSize != null && featuredEventListSize == 0) {
                        fragmentTransaction.remove(featuredEventFragment)
                        binding?.clUpcomingEvent?.gone()
                    } else {
                        binding?.clUpcomingEvent?.visible()
                        fragmentTransaction.add(
                            R.id.fcvUpcomingEvents, featuredEventFragment,
                            "FeaturedEventFragment"
                        )
                    }
                }
            })

        binding?.tvSeeAllEvents?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val bundle = Bundle()
                bundle.putString("title", context?.resources?.getString(R.string.events))
                // The events pager opens with bottom tabs and the default toolbar hidden.
                bundle.putBoolean("isVisibleBottomTabs", false)
                bundle.putBoolean("isDefaultToolbarVisible", false)
                HandleBackStack.addFragmentAndBackStack(
                    R.id.navigation_home, EventsPagerFragment.newInstance(bundle))
            }
        })
    }

    /**
     * Discover Links
     */
    private fun initDiscoverLinkFragment() {
        val discoverLinksFragment = HomeDiscoverLinkFragment.newInstance()
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // It is added and committed once, like the featured event fragment. The observer below
        // shows or hides clDiscoverLinks.
        fragmentTransaction.add(
            R.id.fcvDiscoverLinks, discoverLinksFragment, "HomeDiscoverLinkFragment"
        )
        fragmentTransaction.commit()

        discoverViewModel?.mutableDiscoverLinks?.observe(
            viewLifecycleOwner, object : Observer<Int?> {
                override fun onChanged(discoverLinksListSize: Int?) {
                    Timber.d("initDiscoverLinkFragment, discoverLinksListSize: $discoverLinksListSize")
                    // Hides the discover section only for a size of exactly zero. A null value
                    // keeps it visible.
                    if (discoverLinksListSize != null && discoverLinksListSize == 0) {
                        fragmentTransaction.remove(discoverLinksFragment)
                        binding?.clDiscoverLinks?.gone()
                    } else {
                        binding?.clDiscoverLinks?.visible()
                        fragmentTransaction.add(
                            R.id.fcvDiscoverLinks, discoverLinksFragment,
                            "HomeDiscoverLinkFragment"
                        )
                    }
                }
            })
    }

    private fun getCacheData() {
        var obj: RealmObject? = null
        try {
            // Reads the first cached HomePageResponse. copyFromRealm detaches it so it can be used
            // after the Realm query, and any exception just leaves the cache unused.
            val cachedObj: RealmObject? = dbHelper.mRealm.where(HomePageResponse::class.java).findFirst()
            if (cachedObj != null)
                obj = dbHelper.mRealm.copyFromRealm(cachedObj)
        } catch (e: Exception) {
            Timber.d("getObjectByClass Exception " + e.message)
        }
        // The cached details are applied only while at least one quick action has an empty or null
        // slug. With an empty list, any returns false and nothing is applied.
        val homePageResponse = obj as HomePageResponse?
        homePageResponse?.also { homePageResult ->
            homePageResult.results?.also { response ->
                if (quickActionItemList.any { it.slug.isNullOrEmpty() })
                    setHomePageDetails(response)
            }
        }
    }

    private fun setPropertyCover(url: String?, imageView: ImageView?) {
        // The image path is appended to the base URL, and the quick-action background color is
        // shown while it loads.
        context?.also { ImageLoader.loadImageWithPlaceholder(imageView, BaseUtil.getBaseUrl(it) + url,
            ContextCompat.getColor(it, R.color.quick_action_bg)) }
    }

    private fun setPropertyLogoPosition(alignPropertyLogo: String?) {
        alignPropertyLogo?.also {
            val constraintSet = ConstraintSet()
            // Starts from the current constraints of the cover layout, so only the edges changed
            // below differ.
            constraintSet.clone(binding?.clCoverLayout)

            when(alignPropertyLogo) {
                "topLeft" -> {
                    // For the top positions, the logo's top sits below the action bar height plus
                    // the dimen_5dp margin, and the unused opposite edges are cleared so that the
                    // logo is not stretched between two anchors.
                    binding?.ivCoverLogo?.scaleType = ImageView.ScaleType.FIT_START

                    context?.resources?.getDimensionPixelSize(R.dimen.dimen_5dp)?.also { margin ->
                        constraintSet.connect(R.id.ivCoverLogo, ConstraintSet.TOP, R.id.ivCoverMedia, ConstraintSet.TOP,
                            BaseUtil.getActionBarHeight(context) + margin
                        )
                    }
                    constraintSet.connect(R.id.ivCoverLogo, ConstraintSet.LEFT, R.id.ivCoverMedia, ConstraintSet.LEFT, 0)

                    constraintSet.clear(R.id.ivCoverLogo, ConstraintSet.BOTTOM)
                    constraintSet.clear(R.id.ivCoverLogo, ConstraintSet.RIGHT)
                }
                "topRight" -> {
                    binding?.ivCoverLogo?.scaleType = ImageView.ScaleType.FIT_END

                    context?.resources?.getDimensionPixelSize(R.dimen.dimen_5dp)?.also { margin ->
                        constraintSet.connect(R.id.ivCoverLogo, ConstraintSet.TOP, R.id.ivCoverMedia, ConstraintSet.TOP,
                            BaseUtil.getActionBarHeight(context) + margin
                        )
                    }
                    constraintSet.connect(R.id.ivCoverLogo, ConstraintSet.RIGHT, R.id.ivCoverMedia, ConstraintSet.RIGHT, 0)

                    constraintSet.clear(R.id.ivCoverLogo, ConstraintSet.BOTTOM)
                    constraintSet.clear(R.id.ivCoverLogo, ConstraintSet.LEFT)
                }
                "center" -> {
                    // Connecting all four edges to the cover centers the logo over it.
                    binding?.ivCoverLogo?.scaleType = ImageView.ScaleType.FIT_CENTER

                    constraintSet.connect(R.id.ivCoverLogo, ConstraintSet.TOP, R.id.ivCoverMedia, ConstraintSet.TOP, 0)
                    constraintSet.connect(R.id.ivCoverLogo, ConstraintSet.RIGHT, R.id.ivCoverMedia, ConstraintSet.RIGHT, 0)
                    constraintSet.connect(R.id.ivCoverLogo, ConstraintSet.BOTTOM, R.id.ivCoverMedia, ConstraintSet.BOTTOM, 0)
                    constraintSet.connect(R.id.ivCoverLogo, ConstraintSet.LEFT, R.id.ivCoverMedia, ConstraintSet.LEFT, 0)
                }
                "bottomRight" -> {
                    // For the bottom positions, no extra margin is added, and the top and opposite
                    // side are cleared.
                    binding?.ivCoverLogo?.scaleType = ImageView.ScaleType.FIT_END

                    constraintSet.connect(R.id.ivCoverLogo, ConstraintSet.BOTTOM, R.id.ivCoverMedia, ConstraintSet.BOTTOM, 0)
                    constraintSet.connect(R.id.ivCoverLogo, ConstraintSet.RIGHT, R.id.ivCoverMedia, ConstraintSet.RIGHT, 0)

                    constraintSet.clear(R.id.ivCoverLogo, ConstraintSet.TOP)
                    constraintSet.clear(R.id.ivCoverLogo, ConstraintSet.LEFT)
                }
                "bottomLeft" -> {
                    binding?.ivCoverLogo?.scaleType = ImageView.ScaleType.FIT_START

                    constraintSet.connect(R.id.ivCoverLogo, ConstraintSet.BOTTOM, R.id.ivCoverMedia, ConstraintSet.BOTTOM, 0)
                    constraintSet.connect(R.id.ivCoverLogo, ConstraintSet.LEFT, R.id.ivCoverMedia, ConstraintSet.LEFT, 0)

                    constraintSet.clear(R.id.ivCoverLogo, ConstraintSet.TOP)
                    constraintSet.clear(R.id.ivCoverLogo, ConstraintSet.RIGHT)
                }
            }

            // An alignment that matches no case reapplies the cloned constraints unchanged.
            constraintSet.applyTo(binding?.clCoverLayout)
        }
    }

    private fun setHomePageDetails(results: Results?) {
        results?.apply {

            // The logo is hidden first, so it stays hidden unless a non-empty logo URL follows.
            binding?.ivCoverLogo?.gone()

            // The new cover takes priority over the old one, and the chosen path is also stored in
            // dataManager.
            if (propertySettings?.newPropertyCover != null) {
                propertySettings?.newPropertyCover?.also {
                    dataManager.setPropertyCover(it)
                    setPropertyCover(it, binding?.ivCoverMedia)
                }
            } else {
                propertySettings?.propertyCover?.also {
                    dataManager.setPropertyCover(it)
                    setPropertyCover(it, binding?.ivCoverMedia) }
            }

            propertySettings?.propertyCoverLogo?.also {
                dataManager.setPropertyLogo(it)
                // The logo path is stored even when empty, but it is loaded and shown only when
                // non-empty. The alignment is applied only when a logo value exists.
                if (it.isNotEmpty()) {
                    setPropertyCover(it, binding?.ivCoverLogo)
                    binding?.ivCoverLogo?.visible()
                }

                propertySettings?.alignPropertyLogo?.also { alignPropertyLogo ->
                    setPropertyLogoPosition(alignPropertyLogo)
                    dataManager.setHeaderLogoPosition(alignPropertyLogo)
                }
            }

            propertySettings?.headerType?.also { headerType ->
                dataManager.setHeaderLogoType(headerType)
                // A header type of "text" stores the header text as the header logo; any other
                // type stores headerLogo. The post afterwards asks the host to update its toolbar
                // title.
                if (headerType != "text") { propertySettings?.headerLogo?.also {
                        dataManager.setHeaderLogo(it)
                    }
                } else { propertySettings?.headerText?.also {
                        dataManager.setHeaderLogo(it)
                    }
                }
                residentHostViewModel?.observeOnToolbarHeaderTitleUpdate()?.postValue(true)
            }

            // The placeholders or the previous list are cleared first. If quickActions is null,
            // the row ends up empty and is hidden at the end.
            quickActionItemList.clear()
            quickActions?.also { actionList ->
                actionList.forEach {
                    // Each known slug gets its icon. "property_contacts" and "cmng" also take
                    // their name from BaseUtil.getPropertyContacts, so both show as the contacts
                    // entry.
                    val isSet = when (it.slug) {
                        "mob_access_key" -> { it.resId = R.drawable.qab_door_access; true }
                        "my_profile" -> { it.resId = R.drawable.qab_my_profile; true }
                        "ayrsrv" -> { it.resId = R.drawable.qab_reservations; true }
                        "events" -> { it.resId = R.drawable.qab_events; true }
                        "qrrsvt" -> { it.resId = R.drawable.qab_qr_code; true }
                        "contact_support" -> { it.resId = R.drawable.ic_25_support; true }
                        "property_contacts" -> { it.name = BaseUtil.getPropertyContacts(context); it.resId = R.drawable.qab_contacts; true }
                        "door_access" -> { it.resId = R.drawable.qab_key_door_access; true }
                        "cl" -> { it.resId = R.drawable.qab_valet; true }
                        "nwo" -> { it.resId = R.drawable.qab_workorders; true }
                        "pay" -> { it.resId = R.drawable.qab_payment; true }
                        "bgfd" -> { it.resId = R.drawable.qab_visitors; true }
                        "chat" -> { it.resId = R.drawable.qab_chat; true }
                        "cmng" -> { it.name = BaseUtil.getPropertyContacts(context); it.resId = R.drawable.qab_contacts; true }
                        "pckg" -> { it.resId = R.drawable.qab_packages; true }
                        "rsvt" -> { it.resId = R.drawable.qab_reservations; true }
                        "elevator_access" -> { it.resId = R.drawable.qab_elevator; true }
                        "assignments" -> { it.resId = R.drawable.qab_assignments; true }
                        else -> false
                    }

                    // Unknown slugs are only kept when they are custom quick action buttons
                    val isAdded = isSet || if (it.isCustomQuickActionButton == true) {
                        // A custom button with an unknown slug gets the star icon. An unknown slug
                        // with a null or false flag is dropped.
                        it.resId = R.drawable.qab_star_icon
                        true
                    } else false

                    // Items keep the server order. For example, with the slugs ["pay", "xyz" (not
                    // custom), "chat"], the list becomes [pay, chat].
                    if (isAdded) quickActionItemList.add(it)
                }

                //With 4 or fewer quick actions the list wraps its content, otherwise it matches the parent width
                binding?.rvQuickActions?.layoutParams?.width =
                    if (quickActionItemList.size <= 4) ViewGroup.LayoutParams.WRAP_CONTENT
                    else ViewGroup.LayoutParams.MATCH_PARENT
                // Reassigning the adapter makes the list redraw with the new width. For example, 3
                // items use WRAP_CONTENT and 6 use MATCH_PARENT.
                binding?.rvQuickActions?.adapter = quickActionAdapter
            }
        }

        // The row is shown only when at least one quick action was kept.
        binding?.rvQuickActions?.setVisible(quickActionItemList.isNotEmpty())
    }

    //region--------------------- Home Feed (NEWS and SOCIAL) -------------------------------------/
    private fun addSocialFeeds(socialList: ArrayList<SocialFeedResponse.SocialFeedItem>) {
        // Each post gets a new random id on every response, so ids are not stable across
        // refreshes. A null title becomes an empty string.
        socialList.forEach {
            val socialFeed = HomeNewsFeedItem()
            socialFeed.isSocialFeed = true
            socialFeed.id = UUID.randomUUID().toString()
            socialFeed.title = it.title ?: ""
            socialFeed.content = it.description
            socialFeed.feedImage = it.thumbnailImage
            socialFeed.contentUrl = it.contentUrl
            socialFeed.type = it.type
            socialFeed.isDefaultThumbnail = it.isDefaultThumbnail
            socialFeedItems.add(socialFeed)
        }
    }

    private fun checkForSocialFeedAndWeather() {
        // Any social items already in the list are removed and the current social items are
        // appended. The news observer clears the list before calling here, so a fresh news
        // response gets the current social items again. A later social response replaces the
        // social items that are still present.
        homeFeedItemList.removeAll { it.isSocialFeed == true } //Replace old social feeds with the current ones
        // Example: news [N1, N2], social [S1] and a weather result give [N1, N2, S1, W]. A size of
        // 4 shows "see all".
        homeFeedItemList.addAll(socialFeedItems)

        // Removal uses a non-empty originAddress; the weather card is then re-added only while it
        // holds a result.
        homeFeedItemList.removeAll { !it.originAddress.isNullOrEmpty() } //Remove old Weather object
        if (weatherFeedItem.weatherResult != null) //add new Weather object
            homeFeedItemList.add(weatherFeedItem)

        // The merged list goes to the database; the adapter set up in initUI was built from
        // dbHelper's cache, not from this list.
        dbHelper.updateArrayToDBAsync(homeFeedItemList)

        // "See all" needs more than one item. For example, a single news item with no social or
        // weather data hides it but keeps the block visible.
        binding?.tvSeeAllFeeds?.setVisible(homeFeedItemList.size > 1)
        binding?.clRecentFeedBlock?.setVisible(homeFeedItemList.isNotEmpty())
    }

    private fun updateWeatherResult(weatherResult: WeatherResult?) {
        weatherFeedItem.weatherResult = weatherResult
        // A weather result that arrives before news is kept on weatherFeedItem and merged later by
        // the news observer.
        if (isResponseFetched == true) //When we have News data ready then only process for Weather data
            checkForSocialFeedAndWeather()
    }
    //endregion-----------------------------------------------------------------------------------/

    fun checkViewScrollBounds() {
        // getLocalVisibleRect returns true while any part of the cover is on screen. A null
        // binding posts null.
        residentHostViewModel?.observeOnToolbarHeaderUpdate()?.postValue(
            binding?.clCoverLayout?.getLocalVisibleRect(scrollBounds)
        )
    }

    override fun onScrollChanged(scrollY: Int, firstScroll: Boolean, dragging: Boolean) {
        // Runs on every scroll step, so the host receives a value for each change in scroll
        // position.
        checkViewScrollBounds()
    }

    companion object {
        /**
         * The bundle may be null, in which case the fragment has no arguments.
         */
        fun newInstance(bundle: Bundle?): ResidentHomeFragment {
            val residentHomeFragment = ResidentHomeFragment()
            residentHomeFragment.arguments = bundle
            return residentHomeFragment
        }
    }
}
