package unnamed;

/**
 * The row the tab edit list shows in a section that holds no app.
 */
public final class TabEditEmptyItem extends TabEditSectionItem {

    public TabEditEmptyItem(String title) {
        super(title);
    }
}
