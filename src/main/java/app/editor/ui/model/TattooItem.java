package app.editor.ui.model;

/**
 * A tattoo category: its thumbnail and the number of stickers in its assets folder.
 */
public class TattooItem {
    public int drawableId;
    public int folder;

    public TattooItem(int drawableId, int folder) {
        this.drawableId = drawableId;
        this.folder = folder;
    }
}
