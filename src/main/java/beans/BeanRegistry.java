/*
 * Stores beans under a class and retrieves them by that class.
 */
package beans;

public interface BeanRegistry {
    <T> T getBean(Class<T> klass);
    <T> void  putBean(Class<T> klass,T bean);
}
