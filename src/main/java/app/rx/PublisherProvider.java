package app.rx;

import org.reactivestreams.Publisher;

/**
 * 定义一个用于提供 Publisher 源的接口。
 *
 * @param <T> 数据类型
 */
public interface PublisherProvider<T> {

    /**
     * 获取一个 Publisher 源。
     *
     * @return 返回一个 Publisher 对象
     */
    Publisher<T> source();
}
