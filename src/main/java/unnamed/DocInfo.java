/*
 * Plain holder of a document's link, title, key, MIME type, icon URL and edit and share flags.
 */
package unnamed;

public final class DocInfo {
  public String url;
  public String title;
  public String key;
  public String mimeType;
  public boolean editable;
  public boolean shareable;
  public String iconUrl;
}
