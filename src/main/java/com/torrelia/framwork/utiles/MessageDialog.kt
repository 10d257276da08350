/*
 * Builds a two-button message dialog from a layout, sizes it to the screen width minus a margin,
 * and passes button taps to a DialogCallback2. show() must run first, because it inflates
 * contentView and creates the dialog, and every setter and dismiss() read those lateinit fields.
 * The setters return this for chaining and change the dialog after it is already visible. Most
 * setters look their view up again in contentView instead of using the stored button fields.
 */
package com.torrelia.framwork.utiles

import android.app.Activity
import android.app.AlertDialog
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hm.base.BaseApplication
import com.torrelia.framwork.R
import listeners.DialogCallback2

class MessageDialog(private val activity: Activity) {

    /**
     * Display width in pixels, read once when the dialog is constructed and used by show() to set
     * the window width.
     */
    private var screenWidth: Int = 0

    private lateinit var contentView: View

    private lateinit var dialog: AlertDialog

    private lateinit var leftButton: TextView

    private lateinit var rightButton: TextView

    init {
        val dm = DisplayMetrics()
        // The width is still 0 on construction, so this branch always runs and reads the
        // activity's default display.
        if (screenWidth == 0) {
            activity.windowManager.defaultDisplay.getMetrics(dm)
            screenWidth = dm.widthPixels
        }
    }

    fun show(callback: DialogCallback2): MessageDialog {
        val inflater = LayoutInflater.from(activity)
        contentView = inflater.inflate(R.layout.dialog_util_layout, null)
        dialog = AlertDialog.Builder(activity, R.style.dialogNoBg).create()
        // Back presses and outside touches leave the dialog open, so it closes only through
        // dismiss().
        dialog.setCancelable(false)
        // The dialog is shown before its window content is replaced, so the AlertDialog's own
        // layout setup does not overwrite the custom view.
        dialog.show()
        val window = dialog.window
        // If there is no window, the buttons are never bound and no taps are forwarded.
        if (window != null) {
            window.setContentView(contentView)
            val layoutParams = window.attributes
            // For example, a 1080 px screen with dp_20 resolving to 60 px gives a 1020 px wide
            // window.
            layoutParams.width = screenWidth -
                    activity.resources.getDimensionPixelSize(R.dimen.dp_20)
            window.attributes = layoutParams
            leftButton = contentView.findViewById<View>(R.id.left_btn) as TextView
            rightButton = contentView.findViewById<View>(R.id.right_btn) as TextView
            leftButton.setOnClickListener {
                dispatchLeftClick(callback, it)
            }
            rightButton.setOnClickListener {
                dispatchRightClick(callback, it)
            }
        }
        return this
    }

    /**
     * The tapped view is ignored. The dialog is not dismissed here, so the callback must call
     * dismiss() if the dialog should close.
     */
    private fun dispatchRightClick(callback: DialogCallback2, view: View) {
        callback.onRightClick()
    }

    private fun dispatchLeftClick(callback: DialogCallback2, view: View) {
        callback.onLeftClick()
    }


    fun dismiss() {
        dialog.dismiss()
    }

    fun setContent(content: String): MessageDialog {
        var messageView = contentView.findViewById<View>(R.id.dialog_content) as TextView
        messageView.text = content
        return this
    }

    /**
     * Has the same effect as setTitleTextColor. titleColor is a color resource id, resolved
     * through the application context.
     */
    fun setTitleColor(titleColor: Int): MessageDialog {
        var titleView = contentView.findViewById<View>(R.id.dialog_title) as TextView
        titleView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), titleColor))
        return this
    }

    /**
     * bg is a drawable resource id.
     */
    fun setLeftBackground(bg: Int): MessageDialog {
        var leftButton = contentView.findViewById<View>(R.id.left_btn) as TextView
        leftButton.setBackgroundResource(bg)
        return this
    }

    fun setLeftTextColor(textColor: Int): MessageDialog {
        var leftButton = contentView.findViewById<View>(R.id.left_btn) as TextView
        leftButton.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), textColor))
        return this
    }

    /**
     * center_line is shown or hidden together with the left button. GONE removes both from the
     * layout, leaving only the right button.
     */
    fun setLeftVisible(visible: Boolean): MessageDialog {
        var leftButton = contentView.findViewById<View>(R.id.left_btn) as TextView
        leftButton.visibility = if (visible == true) View.VISIBLE else View.GONE
        contentView.findViewById<View>(R.id.center_line)!!.visibility =
            if (visible == true) View.VISIBLE else View.GONE
        return this
    }

    fun setLeftText(text: String): MessageDialog {
        // Uses the button stored in show(), unlike the lookups in the other button setters.
        leftButton!!.text = text
        return this
    }

    fun setRightBackground(bg: Int): MessageDialog {
        var rightButton = contentView.findViewById<View>(R.id.right_btn) as TextView
        rightButton.setBackgroundResource(bg)
        return this
    }

    fun setRightTextColor(textColor: Int): MessageDialog {
        var rightButton = contentView.findViewById<View>(R.id.right_btn) as TextView
        rightButton.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), textColor))
        return this
    }

    fun setRightText(text: String): MessageDialog {
        rightButton!!.text = text
        return this
    }

    fun setTitle(title: String): MessageDialog {
        (contentView.findViewById<View>(R.id.dialog_title) as TextView).text = title
        return this
    }

    fun setTitleTextColor(textColor: Int): MessageDialog {
        var titleTextView = contentView.findViewById<View>(R.id.dialog_title) as TextView
        titleTextView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), textColor))
        return this
    }

}
