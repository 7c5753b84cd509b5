/*
 * Holds settings for an about-libraries screen: flags for version, license, author and website,
 * their texts, a theme id, a title and description, a custom data map and the activity class to
 * open. Instances are Serializable; the three filter arrays are final and created with length
 * zero.
 */
package app.libs;

import com.mikepenz.aboutlibraries.ui.LibsActivity;

import java.io.Serializable;
import java.util.HashMap;

public final class LibsConfig implements Serializable {

    public final String[] includeFilters = new String[0];
    public final String[] excludeFilters = new String[0];

    public final String[] licenseFilters = new String[0];
    public boolean showVersion = true;
    public String aboutAppName = "";

    public String version;
    public boolean showLicense = true;

    public String aboutDescription = "";

    public String license;
    public boolean showAuthor = true;

    public String author;
    public boolean showWebsite = true;

    public String website;

    public int theme;

    public String title;

    public String description;

    public final HashMap customData = new HashMap();

    /**
     * Final and fixed to LibsActivity, so every config opens that activity.
     */
    public final Class activityClass = LibsActivity.class;
}
