/*
 * encryptData is the only writer of the stored tokens. After storing the ciphertext and IV, it
 * also hands the plain token to NetworkModule or TokenUpdateHelper, so the in-memory copies follow
 * what is stored. decryptData needs the ciphertext and IV of the same token type plus the key that
 * made them, and any mismatch, such as a new key after removeKeys, returns null. getKey holds
 * nothing in memory and reads the preferences file on every call.
 */
package com.garlero.riseliving.network

import android.content.Context
import android.util.Base64
import com.garlero.riseliving.App
import com.garlero.riseliving.di.module.NetworkModule
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import timber.log.Timber

/**
 * Keeps the bearer token (isAuthToken true) and the refresh token (false) encrypted with AES/GCM
 * in DataManager, each with its own IV. The AES key is made on first use and kept in its own
 * preferences file; removeKeys drops it, so tokens stored before can no longer be read.
 */
class TokenHelper {

    companion object {
        private const val KEY_PREFERENCES = "token_keys"
        private const val KEY_AES = "aes_key"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val TAG_LENGTH = 128

        fun encryptData(data: String, isAuthToken: Boolean = true) {
            try {
                val cipher = Cipher.getInstance(TRANSFORMATION)
                // Without parameters the cipher picks a random IV on each call, so the IV read
                // from cipher.iv below must be stored together with this ciphertext.
                cipher.init(Cipher.ENCRYPT_MODE, getKey())
                val encrypted = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
                // Reached only after doFinal succeeded, so a crypto failure changes neither
                // storage nor the in-memory token.
                if (isAuthToken) {
                    App.dataManager.setAuthBearerToken(encrypted)
                    App.dataManager.setAuthCipherIV(cipher.iv)
                    NetworkModule.updateAuthToken(data)
                } else {
                    App.dataManager.setRefreshToken(encrypted)
                    App.dataManager.setRefreshCipherIV(cipher.iv)
                    TokenUpdateHelper.updateRefreshToken(data)
                }
            } catch (e: GeneralSecurityException) {
                Timber.e(e)
            }
        }

        /**
         * Null when no token is stored or it cannot be decrypted with the current key.
         */
        fun decryptData(isAuthToken: Boolean = true): String? {
            val encrypted = (if (isAuthToken) App.dataManager.getAuthBearerToken() else App.dataManager.getRefreshToken())
                ?: return null
            val iv = (if (isAuthToken) App.dataManager.getAuthChiperIV() else App.dataManager.getRefreshChiperIV())
                ?: return null
            return try {
                val cipher = Cipher.getInstance(TRANSFORMATION)
                // The IV must be the one stored with this token; a mismatch fails the GCM tag
                // check in doFinal with AEADBadTagException, which the catch turns into null.
                cipher.init(Cipher.DECRYPT_MODE, getKey(), GCMParameterSpec(TAG_LENGTH, iv))
                String(cipher.doFinal(encrypted), Charsets.UTF_8)
            } catch (e: GeneralSecurityException) {
                Timber.e(e)
                null
            }
        }

        fun removeKeys() {
            preferences().edit().remove(KEY_AES).commit()
        }

        private fun getKey(): SecretKey {
            val preferences = preferences()
            preferences.getString(KEY_AES, null)?.let {
                return SecretKeySpec(Base64.decode(it, Base64.DEFAULT), "AES")
            }
            val keyGenerator = KeyGenerator.getInstance("AES")
            keyGenerator.init(256)
            val key = keyGenerator.generateKey()
            // commit writes at once, so the key is saved before any token encrypted with it is
            // stored.
            preferences.edit().putString(KEY_AES, Base64.encodeToString(key.encoded, Base64.DEFAULT)).commit()
            return key
        }

        private fun preferences() = App.context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE)
    }
}
