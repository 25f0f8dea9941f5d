package adconfig;

import adcontext.AdContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds {@link AdSettings} from a JSON object.
 */
public interface AdParser {
    /**
     * Implementations may throw JSONException while reading fields of the ad object.
     */
    AdSettings parse(AdContext context, JSONObject ad) throws JSONException;
}
