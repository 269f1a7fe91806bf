/*
 * Fills the form from the stored user data in dataManager, lets the user pick a new picture,
 * validates the fields on save and hands the request to EditProfileViewModel. Results come back
 * through updateProfileEvent and are handled by EditProfileLivedataObserver, which is tied to the
 * view's lifecycle so it stops with the view. imageData stays null until a picture is picked, so
 * saving without picking one passes null.
 */
package com.garlero.riseliving.ui.common.editProfile

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentEditProfileBinding
import com.garlero.riseliving.models.resident.common.UpdateUserProfileRequest
import com.garlero.riseliving.models.resident.common.UpdateUserProfileResponse
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.shared.SharedViewModel
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.Utils

import java.io.ByteArrayOutputStream

import timber.log.Timber

/**
 * Edits the user's name, phone, e-mail and picture. A new picture is sent with the profile as a
 * base64 JPEG.
 */
class EditProfileFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var binding: FragmentEditProfileBinding
    /**
     * Scoped to this fragment, so the update state belongs to this screen only, while
     * sharedViewModel is scoped to the activity.
     */
    private val viewModel: EditProfileViewModel by viewModels()
    val sharedViewModel: SharedViewModel by activityViewModels()
    private var imageData: String? = null

    /**
     * Registered while the fragment is being constructed, as the result API requires. A cancelled
     * pick gives a null uri and changes nothing.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { onImagePicked(it) }
    }

    companion object {
        fun newInstance(args: Bundle): EditProfileFragment {
            val fragment = EditProfileFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEditProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etFirstName.setText(dataManager.firstName)
        binding.etLastName.setText(dataManager.lastName)
        binding.etPhoneNumber.setText(dataManager.userPhone)
        binding.etEmail.setText(dataManager.userEmail)
        // The avatar load needs a context, so it is skipped if the fragment is detached.
        context?.let {
            ImageLoader.loadAvatarImage(
                dataManager.avatar,
                dataManager.symbolName,
                binding.ivProfilePicture,
                it,
                binding.progressBarProfilePicture,
                false
            )
        }
        binding.ivBack.setOnClickListener(this)
        binding.tvChangePicture.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        viewModel.updateProfileEvent.observe(
            viewLifecycleOwner,
            EditProfileLivedataObserver<UpdateUserProfileResponse>(this)
        )
    }

    override fun onResume() {
        super.onResume()
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentMyProfileEdit)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffMyProfileEdit)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            binding.ivBack.id -> activity?.onBackPressed()
            // Opens any content provider that offers an image; the result arrives in pickImage.
            binding.tvChangePicture.id -> pickImage.launch("image/*")
            binding.btnSave.id -> saveProfile()
        }
    }

    private fun onImagePicked(uri: Uri) {
        try {
            // The stream is closed after decoding. An undecodable image or a missing context
            // returns early, leaving the preview and imageData unchanged.
            val bitmap = context?.contentResolver?.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return
            binding.ivProfilePicture.setImageBitmap(bitmap)
            val outputStream = ByteArrayOutputStream()
            // JPEG at quality 80, then base64 with NO_WRAP, so the text holds no line breaks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
            imageData = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun saveProfile() {
        val firstName = binding.etFirstName.text.toString().trim()
        val lastName = binding.etLastName.text.toString().trim()
        val phoneNumber = binding.etPhoneNumber.text.toString().trim()
        val email = binding.etEmail.text.toString().trim()
        when {
            // Checks run in order, and only the first failing one is shown: names, then e-mail,
            // then phone.
            firstName.isEmpty() || lastName.isEmpty() ->
                showDialogAlert(getString(R.string.common_field_validator), getString(R.string.common_alert))
            // An empty e-mail fails this pattern, so the e-mail is required while the phone is
            // optional.
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() ->
                showDialogAlert(getString(R.string.common_invalid_email), getString(R.string.common_alert))
            phoneNumber.isNotEmpty() && !Utils.isPhoneNumberValid(phoneNumber) ->
                showDialogAlert(getString(R.string.visitor_phone_validation), getString(R.string.common_alert))
            // The request is built only when checkConnection returns true; otherwise nothing is
            // sent from here.
            checkConnection(context) -> {
                val request = UpdateUserProfileRequest()
                request.propertyId = dataManager.propertyId
                request.firstname = firstName
                request.lastname = lastName
                request.phoneNo = phoneNumber
                request.email = email
                viewModel.updateUserProfile(request, imageData)
            }
        }
    }
}
