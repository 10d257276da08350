package app.model;

import com.ixvevan.client.constant.HmError;

/**
 * 任务结果数据类，用于表示任务的执行结果。
 * 包含任务的标签、总数、进度、错误信息等。
 */
public class TaskResult  {

    // 任务的标签，用于标识任务
    private String label;
    // 任务执行的总数
    private int total;
    // 任务执行的进度
    private int progress;
    // 任务执行时的错误信息
    private HmError error;
    //子任务索引
    private int index;

    /**
     * 构造方法，初始化任务结果的各个字段。
     *
     * @param index 子任务索引
     * @param label    任务标签
     * @param total    任务的总数
     * @param progress 任务的进度
     * @param error    任务执行时的错误信息
     */
    public TaskResult(int index,String label, int total, int progress, HmError error) {
        // Argument order is index, label, total, progress, error. The adjacent ints total and
        // progress are easy to swap, and nothing checks that progress <= total.
        this.index = index;
        this.label = label;
        this.total = total;
        this.progress = progress;
        this.error = error;
    }

    /**
     * 获取任务执行时的错误信息。
     *
     * @return 错误信息
     */
    public HmError getError() {
        return error;
    }

    /**
     * 获取任务的进度。
     *
     * @return 进度值
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 获取任务的标签。
     *
     * @return 任务标签
     */
    public String getLabel() {
        return label;
    }

    /**
     * 获取任务的总数。
     *
     * @return 总数
     */
    public int getTotal() {
        return total;
    }

    /**
     * Subtask index, as set by the constructor or setIndex; it is never range-checked.
     */
    public int getIndex() {
        return index;
    }

    /**
     * 设置任务执行时的错误信息。
     *
     * @param error 错误信息
     */
    public void setError(HmError error) {
        this.error = error;
    }

    /**
     * 设置任务的进度值。
     *
     * @param progress 进度值
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * 设置任务的标签。
     *
     * @param label 任务标签
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 设置任务的总数。
     *
     * @param total 总数
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Changes the object in place, so any holder of this reference sees the new index.
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
