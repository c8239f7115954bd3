package app.ipc;

/**空的标记接口*/
public interface IpcMarker {
}
