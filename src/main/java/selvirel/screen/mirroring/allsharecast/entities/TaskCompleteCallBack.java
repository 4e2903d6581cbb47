/*
 * Single-method callback interface invoked when some task finishes.
 */
package selvirel.screen.mirroring.allsharecast.entities;

public interface  TaskCompleteCallBack {
    void OnCompleteCallBack();
}
