/*
 * Immutable, since all three fields are final and set once. getData needs a cast; from HttpManager
 * it always holds a String, which is empty after a failure.
 */
package app.util;

/** One reply of HttpManager: the code and message of the answer and its whole text. */
public class HttpResult {
    private final int code;
    private final Object data;
    private final String msg;

    public HttpResult(int code, Object data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
