package app.rx;

import io.reactivex.FlowableSubscriber;

/**
 * 定义一个过滤器接口，用于判断指定类型的元素。
 *
 * @param <T> 过滤器可以处理的数据类型
 */
public interface ItemFilter<T> extends FlowableSubscriber<T> {

    /**
     * 判断元素是否通过过滤条件。
     *
     * @param item 要判断的元素
     * @return 如果元素符合过滤条件返回 true，否则返回 false
     */
    boolean matches(T item);
}
