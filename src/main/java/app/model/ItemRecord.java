package app.model;

/**
 * 表示项的记录信息的类。
 */
public class ItemRecord {
    /**
     * 名称。
     */
    private String name;

    /**
     * 项的数量或计数。
     */
    private int count;

    /**
     * 路径。
     */
    private String path;

    /**
     * 获取该项的数量或计数。
     *
     * @return 项的数量。
     */
    public int getCount() {
        // With no constructor, a new record starts with count 0 and with name and path null until
        // the setters run. Values are stored without checks.
        return count;
    }

    /**
     * 获取路径。
     *
     * @return 路径。
     */
    public String getPath() {
        return path;
    }

    /**
     * 获取项的名称。
     *
     * @return 项的名称。
     */
    public String getName() {
        return name;
    }

    /**
     * 设置该项的数量或计数。
     *
     * @param count 项的数量。
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 设置路径。
     *
     * @param path 路径。
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 设置项的名称。
     *
     * @param name 项的名称。
     */
    public void setName(String name) {
        this.name = name;
    }
}
