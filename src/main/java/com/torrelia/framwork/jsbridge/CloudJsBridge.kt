/*
 * A process-wide singleton that forwards the two cloud-service bridge calls to a
 * CloudServiceCallback. setCloudJsCallBack must run before either forwarding method, because
 * reading the unset lateinit field throws.
 */
package com.torrelia.framwork.jsbridge

import com.torrelia.framwork.jsbridge.callBack.CloudServiceCallback

open class CloudJsBridge {
    private lateinit var cloudJsCallBack: CloudServiceCallback

    private object SingletonHolder{
        //创建实例
        val INSTANCE = CloudJsBridge()
    }

    companion object{
        fun getInstance() = SingletonHolder.INSTANCE

    }


    fun buyCloudService(functionId: String, jsonInfo: String) {
        // Maps the bridge call onto the callback's buyCloudServiceByMoney.
        cloudJsCallBack?.buyCloudServiceByMoney(functionId,jsonInfo)
    }
    fun get4GDeviceListInfo(functionId: String, jsonInfo: String) {
        cloudJsCallBack?.get4GDeviceListInfo(functionId,jsonInfo)
    }
    fun setCloudJsCallBack(cloudJsCallBack: CloudServiceCallback) {
        this.cloudJsCallBack=cloudJsCallBack;
    }
}
