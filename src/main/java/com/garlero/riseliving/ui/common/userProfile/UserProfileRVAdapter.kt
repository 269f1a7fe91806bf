/*
 * Turns option labels into tappable rows and maps a tap back to an action by comparing the label
 * with string resources, so the labels must be strings from the same Context's resources.
 * Settings, about and support push fragments after screenshots are allowed. Sign-out asks for
 * confirmation before calling logoutUser, and any other label goes to openActivity. The list is
 * filtered once, at construction, so a later change of role or features needs a new adapter.
 */
package com.garlero.riseliving.ui.common.userProfile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ItemUserProfileOptionsBinding
import com.garlero.riseliving.ui.common.aboutApp.AboutAppFragment
import com.garlero.riseliving.ui.common.dialogs.ActionAlertDialog
import com.garlero.riseliving.ui.common.settings.SettingsFragment
import com.garlero.riseliving.ui.common.support.SupportFragment
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager

/**
 * Rows of the profile options. Orders are listed only for residents with concierge access and
 * payment methods only for residents; the tapped label decides what opens.
 */
class UserProfileRVAdapter(
    private val context: Context,
    dbHelper: DBHelper,
    options: ArrayList<String>,
    dataManager: DataManager,
    private val viewModel: UserProfileViewModel
) : RecyclerView.Adapter<UserProfileRVAdapter.ViewHolder>() {

    /**
     * filter makes a new list, so later changes to options do not show. For example, with no
     * concierge feature in the database, my orders is dropped even for a resident. A label
     * matching neither case is kept.
     */
    private val optionList: List<String> = options.filter { option ->
        when (option) {
            context.resources.getString(R.string.my_orders) ->
                dataManager.isResident() && dbHelper.getFeatureBySlugFromDB("concierge") != null
            context.resources.getString(R.string.manage_payment_methods) -> dataManager.isResident()
            else -> true
        }
    }

    class ViewHolder(val binding: ItemUserProfileOptionsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(option: String) {
            // executePendingBindings applies the label at once rather than on the next frame, so a
            // recycled row never shows its old option.
            binding.option = option
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemUserProfileOptionsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = optionList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = optionList[position]
        holder.bind(option)
        // A new listener is set on each bind and captures that row's option, so a recycled view
        // opens the right item.
        holder.itemView.setOnClickListener { onOptionClick(option) }
    }

    private fun onOptionClick(option: String) {
        val resources = context.resources
        // when compares strings by equality, so any label that matches none of these goes to the
        // else branch.
        when (option) {
            resources.getString(R.string.settings) -> openFragment(SettingsFragment.newInstance(getFragmentArgs()))
            resources.getString(R.string.about_the_app) -> openFragment(AboutAppFragment.newInstance(getFragmentArgs()))
            resources.getString(R.string.support) -> openFragment(SupportFragment.newInstance(getFragmentArgs()))
            resources.getString(R.string.sign_out_text) -> {
                ActionAlertDialog.Builder(context)
                    .setTitle(R.string.sign_out_text)
                    .setMessage(R.string.sign_out_confirmation)
                    .setCancelBtnLabel(R.string.common_cancel)
                    .setActionBtnLabel(R.string.sign_out_text)
                    .build()
                    .show(object : ActionAlertDialog.OnActionClickListener {
                        override fun onActionClick() {
                            // Only the action button logs out; cancel leaves the user signed in.
                            viewModel.logoutUser()
                        }
                    })
            }
            // Orders and payment methods are activities; the profile screen opens them.
            else -> viewModel.openActivity(option)
        }
    }

    // Screenshots are allowed again before leaving, as the profile window is secured.
    private fun openFragment(fragment: Fragment) {
        viewModel.enableScreenshot()
        HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, fragment)
    }

    private fun getFragmentArgs(): Bundle {
        return Bundle().also {
            it.putString("toolbarType", "toolbarWithBackIcon")
            it.putBoolean("isDefaultToolbarVisible", false)
            it.putBoolean("isVisibleBottomTabs", false)
        }
    }
}
