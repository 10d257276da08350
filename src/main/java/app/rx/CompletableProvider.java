package app.rx;

import io.reactivex.CompletableSource;

/**
 * 定义一个用于提供 Completable 源的接口。
 */
public interface CompletableProvider {

    /**
     * 获取一个 Completable 源。
     *
     * @return 返回一个 Completable 源对象
     */
    CompletableSource source();
}
