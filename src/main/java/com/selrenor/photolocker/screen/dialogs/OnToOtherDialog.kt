/*
 * Shows a bottom-anchored move-progress dialog that neither back nor outside taps can close. Setup
 * sends the starting checked state to clickItemListener once. showCount rewrites the title as work
 * advances. A stop request sets both this dialog's stopped flag and the shared
 * StoragePaths.isStopRequested flag.
 */
package com.selrenor.photolocker.screen.dialogs

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.mhonor.ntwmrxb.R
import com.selrenor.photolocker.apputil.cons.StoragePaths

/**
 * 显示移动文档的进度
 */
class OnToOtherDialog(context: Context,selectable:Boolean=false,
                      type:String,
                      count:Int,reset:Boolean,
                      private val clickItemListener:(Boolean) -> Unit):IPlDialog(context) {

    /**
     * Set to true only by handleStop, and never cleared in this class.
     */
    var stopped=false
    /**
     * Starts true, and reset turns it false before setup passes it to clickItemListener.
     */
    private var checkedState=true
    var typeName:String=type

    init{
        setup(context,count, selectable,reset)
    }

    private fun setup(context: Context, count:Int,selectable:Boolean,reset:Boolean){
        setContentView(R.layout.dialog_ontoother)
        // 设置宽度、高度和弹框显示的位置
        val window = window
        window!!.attributes = window.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window.setGravity(Gravity.BOTTOM)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        if(reset) {
            checkedState = false
        }

        clearState()
        // Runs during construction, so the listener gets the state before the dialog is shown.
        clickItemListener.invoke(checkedState)

        // Tapping this view only sets stopped and asks the running work to stop. It does not
        // dismiss the dialog.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(GiftDialogClickListener(this))
    }

    fun showCount(count:Int,total:Int){
        val txt=context.resources.getString(R.string.faker_it_ok, count.toString(), total.toString())
        // Finds the first occurrence of count's digits. For example, if that text starts at index
        // 5, everything from 5 to the end is colored.
        val index=txt.indexOf(count.toString())
        val spannableString = SpannableString(txt)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context,R.color.typeface_2941FF))
        // If count's text is absent, index is -1 and setSpan throws. The empty catch then leaves
        // the previous title in place.
        try {
            spannableString.setSpan(colorSpan, index, txt.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tv_title).text=spannableString
        }catch (e:Exception){}
    }


    private fun clearState(){

    }

    private fun resetState(){

    }


    companion object{
        /**
         * The view argument is not read. Nothing here clears either flag.
         */
        private fun handleStop(dialog: OnToOtherDialog,view: View){
            dialog.stopped=true
            StoragePaths.isStopRequested = true
        }
        /**
         * JvmStatic makes bindStop callable as a static method from Java code.
         */
        @JvmStatic
        fun bindStop(dialog:OnToOtherDialog,view: View){
            handleStop(dialog, view)
        }

    }
}
