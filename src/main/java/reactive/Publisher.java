package reactive;

/**
 * 数据发布者
 */
public interface Publisher<T> {
    /**
     * 注册订阅者
     * @param subscriber 订阅者
     */
    void subscribe(Subscriber<? super T> subscriber);
}
