// Stand-in for outside code: the base activity that the engine's GameActivity extends. It adds
// nothing to android.app.Activity.
package biz;

public class Super$Activity extends android.app.Activity {
}
