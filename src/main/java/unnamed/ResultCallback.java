/*
 * Receives a job's outcome by id: success details, an error with its code, a cancellation, or a
 * bare Boolean result.
 */
package unnamed;

public interface ResultCallback {
    void onSuccess(int id, String name, String path, long size, int width, int height, Object extra);

    void onError(int id, String message, ErrorCode code);

    void onCancel(int id);

    void onResult(Boolean result);
}
