// Plain stand-in for the UMP consent SDK (the consent form manager): it never holds a form.
package messaging;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class FormManager {
    public final AtomicReference<LoadedForm> formReference = new AtomicReference<>();
    public final Executor executor = Runnable::run;
}
