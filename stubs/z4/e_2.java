package z4;

/**
 * Stand-in for the app store's task: the stand-in's tasks have finished successfully when they are
 * handed out, so each listener added is called at once.
 */
public class e_2<T> {
    private final T result;

    public e_2(T result) {
        this.result = result;
    }

    public e_2<T> a(a_2<T> listener) {
        listener.a(this);
        return this;
    }

    public e_2<T> c(b_2 listener) {
        return this;
    }

    public boolean h() {
        return true;
    }

    public T f() {
        return result;
    }
}
