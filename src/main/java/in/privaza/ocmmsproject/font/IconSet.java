/*
 * Declares a font path and icon-code lookups by index or key.
 */
package in.privaza.ocmmsproject.font;

public interface IconSet {
  CharSequence fontPath();

  CharSequence iconCodeForAttrIndex(int i);

  CharSequence unicodeForKey(CharSequence key);
}
