package app.editor.ui;

/**
 * Declares no methods, and users cast implementations to a concrete type.
 */
public interface FilterCallback {
}
