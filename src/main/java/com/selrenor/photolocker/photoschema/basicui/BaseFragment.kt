/*
 * Gives fragments one layout, named by getWidgetRes and inflated once into baseTarget;
 * widgetFilling then runs after the activity is created to bind it. onDestroyView leaves
 * baseTarget set, so a recreated view is the same object and widgetFilling runs on it again.
 */
package com.selrenor.photolocker.photoschema.basicui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    /**
     * UI填充提供
     * @return 返回一个主界面的UI资源文件
     */
    @LayoutRes
    abstract fun getWidgetRes(): Int

    /**
     * UI填充处理
     */
    // 子类重写这个方法以填充主UI并设置主UI的逻辑
    abstract fun widgetFilling()

    //主要widget的侵入引用器
    var baseTarget: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates only on the first call; attachToRoot is false because the fragment machinery
        // adds the returned view to container itself.
        if (baseTarget == null) {
            baseTarget = inflater.inflate(getWidgetRes(), container, false)
        }
        return baseTarget
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (baseTarget != null) {
            widgetFilling()
        }
    }


    override fun onLowMemory() {
        super.onLowMemory()
        System.gc()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //界面销毁
    }

}
