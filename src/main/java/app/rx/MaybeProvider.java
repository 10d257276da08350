package app.rx;

import io.reactivex.MaybeSource;

/**
 * 定义一个用于提供 Maybe 源的接口。
 *
 * @param <T> 数据类型
 */
public interface MaybeProvider<T> {

    /**
     * 获取一个 Maybe 源。
     *
     * @return 返回一个 Maybe 源对象
     */
    MaybeSource<T> source();
}
