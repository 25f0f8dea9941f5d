// Plain stand-in for the UMP consent SDK (its task after a form was shown): the shown form is used up.
package androidx.activity;

import messaging.FormManager;

public class j_2 implements Runnable {
    private final FormManager formManager;

    public j_2(int kind, Object formManager) {
        this.formManager = (FormManager) formManager;
    }

    @Override
    public void run() {
        formManager.formReference.set(null);
    }
}
