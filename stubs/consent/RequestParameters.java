// Plain stand-in for the UMP consent SDK (ConsentRequestParameters).
package consent;

public class RequestParameters {
    public boolean underAge;
    public String appId;
    public Object debugSettings;
}
