package reactive;

import org.reactivestreams.Subscription;

/**
 * 数据订阅者
 */
public interface Subscriber<T> {
    /**
     * 处理上游的onSubscribe事件
     * @param onSubscribe
     */
    void onSubscribe(final Subscription onSubscribe);

    /**
     * 处理上游的onNext事件 item具体数据
     * @param item
     */
    void onNext(final T item);

    /**
     * 处理上游的onError事件 throwable 一般包含了onError的消息
     * @param throwable
     */
    void onError(final Throwable throwable);

    /**
     * 处理上游的onComplete 事件
     */
    void onComplete();
}
