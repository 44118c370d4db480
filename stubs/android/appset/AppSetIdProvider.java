// Stand-in for the app-set-ID client with its fallback client (no served package holds it): only the members this app calls.
package appset;

import tasks.TaskHandle;

public class AppSetIdProvider {
    public Fallback fallback;

    public interface Fallback {
        TaskHandle fetch();
    }
}
