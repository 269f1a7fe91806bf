/*
 * On save, reads the three password fields and checks them in order. Only when all checks pass and
 * a connection exists does it send the old and new password through ChangePasswordViewModel.
 * Results come back through changePasswordEvent and are handled by ChangePasswordObserver.
 */
package com.garlero.riseliving.ui.common.changePassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentChangePasswordBinding
import com.garlero.riseliving.models.staff.ChangePasswordRequest
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.utils.Utils

/**
 * Changes the signed-in user's password: the current one, then the new one typed twice.
 */
class ChangePasswordFragment : BaseFragment(), View.OnClickListener {

    lateinit var binding: FragmentChangePasswordBinding
    private val viewModel: ChangePasswordViewModel by viewModels()

    companion object {
        fun newInstance(args: Bundle): ChangePasswordFragment {
            val fragment = ChangePasswordFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        // A recreated view observes again and gets the latest result at once, since LiveData hands
        // its current value to new observers.
        viewModel.changePasswordEvent.observe(viewLifecycleOwner, ChangePasswordObserver(this))
    }

    override fun onResume() {
        super.onResume()
        // The screen view is logged under the resident or staff name, depending on the signed-in
        // user's role.
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentMyProfileChangePassword)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffMyProfileChangePassword)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            binding.ivBack.id -> activity?.onBackPressed()
            binding.btnSave.id -> savePassword()
        }
    }

    private fun savePassword() {
        val oldPassword = binding.etOldPassword.text.toString()
        val newPassword = binding.etNewPassword.text.toString()
        val confirmPassword = binding.etConfirmPassword.text.toString()
        // Checks run top to bottom and only the first failure is shown. With all fields filled but
        // new and confirm different, the new password's pattern is still checked before the
        // mismatch.
        when {
            oldPassword.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty() ->
                showDialogAlert(getString(R.string.common_field_validator), getString(R.string.common_alert))
            !Utils.isValidPasswordPattern(newPassword) ->
                showDialogAlert(getString(R.string.password_pattern_error), getString(R.string.common_alert))
            newPassword != confirmPassword ->
                showDialogAlert(getString(R.string.password_mismatch_error), getString(R.string.common_alert))
            // A false result ends the tap with nothing sent.
            checkConnection(context) -> {
                // The confirmation is not sent; it only served the local match check.
                val request = ChangePasswordRequest()
                request.oldPassword = oldPassword
                request.newPassword = newPassword
                viewModel.savePassword(request)
            }
        }
    }
}
