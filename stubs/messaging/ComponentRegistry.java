// Plain stand-in for the UMP consent SDK (its component registry): one consent info and one form manager per process.
package messaging;

import android.content.Context;

public class ComponentRegistry {
    private static ComponentRegistry instance;
    public final LazyProvider formManagerProvider = new LazyProvider(new FormManager());
    public final LazyProvider consentInformationProvider = new LazyProvider(new ConsentInfo());

    public static synchronized ComponentRegistry of(Context context) {
        if (instance == null) {
            instance = new ComponentRegistry();
        }
        return instance;
    }
}
