// Stand-in for PhotoEditor's ViewType: the kind of overlay a listener call is about.
package ja.burhanrashid52.photoeditor;

/**
 * Only two kinds; the library also has BRUSH_DRAWING and EMOJI.
 */
public enum ViewType {
    TEXT,
    IMAGE
}
