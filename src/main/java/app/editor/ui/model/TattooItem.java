package app.editor.ui.model;

/**
 * A tattoo category: its thumbnail and the number of stickers in its assets folder.
 */
public class TattooItem {
    public int drawableId;
    public int stickerCount;

    public TattooItem(int drawableId, int stickerCount) {
        this.drawableId = drawableId;
        this.stickerCount = stickerCount;
    }
}
