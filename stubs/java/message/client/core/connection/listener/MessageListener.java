/* Stand-in for the push client's MessageListener; the stand-in never connects, so it is never called. */
package message.client.core.connection.listener;

public interface MessageListener {
    void onMessage(String message);

    void onError(int code, String message);

    void onClosed(int code);
}
