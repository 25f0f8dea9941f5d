/*
 * A single static slot for a FileViewerCallback, null until some code assigns it.
 */
package viewer;

import callback.FileViewerCallback;

public final class FileViewerFragment {
    public static FileViewerCallback callback;
}
