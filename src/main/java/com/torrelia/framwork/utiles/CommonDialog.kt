/*
 * Builds and shows dialogs over an Activity: a two-button dialog inflated from dialog_util_layout,
 * plus centered, side, bottom, full-screen and loading dialogs that wrap a view the caller passes
 * in. Each instance holds one AlertDialog in alertDialog, used by the button and loading variants,
 * and one plain Dialog in dialog, used by the view-based variants. A new show of the same kind
 * overwrites that field, and showAll, dismissAll and the cancelable setters then act on whatever
 * the two fields hold. The text, color and visibility setters work on views found in contentView
 * or captured during a show call, so they must be called after showing. Window width comes from
 * customWidth if it was set beforehand, otherwise from screen width minus a dimension margin.
 */
package com.torrelia.framwork.utiles

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.hm.base.BaseApplication
import com.hm.base.utils.ScreenMetrics
import com.torrelia.framwork.R
import com.torrelia.framwork.tools.DensityUtils
import listeners.DialogCallback2

/**
 * 通用 Dialog
 */
class CommonDialog private constructor() {
    /**
     * Pixel width set by setCustomWidth. 0 means unset, and the show methods then fall back to
     * screen width minus a margin. It is read only at show time, so it must be set before showing.
     */
    private var customWidth = 0
    /**
     * Button and content views are captured when a button dialog is shown. They stay null until
     * then, so text setters called earlier do nothing.
     */
    private var leftButton: TextView? = null
    private var rightButton: TextView? = null
    private var contentText: TextView? = null
    /**
     * Holds the AlertDialog of the button and loading variants. Each such show replaces it, and
     * isShowing looks only at this field.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Holds the plain Dialog of the view-based variants. dialogDecorView and setDialogCancelable
     * act only on this field.
     */
    private var dialog: Dialog? = null
    /**
     * Holds the most recently inflated layout. The title, color, background and visibility setters
     * search it by id on every call.
     */
    private var contentView: View? = null
    /**
     * Set only by showLayoutOverlay and never reset. Once true, every later AlertDialog created by
     * this instance gets an overlay window type.
     */
    private var systemOverlay = false

    /**
     * 显示带按钮的弹层
     *
     * @param activity 当前act
     * @return this
     */
    fun showLayoutWithButtons(
        activity: Activity,
        callbacks: DialogCallback2
    ): CommonDialog {
        // When the activity is finishing, nothing is inflated or shown, but the same instance is
        // still returned so chained setters stay harmless.
        if (!activity.isFinishing) {
            val inflater = LayoutInflater.from(activity)
            contentView = inflater.inflate(R.layout.dialog_util_layout, null, false)
            // A showing AlertDialog is dismissed before the field is overwritten, because after
            // reassignment this object can no longer reach it.
            if (alertDialog != null && alertDialog?.isShowing == true) {
                alertDialog?.dismiss()
            }
            alertDialog =
                AlertDialog.Builder(activity, R.style.dialogNoBg)
                    .create()
            // Back press and outside touch are both disabled, so the dialog stays up until
            // dismissAll or setCancelableAll is used on this object.
            alertDialog?.setCancelable(false)
            alertDialog?.setCanceledOnTouchOutside(false)
            // The window type is applied after create() and before show(), because a window's type
            // cannot change once the window is added.
            if (systemOverlay) setWindowOverlayType()
            val window = alertDialog?.window
            if (!activity.isFinishing) {
                if (alertDialog?.isShowing != true) {
                    alertDialog?.show()
                }
            }
            // Content and width are applied after show(). That way contentView replaces the layout
            // the AlertDialog installs when it is first shown.
            if (window != null) {
                hideSystemBars(window)
                window.setContentView(contentView)
                val lp = window.attributes
                // Example: on a 1080px-wide screen where dp_40 resolves to 120px, the width is
                // 960px. With customWidth 900, the width is 900.
                lp.width = if (customWidth == 0) {
                    getScreenWidth(activity) - activity.resources.getDimensionPixelSize(R.dimen.dp_40)
                } else {
                    customWidth
                }
                window.attributes = lp
                // These references are kept in fields so that setContentText and the button text
                // setters can change them later.
                contentText = contentView?.findViewById(R.id.dialog_content)
                leftButton = contentView?.findViewById(R.id.left_btn)
                rightButton = contentView?.findViewById(R.id.right_btn)
                // Clicks are forwarded to the callbacks without dismissing anything, so the dialog
                // remains showing unless the callback closes it.
                leftButton?.setOnClickListener {
                    callbacks.onLeftClick()
                }
                rightButton?.setOnClickListener {
                    callbacks.onRightClick()
                }
            }
        }
        return this
    }

    /**
     * Same layout and sizing as showDefaultLayout, but first records the overlay flag that
     * showDialog checks.
     */
    fun showLayoutOverlay(
        activity: Activity,
        overlay: Boolean,
        callbacks: DialogCallback2
    ): CommonDialog {
        // The flag stays on this instance, so later button dialogs shown through it also use the
        // overlay window type.
        systemOverlay = overlay
        showLayoutDialog(activity, R.layout.dialog_util_layout, callbacks)
        return this
    }

    /**
     * Inflates layoutId with the activity's inflater and shows it at the default width. A
     * finishing activity makes this a no-op.
     */
    private fun showLayoutDialog(
        act: Activity,
        layoutId: Int,
        callbacks: DialogCallback2?
    ) {
        if (!act.isFinishing) {
            contentView = LayoutInflater.from(act).inflate(layoutId, null, false)
            showDefaultWidthDialog(act, contentView!!, callbacks)
        }
    }

    /**
     * width is an explicit pixel width that overrides both customWidth and the screen-based
     * default. Passing 0 keeps the default.
     */
    fun showLayoutWithCallback(
        activity: Activity,
        width: Int,
        callbacks: DialogCallback2
    ): CommonDialog {
        if (!activity.isFinishing) {
            contentView =
                LayoutInflater.from(activity).inflate(R.layout.dialog_util_layout, null, false)
            showDialog(activity, contentView!!, width, callbacks)
        }
        return this
    }

    /**
     * Does not touch systemOverlay, so a true value left by an earlier showLayoutOverlay call
     * still applies here.
     */
    fun showDefaultLayout(
        activity: Activity,
        callbacks: DialogCallback2
    ): CommonDialog {
        showLayoutDialog(activity, R.layout.dialog_util_layout, callbacks)
        return this
    }

    /**
     * Passes the default width along as an explicit width. Because that value is nonzero for any
     * real screen, it wins in showDialog's override step.
     */
    private fun showDefaultWidthDialog(
        activity: Activity,
        contentView: View,
        callbacks: DialogCallback2?
    ) {
        showDialog(
            activity,
            contentView,
            if (customWidth == 0) {
                getScreenWidth(activity) - activity.resources.getDimensionPixelSize(R.dimen.dp_40)
            } else {
                customWidth
            },
            callbacks
        )
    }

    /**
     * Shared body for the layout-based AlertDialog paths: replace, configure, show, then set
     * content and width. callbacks decides whether the button fields are refreshed.
     */
    private fun showDialog(activity: Activity, contentView: View, width: Int, callbacks: DialogCallback2?) {
        if (alertDialog != null && alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
        alertDialog = AlertDialog.Builder(activity, R.style.dialogNoBg).create()
        alertDialog?.setCancelable(false)
        alertDialog?.setCanceledOnTouchOutside(false)
        if (systemOverlay) setWindowOverlayType()
        // The no-title feature is requested only for dialogs without callbacks, and it has to
        // happen before show().
        if (callbacks == null) {
            alertDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        val window = alertDialog?.window
        if (!activity.isFinishing) {
            if (alertDialog?.isShowing != true) {
                alertDialog?.show()
            }
        }
        if (window != null) {
            window.setContentView(contentView)
            val lp = window.attributes
            // The default is computed first and then overridden by a nonzero width. Example:
            // customWidth 900 with width 0 gives 900, and with width 600 gives 600.
            lp.width = if (customWidth == 0) {
                getScreenWidth(activity) - activity.resources.getDimensionPixelSize(R.dimen.dp_40)
            } else {
                customWidth
            }
            if (width != 0) {
                lp.width = width
            }
            window.attributes = lp
            // The text and button fields are reassigned and wired only when callbacks exist.
            // Otherwise they keep whatever an earlier show left in them.
            if (callbacks != null) {
                contentText = contentView.findViewById(R.id.dialog_content)
                leftButton = contentView.findViewById(R.id.left_btn)
                rightButton = contentView.findViewById(R.id.right_btn)
                leftButton?.setOnClickListener {
                    callbacks.onLeftClick()
                }
                rightButton?.setOnClickListener {
                    callbacks.onRightClick()
                }
            }
        }
    }

    /**
     * Despite sharing a name with the two-button method, this overload shows contentView as a
     * bottom sheet through showBottomSheet and returns nothing.
     */
    fun showLayoutWithButtons(
        activity: Activity,
        contentView: View,
        listener: DialogInterface.OnCancelListener
    ) {
        showBottomSheet(activity, contentView)
        // The listener is attached after showBottomSheet has shown the dialog. It fires on back
        // press or an outside touch, but not on dismissAll(), because dismiss does not cancel.
        dialog?.setOnCancelListener { dialog -> listener.onCancel(dialog) }
    }

    /**
     * Shows a non-cancelable centered dialog. It passes false for cancel, so the navigation bar is
     * left visible.
     */
    fun showDefaultView(
        activity: Activity,
        contentView: View
    ): CommonDialog {
        return showDialogView(activity, false, contentView)
    }

    /**
     * Shows a bottom dialog at full width with the dialogNoBg style. cancelable controls both back
     * press and outside touch.
     */
    fun showDialogWithDefaults(
        activity: Activity,
        contentView: View,
        cancelable: Boolean
    ): CommonDialog {
        return createBottomDialog(activity, contentView, R.style.dialogNoBg, cancelable)
    }

    fun showDialogWithCallback(
        activity: Activity,
        contentView: View,
        callbacks: DialogCallback2
    ): CommonDialog {
        return showDialogView(activity, false, contentView)
    }

    /**
     * cancel governs both back press and outside touch. The default width leaves a dp_20 margin
     * instead of the dp_40 used by the button dialogs.
     */
    fun showCenterView(
        activity: Activity,
        resView: View,
        cancel: Boolean
    ): CommonDialog {
        dialog = Dialog(activity, R.style.dialogNoBg).apply { setCancelable(cancel) }
        dialog?.setCanceledOnTouchOutside(cancel)
        // The feature request precedes show(), because a window's features cannot be requested
        // after its content is added.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.show()
        val window = dialog?.window
        if (window != null) {
            hideSystemBars(window)
            window.setContentView(resView)
            val lp = window.attributes
            lp.width = if (customWidth == 0) {
                getScreenWidth(activity) - activity.resources.getDimensionPixelSize(R.dimen.dp_20)
            } else {
                customWidth
            }
            window.attributes = lp
        }
        return this
    }

    /**
     * Shows a full-height panel pinned to the end edge. width is used as raw pixels and ignores
     * customWidth. The panel can never be cancelled by back press or outside touch.
     */
    fun showSideView(
        activity: Activity,
        width: Int,
        resView: View
    ): CommonDialog {
        dialog = Dialog(activity, R.style.dialogNoBg).apply { setCancelable(false) }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.show()
        val window = dialog?.window
        if (window != null) {
            hideSystemBars(window)
            window.setContentView(resView)
            val lp = window.attributes
            lp.width = width
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.END
            window.attributes = lp
        }
        return this
    }

    /**
     * The cancel argument only decides whether the navigation bar is hidden. The dialog itself is
     * always non-cancelable.
     */
    fun showBottomViewWithCancel(
        activity: Activity,
        cancel: Boolean,
        resView: View
    ): CommonDialog {
        dialog = Dialog(activity, R.style.dialogNoBg).apply { setCancelable(false) }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.show()
        val window = dialog?.window
        if (window != null) {
            if (cancel) hideSystemBars(window)
            window.setContentView(resView)
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            window.attributes = lp
        }
        return this
    }

    /**
     * The width is the full screen width unless customWidth is set. There is no side margin, and
     * gravity is applied through setGravity.
     */
    fun showBottomViewNonCancelable(
        activity: Activity,
        resView: View
    ): CommonDialog {
        dialog = Dialog(activity, R.style.dialogNoBg).apply { setCancelable(false) }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.show()
        val window = dialog?.window
        if (window != null) {
            hideSystemBars(window)
            window.setContentView(resView)
            val height = ScreenUtils.getScreenHeight()
            val lp = window.attributes
            lp.width = if (customWidth == 0) {
                getScreenWidth(activity)
            } else {
                customWidth
            }
            window.setGravity(Gravity.BOTTOM)
            window.attributes = lp
        }
        return this
    }

    /**
     * Returns early for a finishing activity. Size comes from ScreenMetrics through the
     * application instance, not from the activity's resources, and both back press and outside
     * touch can cancel it.
     */
    fun showFullScreenView(
        activity: Activity,
        resView: View
    ): CommonDialog {
        if (activity.isFinishing) {
            return this
        }
        dialog = Dialog(activity, R.style.dialogNoBg).apply { setCancelable(true) }
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.show()
        val window = dialog?.window
        if (window != null) {
            window.setContentView(resView)
            window.setGravity(Gravity.NO_GRAVITY)
            val lp = window.attributes
            lp.width = ScreenMetrics.getScreenWidth(BaseApplication.getInstance())
            lp.height = ScreenMetrics.getScreenHeight(BaseApplication.getInstance())
            window.attributes = lp
        }
        return this
    }

    /**
     * Accepts any Context and a style. The dismiss listener is attached before show(), and a null
     * listener clears any earlier one. The default width uses the context's display metrics minus
     * dp_20.
     */
    fun createCenterDialog(context: Context, resView: View, style: Int, cancel: Boolean, listener: DialogInterface.OnDismissListener? = null): CommonDialog {
        dialog = Dialog(context, style).apply { setCancelable(cancel) }
        dialog?.setCanceledOnTouchOutside(cancel)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setOnDismissListener(listener)
        dialog?.show()
        val window = dialog?.window
        if (window != null) {
            hideSystemBars(window)
            window.setContentView(resView)
            val lp = window.attributes
            lp.width = if (customWidth == 0) {
                context.resources.displayMetrics.widthPixels -
                        context.resources.getDimensionPixelSize(R.dimen.dp_20)
            } else {
                customWidth
            }
            lp.gravity = Gravity.CENTER
            window.attributes = lp
        }
        return this
    }

    /**
     * Like showBottomSheet but with a caller-chosen style and cancel flag, a dismiss listener, and
     * hidden navigation bar. Unlike showBottomSheet, it does not dismiss a previous dialog.
     */
    fun createBottomDialog(activity: Activity, resView: View, style: Int, cancel: Boolean, listener: DialogInterface.OnDismissListener? = null): CommonDialog {
        dialog = Dialog(activity, style).apply { setCancelable(cancel) }
        dialog?.setCanceledOnTouchOutside(cancel)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setOnDismissListener(listener)
        dialog?.show()
        val window = dialog?.window
        if (window != null) {
            hideSystemBars(window)
            window.setContentView(resView)
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            window.attributes = lp
        }
        return this
    }

    fun showBottomSheet(activity: Activity, resView: View): CommonDialog {
        // The previous Dialog is dismissed before the field is overwritten. Once replaced, a
        // dialog can no longer be reached through dismissAll, setDialogCancelable or showAll.
        if (this.dialog != null) {
            this.dialog?.dismiss()
        }
        // The sheet can be closed by back press or by touching outside it.
        dialog = Dialog(activity, R.style.dialogNoBg).apply { setCancelable(true) }
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.show()
        val window = dialog?.window
        if (window != null) {
            window.setContentView(resView)
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            window.attributes = lp
        }
        return this
    }

    /**
     * Inflates layoutId through the activity's inflater, dismisses any earlier plain dialog, and
     * shows the layout as a cancelable full-width bottom sheet.
     */
    fun showBottomSheetLayout(activity: Activity, layoutId: Int): CommonDialog {
        val resView = LayoutInflater.from(activity).inflate(layoutId, null, false)
        if (this.dialog != null) {
            this.dialog?.dismiss()
        }
        dialog = Dialog(activity, R.style.dialogNoBg).apply { setCancelable(true) }
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.show()
        val window = dialog?.window
        if (window != null) {
            window.setContentView(resView)
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            window.attributes = lp
        }
        return this
    }

    /**
     * margin is in pixels per side. It is truncated before doubling, so with 1080px width and
     * margin 16.7f the width is 1080 - 32 = 1048.
     */
    fun showBottomWithMargin(
        activity: Activity,
        resView: View,
        margin: Float
    ): CommonDialog {
        dialog = Dialog(activity, R.style.dialogNoBg).apply { setCancelable(false) }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.show()
        val window = dialog?.window
        if (window != null) {
            hideSystemBars(window)
            window.setContentView(resView)
            val lp = window.attributes
            lp.width = if (customWidth == 0) {
                getScreenWidth(activity) - margin.toInt() * 2
            } else {
                customWidth
            }
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            window.attributes = lp
        }
        return this
    }


    /**
     * cancel only decides whether the navigation bar is hidden. The dialog is always created
     * non-cancelable, and setDialogCancelable can change that afterwards.
     */
    fun showDialogView(
        activity: Activity,
        cancel: Boolean,
        resView: View
    ): CommonDialog {
        if (activity.isFinishing) {
            return this
        }
        dialog = Dialog(activity, R.style.dialogNoBg).apply { setCancelable(false) }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.show()
        val window = dialog?.window
        if (window != null) {
            if (cancel) {
                hideSystemBars(window)
            }
            window.setContentView(resView)
            val lp = window.attributes
            lp.width = if (customWidth == 0) {
                getScreenWidth(activity) - activity.resources.getDimensionPixelSize(R.dimen.dp_20)
            } else {
                customWidth
            }
            window.attributes = lp
        }
        return this
    }

    /**
     * 获取屏幕分辨率宽度 兼容分屏可^_^
     */
    private fun getScreenWidth(activity: Activity): Int {
        // Uses the activity's own display metrics, so the width matches the current window
        // configuration.
        val metrics = activity.resources.displayMetrics
        return metrics.widthPixels
    }

    /**
     * Mutable options holder whose fields default to empty strings and false. It is open, so it
     * can be subclassed.
     */
    open class DialogParams {
        var title: String = ""
        var message: String = ""
        var buttonText: String = ""
        var isCancelable = false
        var isCanceledOnTouchOutside = false
    }

    /**
     * 显示loading
     *
     * @param activity 当前act
     * @return
     */
    fun showLoading(activity: Activity?): CommonDialog {
        // Passes false for fillType, so the navigation bar stays visible behind the loading
        // dialog.
        return showLoadingDialog(activity, false)
    }

    /**
     * Re-shows whichever of the two dialogs exists but is hidden. Fields that are null are
     * skipped.
     */
    fun showAll() {
        if (alertDialog != null && alertDialog?.isShowing != true) {
            alertDialog?.show()
        }
        if (dialog != null && dialog?.isShowing != true) {
            dialog?.show()
        }
    }

    /**
     * A single try wraps both steps, so an exception while dismissing the AlertDialog also skips
     * the plain Dialog. The exception is swallowed.
     */
    fun dismissAll() {
        try {
            if (alertDialog != null && alertDialog!!.isShowing) {
                alertDialog!!.dismiss()
            }
            if (dialog != null && dialog!!.isShowing) {
                dialog?.dismiss()
            }
        } catch (e: Exception) {
            // ignored
        }
    }

    /**
     * Reports only the AlertDialog. A plain Dialog from the view-based methods is not considered.
     */
    fun isShowing(): Boolean {
        return if (alertDialog == null) false else alertDialog!!.isShowing
    }

    /**
     * Exposes the plain Dialog's window decor view. It is null when no view-based dialog was shown
     * or its window is absent.
     */
    val dialogDecorView: View?
        get() {
            if (dialog != null) {
                val window = dialog?.window
                if (window != null) {
                    return window.decorView
                }
            }
            return null
        }

    /**
     * Applies the same flag to both back-press and outside-touch cancelation on both dialog
     * fields.
     */
    fun setCancelableAll(cancel: Boolean) {
        if (alertDialog != null) {
            alertDialog?.setCancelable(cancel)
        }
        if (alertDialog != null) {
            alertDialog?.setCanceledOnTouchOutside(cancel)
        }
        if (dialog != null) {
            dialog?.setCancelable(cancel)
        }
        if (dialog != null) {
            dialog?.setCanceledOnTouchOutside(cancel)
        }
    }

    /**
     * 显示loading
     *
     * @param activity 当前act
     * @param fillType 是否充满屏幕 true:充满   false:不充满屏幕
     * @return
     */
    fun showLoadingDialog(activity: Activity?, fillType: Boolean): CommonDialog {
        // A null or finishing activity leaves every field unchanged.
        if (activity != null && !activity.isFinishing) {
            // The layout is inflated with the application context, so its views take the
            // application theme, not the activity's.
            contentView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.loading_dialog_layout, null, false)
            // Any previous AlertDialog held here, from a button or loading show, is dismissed
            // without first checking whether it is showing.
            alertDialog?.dismiss()
            alertDialog =
                AlertDialog.Builder(activity, R.style.dialogNoBg)
                    .create()
            // Only outside touch is disabled. setCancelable is not called, so back press keeps the
            // dialog's default cancelable behavior.
            alertDialog?.setCanceledOnTouchOutside(false)
            alertDialog?.show()
            val window = alertDialog?.window
            if (window != null) {
                // With fillType true, the navigation bar is hidden. Otherwise the window keeps the
                // system bars.
                if (fillType) hideSystemBars(window)
                window.setContentView(contentView)
            }
        }
        return this
    }

    /**
     * 设置弹层是否可取消
     *
     * @param cancel 是否点击外部可取消
     */
    fun setDialogCancelable(cancel: Boolean) {
        // Affects only the plain Dialog, not the AlertDialog.
        if (dialog != null) dialog?.setCancelable(cancel)
        if (dialog != null) dialog?.setCanceledOnTouchOutside(cancel)
    }

    fun setCustomWidth(context: Context, size: Int) {
        // size is in dp and stored in pixels after DensityUtils.dpToPx. It applies only to dialogs
        // shown after this call.
        customWidth = DensityUtils.dpToPx(context, size.toFloat())
    }

    fun setContentTextRes(@StringRes resId: Int): CommonDialog {
        // The string is resolved through the application context. Before a button dialog is shown,
        // contentText is null and nothing changes.
        contentText?.text = BaseApplication.getInstance().getString(resId)
        return this
    }

    /**
     * 显示内容
     *
     * @param content 内容
     * @return
     */
    fun setContentText(content: String): CommonDialog {
        contentText?.text = content
        return this
    }

    fun setTitleText(content: String): CommonDialog {
        // dialog_title is looked up in the last inflated layout on every call. If it is missing,
        // the call does nothing.
        contentView?.findViewById<TextView>(R.id.dialog_title)?.text = content
        return this
    }

    fun setTitleVisible(show: Boolean): CommonDialog {
        val title = contentView?.findViewById<TextView>(R.id.dialog_title)
        if (!show) {
            title?.visibility = View.GONE
        } else {
            title?.visibility = View.VISIBLE
        }
        return this
    }
    /**
     * The view with id center_line is hidden and shown together with the left button.
     */
    fun setLeftButtonVisible(visible: Boolean): CommonDialog {
        contentView?.findViewById<TextView>(R.id.left_btn)?.visibility = if (visible) View.VISIBLE else View.GONE
        contentView?.findViewById<View>(R.id.center_line)?.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    /**
     * colorId is a color resource resolved through ContextCompat with the application context.
     * setTitleTextColor does the same thing.
     */
    fun setTitleColorRes(colorId: Int): CommonDialog {
        contentView?.findViewById<TextView>(R.id.dialog_title)?.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), colorId))
        return this
    }

    fun setTitleTextColor(colorId: Int): CommonDialog {
        contentView?.findViewById<TextView>(R.id.dialog_title)?.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), colorId))
        return this
    }


    fun setTitleTextRes(stringId: Int): CommonDialog {
        contentView?.findViewById<TextView>(R.id.dialog_title)?.text = BaseApplication.getInstance().getString(stringId)
        return this
    }

    /**
     * 显示左边按钮
     *
     * @param text     文字
     * @return
     */
    fun setLeftButtonText(text: String): CommonDialog {
        // Uses the leftButton field captured during a show that had callbacks, not a fresh lookup
        // in contentView.
        leftButton?.text = text
        return this
    }

    /**
     * 显示右边按钮
     *
     * @param text     文字
     * @return
     */
    fun setRightButtonText(text: String): CommonDialog {
        rightButton?.text = text
        return this
    }

    /**
     * 显示左边按钮
     *
     * @param resId 资源id
     * @return
     */
    fun setLeftButtonTextRes(@StringRes resId: Int): CommonDialog {
        leftButton?.text = BaseApplication.getInstance().getString(resId)
        return this
    }

    /**
     * 显示右边按钮
     *
     * @param resId 资源id
     * @return
     */
    fun setRightButtonTextRes(@StringRes resId: Int): CommonDialog {
        rightButton?.text = BaseApplication.getInstance().getString(resId)
        return this
    }

    /**
     * Looks up left_btn in contentView each time, so it still reaches the button when showDialog
     * ran without callbacks and left the field untouched.
     */
    fun setLeftButtonTextColor(colorId: Int): CommonDialog {
        contentView?.findViewById<TextView>(R.id.left_btn)?.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), colorId))
        return this
    }

    fun setRightButtonTextColor(colorId: Int): CommonDialog {
        contentView?.findViewById<TextView>(R.id.right_btn)?.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), colorId))
        return this
    }

    fun setLeftButtonBackground(resId: Int): CommonDialog {
        contentView?.findViewById<TextView>(R.id.left_btn)?.setBackgroundResource(resId)
        return this
    }

    fun setRightButtonBackground(resId: Int): CommonDialog {
        contentView?.findViewById<TextView>(R.id.right_btn)?.setBackgroundResource(resId)
        return this
    }

    /**
     * 设置弹屏显示在最顶层
     */
    fun setWindowOverlayType() {
        // The overlay type is chosen by API level: TYPE_APPLICATION_OVERLAY from Android O,
        // TYPE_SYSTEM_ALERT from M, and TYPE_PHONE below that. It only changes alertDialog, and it
        // has effect only before that dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            alertDialog?.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alertDialog?.window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
        } else {
            alertDialog?.window?.setType(WindowManager.LayoutParams.TYPE_PHONE)
        }
    }

    /**
     * 隐藏底部的虚拟按键
     * @param window
     */
    private fun hideSystemBars(window: Window?) {
        // On API 30 and above, only the navigation bar is hidden, and a swipe brings it back
        // briefly. The older flag path also hides the status bar through
        // SYSTEM_UI_FLAG_FULLSCREEN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.setDecorFitsSystemWindows(false)
            window?.insetsController?.let { controller ->
                controller.hide(WindowInsets.Type.navigationBars())
                controller.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bars
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    companion object {
        private var instance: CommonDialog? = null

        /**
         * Returns a new CommonDialog on every call. Callers must keep the returned object to
         * dismiss or update the dialog they showed.
         */
        @JvmStatic
        fun getInstance(): CommonDialog {
            return CommonDialog()
        }
    }
}
