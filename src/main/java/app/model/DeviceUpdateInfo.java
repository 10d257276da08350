package app.model;

import com.ixvevan.client.constant.HmError;

/**
 * 表示设备更新信息的类。
 * 包含索引、标签、总数、提示信息、描述以及错误代码。
 */
public class DeviceUpdateInfo {

    // 索引
    private int index;
    // 标签
    private String label;
    // 总数
    private int total;
    // 提示信息
    private String hint;
    // 描述
    private String description;
    // 错误代码
    private HmError error;

    /**
     * 构造函数，用于初始化 DeviceUpdateInfo 对象。
     *
     * @param index       索引
     * @param label       标签
     * @param total       总数
     * @param hint        提示信息
     * @param description 描述
     * @param error       错误代码
     */
    public DeviceUpdateInfo(int index, String label, int total, String hint, String description, HmError error) {
        // Order is index, label, total, hint, description, error. Hint and description are
        // adjacent Strings, so swapping them still compiles and goes unnoticed.
        this.index = index;
        this.label = label;
        this.total = total;
        this.hint = hint;
        this.description = description;
        this.error = error;
    }

    /**
     * 获取索引。
     *
     * @return 索引
     */
    public int getIndex() {
        return index;
    }

    /**
     * 获取提示信息。
     *
     * @return 提示信息
     */
    public String getHint() {
        return hint;
    }

    /**
     * 获取描述。
     *
     * @return 描述
     */
    public String getDescription() {
        return description;
    }

    /**
     * 获取错误代码。
     *
     * @return 错误代码
     */
    public HmError getError() {
        return error;
    }

    /**
     * 获取总数。
     *
     * @return 总数
     */
    public int getTotal() {
        return total;
    }

    /**
     * 获取标签。
     *
     * @return 标签
     */
    public String getLabel() {
        return label;
    }

    /**
     * 设置索引。
     *
     * @param index 索引
     */
    public void setIndex(int index) {
        // Setters change the object in place and validate nothing; every holder of the same
        // reference sees the new values, including a negative index or total.
        this.index = index;
    }

    /**
     * 设置提示信息。
     *
     * @param hint 提示信息
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * 设置描述。
     *
     * @param description 描述
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 设置错误代码。
     *
     * @param error 错误代码
     */
    public void setError(HmError error) {
        this.error = error;
    }

    /**
     * 设置总数。
     *
     * @param total 总数
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * 设置标签。
     *
     * @param label 标签
     */
    public void setLabel(String label) {
        this.label = label;
    }
}
