/*
 * Holds one option of a single-choice list. Its display fields and data are fixed at construction,
 * and the selected flag is its only mutable state.
 */
package us.zoom.proguard;

/**
 * One choice of a single-choice list: its title, the check icon and spoken description shown when
 * it is the selected one, and the value it stands for.
 */
public class SingleChoiceItem<T> {
    private final String title;
    private final int iconRes;
    private final String contentDescription;
    private final T data;
    /**
     * Starts false. Nothing here clears the other items, so keeping just one item selected is up
     * to whoever calls setSelected.
     */
    private boolean selected;

    public SingleChoiceItem(String title, int iconRes, String contentDescription, T data) {
        this.title = title;
        this.iconRes = iconRes;
        this.contentDescription = contentDescription;
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public T getData() {
        return data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
