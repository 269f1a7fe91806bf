/*
 * Builds the language list from the view model with the app's current locale marked, and sends a
 * newly picked language through updateLanguage when online. ChangeLanguageObserver handles the
 * result. updateUserLocale writes a confirmed locale to the stored user record.
 */
package com.garlero.riseliving.ui.common.change_language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.garlero.riseliving.databinding.FragmentChangeLanguageBinding
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.utils.LocaleHelper

import io.realm.Realm

/**
 * Lists the app languages; picking another one sends it to the server, and on success the app
 * switches to it and the host screen restarts (see ChangeLanguageObserver).
 */
class ChangeLanguageFragment : BaseFragment() {

    lateinit var binding: FragmentChangeLanguageBinding
    /**
     * Scoped to this fragment by viewModels().
     */
    val sharedViewModel: ChangeLanguageViewModel by viewModels()

    companion object {
        fun newInstance(args: Bundle): ChangeLanguageFragment {
            val fragment = ChangeLanguageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentChangeLanguageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setOnClickListener { activity?.onBackPressed() }
        binding.rvChangeLanguage.layoutManager = LinearLayoutManager(context)
        // The list is built once, when the view is created, from the language code of the app's
        // locale at that moment.
        binding.rvChangeLanguage.adapter = ChangeLanguageRVAdapter(
            sharedViewModel.getLanguageList(LocaleHelper.getAppLocale().language)
        ) { languageMaster ->
            // Picking the language already in use sends nothing.
            if (languageMaster.isSelected != true && checkConnection(context)) {
                // Reached when isSelected is false or null and a connection exists.
                sharedViewModel.updateLanguage(languageMaster)
            }
        }
        sharedViewModel.changeLanguageEvent.observe(viewLifecycleOwner, ChangeLanguageObserver(this))
    }

    /**
     * Keeps the stored user's locale in step with the one the server confirmed.
     */
    fun updateUserLocale(locale: String?) {
        // With no stored user, the call returns without touching the database.
        val usersData = dbHelper.getUserData() ?: return
        // Realm objects may only be changed inside a write transaction, so the field is set within
        // executeTransaction.
        Realm.getDefaultInstance().executeTransaction { usersData.userLocale = locale }
    }
}
