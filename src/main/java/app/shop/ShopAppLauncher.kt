/*
 * Picks which shopping app channel to open a product detail through, based on which app packages
 * are installed, and forwards the activity, product entity and chosen channel string to openApp.
 * The companion init and clear take no part in that path.
 */
package app.shop

import android.app.Activity
import android.app.Application
import android.webkit.WebView
import com.torrelia.framwork.base.BridgeChromeClient
import com.torrelia.framwork.bean.prop.ProductDetailsEntity
import com.torrelia.framwork.tools.AppUtils
import kotlin.jvm.JvmStatic

class ShopAppLauncher(
  activity: Activity,
  private var webView: WebView,
  private var url: BridgeChromeClient,
) {

  var launched = false

  // 跳转方式
  private val h5Channel = "H5"
  private val taobaoChannel = "taobao"
  private val tmallChannel = "tmall"
  private val autoChannel = "auto"
  /**
   * Kept from the constructor, but launchProductDetail passes its own activity argument to openApp
   * instead.
   */
  private var activity: Activity = activity

  fun launchProductDetail(activity: Activity, entity: ProductDetailsEntity) {
    // 优先淘宝，其次天猫，都未安装时仍按淘宝处理
    if (AppUtils.isAppInstalled("com.taobao.taobao")) {
      openApp(activity, entity, taobaoChannel)
    } else if (AppUtils.isAppInstalled("com.tmall.wireless")) {
      openApp(activity, entity, tmallChannel)
    } else {
      openApp(activity, entity, taobaoChannel)
    }
  }


  private fun openApp(anActivity: Activity, entity: ProductDetailsEntity, sourceChannel: String) {}

  companion object {
    @JvmStatic
    fun init(application: Application) {}
  }


  fun clear() {}
}
