/*
 * Shows charge groups, each as a name above a nested vertical list of its charges. Every bind
 * builds a new ChargeListAdapter and layout manager from that group's list, so a reused row shows
 * the current group's charges.
 */
package com.garlero.riseliving.ui.resident.rent.payment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

import kotlinx.android.synthetic.main.item_charge_group_payment.view.*

class ChargeGroupListAdapter(var data: List<ChargeGroupItem>, val context: Context)
    : RecyclerView.Adapter<ChargeGroupListAdapter.ViewHolder>() {

    // Holds the group title and the inner list that displays that group's charges.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView? = itemView.tvName
        var rvData: RecyclerView? = itemView.rvData
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_charge_group_payment, false))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val node = data[position]
        holder.tvName?.text = node.name
        val children = node.list
        val adapter = ChargeListAdapter(children, context)
        val mLayoutManager = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        holder.rvData?.adapter = adapter
        holder.rvData?.layoutManager = mLayoutManager
        // With nested scrolling disabled, the inner list does not scroll on its own, and scroll
        // gestures move the outer list instead.
        holder.rvData?.isNestedScrollingEnabled = false
    }
}
