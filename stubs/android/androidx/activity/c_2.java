// Stand-in for the core library's posted font failure runnable (no served package holds it): only the members this app calls.
package androidx.activity;

import app.data.Session;
import app.dralevo.ui.ResultHandler;

public final class c_2 implements Runnable {
    public final ResultHandler owner;
    public final Session session;
    public final int status;
    public final int kind;
    public final int flags;

    public c_2(ResultHandler owner, Session session, int status, int kind, int flags) {
        this.owner = owner;
        this.session = session;
        this.status = status;
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public void run() {
        session.status = status;
    }
}
