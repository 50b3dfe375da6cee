package app.editor.ui.model;

/**
 * An emoji category: its thumbnail and the number of stickers in its assets folder.
 */
public class ImageItem {
    public int drawableId;
    public int folder;

    public ImageItem(int drawableId, int folder) {
        this.drawableId = drawableId;
        this.folder = folder;
    }
}
