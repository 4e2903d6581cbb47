package selvirel.screen.mirroring.allsharecast;

/**
 * Dummy class to trigger generation of data binding classes.
 */
public class DataBindingTriggerClass {
}
