// Stand-in for the lifecycle library's MutableLiveData (no served package holds it): only the members this app calls.
package androidx.lifecycle;

public class r_2 {
    public static final Object k_3 = new Object();
    public final Object a = new Object();
    public volatile Object f = k_3;
    public volatile Object value;
    public final Runnable j = new Runnable() {
        @Override
        public void run() {
            Object newValue;
            synchronized (a) {
                newValue = f;
                f = k_3;
            }
            // This stores the value without notifying observers, unlike LiveData's setValue.
            value = newValue;
        }
    };
}
