package dynamic;

/** Stands for Play services' ObjectWrapper. */
public final class RemoteObjectWrapper {
    public final Object value;

    public RemoteObjectWrapper(Object value) {
        this.value = value;
    }
}
