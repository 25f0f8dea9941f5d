/*
 * Immutable record of one ad unit: its key, title, subtitle, icon URL, source, format, tag, token
 * and version. The constructor assigns every argument to a public final field, with no validation
 * or copying.
 */
package adconfig;

import adunit.AdSource;
import adunit.AdUnitType;

public final class AdUnitInfo {

    public final String key;
    public final String title;
    public final String subtitle;
    public final String iconUrl;
    public final AdUnitType source;
    public final String format;
    public final String tag;
    public final String token;
    public final int version;

    public AdUnitInfo(String key, String title, String subtitle, String iconUrl,
            AdSource source, String format, String tag, String token, int version) {
        this.key = key;
        this.title = title;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
        this.source = source;
        this.format = format;
        this.tag = tag;
        this.token = token;
        this.version = version;
    }

}
