/*
 * Wraps every screen in a shared frame holding an action bar, a child container and an
 * empty-or-error overlay. onCreate inflates the subclass layout into the container, binds it, then
 * runs createObserver, initView, initData and initListener in that order. That work is skipped
 * when a saved state exists and getIntercept returns true. Lifecycle events go to the callbacks
 * from ActivityCallbackHolder when present, and LiveDataBus observers are removed on destroy. The
 * remaining helpers drive one reusable ProgressDialog, toasts and status bar styling.
 */
package com.hm.base.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.hm.base.R
import com.hm.base.utils.ActivityCallbackHolder
import com.hm.base.utils.StatusBarUtils
import com.hm.base.view.ActionBarView
import livedatabus.LiveDataBus

abstract class HmBaseActivity<VB : ViewDataBinding>(@LayoutRes layoutId: Int = 0):
    AppCompatActivity() {
        protected var dialog: ProgressDialog? = null
        private var mLayoutError: FrameLayout? = null
        private var mActionBarView: ActionBarView? = null
        /**
         * A non-zero constructor argument wins; getLayoutId is consulted only when it was 0.
         */
        private var mLayoutId: Int = layoutId
        /**
         * Assigned only when a non-zero layout id is found; reading it otherwise throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mBinding: VB

    /**
     * 获取布局id
     */
    open fun getLayoutId(): Int = 0

    /**
     * 存在保存的状态时，是否拦截初始化
     * */
    open fun getIntercept(): Boolean = false

    /**
     * Bundle不为空且被拦截时回调
     * */
    open fun noEmptyBundle() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        val baseChildLayout = findViewById<FrameLayout>(R.id.layout_base_child)!!
        mLayoutError = findViewById(R.id.layout_empty_or_error)
        mActionBarView = findViewById(R.id.action_bar)
        mLayoutId = if (mLayoutId == 0) getLayoutId() else mLayoutId

        // On an intercepted restore the method returns here, so mBinding stays unset and the init
        // methods and onCreate callback never run, though later lifecycle callbacks still fire.
        if (savedInstanceState!==null&& getIntercept()){
            noEmptyBundle()
            return
        }
        if (mLayoutId != 0) {
            // With a null parent the root's layout attributes are not applied; addView gives it
            // the container's default parameters.
            val view = layoutInflater.inflate(mLayoutId, null)
            baseChildLayout.addView(view)
            // bind returns null for a layout without data binding, which the !! turns into a
            // crash.
            mBinding = DataBindingUtil.bind<VB>(view)!!
        }
        ActivityCallbackHolder.getActivityCallbacks()?.onCreate(savedInstanceState, activity = this)
        createObserver()
        initView()
        initData()
        initListener()
    }
    open fun createObserver() {}

    open fun initView() {}

    /**
     * 初始化属性
     */
    abstract fun initData()

    /**
     * 初始化监听
     */
    open fun initListener() {}

    /**
     * 状态栏沉浸
     * @param dark true 灰色图标和字体，false 白色图标和字体
     */
    fun translucentWindow(dark: Boolean, isTop: Boolean = false) {
        try {
            StatusBarUtils.setTranslucent(this, ContextCompat.getColor(this, R.color.color_30b5ff), dark)
            if (isTop){
                // Throws if the action bar is missing or not inside a LinearLayout; the catch
                // below only prints it.
                val params = mActionBarView?.layoutParams as LinearLayout.LayoutParams
                params.topMargin = StatusBarUtils.getStatusBarHeight(this)
                mActionBarView?.layoutParams = params
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置状态栏
     * @param dark true 灰色图标和字体，false 白色图标和字体
     */
    fun setDarkTitle(dark: Boolean, color: Int, title: String) {
        try {
            StatusBarUtils.setStatusBarDarkMode(this, dark)
            StatusBarUtils.setStatusBarColor(
                this,
                ContextCompat.getColor(this, color)
            )
            setBarTitle(title)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置头部标题
     */
    fun setBarTitle(title: String ) {
        mActionBarView!!.setVisibility(View.VISIBLE)
        mActionBarView!!.setBarTitle(title)
    }

    fun getActionBarView(): ActionBarView {
        return mActionBarView!!
    }

    fun getEmptyOrErrorView(): FrameLayout {
        return mLayoutError!!
    }

    fun hintActionBar() {
        getActionBarView().setVisibility(View.GONE)
    }

    fun hintLeftMenu() {
        mActionBarView!!.hintLeftBack()
    }

    fun setEmptyOrError(view: View) {
        mLayoutError?.visibility = View.VISIBLE
        mLayoutError?.removeAllViews()
        mLayoutError?.addView(view)
    }

    fun hintEmptyOrErrorView() {
        mLayoutError?.visibility = View.GONE
    }

    /**
     * The parameter is a string resource id; the dialog is created once and reused until
     * dismissDialog clears it.
     */
    fun progressDialog(context: Int) {
        if (dialog == null) {
            dialog = ProgressDialog(this)
            dialog!!.setCanceledOnTouchOutside(false)
        }
        dialog!!.setMessage(getString(context))
        // A finishing activity gets no dialog, so no window is added to a closing screen.
        if (!isFinishing) {
            dialog!!.show()
        }
    }

    fun progressDialogs() {
        if (dialog == null) {
            dialog = ProgressDialog(this)
            dialog!!.setCanceledOnTouchOutside(false)
        }
        dialog!!.setMessage(getString(R.string.loading_label))
        if (!isFinishing) {
            dialog!!.show()
        }
    }

    fun dismissDialog() {
        // The dialog is dropped only if it was showing while the activity was not destroyed.
        // Otherwise the same instance is kept for reuse.
        if (dialog != null && dialog!!.isShowing && !isDestroyed) {
            dialog!!.dismiss()
            dialog = null
        }
    }

    fun showToast(message: String) {
        // Posting to the UI thread lets background threads call this.
        runOnUiThread {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun showToast(messageId: Int) {
        runOnUiThread { Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show() }
    }


    override fun onStart() {
        super.onStart()
        ActivityCallbackHolder.getActivityCallbacks()?.onStart()
    }

    override fun onRestart() {
        super.onRestart()
        ActivityCallbackHolder.getActivityCallbacks()?.onRestart()
    }

    override fun onStop() {
        super.onStop()
        ActivityCallbackHolder.getActivityCallbacks()?.onStop()
    }

    override fun onPause() {
        super.onPause()
        ActivityCallbackHolder.getActivityCallbacks()?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Errors from the callbacks or observer removal are printed, not rethrown, so teardown
        // still completes.
        try {
            ActivityCallbackHolder.getActivityCallbacks()?.onDestroy()
            LiveDataBus.removeObservers(this)
            LiveDataBus.removeStickyObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
