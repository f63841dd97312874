/*
 * Short toasts from a Context, a Fragment or a String, all ending in the Context version, which
 * uses the application context.
 */
package com.garlemex.youbetter

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.Utils

/**
 * Short toasts for activities, fragments and plain strings.
 */
fun Context.showToast(content: String): Toast {
    val toast = Toast.makeText(this.applicationContext, content, Toast.LENGTH_SHORT)
    toast.show()
    return toast
}

fun Fragment.showToast(content: String): Toast? {
    return this.activity?.showToast(content)
}

/**
 * Without this name it would compile to the same static showToast(Fragment, String) as the
 * Fragment extension above, which is a JVM signature clash.
 */
@JvmName("showToastIn")
fun showToast(fragment: Fragment, content: String): Toast? {
    return fragment.showToast(content)
}

fun String.showToast(): Toast {
    return Utils.getApp().showToast(this)
}
