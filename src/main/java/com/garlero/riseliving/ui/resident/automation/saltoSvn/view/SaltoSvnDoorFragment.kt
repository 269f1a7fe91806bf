/*
 * Lists the names of the Salto locks found nearby, one row each, in a RecyclerView fed from a list
 * the fragment owns. setDoorList copies the given doors into that list instead of keeping the
 * caller's list, and the adapter reads the same list object, so a refresh needs only a notify.
 */
package com.garlero.riseliving.ui.resident.automation.saltoSvn.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.ui.resident.automation.saltoSvn.model.SaltoSvnDoor

/**
 * The Salto locks found near the phone, shown inside the Salto SVN card.
 */
class SaltoSvnDoorFragment : Fragment() {

    /**
     * The adapter keeps a reference to this list, so it is only ever cleared and refilled, never
     * replaced.
     */
    private val saltoDoorsList = ArrayList<SaltoSvnDoor>()
    private var recyclerView: RecyclerView? = null
    private var adapter = SaltoSvnDoorAdapter(saltoDoorsList)

    companion object {
        fun newInstance() = SaltoSvnDoorFragment()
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

    /**
     * Can run before the view exists: the doors are kept and appear once onViewCreated attaches
     * the adapter.
     */
    fun setDoorList(doorList: ArrayList<SaltoSvnDoor>) {
        saltoDoorsList.clear()
        saltoDoorsList.addAll(doorList)
        adapter.notifyDataSetChanged()
    }

    /**
     * Empties the list and swaps in a fresh adapter over the same list, so the view is rebuilt
     * from nothing; before onViewCreated only the field changes.
     */
    fun resetRecyclerViewAdapter() {
        saltoDoorsList.clear()
        adapter = SaltoSvnDoorAdapter(saltoDoorsList)
        recyclerView?.adapter = adapter
    }

    class SaltoSvnDoorAdapter(private val doors: List<SaltoSvnDoor>) : RecyclerView.Adapter<SaltoSvnDoorAdapter.ViewHolder>() {

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvMainTitle: TextView? = itemView.findViewById(R.id.tvMainTitle)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(parent.inflate(R.layout.item_door_name, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // A door with a null name shows an empty row.
            holder.tvMainTitle?.text = doors[position].name
        }

        override fun getItemCount() = doors.size
    }
}
