/*
 * Shows a Realm-backed home feed in a RecyclerView with two kinds of row: weather rows and news or
 * social rows. getItemViewType picks the kind from each item's isWeatherFeedItem flag, and
 * onCreateViewHolder inflates the matching binding. onBindViewHolder binds the item and, for news
 * rows, sets click handlers that read the item again at click time and pass it to
 * ViewHolder.onFeedClick. That method opens a web page for social items and starts the news
 * details screen for all other items. Because the base adapter is built with auto-update on, the
 * list refreshes itself when the Realm collection changes.
 */
package com.garlero.riseliving.ui.resident.home.view.recentFeed

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ListHomeFeedItemBinding
import com.garlero.riseliving.databinding.ListHomeWeatherItemBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.resident.home.homeFeed.HomeNewsFeedItem
import com.garlero.riseliving.ui.resident.community.newsfeedDetails.NewsDetailsResidentActivity
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil

import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

class HomeFeedAdapter(
    private var feedList: OrderedRealmCollection<HomeNewsFeedItem>,
    private val dataManager: DataManager
) : RealmRecyclerViewAdapter<HomeNewsFeedItem, RecyclerView.ViewHolder>(feedList, true, true) {

    /**
     * onCreateViewHolder treats any view type other than this one as weather, so these two values
     * must stay distinct.
     */
    private val viewTypeFeedList = 1
    private val viewTypeWeather = 2

    init {
        // Stable ids come from getItemId below, which returns the row's index.
        setHasStableIds(true)
    }

    override fun getItemViewType(position: Int): Int {
        return if (feedList[position].isWeatherFeedItem) {
            viewTypeWeather
        } else {
            viewTypeFeedList
        }
    }

    override fun getItemCount(): Int {
        return feedList.size
    }

    /**
     * The id equals the position, so the item at index 3 has id 3 whichever Realm object sits
     * there.
     */
    override fun getItemId(index: Int): Long = index.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == viewTypeFeedList) {
            val binding = ListHomeFeedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = ViewHolder(binding, dataManager, feedList.size)
        } else {
            val binding = ListHomeWeatherItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = ViewHolderWeather(binding)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = feedList[position]
        // The type is worked out again from the same position, so the cast below matches the
        // holder that onCreateViewHolder built for this type.
        val type = getItemViewType(position)

        if (type == viewTypeFeedList) {
            val viewHolder = holder as HomeFeedAdapter.ViewHolder
            viewHolder.bind(item)
            // The listeners are set again on every bind, which replaces those left over from the
            // holder's previous item.
            holder.itemView.setOnClickListener {
                // The item is read again at click time from the holder's current adapter
                // position.
                val clickPosition = viewHolder.adapterPosition
                if (clickPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = feedList[clickPosition]
                viewHolder.onFeedClick(item)
            }
            // The description gets the same handler as the whole row, so a tap on the text opens
            // the same target.
            viewHolder.listHomeFeedItemBinding.tvFeedDescription.setOnClickListener {
                val clickPosition = viewHolder.adapterPosition
                if (clickPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = feedList[clickPosition]
                viewHolder.onFeedClick(item)
            }
        } else if (type == viewTypeWeather) {
            val viewHolderWeather = holder as HomeFeedAdapter.ViewHolderWeather
            viewHolderWeather.bind(item)
        }
    }

    class ViewHolder(val listHomeFeedItemBinding: ListHomeFeedItemBinding, private val dataManager: DataManager, itemCount: Int) : RecyclerView.ViewHolder(listHomeFeedItemBinding.root) {

        init {
            // The as? cast skips the rounding when the background is not a GradientDrawable, but
            // clipToOutline is still set. mutate() gives this view its own drawable state, so
            // changing the corner radius does not change other views that share the drawable.
            val gradientDrawable = listHomeFeedItemBinding.ivFeedProfile.background as? GradientDrawable
            gradientDrawable?.mutate()
            gradientDrawable?.cornerRadius = itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_2dp).toFloat()
            listHomeFeedItemBinding.ivFeedProfile.clipToOutline = true

            val gradientDrawableSocial = listHomeFeedItemBinding.ivSocialImage.background as? GradientDrawable
            gradientDrawableSocial?.mutate()
            gradientDrawableSocial?.cornerRadius = itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_2dp).toFloat()
            listHomeFeedItemBinding.ivSocialImage.clipToOutline = true
        }

        fun bind(homeNewsFeedItem: HomeNewsFeedItem) {
            listHomeFeedItemBinding.homeNewsFeedItem = homeNewsFeedItem
            listHomeFeedItemBinding.executePendingBindings()

            // Holders are recycled, so the dimmed alpha and the visible image views from an
            // earlier item are reset before a new image is chosen.
            listHomeFeedItemBinding.ivFeedProfile.alpha = 1f
            listHomeFeedItemBinding.ivFeedProfile.gone()
            listHomeFeedItemBinding.ivSocialImage.gone()

            val imageUrl: String?
            val feedImageUrl = homeNewsFeedItem.feedImageUrl
            val imageView: ImageView?
            when {
                // Precedence runs in order: a social item with a feedImage uses that URL as given,
                // then feedImageUrl is joined to the base URL, then the property cover. For
                // example, a social item with an empty feedImage and feedImageUrl "a.jpg" lands on
                // ivFeedProfile with the base URL followed by "a.jpg".
                homeNewsFeedItem.isSocialFeed && !homeNewsFeedItem.feedImage.isNullOrEmpty() -> {
                    imageView = listHomeFeedItemBinding.ivSocialImage
                    imageUrl = homeNewsFeedItem.feedImage
                }
                !feedImageUrl.isNullOrEmpty() -> {
                    imageView = listHomeFeedItemBinding.ivFeedProfile
                    imageUrl = "${BaseUtil.getBaseUrl(listHomeFeedItemBinding.root.context)}${feedImageUrl}"
                }
                else -> {
                    // No feed image: fall back to the dimmed property cover
                    imageView = listHomeFeedItemBinding.ivFeedProfile
                    listHomeFeedItemBinding.ivFeedProfile.alpha = 0.7f
                    imageUrl = "${BaseUtil.getBaseUrl(listHomeFeedItemBinding.root.context)}${dataManager.getPreferenceValueByKey("APP_PROPERTY_COVER")}"
                }
            }
            loadFeedImage(imageView, imageUrl)
        }

        private fun loadFeedImage(ivView: ImageView?, url: String?) {
            // The chosen view is made visible before loading; the other image view stays gone from
            // bind's reset.
            ivView?.visible()
            ImageLoader.loadImageWithResizePlaceholder(ivView, url, R.color.quick_action_bg,
                listHomeFeedItemBinding.root.context.resources.getDimensionPixelSize(R.dimen.dimen_280dp),
                listHomeFeedItemBinding.root.context.resources.getDimensionPixelSize(R.dimen.dimen_110dp))
        }

        internal fun onFeedClick(feedNewsItem: HomeNewsFeedItem) {
            // Social items open contentUrl as a web page. Other items start the details activity
            // with the item id, the home label as the source screen, and news_type set to
            // "riseupdate" only when user_type_id is 1, otherwise a null extra.
            if (feedNewsItem.isSocialFeed) {
                BaseUtil.showWebPage(feedNewsItem.contentUrl, listHomeFeedItemBinding.root.context)
            } else {
                val context = listHomeFeedItemBinding.root.context
                val intent = Intent(context, NewsDetailsResidentActivity::class.java)
                intent.putExtra("service_id", feedNewsItem.id)
                intent.putExtra("POST_DETAIL_OPEN_FROM", context.resources.getString(R.string.home_text))
                intent.putExtra("news_type", if (feedNewsItem.user_type_id == 1) "riseupdate" else null)
                context.startActivity(intent)
            }
        }

    }

    /**
     * Weather rows hold no click logic; all their content comes from data binding.
     */
    class ViewHolderWeather(private val listHomeWeatherItemBinding: ListHomeWeatherItemBinding) : RecyclerView.ViewHolder(listHomeWeatherItemBinding.root) {

        fun bind(homeNewsFeedItem: HomeNewsFeedItem) {
            listHomeWeatherItemBinding.homeNewsFeedItem = homeNewsFeedItem
            // executePendingBindings applies the new item at once, so the row shows its values
            // before it is drawn instead of on a later frame.
            listHomeWeatherItemBinding.executePendingBindings()
        }
    }
}
