package in.privaza.ocmmsproject.font;

import in.privaza.ocmmsproject.utility.BootstrapText;

/**
 * A "helper" interface to set the different bootstrap properties.
 */
public interface BootstrapTextView {

  /**
   * Implementations take a whole BootstrapText; getBootstrapText reads it back.
   */
  void setBootstrapText(BootstrapText bootstrapText);

  void setMarkdownText(String font);

  BootstrapText getBootstrapText();

}
