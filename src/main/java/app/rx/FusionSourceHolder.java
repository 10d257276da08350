package app.rx;

import org.reactivestreams.Subscription;

/**
 * 同时继承 FusionRequester 与 Subscription 的接口。
 *
 * @param <T> 数据类型
 */
public interface FusionSourceHolder<T> extends FusionRequester<T>, Subscription {
}
