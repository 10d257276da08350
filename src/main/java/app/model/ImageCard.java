package app.model;

import android.widget.ImageView;

/**
 * 表示一个图像卡片类，包含一个 ImageView 和一个标签字符串。
 */
public class ImageCard {

    // ImageView 实例
    private ImageView view;
    // 标签字符串
    private String tag;

    /**
     * 构造函数，用于初始化 ImageCard 对象。
     *
     * @param view ImageView 实例
     * @param tag  标签字符串
     */
    public ImageCard(ImageView view, String tag) {
        // Holds a strong reference to the ImageView, which keeps that view reachable for as long
        // as the card is.
        this.view = view;
        this.tag = tag;
    }

    /**
     * 获取标签字符串。
     *
     * @return 标签字符串
     */
    public String getTag() {
        return tag;
    }

    /**
     * 获取 ImageView 实例。
     *
     * @return ImageView 实例
     */
    public ImageView getView() {
        return view;
    }
}
