/*
 * Immutable-looking set of three color values for expanded playback controls, created only through
 * its nested Builder because the constructor is private. Serializable, so a built style can be
 * passed along in a Bundle or Intent extra.
 */
package selvirel.screen.mirroring.allsharecast.cast;

import java.io.Serializable;

public class ExpandedControlsStyle implements Serializable {
  private int seekbarLineColor;

  private int seekbarThumbColor;

  private int statusTextColor;

  public int getSeekbarLineColor() {
    return seekbarLineColor;
  }

  public int getSeekbarThumbColor() {
    return seekbarThumbColor;
  }

  public int getStatusTextColor() {
    return statusTextColor;
  }

  /**
   * Private so that instances come only from Builder; fields left unset keep the int default 0.
   */
  private ExpandedControlsStyle() {
  }

  public static class Builder {
    /**
     * The builder mutates this one instance and build returns it, so setters called after build
     * change the style already handed out.
     */
    private ExpandedControlsStyle style = new ExpandedControlsStyle();

    public Builder setSeekbarLineColor(int colorResourceId) {
      style.seekbarLineColor = colorResourceId;
      return this;
    }

    public Builder setSeekbarThumbColor(int colorResourceId) {
      style.seekbarThumbColor = colorResourceId;
      return this;
    }

    public Builder setStatusTextColor(int colorResourceId) {
      style.statusTextColor = colorResourceId;
      return this;
    }

    public ExpandedControlsStyle build() {
      return style;
    }
  }
}
