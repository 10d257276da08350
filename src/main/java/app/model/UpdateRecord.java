/*
 * Mutable holder pairing a name with an update mode, a version string, an integer progress and an
 * HmError; the constructor sets all five fields and each field has a plain getter and setter.
 */
package app.model;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.UpdateMode;

/**
 * 表示更新记录信息的类，包括更新模式、进度和错误信息。
 */
public class UpdateRecord {
    // 名称标识
    private String name;
    // 更新模式
    private UpdateMode mode;
    /**
     * Stored as given, with no format check; may be null.
     */
    private String version;
    // 更新进度
    private int progress;
    /**
     * Left as passed, so it can be null.
     */
    private HmError error;

    /**
     * 获取名称
     * @return 名称字符串
     */
    public String getName() {
        return name;
    }

    /**
     * 获取错误代码
     * @return 错误代码对象
     */
    public HmError getError() {
        return error;
    }

    /**
     * Takes every field at once and stores each value unchanged, with no range check on progress.
     */
    public UpdateRecord(String name, UpdateMode mode, String version, int progress, HmError error) {
        this.name = name;
        this.mode = mode;
        this.version = version;
        this.progress = progress;
        this.error = error;
    }

    public String getVersion() {
        return version;
    }

    /**
     * 获取进度值
     * @return 进度整数
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 获取更新模式
     * @return 更新模式对象
     */
    public UpdateMode getMode() {
        return mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setError(HmError error) {
        this.error = error;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setMode(UpdateMode mode) {
        this.mode = mode;
    }
}
