/*
 * Stand-in for Firebase App Indexing's Action (not served here): a view action, equal to another
 * with the same name and URL. See README, "Stand-ins".
 */
package com.google.firebase.appindexing;

import java.util.Objects;

public class Action {
    private final String name;
    private final String url;

    public Action(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Action && name.equals(((Action) other).name)
                && url.equals(((Action) other).url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, url);
    }

    @Override
    public String toString() {
        return name + " " + url;
    }
}
