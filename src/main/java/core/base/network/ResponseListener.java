package core.base.network;

/**
 * Receives the reply of a NetworkEngine request on the main thread: the parsed model and true, or
 * the error text and false.
 */
public interface ResponseListener {
    void onResponse(Object result, boolean isSuccess, int requestCode);
}
