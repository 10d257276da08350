package app.model;

/**
 * Plain holder of four edges. Nothing keeps left <= right or top <= bottom, so a width of right -
 * left can be negative, e.g. 10 - 30 = -20.
 */
public class ViewBounds {
    private int left;   // 左边界
    private int top;    // 上边界
    private int right;  // 右边界
    private int bottom; // 下边界

    /**
     * 构造一个 ViewBounds 对象。
     *
     * @param left   左边界。
     * @param top    上边界。
     * @param right  右边界。
     * @param bottom 下边界。
     */
    public ViewBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getBottom() {
        return bottom;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setLeft(int left) {
        this.left = left;
    }
}
