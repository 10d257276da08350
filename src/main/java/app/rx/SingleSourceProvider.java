package app.rx;

import io.reactivex.SingleSource;

/**
 * 定义一个用于提供 SingleSource 源的接口。
 *
 * @param <T> 数据类型
 */
public interface SingleSourceProvider<T> {

    /**
     * 获取一个 SingleSource 源。
     *
     * @return 返回一个 SingleSource 对象
     */
    SingleSource<T> source();
}
