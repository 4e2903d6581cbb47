/*
 * Gives each data-binding property name a fixed integer id. DataBinderMapperImpl's BR lookup maps
 * the same ids back to these names.
 */
package selvirel.screen.mirroring.allsharecast;

public class BR {
  public static final int _all = 0;

  public static final int controlsVisible = 1;

  public static final int loadingComplete = 2;

  public static final int loaidingNow = 3;

  public static final int playbackImageRes = 4;

  public static final int playerVm = 5;
}
