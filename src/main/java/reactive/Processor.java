package reactive;

/**
 * 既是订阅者又是发布者
 */
public interface Processor<T, R> extends Subscriber<T>, Publisher<R> {
}
