package app.model;

/**
 * 表示数据项的记录信息的类。
 * 该类包括名称、计数以及路径属性。
 */
public class SlotRecord {
    /**
     * 记录的名称。
     */
    private String name;
    /**
     * 数据项的计数。
     */
    private int count;
    /**
     * 数据项的路径。
     */
    private String path;

    /**
     * 获取记录的计数。
     *
     * @return 计数值。
     */
    public int getCount() {
        // A new record starts with count 0 and with name and path null until they are set. The
        // setters store any value without checking it.
        return count;
    }

    /**
     * 获取数据项的路径。
     *
     * @return 数据项的路径。
     */
    public String getPath() {
        return path;
    }

    /**
     * 获取记录的名称。
     *
     * @return 记录的名称。
     */
    public String getName() {
        return name;
    }

    /**
     * 设置记录的计数。
     *
     * @param count 新的计数值。
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 设置数据项的路径。
     *
     * @param path 新的路径。
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 设置记录的名称。
     *
     * @param name 新的名称。
     */
    public void setName(String name) {
        this.name = name;
    }
}
