/*
 * Lists door names in a RecyclerView and unlocks a door when its row is tapped. The list comes
 * from OpenPathHelper, either passed to setDoorList or pulled with updateDoorList. The inner
 * adapter reads openPathItemList directly, so every change to the list must go through setDoorList
 * to refresh the rows. The unlock result is shown as a short toast.
 */
package com.garlero.riseliving.ui.resident.automation.openpath

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.openpath.mobileaccesscore.OpenpathCallback
import com.openpath.mobileaccesscore.OpenpathItem

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate

/**
 * The OpenPath doors of the user inside the OpenPath card; a tap on a door asks to unlock it.
 */
class OpenPathDoorFragment : Fragment() {

    /**
     * The adapter reads this on every bind; setDoorList replaces it rather than changing it in
     * place.
     */
    var openPathItemList: ArrayList<OpenpathItem> = ArrayList()
    private var recyclerView: RecyclerView? = null
    /**
     * Built together with the fragment, so setDoorList can notify it even before onViewCreated
     * attaches it; the rows are drawn once it is attached.
     */
    private val adapter = OpenPathDoorAdapter()

    companion object {
        fun newInstance() = OpenPathDoorFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_door_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.rvDoors)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
    }

    fun setDoorList(doorList: ArrayList<OpenpathItem>) {
        // Copies the list, so later changes to the caller's list do not reach the rows until
        // setDoorList is called again.
        openPathItemList = ArrayList(doorList)
        // Redraws every row, since the whole list has been swapped.
        adapter.notifyDataSetChanged()
    }

    // Reloads the doors the helper holds now
    fun updateDoorList() {
        // Does nothing while the fragment is detached, because context is then null.
        context?.let {
            setDoorList(OpenPathHelper.getInstance(it.applicationContext).openPathDoorList)
        }
    }

    inner class OpenPathDoorAdapter : RecyclerView.Adapter<OpenPathDoorAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvMainTitle: TextView? = itemView.findViewById(R.id.tvMainTitle)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(parent.inflate(R.layout.item_door_name, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = openPathItemList[position]
            holder.tvMainTitle?.text = item.name
            holder.itemView.setOnClickListener {
                // Uses the application context, so the toast can still show if the fragment is
                // gone when the unlock answers.
                val appContext = it.context.applicationContext
                OpenPathHelper.getInstance(appContext).unlockDoor(item, object : OpenpathCallback {
                    override fun onSuccess() {
                        Toast.makeText(appContext, appContext.getString(R.string.door_unlocked), Toast.LENGTH_SHORT).show()
                    }

                    override fun onError(message: String?) {
                        // Falls back to a generic text when the SDK gives no message.
                        Toast.makeText(appContext, message ?: appContext.getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }

        override fun getItemCount() = openPathItemList.size
    }
}
