// Plain stand-in for the UMP consent SDK (its task after a form was shown): the shown form is used up.
package messaging;

public class FormReleaseTask implements Runnable {
    private final FormManager formManager;

    public FormReleaseTask(int kind, FormManager formManager) {
        this.formManager = formManager;
    }

    @Override
    public void run() {
        formManager.formReference.set(null);
    }
}
