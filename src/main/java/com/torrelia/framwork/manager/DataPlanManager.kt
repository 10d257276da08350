/*
 * Builds a Retrofit client with Gson conversion and RxJava2 call adaptation against UrlConfig's
 * baseWebUrl, and runs the same data plan query in two ways. Each method creates a CloudServiceApi
 * from that client, calls queryDataPlan with the caller's parameter map on the IO scheduler and
 * delivers the result on the Android main thread. loadDataPlan hands the response to a
 * DevicePlanSubscriber that updates one device's view holder, while requestDataPlan hands it to a
 * DataPlanSubscriber that forwards it to a ResultCallback. The companion passes the constructor to
 * SingletonHolder as the access point for a shared instance.
 */
package com.torrelia.framwork.manager

import android.content.Context
import com.torrelia.framwork.DeviceViewHolder
import com.torrelia.framwork.bean.Device
import com.torrelia.framwork.bean.DeviceConfig
import com.torrelia.framwork.utiles.SingletonHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.cloud.CloudServiceApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.torrelia.framwork.network.model.DataPlanInformationResp
import callback.ResultCallback

class DataPlanManager constructor(private val context: Context) {
    /**
     * The base URL is read once, when the instance is built, so a later change to the
     * dev_environment preference does not reach this client.
     */
    var retrofit: Retrofit =
        Retrofit.Builder().baseUrl(UrlConfig.getInstance(context).baseWebUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()

    companion object :
        SingletonHolder<DataPlanManager, Context>(::DataPlanManager) {
        // 1000-success get data plan
        var successCode = "1000"
    }

    fun loadDataPlan(
        deviceConfig: DeviceConfig, mDevice: Device, mViewHolde: DeviceViewHolder, stringMap:
        MutableMap<String, String>
    ) {
        // The device info is taken from the config at call time and passed to the subscriber next
        // to the config itself.
        val deviceInfo = deviceConfig.deviceInfo
        val service = retrofit.create(CloudServiceApi::class.java)
        // The returned subscription is not kept, so nothing here cancels the request or drops view
        // references if the view goes away first.
        service.queryDataPlan(stringMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DevicePlanSubscriber(
                    deviceConfig, mViewHolde,
                    mDevice, deviceInfo
                )
            )
    }

    fun requestDataPlan(
        stringMap: MutableMap<String, String>,
        resultCallback: ResultCallback<DataPlanInformationResp?>
    ) {
        val service = retrofit.create(CloudServiceApi::class.java)
        service.queryDataPlan(stringMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DataPlanSubscriber(resultCallback))
    }
}
