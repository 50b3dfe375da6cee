package app.blur.camera.photo.editor.ui.core.model;

/**
 * One saved image in My creations.
 */
public class CreationItem {
    public String path;
}
