package app.editor.ui.model;

/**
 * An emoji category: its thumbnail and the number of stickers in its assets folder.
 */
public class ImageItem {
    public int drawableId;
    public int stickerCount;

    public ImageItem(int drawableId, int stickerCount) {
        this.drawableId = drawableId;
        this.stickerCount = stickerCount;
    }
}
