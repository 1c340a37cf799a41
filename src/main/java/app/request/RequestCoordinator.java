/*
 * Lets a request ask its coordinator whether it may set an image or report status or clearing,
 * report its own success or failure, and reach the root coordinator through getRoot.
 */
package app.request;

public interface RequestCoordinator {
    boolean canSetImage(Request2 request);
    boolean canNotifyStatusChanged(Request2 request);

    boolean canNotifyCleared(Request2 request);
    boolean isAnyResourceSet();

    void onRequestSuccess(Request2 request);

    void onRequestFailed(Request2 request);

    RequestCoordinator getRoot();
}
