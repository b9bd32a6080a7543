/*
 * Callbacks for an upload's start and finish, passed along as a request tag.
 */
package app.network;

public interface UploadListener {
    void onStart();

    void onFinish();
}
