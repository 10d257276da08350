/*
 * Loads app.properties from the assets once, at construction, and resolves service URLs from it
 * each time a getter is read. Each getter checks the dev_environment preference, false by default,
 * to choose test or production keys. Most of them also check BaseApplication.isGooglePlayVersion()
 * to choose between variants. A missing key makes the getter throw through !!. The companion
 * passes the private constructor to SingletonHolder as the only way to obtain an instance.
 */
package com.torrelia.framwork.manager

import android.content.Context
import com.hm.base.BaseApplication
import com.torrelia.framwork.utiles.PreferenceHelper
import com.torrelia.framwork.utiles.SingletonHolder
import java.util.Properties

class UrlConfig private constructor(private val context: Context) {
    /**
     * Assigned in init, so it is set before any getter can run.
     */
    lateinit var properties : Properties

    init {
        properties = Properties()
        // use closes the stream after loading. A missing asset makes construction throw.
        context.assets.open("app.properties").use { inputStream ->
            properties.load(inputStream)
        }
    }
    /**
     * 获取配置文件中的值
     */
     val baseUrl: String
        get() = if (PreferenceHelper.getInstance(context).getBoolean("dev_environment", false)) {
            if (BaseApplication.isGooglePlayVersion()) properties.getProperty("BASE_URL_TEST_EN")!! else properties.getProperty("BASE_URL_TEST_ZH")!!
        } else {
            if (BaseApplication.isGooglePlayVersion()) properties.getProperty("BASE_URL_EN")!! else properties.getProperty("BASE_URL_ZH")!!
        }

    val webUrl:String
    get() = if (PreferenceHelper.getInstance(context).getBoolean("dev_environment", false)) {
        // In the test environment, the Google Play build reads CLOUD_BASE_URL_TEST rather than a
        // web test key.
        if (BaseApplication.isGooglePlayVersion()) properties.getProperty("CLOUD_BASE_URL_TEST")!! else properties.getProperty("BASE_WEB_URL_TEST")!!
    } else {
        if (BaseApplication.isGooglePlayVersion()) properties.getProperty("BASE_WEB_URL_EN")!! else properties.getProperty("BASE_WEB_URL_ZH")!!
    }

    val baseWebUrl:String
    get() = if (PreferenceHelper.getInstance(context).getBoolean("dev_environment", false)) {
        // The test environment uses one key for both builds, unlike the production branch.
        properties.getProperty("BASE_WEB_URL_TEST")!!
    } else {
        if (BaseApplication.isGooglePlayVersion()) properties.getProperty("BASE_WEB_URL_EN")!! else properties.getProperty("BASE_WEB_URL_ZH")!!
    }
    
    val adUrl:String
    get() = if (PreferenceHelper.getInstance(context).getBoolean("dev_environment", false)) {
        // The ad URL depends only on the environment flag, not on the build variant.
        properties.getProperty("AD_URL_TEST")!!
    } else {
        properties.getProperty("AD_URL")!!
    }
    companion object: SingletonHolder<UrlConfig, Context>(::UrlConfig)
}
