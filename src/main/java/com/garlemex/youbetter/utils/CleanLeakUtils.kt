/*
 * Clears, through reflection, InputMethodManager fields that still hold a View whose context is
 * the given Context. A null context returns at once.
 */
package com.garlemex.youbetter.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object CleanLeakUtils {
    fun fixInputMethodManagerLeak(destContext: Context?) {
        if (destContext == null) {
            return
        }
        val imm = destContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Fields are checked in this order. A null value is left alone and a non-View value moves
        // on to the next name. Any exception, such as a field missing on this platform version, is
        // printed and skipped.
        val arr = arrayOf("mCurRootView", "mServedView", "mNextServedView")
        for (param in arr) {
            try {
                val f = imm.javaClass.getDeclaredField(param)
                if (!f.isAccessible) f.isAccessible = true
                val obj = f.get(imm)

                if (obj != null) {

                    if (obj !is View) continue
                    // Only a View from exactly destContext has its field cleared. The first View
                    // from any other context ends the whole loop, so later names in arr are not
                    // examined.
                    val vContext = obj.context
                    // 释放引用
                    if (vContext == destContext) {
                        f.set(imm, null)
                    } else {
                        // 不是想要释放的context，跳出循环
                        break
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }

        }
    }
}
