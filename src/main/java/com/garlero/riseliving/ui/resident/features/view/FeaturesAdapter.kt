/*
 * Shows the feature categories as data-bound rows and routes a tap to the screen each one names.
 * The click handler logs the selection for analytics and passes the row's feature to openFeature,
 * which loads the redirection class by name at run time and, by its type, pushes a fragment,
 * starts an activity or does nothing. Failures while loading or creating the target are logged and
 * swallowed, so a bad class name leaves the tap with no effect.
 */
package com.garlero.riseliving.ui.resident.features.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.databinding.ListItemFeatureBinding
import com.garlero.riseliving.models.common.feature.FeatureServiceCategory
import com.garlero.riseliving.network.constants.AnalyticsNames
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.Utils
import timber.log.Timber

/**
 * Rows of the features tab. A tap opens the feature's target: a fragment is pushed on the active
 * tab with the feature's arguments, an activity is started with them as extras; "pay" opens the
 * payments as the home quick action does.
 */
class FeaturesAdapter(
    private val context: Context,
    private val featureList: ArrayList<FeatureServiceCategory?>,
    private val analyticsNames: AnalyticsNames,
    private val dataManager: DataManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = featureList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(ListItemFeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        holder.binding.featureItem = featureList[position]
        // Applies the new feature at once, so a recycled row never draws the previous item's
        // values.
        holder.binding.executePendingBindings()
        holder.itemView.setOnClickListener {
            // The position is read at click time, not captured at bind time, because rows can
            // move; a row being removed reports -1 and is ignored.
            val index = holder.adapterPosition
            if (index < 0 || index >= featureList.size) return@setOnClickListener
            analyticsNames.logFeatureSelectEvent(context, index, ArrayList(featureList.filterNotNull()), dataManager)
            featureList[index]?.let { openFeature(it) }
        }
    }

    private fun openFeature(feature: FeatureServiceCategory) {
        if (feature.slug == "pay") return Utils.startPaymentActivity(context, dataManager.isCustomPaymentEnable, dataManager.customPaymentUrl)
        val className = feature.redirectionClass ?: return
        try {
            // Loading with initialize true runs the class's static initialisers; a feature may
            // bring its own class loader.
            val target = Class.forName(className, true, feature.classLoader ?: context.classLoader)
            if (Fragment::class.java.isAssignableFrom(target)) {
                // The fragment is created through its no-argument constructor, so a target without
                // one throws and lands in the catch.
                val fragment = target.newInstance() as Fragment
                fragment.arguments = feature.argument
                HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, fragment)
            } else if (Activity::class.java.isAssignableFrom(target)) {
                val intent = Intent(context, target)
                feature.argument?.let { intent.putExtras(it) }
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            Timber.d("Feature ${feature.slug} can't be opened: ${e.message}")
        }
    }

    class ViewHolder(val binding: ListItemFeatureBinding) : RecyclerView.ViewHolder(binding.root)
}
