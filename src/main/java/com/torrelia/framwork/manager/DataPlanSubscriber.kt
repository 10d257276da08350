/*
 * Adapts the RxJava Observer for a data plan query to a ResultCallback, passing each response to
 * onSuccess and any error to onFailure without its details.
 */
package com.torrelia.framwork.manager

import com.torrelia.framwork.network.model.DataPlanInformationResp
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import callback.ResultCallback

class DataPlanSubscriber(private val callback: ResultCallback<DataPlanInformationResp?>) :
    Observer<DataPlanInformationResp> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(dataPlanInformationResp: DataPlanInformationResp) {
        callback.onSuccess(dataPlanInformationResp)
    }

    override fun onError(e: Throwable) {
        callback.onFailure()
    }

    override fun onComplete() {}
}
