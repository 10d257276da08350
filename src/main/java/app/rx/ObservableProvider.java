package app.rx;

import io.reactivex.Maybe;

/**
 * 提供将对象转换为 Observable 的接口。
 *
 * @param <T> 产生的数据类型
 */
public interface ObservableProvider<T> {

    /**
     * 转换为一个 Observable 对象的方法。
     *
     * @return 发射 T 类型数据的 Observable 对象
     */
    Maybe<T> toObservable();
}
