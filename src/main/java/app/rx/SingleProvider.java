package app.rx;

import io.reactivex.Observable;

/**
 * 提供将对象转换为 Single 的接口。
 *
 * @param <T> 产生的数据类型
 */
public interface SingleProvider<T> {

    /**
     * 转换为一个 Single 对象的方法。
     *
     * @return 发射 T 类型数据的 Single 对象
     */
    Observable<T> toSingle();
}
