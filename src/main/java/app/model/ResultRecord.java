package app.model;

import com.ixvevan.client.constant.HmError;

/**
 * 表示某个操作的执行结果记录。
 */
public class ResultRecord {
    // 操作名称
    private String name;
    /**
     * Called progress in the constructor docs; stored without bounds checks. Every field has a
     * setter, so a shared record can change after creation.
     */
    private int count;
    // 错误信息
    private HmError error;

    /**
     * 构造函数，初始化操作名称、进度和错误信息。
     *
     * @param name 操作名称
     * @param count 当前处理的进度（数量）
     * @param error 错误信息
     */
    public ResultRecord(String name, int count, HmError error) {
        this.name = name;
        this.count = count;
        this.error = error;
    }

    /**
     * 获取操作名称。
     *
     * @return 操作名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取错误信息。
     *
     * @return 错误信息
     */
    public HmError getError() {
        return error;
    }

    /**
     * 获取当前进度（数量）。
     *
     * @return 当前进度
     */
    public int getCount() {
        return count;
    }

    /**
     * 设置操作名称。
     *
     * @param name 操作名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置错误信息。
     *
     * @param error 错误信息
     */
    public void setError(HmError error) {
        this.error = error;
    }

    /**
     * 设置当前进度（数量）。
     *
     * @param count 当前进度
     */
    public void setCount(int count) {
        this.count = count;
    }
}
