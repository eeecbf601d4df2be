/*
 * Resolves string resource IDs through the Resources instance given at construction.
 */
package fr;

import android.content.res.Resources;

public class ResourceStringProvider {

    Resources resources;

    public ResourceStringProvider(Resources resources) {
        this.resources = resources;
    }

    public String getString(int res) {
        return resources.getString(res);
    }

}
