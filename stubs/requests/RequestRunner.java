// Plain stand-in for the UMP consent SDK (its request client): requests run inline.
package requests;

import java.util.concurrent.Executor;

public class RequestRunner {
    public final Executor executor = Runnable::run;
}
