/*
 * Immutable holder for settings produced by AdParser implementations: a timestamp, format,
 * metadata, scale, offset and level, each assigned once in the constructor and read through public
 * final fields.
 */
package adconfig;

import com.google.android.gms.internal.ads.qo1;

import format.AdFormat;

public final class AdSettings {

    public final long timestamp;
    public final AdFormat settings;
    public final qo1 metadata;
    public final double scale;
    public final double offset;
    public final int level;

    public AdSettings(long timestamp, AdFormat settings, qo1 metadata, double scale, double offset, int level) {
        this.timestamp = timestamp;
        this.settings = settings;
        this.metadata = metadata;
        this.scale = scale;
        this.offset = offset;
        this.level = level;
    }
}
