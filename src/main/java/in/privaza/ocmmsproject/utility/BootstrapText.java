package in.privaza.ocmmsproject.utility;

/**
 * Text type of the BootstrapTextView interface (font/BootstrapTextView.java).
 */
public class BootstrapText {
}
