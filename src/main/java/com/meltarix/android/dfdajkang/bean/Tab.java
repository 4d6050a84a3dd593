/*
 * Fixed by the constructor, with no setters: two ints, title and icon, and a Class<?> fragment,
 * read only through getters.
 */
package com.meltarix.android.dfdajkang.bean;

public class Tab {
    private int title;
    private int icon;
    /**
     * Holds a class object, not an instance; code needing an object must create one from it.
     */
    private Class<?> fragment;

    public Tab(int title, int icon, Class<?> fragment) {
        this.title = title;
        this.icon = icon;
        this.fragment = fragment;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public Class<?> getFragment() {
        return fragment;
    }
}
