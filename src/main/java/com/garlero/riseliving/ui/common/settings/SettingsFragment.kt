/*
 * Shows the user's chat, visitor-call and kiosk preferences as switches seeded from dataManager,
 * and saves them through SettingsViewModel. Tapping save builds one UpdateUserProfileRequest from
 * every switch and hands it to the view model. A SettingsLiveDataObserver tied to this fragment
 * watches the view model's saveSettingsEvent. The change-password and change-language rows push
 * new fragments onto the active menu's back stack, with a back-icon toolbar and no bottom tabs.
 */
package com.garlero.riseliving.ui.common.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.garlero.riseliving.databinding.FragmentSettingsBinding
import com.garlero.riseliving.models.resident.common.UpdateUserProfileRequest
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.changePassword.ChangePasswordFragment
import com.garlero.riseliving.ui.common.change_language.ChangeLanguageFragment
import com.garlero.riseliving.ui.common.shared.SharedViewModel
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack

/**
 * Chat and visitor-call preferences saved to the user's profile, plus the ways to change the
 * password and the language. Visitor-call switches show only where the property offers the call.
 */
class SettingsFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var binding: FragmentSettingsBinding
    private val viewModel: SettingsViewModel by viewModels()
    val sharedViewModel: SharedViewModel by activityViewModels()

    companion object {
        // args is stored as the fragment's arguments, so the system restores it if it recreates
        // the fragment.
        fun newInstance(args: Bundle): SettingsFragment {
            val fragment = SettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The '== true' check turns a null stored preference into an unchecked switch.
        binding.scAvailableForChat.isChecked = dataManager.availableForChat == true
        binding.scAvailableForGroupChat.isChecked = dataManager.availableForGroupChat == true
        binding.scCallForVisitorPhone.isChecked = dataManager.isUserEnableCallForVisitorPhone == true
        binding.scCallForVisitorVideo.isChecked = dataManager.isUserEnableCallForVisitorVideo == true
        binding.scAllowedInKiosk.isChecked = dataManager.isAllowedInKiosk()
        // A hidden switch keeps its checked state, and saveSettings still sends that state.
        binding.scCallForVisitorPhone.setVisible(dataManager.isPropertyEnableCallForVisitorPhone == true)
        binding.scCallForVisitorVideo.setVisible(dataManager.isPropertyEnableCallForVisitorVideo == true)
        binding.scAllowedInKiosk.setVisible(dataManager.isResident())

        binding.ivBack.setOnClickListener(this)
        binding.clChangePassword.setOnClickListener(this)
        binding.clChangeLanguage.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        // viewLifecycleOwner stops delivery once the view is destroyed. A view created again
        // receives the last stored result straight away, because LiveData keeps its latest value.
        viewModel.saveSettingsEvent.observe(viewLifecycleOwner, SettingsLiveDataObserver(this))
    }

    override fun onResume() {
        super.onResume()
        // Resident and staff screens are logged under different analytics names.
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentMyProfileSettings)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffMyProfileSettings)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            binding.ivBack.id -> activity?.onBackPressed()
            binding.clChangePassword.id -> openFragment(ChangePasswordFragment.newInstance(getFragmentArgs()))
            binding.clChangeLanguage.id -> openFragment(ChangeLanguageFragment.newInstance(getFragmentArgs()))
            binding.btnSave.id -> saveSettings()
        }
    }

    private fun saveSettings() {
        // With no connection nothing is sent, and the switches stay as the user left them.
        if (!checkConnection(context)) return
        // Every field is filled from the current switches, so the server receives the whole set,
        // not only what changed.
        val request = UpdateUserProfileRequest()
        request.availableForChat = binding.scAvailableForChat.isChecked
        request.availableForGroupChat = binding.scAvailableForGroupChat.isChecked
        request.enableCallForVisitor = binding.scCallForVisitorPhone.isChecked
        request.enableCallForVisitorVideo = binding.scCallForVisitorVideo.isChecked
        request.allowedInKiosk = binding.scAllowedInKiosk.isChecked
        viewModel.saveSettings(request)
    }

    private fun openFragment(fragment: Fragment) {
        // The new screen is pushed onto the back stack kept for HandleBackStack.activeMenu.
        HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, fragment)
    }

    /**
     * These are the same three flags that UserProfileRVAdapter passes: a back-icon toolbar, the
     * default toolbar hidden and the bottom tabs hidden.
     */
    private fun getFragmentArgs(): Bundle {
        return Bundle().also {
            it.putString("toolbarType", "toolbarWithBackIcon")
            it.putBoolean("isDefaultToolbarVisible", false)
            it.putBoolean("isVisibleBottomTabs", false)
        }
    }
}
