package app.rx;

import io.reactivex.Flowable;

/**
 * 提供将对象转换为 Flowable 的接口。
 *
 * @param <T> 产生的数据类型
 */
public interface FlowableProvider<T> {

    /**
     * 转换为一个 Flowable 对象的方法。
     *
     * @return 发射 T 类型数据的 Flowable 对象
     */
    Flowable<T> toFlowable();
}
