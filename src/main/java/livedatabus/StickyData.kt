package livedatabus

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 粘性数据
 * [liveData] 粘性数据
 * [registrants] 注册者
 * [observer] 观察者
 * [isValueValid] 值是否有效
 */
data class StickyData(
    val liveData: MutableLiveData<Any>,
    var registrants: Any?,
    var observer: Observer<Any>?,
    var isValueValid: Boolean
)
