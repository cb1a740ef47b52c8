/*
 * Holds the process's Application, found by reflection when the object is first used, and finds
 * the Activity behind a Context. getAppContext relies on that lookup having worked. findActivity
 * unwraps ContextWrapper layers one base context at a time, also reading a DecorContext's weak
 * activity reference, until it hits an Activity, an Application or a context that wraps nothing.
 */
package app.context

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import java.lang.ref.WeakReference

@SuppressLint("PrivateApi")
object ContextUtils {
    @JvmField
    val TAG: String = ContextUtils::class.java.simpleName

    @JvmField
    var application: Application? = null

    init {
        // The application is read through the hidden ActivityThread API, so no context has to be passed in
        try {
            application = Reflect.callStaticMethod("android.app.ActivityThread", "currentApplication", Application::class.java)
        } catch (_: Exception) {
        }
        // A failed lookup is swallowed above, so application stays null and only this warning
        // records it.
        if (application == null)
            Logger.warn(-1, TAG, "Cannot obtain application context!")
        else
            Logger.info(-1, TAG, "Application context obtained")
    }

    @JvmStatic
    fun getAppContext(): Context = application!!.applicationContext

    @JvmStatic
    fun findActivity(context: Context): Activity? {
        var ctx: Context? = context
        while (ctx != null) {
            if (ctx is Activity) {
                return ctx
            }
            // A reflection failure here is ignored and the walk goes on.
            try {
                // A DecorContext keeps its activity in a weak reference instead of wrapping it
                if (ctx.javaClass == Class.forName("com.android.internal.policy.DecorContext")) {
                    val field = Reflect.getFieldValue("mActivityContext", ctx) as WeakReference<*>
                    val result = field.get()
                    if (result != null && result is Activity) {
                        return result
                    }
                }
            } catch (_: Exception) {
            }
            // Application is also a ContextWrapper, so it is excluded here to end the walk at the
            // application level.
            if (ctx !is ContextWrapper || ctx is Application) {
                break
            }
            ctx = ctx.baseContext
        }
        return null
    }
}
