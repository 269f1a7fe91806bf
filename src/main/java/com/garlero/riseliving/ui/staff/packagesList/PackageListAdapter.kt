/*
 * Binds AdditionalPackageItem rows for staff. The checked state is read from, and written to, an
 * id list in the shared PackageSelectViewModel, and type chooses which list. After every toggle it
 * posts whether all shown rows are selected and whether the sign-off button should show, so the
 * host screens can react. The rows come either from a list shared with the fragment or from
 * updatePackageList.
 */
package com.garlero.riseliving.ui.staff.packagesList

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.databinding.PackageListItemBinding
import com.garlero.riseliving.models.staff.packages.AdditionalPackageItem
import com.garlero.riseliving.ui.resident.packages.viewmodel.PackageSelectViewModel
import com.garlero.riseliving.ui.util.data.DataManager

/**
 * Package rows with a check box for staff. The type tells which selection a check goes to:
 * "NOT_PICKED" and "PICKED" for the two list pages, "PACKAGE_DETAIL" for the other packages of
 * a package's details.
 */
class PackageListAdapter(
    val context: Context,
    private var data: List<AdditionalPackageItem>,
    private val packageSelectViewModel: PackageSelectViewModel?,
    val dataManager: DataManager,
    private val type: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Evaluated on every access. A type other than "PICKED" or "PACKAGE_DETAIL" uses the
     * not-picked list. With no ViewModel the value is null, so rows show unchecked and clicks
     * change nothing.
     */
    private val selectedIds: ArrayList<String>?
        get() = when (type) {
            "PICKED" -> packageSelectViewModel?.selectedPickedPackages
            "PACKAGE_DETAIL" -> packageSelectViewModel?.selectedUnpickedDetailPackages
            else -> packageSelectViewModel?.selectedUnpickedPackages
        }

    /**
     * Replaces the reference and redraws all rows; the selection ids in the ViewModel are left as
     * they are.
     */
    fun updatePackageList(list: List<AdditionalPackageItem>) {
        data = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(PackageListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Any holder that is not this adapter's ViewHolder is left unbound.
        val holder = viewHolder as? ViewHolder ?: return
        val item = data[position]
        holder.binding.packageItem = item
        holder.binding.isResident = dataManager.isResident()
        // == true turns a null list into false, so the row shows unchecked.
        holder.binding.isSelected = selectedIds?.contains(item.id) == true
        holder.binding.executePendingBindings()
        // A click listener fires only on user taps. Setting isSelected while binding therefore
        // does not call toggle, which a checked-change listener would do.
        holder.binding.cbPackage.setOnClickListener {
            toggle(item, holder.binding.cbPackage.isChecked)
        }
    }

    private fun toggle(item: AdditionalPackageItem, isChecked: Boolean) {
        val ids = selectedIds ?: return
        if (isChecked) {
            // The id is added only once, so checking a row twice does not duplicate it.
            if (!ids.contains(item.id)) ids.add(item.id)
        } else {
            ids.remove(item.id)
        }
        // For example, with 3 rows and 2 of their ids selected, the value is false; checking the
        // third makes it true. An empty list always gives false.
        val isAllSelected = data.isNotEmpty() && data.all { ids.contains(it.id) }
        // On the details page the sign-off button follows whether anything is selected. On the
        // list pages it depends only on type: shown for "PICKED" and hidden otherwise.
        if (type == "PACKAGE_DETAIL") {
            // postValue delivers the value on the main thread later. If several values are posted
            // quickly, observers may see only the last one.
            packageSelectViewModel?.mutableIsAllPackageSelectedOnDetail?.postValue(isAllSelected)
            packageSelectViewModel?.mutableButtonMarkedSignOffVisibleOnDetail?.postValue(ids.isNotEmpty())
        } else {
            packageSelectViewModel?.mutableIsAllPackageSelected?.postValue(isAllSelected)
            packageSelectViewModel?.mutableButtonMarkedSignOffVisible?.postValue(type == "PICKED")
        }
    }

    class ViewHolder(val binding: PackageListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
