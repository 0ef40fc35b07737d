/*
 * Holds one displayable row: either a title and description with a selection flag, or an installed
 * app's name, icon and package name. Text fields start as empty strings, so an item built for one
 * use returns "" rather than null from the other use's text getters.
 */
package app.model;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

public class DetailItem {
    public String title = "";
    public String description = "";

    /**
     * Defaults to false; only the four-argument constructor and setSelected change it.
     */
    public boolean selected;

    public String appName = "";
    public Drawable icon;
    public String packageName = "";

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public DetailItem(String title, String description, String url) {
        this.title = title;
        this.description = description;
    }

    public String getAppName() {
        return appName;
    }
    /**
     * Constructor for installed apps
     * @param appName app name
     * @param icon icon drawable
     * @param packageName app package name
     */
    public DetailItem(String appName, Drawable icon, String packageName) {
        this.appName = appName;
        this.icon = icon;
        this.packageName = packageName;
    }

    /**
     * Sorts by app name ignoring letter case. For "apple" vs "Banana" it compares "APPLE" to
     * "BANANA", so apple comes first, whereas a raw compareTo would put Banana first because 'B'
     * sorts before 'a'.
     */
    public static Comparator<DetailItem> nameComparator = new Comparator<DetailItem>() {
        @Override
        public int compare(DetailItem item1, DetailItem item2) {
            String s1 = item1.getAppName().toUpperCase();
            String s2 = item2.getAppName().toUpperCase();

            //ascending order
            return s1.compareTo(s2);
        }
    };

    public String getDescription() {
        return description;
    }
    public String getTitle() {
        return title;
    }
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DetailItem(String title, String description, String url, boolean selected) {
        this.title = title;
        this.description = description;
        this.selected = selected;
    }

    public DetailItem() {
    }
}
