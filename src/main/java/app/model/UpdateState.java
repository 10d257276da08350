package app.model;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.UpdateStatus;

/**
 * 表示更新状态信息的类，包括更新名称、状态、进度和错误类型。
 */
public class UpdateState {

    // 更新名称
    private String name;
    // 更新状态
    private UpdateStatus status;
    // 更新进度
    private int progress;
    // 错误信息
    private HmError error;

    /**
     * Leaves name, status and error null and progress at 0 until the setters fill them in.
     */
    public UpdateState() {

    }

    /**
     * 获取更新名称。
     * @return 更新名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取错误类型。
     * @return 错误类型
     */
    public HmError getError() {
        return error;
    }

    /**
     * 获取当前更新状态。
     * @return 更新状态
     */
    public UpdateStatus getStatus() {
        return status;
    }

    /**
     * 获取更新进度。
     * @return 更新进度
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 设置更新名称。
     * @param name 更新名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置错误类型。
     * @param error 错误类型
     */
    public void setError(HmError error) {
        this.error = error;
    }

    /**
     * 设置更新状态。
     * @param status 更新状态
     */
    public void setStatus(UpdateStatus status) {
        this.status = status;
    }

    /**
     * 设置更新进度。
     * @param progress 更新进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Stores all four values as given. Progress is not clamped, and status is not checked against
     * error, so a record may carry both.
     */
    public UpdateState(String name, UpdateStatus status, int progress, HmError error) {
        this.name = name;
        this.status = status;
        this.progress = progress;
        this.error = error;
    }
}
