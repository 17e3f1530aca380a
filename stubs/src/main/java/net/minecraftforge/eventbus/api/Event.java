// Stand-in for Forge's net.minecraftforge.eventbus.api.Event: base of every posted event, with the cancel flag.
package net.minecraftforge.eventbus.api;

public class Event {

    private boolean canceled;

    public Event() {
    }

    /** True when the class (or a superclass) carries @Cancelable; subclasses may also override this. */
    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException(
                    "Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        }
        canceled = cancel;
    }
}
