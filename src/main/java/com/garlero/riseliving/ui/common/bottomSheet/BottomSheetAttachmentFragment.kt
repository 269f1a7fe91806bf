/*
 * Offers attachment choices in a bottom sheet and reports the chosen one to a listener. One click
 * handler, set on the data binding, dismisses the sheet and then passes the tapped view's id to
 * the listener. The listener tells the options apart by that id. Either of two setters can set the
 * listener, and both write the same field.
 */
package com.garlero.riseliving.ui.common.bottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlero.riseliving.databinding.BottomSheetAttachementOptionBinding

class BottomSheetAttachmentFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView; the click handler and its id comparisons read it after that.
     */
    private lateinit var binding: BottomSheetAttachementOptionBinding
    private var attachmentActionListener: AttachmentActionListener? = null


    fun getAttachmentActionListener(): AttachmentActionListener? {
        return attachmentActionListener
    }

    fun setAttachmentActionListener(attachmentActionListener: AttachmentActionListener?) {
        this.attachmentActionListener = attachmentActionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding= BottomSheetAttachementOptionBinding.inflate(inflater,container,false)
        return if (context != null) {
            binding.root
        } else binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        setListener()
    }

    private fun setListener() {
        // Dismiss runs before the callback on every tap, so the sheet closes even when no listener
        // is set or the id matches no branch.
        binding.setClickListener { view ->
            dismiss()
            when(view.id){
                binding.tvTakePhoto.id->{
                    attachmentActionListener?.onSetValue(view.id)
                }
                binding.tvSelectFromLibrary.id->{
                    attachmentActionListener?.onSetValue(view.id)
                }
                binding.tvUploadPDF.id->{
                    attachmentActionListener?.onSetValue(view.id)
                }

            }
        }

    }


    private fun initUI() {


    }

    interface AttachmentActionListener {
        fun onSetValue(value:Int)
    }

    /**
     * Has the same effect as setAttachmentActionListener but does not accept null; whichever
     * setter is called last wins.
     */
    fun setListener(listener: AttachmentActionListener) {
        attachmentActionListener = listener
    }
}
