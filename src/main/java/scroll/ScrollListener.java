/*
 * Callbacks for a scroll that reaches a limit and for scroll progress.
 */
package scroll;

public interface ScrollListener {
    void onScrollLimit(int deviceId, int source, int axis, boolean isStart);

    void onScrollProgress(int deviceId, int source, int axis, int delta);
}
