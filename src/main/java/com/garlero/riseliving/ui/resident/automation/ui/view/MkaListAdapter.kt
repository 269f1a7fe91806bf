/*
 * Turns MkaListActivity's list of MkaItem into platform cards. The item type picks the view-holder
 * class, and each holder gets its platform's ViewModel plus MkaViewModel and the lifecycle owner
 * so that it can observe them itself. The activity owns the items list and edits it directly
 * before calling notifyDataSetChanged, while this adapter only reads it. Binding passes key data
 * to the HID and VingCard holders, and recycling detaches the lock listeners of the Kastle and
 * Salto holders.
 */
package com.garlero.riseliving.ui.resident.automation.ui.view

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.ui.resident.automation.hid.view.HidViewHolder
import com.garlero.riseliving.ui.resident.automation.hid.viewModel.HidViewModel
import com.garlero.riseliving.ui.resident.automation.kastle.holder.KastleViewHolder
import com.garlero.riseliving.ui.resident.automation.kastle.viewModel.KastleViewModel
import com.garlero.riseliving.ui.resident.automation.openpath.holder.OpenPathViewHolder
import com.garlero.riseliving.ui.resident.automation.openpath.viewmodels.OpenPathViewModel
import com.garlero.riseliving.ui.resident.automation.salto.holder.SaltoViewHolder
import com.garlero.riseliving.ui.resident.automation.salto.viewModel.SaltoViewModel
import com.garlero.riseliving.ui.resident.automation.saltoSvn.view.holder.SaltoSvnViewHolder
import com.garlero.riseliving.ui.resident.automation.saltoSvn.viewModel.SaltoSvnViewModel
import com.garlero.riseliving.ui.resident.automation.schlage.holder.SchlageViewHolder
import com.garlero.riseliving.ui.resident.automation.schlage.viewmodels.SchlageViewModel
import com.garlero.riseliving.ui.resident.automation.ui.model.MobileAccessKey
import com.garlero.riseliving.ui.resident.automation.ui.viewModel.MkaViewModel
import com.garlero.riseliving.ui.resident.automation.vingcard.view.VingCardViewHolder
import com.garlero.riseliving.ui.resident.automation.vingcard.viewModel.VingCardViewModel
import com.garlero.riseliving.ui.util.data.DataManager

/**
 * The mobile key cards of MkaListActivity: one per key for HID and VingCard (a card without a key
 * while none is issued), one card for each other platform of the property.
 */
class MkaListAdapter(
    private val context: Context,
    private val dataManager: DataManager,
    private val fragmentManager: FragmentManager,
    private val lifecycleOwner: LifecycleOwner,
    private val mkaViewModel: MkaViewModel,
    private val hidViewModel: HidViewModel,
    private val vingCardViewModel: VingCardViewModel,
    private val kastleViewModel: KastleViewModel,
    private val openPathViewModel: OpenPathViewModel,
    private val saltoViewModel: SaltoViewModel,
    private val saltoSvnViewModel: SaltoSvnViewModel,
    private val schlageViewModel: SchlageViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * type is one of the TYPE constants. mobileAccessKey is set only on HID or VingCard cards that
     * show an issued key.
     */
    class MkaItem(val type: Int, val mobileAccessKey: MobileAccessKey? = null)

    /**
     * Public and mutable so the activity can fill and reorder it, and every change needs a notify
     * call afterwards.
     */
    val items = ArrayList<MkaItem>()

    companion object {
        /**
         * These values are also the view types, so items with the same constant share recycled
         * holders.
         */
        const val TYPE_HID = 1
        const val TYPE_VINGCARD = 2
        const val TYPE_KASTLE = 3
        const val TYPE_OPENPATH = 4
        const val TYPE_SALTO = 5
        const val TYPE_SALTO_SVN = 6
        const val TYPE_SCHLAGE = 7
    }

    /**
     * The platform constant doubles as the view type, so onCreateViewHolder can switch on it.
     */
    override fun getItemViewType(position: Int) = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every case not listed, TYPE_SCHLAGE or any unknown value, gets a Schlage card.
        return when (viewType) {
            TYPE_HID -> HidViewHolder(context, parent.inflate(R.layout.item_mka_key_card, false),
                fragmentManager, hidViewModel, mkaViewModel, lifecycleOwner)
            TYPE_VINGCARD -> VingCardViewHolder(context, parent.inflate(R.layout.item_mka_key_card, false),
                fragmentManager, vingCardViewModel, mkaViewModel, lifecycleOwner)
            TYPE_KASTLE -> KastleViewHolder(parent.inflate(R.layout.item_mka_kastle, false),
                kastleViewModel, mkaViewModel, lifecycleOwner)
            TYPE_OPENPATH -> OpenPathViewHolder(context, parent.inflate(R.layout.item_mka_openpath, false),
                fragmentManager, openPathViewModel, mkaViewModel, lifecycleOwner)
            TYPE_SALTO -> SaltoViewHolder(context, parent.inflate(R.layout.item_mka_salto, false),
                dataManager, fragmentManager, saltoViewModel, mkaViewModel, lifecycleOwner)
            TYPE_SALTO_SVN -> SaltoSvnViewHolder(context, parent.inflate(R.layout.item_mka_salto_svn, false),
                fragmentManager, dataManager, saltoSvnViewModel, mkaViewModel, lifecycleOwner)
            else -> SchlageViewHolder(context, parent.inflate(R.layout.item_mka_schlage, false),
                dataManager, fragmentManager, schlageViewModel, mkaViewModel, lifecycleOwner)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Only the HID, VingCard and Kastle holders get data at bind time. The other holders are
        // set up when they are created, from their ViewModels.
        when (holder) {
            is HidViewHolder -> {
                // The number shown is the key's position among the HID cards, from keyIndex. A
                // keyless card skips the key details.
                holder.setKeyCardNumber(keyIndex(position))
                item.mobileAccessKey?.let { holder.setHidKeyInformation(it) }
            }
            is VingCardViewHolder -> {
                holder.setKeyCardNumber(keyIndex(position))
                // A keyless card is bound with an empty key, so a recycled holder hides the previous key.
                holder.setVingCardKeyInformation(item.mobileAccessKey ?: MobileAccessKey())
            }
            is KastleViewHolder -> holder.setKeyCardNumber(0)
        }
    }

    override fun getItemCount() = items.size

    // Position of the key among the cards of the same platform
    private fun keyIndex(position: Int): Int {
        // Counts the earlier cards of the same platform. With [HID, HID, VingCard], the second HID
        // card gets 1 and the VingCard card gets 0, and the cost grows with the position.
        val type = items[position].type
        return (0 until position).count { items[it].type == type }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Recycled holders drop their lock listeners, so a card that has left the screen no longer
        // receives lock callbacks.
        when (holder) {
            is KastleViewHolder -> holder.removeKastleLockListener()
            is SaltoViewHolder -> holder.removeSaltoLockListener()
            is SaltoSvnViewHolder -> holder.removeSaltoLockListener()
        }
    }
}
