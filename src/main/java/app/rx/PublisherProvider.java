package app.rx;

import reactive.b_2;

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
    b_2<T> source();
}
