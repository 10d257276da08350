/*
 * Keeps a process-wide event bus built on LiveData with two separate paths. Plain subscriptions
 * live in observers as one MutableLiveData per registrant and tag, and post writes to every entry
 * whose tag matches. Sticky subscriptions live in stickyData as a list of StickyData per tag,
 * which postSticky fills before anyone subscribes so that a later observeSticky can reuse the
 * stored value. Lifecycle owners get an ON_DESTROY hook that calls the matching remove method, and
 * every public method is synchronized on the object.
 */
package livedatabus

import android.os.Looper
import androidx.collection.ArrayMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveDataBus 是一个基于 LiveData 实现的事件总线库，支持普通事件和粘性事件的发布与订阅。
 * 该类 是本库的核心类，提供了事件的发布、订阅、取消订阅等功能，是本库的入口类，使用单例模式。
 */
object LiveDataBus {

    // 存储注册的观察者：key是注册者（通常是 Activity/Fragment），value是Map（key是标签，value是LiveData和观察者的映射）
    private val observers = ArrayMap<Any, ArrayMap<Any, Pair<MutableLiveData<Any>, Observer<Any>>>>()

    // 存储粘性数据：key是标签，value是粘性数据的列表
    private val stickyData = ArrayMap<Any, MutableList<StickyData>>()

    /**
     * 注册事件观察者
     * @param registrants 注册者（通常是 Activity/Fragment）
     * @param tag 事件标签
     * @param observer 观察者
     * @param defaultSticky 是否默认为粘性事件
     */
    @Synchronized
    fun <R> observe(
        registrants: Any,
        tag: Any,
        observer: Observer<R>,
        defaultSticky: Boolean = registrants !is LifecycleOwner
    ) {
        // Each call gets a fresh LiveData, so a plain observer never receives values posted before
        // it subscribed.
        val liveData = MutableLiveData<Any>()
        if (observers[registrants] == null) {
            observers[registrants] = ArrayMap<Any, Pair<MutableLiveData<Any>, Observer<Any>>>()
        }
        val map = observers[registrants] ?: return
        // Only one subscription is kept per registrant and tag, so a second call with the same
        // pair returns without attaching its observer.
        if (map[tag] != null) {
            // 避免添加相同元素
            return
        }
        map[tag] = Pair(liveData, observer as Observer<Any>)
        if (registrants is LifecycleOwner) {
            // On ON_DESTROY every plain subscription of this owner is detached and the owner's key
            // is dropped from observers.
            registrants.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) removeObservers(registrants)
            })
        }
        // For example, an Activity with defaultSticky false receives values only while it is at
        // least STARTED. Any other registrant, or defaultSticky true, stays subscribed until
        // removeObservers or removeObserver is called.
        if (registrants is LifecycleOwner && !defaultSticky) {
            // 绑定注册者的生命周期注册观察者
            liveData.observe(registrants, observer)
        } else {
            // 不绑定生命周期，永久注册观察者
            liveData.observeForever(observer)
        }
    }

    /**
     * 注册粘性事件观察者
     * @param registrants 注册者（通常是 Activity/Fragment）
     * @param tag 事件标签
     * @param observer 观察者
     */
    @Synchronized
    fun <R> observeSticky(
        registrants: Any,
        tag: Any,
        observer: Observer<R>
    ) {
        val observerAny = observer as Observer<Any>
        if (stickyData[tag] == null) {
            stickyData[tag] = mutableListOf()
        }
        val stickyDataList = stickyData[tag] ?: return
        // 添加注册者和观察者
        // 遍历 stickyDataList 中的每个 StickyData 元素，找到最后一个 registrants 为 null 的元素
        val stickyDataItem = stickyDataList.findLast { it.registrants == null }

        // A placeholder left by postSticky or an entry freed by removeStickyObservers is reused
        // and already holds the latest value. Otherwise a new entry is appended for this
        // subscriber.
        val stickyDataToUse = stickyDataItem ?: run {
            var newLiveData = MutableLiveData<Any>()
            // The new entry copies the stored value only when the first entry was marked valid by
            // postSticky. postValue delivers it later on the main thread, after the observer below
            // is attached.
            if (stickyDataList.isNotEmpty() && stickyDataList[0].isValueValid) {

                newLiveData.postValue(stickyDataList[0].liveData.value)
            }
            val newStickyData = StickyData(newLiveData, registrants, observerAny, false)
            stickyDataList.add(newStickyData)
            newStickyData
        }

        // 将 stickyDataToUse 的 registrants 和 observer 设置为当前的 registrants 和 observer
        stickyDataToUse.registrants = registrants
        stickyDataToUse.observer = observerAny
        // 订阅粘性数据的 LiveData
        if (registrants is LifecycleOwner) {
            // Attaching to a LiveData that already holds a value delivers that value once the
            // owner is active, which is what makes the event sticky.
            stickyDataToUse.liveData.observe(registrants, observerAny)
            registrants.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) removeStickyObservers(registrants)
            })
        } else {
            stickyDataToUse.liveData.observeForever(observerAny)
        }

    }

    /**
     * 移除指定注册者的所有观察者
     * @param registrants 注册者（通常是 Activity/Fragment）
     */
    @Synchronized
    fun removeObservers(registrants: Any) {
        if (observers[registrants] != null) {
            for (entry in observers[registrants]?.entries ?: return) {
                val (liveData, observer) = entry.value
                liveData.removeObserver(observer)
            }
        }
        observers.remove(registrants)
    }

    /**
     * 移除指定标签的观察者，如果该tag有很多注册者，只移除当前注册者
     * @param registrants 注册者（通常是 Activity/Fragment）
     * @param tag 事件标签
     */
    @Synchronized
    fun removeObserver(registrants: Any, tag: Any) {
        if (observers[registrants] != null) {
            val pair = observers[registrants]!![tag]
            if (pair != null) {
                // Only this registrant's pair is detached, so other registrants observing the same
                // tag keep their own LiveData.
                pair.first!!.removeObserver(pair.second!!)
                observers[registrants]!!.remove(tag)
            }
        }
    }

    /**
     * 清空指定标签粘性事件
     * 根据tag值获取到当前标签所有的StickyData，然后将其observer和registrants都设置为null
     * @param tag 事件标签
     */
    @Synchronized
    fun clearSticky(tag: Any) {
        // Observers are detached before the whole list is dropped, so a later postSticky or
        // observeSticky for this tag starts from an empty list.
        stickyData[tag]?.forEach { stickyData ->
            stickyData.observer?.let {
                stickyData.liveData.removeObserver(it)
            }
            stickyData.observer = null
            stickyData.registrants = null
        }
        stickyData.remove(tag)
    }

    /**
     * 移除指定注册者的粘性事件观察者
     *
     * 遍历所有 StickyData 对象，如果注册者与当前注册者匹配，
     * 则将其 observer 和 registrants 都设置为 null，并移除对应的观察者。
     *
     * @param registrants 注册者（通常是 Activity/Fragment）
     */
    @Synchronized
    fun removeStickyObservers(registrants: Any) {
        // Matching entries are emptied but not removed, so their LiveData and value stay available
        // for the next observeSticky on that tag.
        stickyData.entries.forEach { entry ->
            entry.value?.forEach { stickyData ->
                if (registrants == stickyData.registrants) {
                    stickyData.observer?.let {
                        stickyData.liveData.removeObserver(it)
                    }
                    stickyData.observer = null
                    stickyData.registrants = null
                }
            }
        }
    }

    /**
     * 发送事件
     * @param tag 事件标签
     * @param result 事件结果
     * @param isMainThread 是否在主线程发送
     */
    @Synchronized
    fun post(
        tag: Any,
        result: Any,
        isMainThread: Boolean = Looper.getMainLooper().thread == Thread.currentThread()
    ) {
        for (entry in observers.entries) {
            val map = entry.value ?: return
            for (entry1 in map.entries) {
                if (entry1.key == tag) {
                    // setValue delivers synchronously and is allowed only on the main thread.
                    // postValue hands the value over to the main thread, where quick successive
                    // posts keep only the last one.
                    if (isMainThread) {
                        entry1.value.first.setValue(result)
                    } else {
                        entry1.value.first.postValue(result)
                    }
                }
            }
        }

        // A plain post also reaches the sticky entries for this tag but leaves isValueValid
        // unchanged.
        stickyData[tag]?.forEach { stickyData ->
            if (isMainThread) {
                stickyData.liveData.setValue(result)
            } else {
                stickyData.liveData.postValue(result)
            }
        }
    }

    /**
     * 发送粘性事件
     *
     * @param tag 事件标签
     * @param result 事件结果
     * @param isMainThread 是否在主线程发送
     */
    @Synchronized
    fun postSticky(
        tag: Any,
        result: Any,
        isMainThread: Boolean = Looper.getMainLooper().thread == Thread.currentThread()
    ) {
        val stickyDataList = stickyData[tag] ?: mutableListOf<StickyData>().also {
            stickyData[tag] = it
        }

        // With no entry yet, the value is parked in a placeholder that has no registrant, and the
        // next observeSticky picks it up through findLast.
        if (stickyDataList.isEmpty()) {
            val newLiveData = MutableLiveData<Any>()
            stickyDataList.add(StickyData(newLiveData, null, null, true))
            if (isMainThread) {
                newLiveData.setValue(result)
            } else {
                newLiveData.postValue(result)
            }
        } else {
            stickyDataList.forEach {stickyData ->
                stickyData.isValueValid = true
                if (isMainThread) {
                    stickyData.liveData.setValue(result)
                } else {
                    stickyData.liveData.postValue(result)
                }
            }
        }
    }
}
