// Stand-in for the font library's posted result runnable (no served package holds it): only the members this app calls.
package app.events;

import app.data.Session;
import app.dralevo.ui.ResultHandler;

public final class PostRunnable implements Runnable {
    public final ResultHandler owner;
    public final Session session;
    public final Object result;
    public final int kind;

    public PostRunnable(ResultHandler owner, Session session, Object result, int kind) {
        this.owner = owner;
        this.session = session;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        session.result = result;
    }
}
