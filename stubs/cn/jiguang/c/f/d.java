// Stand-in for a JPush core internal (cn.jiguang), as cn.jiguang.c.d.i calls it: runs work on one
// background thread.
package cn.jiguang.c.f;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class d {
    private static final d instance = new d();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static d a() {
        return instance;
    }

    public void a(Runnable task) {
        executor.execute(task);
    }
}
