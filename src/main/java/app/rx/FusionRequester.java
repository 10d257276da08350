package app.rx;

import io.reactivex.internal.fuseable.SimpleQueue;

/**
 * 定义一个请求融合操作的接口。
 *
 * @param <T> 数据类型
 */
public interface FusionRequester<T> extends SimpleQueue<T> {

    /**
     * Mode values passed to and returned by requestFusion; each must stay distinct.
     */
    int MODE_DEFAULT = 0;

    int MODE_ENABLED = 1;

    int MODE_AUTO = 2;

    int MODE_MANUAL = 3;

    int MODE_LOCKED = 4;

    /**
     * 请求融合操作。
     *
     * @param mode 请求的融合操作模式
     * @return 融合操作模式
     */
    int requestFusion(int mode);
}
