package app.core;

import androidx.annotation.NonNull;

/**
 * 用于记录名称和计数的数据类。
 */
public final class NameCount {
    /**
     * Both fields are final and set once in the constructor, so an instance never changes after
     * creation and can be shared.
     */
    private final String name; // 名称
    private final int count;   // 计数

    /**
     * 构造函数。
     *
     * @param name  名称。
     * @param count 计数。
     */
    public NameCount(@NonNull String name, int count) {
        this.name = name;
        this.count = count;
    }

    /**
     * 获取名称。
     *
     * @return 名称。
     */
    public String getName() {
        return name;
    }

    /**
     * 获取计数。
     *
     * @return 计数。
     */
    public int getCount() {
        return count;
    }
}
