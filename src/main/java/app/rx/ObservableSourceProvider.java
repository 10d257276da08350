package app.rx;

import io.reactivex.ObservableSource;

/**
 * 定义一个用于提供 ObservableSource 源的接口。
 *
 * @param <T> 数据类型
 */
public interface ObservableSourceProvider<T> {

    /**
     * 获取一个 ObservableSource 源。
     *
     * @return 返回一个 ObservableSource 对象
     */
    ObservableSource<T> source();
}
